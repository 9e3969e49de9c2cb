/*
 * Shows a paged, pull-to-refresh list of notices fetched from the server for the signed-in user's
 * community. initData stores the user and makes the first request. After that, pull-down restarts
 * from page 0 and pull-up asks for the next page, all through refreshData. Pages of ten items are
 * appended to one shared list, and countpage holds the last page requested; failed requests roll
 * it back so the same page is asked for again. After each reply the list's pull mode is switched
 * to show whether more pages may exist.
 */
package com.raldeno.zhenhao.districtservice.activity;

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
import com.raldeno.zhenhao.districtservice.adapter.DSWuyeAdapter;
import com.raldeno.zhenhao.districtservice.bean.WuyeBean;
import com.raldeno.zhenhao.districtservice.bean.rep.DSWuyeSelectMessageRep;

import java.util.ArrayList;

public class DSWuyeActivity extends BaseActivity {
	private Intent intent = null;
	private PullToRefreshListView pullRLvi;
	private DSWuyeAdapter adapter;
	private ArrayList<WuyeBean> list;
	private ArrayList<WuyeBean> listpage;
	private int countpage = 0;
	private UserBean userBean;
	private DSWuyeSelectMessageRep rep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_pullref_list);
		super.onCreate(savedInstanceState);
		setCommonTitle("物业通知");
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
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		list = new ArrayList<WuyeBean>();
		// The first load takes the same path as a pull-down, so it starts at page 0 with an empty
		// list.
		refreshData(REFRESH.REFRESH_INIT);
	}
	
	@Override
	protected void initListener() {
		pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData(REFRESH.REFRESH_DOWN);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData(REFRESH.REFRESH_UP);
			}
		});
	}


	public enum REFRESH {
		REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
	}

	public void refreshData(REFRESH refreshEnum) {
		switch (refreshEnum) {
		case REFRESH_INIT:
		case REFRESH_DOWN:
			// Both the first load and pull-down discard the loaded items, and the adapter is told
			// at once so the view does not keep rows from the cleared list.
			countpage = 0;
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case REFRESH_UP:
			// Pull-up moves to the next page before the request is sent; for example, after pages
			// 0 and 1 are shown, countpage becomes 2.
			++countpage;
			break;
		}
		// requestParams is inherited and reused by every request, so old entries are cleared
		// before the new ones are set.
		requestParams.clear();
		requestParams.put("comCode", userBean.getComCode());
		requestParams.put("token", userBean.getToken());
		requestParams.put("pageIndex", String.valueOf(countpage));
		requestParams.put("pageSize", String.valueOf(10));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_UTIMESSAGESELECTMESSAGE.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						pullRLvi.onRefreshComplete();
						rep = JsonUtility.fromJson(result, DSWuyeSelectMessageRep.class);
						if (rep != null) {
							listpage = rep.getInfo().getListItems();
							if (listpage != null && listpage.size() != 0) {
								// A page shorter than ten means no more items, so pull-up is
								// turned off and a toast is shown; a full page keeps both
								// directions on. If the last page holds exactly ten items, one
								// more pull-up is allowed and returns nothing.
								if (listpage.size() < 10) {
									pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									ToastUtil.showToast(mContext, "数据加载完毕！");
								} else {
									pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
								}
								list.addAll(listpage);
								listpage.clear();
							} else if (list.size() == 0) {
								pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							// Every successful reply builds a new adapter over the whole
							// accumulated list and attaches it.
							adapter = new DSWuyeAdapter(mContext, list);
							pullRLvi.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						pullRLvi.onRefreshComplete();
						// Undoes the pull-up increment so the next pull-up asks for the same page
						// again; the check keeps the index at 0 when a first load or pull-down
						// fails.
						if (countpage > 0) {
							--countpage;
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						pullRLvi.onRefreshComplete();
						if (countpage > 0) {
							--countpage;
						}
					}
				});

	}

}
