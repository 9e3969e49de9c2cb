/*
 * Shows a paged, pull-to-refresh list of MDpeisong entries fetched by POST using the current
 * user's position, company code and token, plus the category from the intent. Every resume clears
 * the three JSON strings that MDproductdetailActivity.onPause saves on the shared user object,
 * then reloads from page 0. Pull-down also restarts at page 0, while pull-up asks for the next
 * page. Each reply is appended to one list that the adapter holds, and the pull mode narrows as
 * pages come back short or empty.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.marketdistribution.adapter.MDpeisongAdapter;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDpeisongRep;

import java.util.ArrayList;

public class MDpeisongActivity extends BaseActivity {
	private Intent intent = null;

	private PullToRefreshListView pullRLvi;
	private MDpeisongAdapter adapter;

	/**
	 * Backing list of the adapter: it is only cleared and appended to, never replaced, so
	 * notifyDataSetChanged is enough to show changes.
	 */
	private ArrayList<MDpeisong> list;
	private ArrayList<MDpeisong> listpage;
	private MDpeisongRep rep;
	private int countpage = 0;// 当前加载页数
	private String category;

	private UserBean userBean;

	/**
	 * 刷新数据的类型
	 */
	public enum REFRESH {
		REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
	}

	@Override
	public void onResume() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		category = mIntent.getStringExtra("category");
		// 适配器持有该列表，只在首次创建
		if (list == null) {
			list = new ArrayList<MDpeisong>();
		}
		// Blanking these drops the product map, count/money and delivery data saved by the detail
		// screen, so the selection starts empty each time this list is shown again.
		userBean.setProductMap("");
		userBean.setCountAndMoney("");
		userBean.setmDpeisong("");
		ZhenhaoApplication.getInstance().setSysUser(userBean);
		refreshData(REFRESH.REFRESH_INIT);
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_pullref_list);
		super.onCreate(savedInstanceState);

		setCommonTitle(mIntent.getStringExtra("uname"));
	}

	@Override
	protected void initView() {
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);

	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData(REFRESH.REFRESH_DOWN);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData(REFRESH.REFRESH_UP);
			}
		});
	}

	/**
	 * INIT and DOWN restart at page 0 and empty the list at once, notifying the adapter so old
	 * rows vanish before the reply arrives. UP keeps the rows and requests the following page.
	 */
	public void refreshData(final REFRESH refreshEnum) {
		switch (refreshEnum) {
		case REFRESH_INIT:
		case REFRESH_DOWN:
			countpage = 0;
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case REFRESH_UP:
			// The page index is advanced before the request and is rolled back when the
			// request fails, so a failed pull-up can load that page again.
			countpage = countpage + 1;
			break;
		default:
			break;
		}
		requestParams.clear();
		requestParams.put("lng", String.valueOf(userBean.getLongitude()));
		requestParams.put("lat", String.valueOf(userBean.getLatitude()));
		requestParams.put("comCode", userBean.getComCode());
		requestParams.put("token", userBean.getToken());
		requestParams.put("pageIndex", String.valueOf(countpage));
		// The page size of 10 is the same number the success callback uses to detect the last
		// page.
		requestParams.put("pageSize", String.valueOf(10));
		requestParams.put("category", category);
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.MD_PEISONG.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// The refresh spinner is stopped here and in the failure callbacks.
						pullRLvi.onRefreshComplete();
						rep = JsonUtility.fromJson(result, MDpeisongRep.class);
						if (rep != null) {
							listpage = rep.getInfo().getListItems();
							// An empty page disables pulling only when nothing at all has been
							// loaded; otherwise the current mode is kept.
							if (listpage == null || listpage.size() == 0) {
								if (list.size() == 0) {
									pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							} else {
								// Example: a page of 7 items is taken as the last, leaving only
								// pull-down. A full page of 10 keeps both directions, so a total
								// that is a multiple of 10 needs one more pull-up that comes back
								// empty.
								if (listpage.size() < 10) {
									pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									ToastUtil.showToast(mContext, "数据加载完毕");
								} else {
									pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
								}
								list.addAll(listpage);
								listpage.clear();
							}
							// The adapter is built on the first successful reply and is bound to
							// the shared list and the category.
							if (adapter == null) {
								adapter = new MDpeisongAdapter(mContext, list,
										category);
								pullRLvi.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						pullRLvi.onRefreshComplete();
						// Undoes the increment made for a pull-up so the same page is requested
						// again next time.
						if (refreshEnum == REFRESH.REFRESH_UP) {
							countpage = countpage - 1;
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						pullRLvi.onRefreshComplete();
						if (refreshEnum == REFRESH.REFRESH_UP) {
							countpage = countpage - 1;
						}
					}

				});
	}
}
