/*
 * Shows a pull-to-refresh list filled page by page from a server request, ten items per page.
 * refreshData resets or advances the page counter and posts through the inherited async task. The
 * success callback appends each returned page to list and sets the pull mode from the page size,
 * while the failure callbacks undo a page advance. initData must run before refreshData, which
 * reads the user token and writes into the list created there.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKJzbjRep;
import com.raldeno.zhenhao.marketdistribution.adapter.MDpeisongAdapter;
import com.raldeno.zhenhao.marketdistribution.bean.MDfenlei;

import java.util.ArrayList;

public class MDsearchActivity extends BaseActivity {

	/**
	 * INIT and DOWN both restart from page 0 and clear the list; UP requests the next page.
	 */
	public enum REFRESH {
		REFRESH_INIT, // 初始化
		REFRESH_UP, // 上拉获取更多
		REFRESH_DOWN // 下拉刷新
	};

	private TextView btnTreasure;
	private EditText edInput;
	private Button btnSearch;
	private LinearLayout layout_search;// 搜索菜单

	private MDpeisongAdapter adapter;
	private UserBean userBean;
	private ArrayList<HKJzbj> list;

	private HKJzbjRep rep;// 返回的数据
	private ArrayList<HKJzbj> listpage; // 返回一页的数据
	private PullToRefreshListView pullRLvi;
	private ArrayList<MDfenlei> listMDfenlei;
	private Intent intent = null;

	/**
	 * Index of the last page requested, starting at 0 and sent as pageIndex.
	 */
	private int countpage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mdsearch);

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);// 下拉刷新条目
		btnTreasure = (TextView) findViewById(R.id.btnTreasure);

		edInput = (EditText) findViewById(R.id.edInput);// 输入部分
		btnSearch = (Button) findViewById(R.id.btnSearch);

		layout_search = (LinearLayout) findViewById(R.id.layout_search);// 搜索部分
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		list = new ArrayList<HKJzbj>();
	}

	@Override
	protected void initListener() {
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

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
			countpage++;
			break;
		default:
			break;
		}
		// The inherited parameter map is reused across requests, so stale keys are cleared first.
		requestParams.clear();
		requestParams.put("category", "0");
		requestParams.put("token", userBean.getToken());
		requestParams.put("pageIndex", String.valueOf(countpage));
		// Page size 10 matches the success test, where a shorter page is taken as the last.
		requestParams.put("pageSize", String.valueOf(10));

		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.HK_HOUSEKEEPERSELECTCOMPANY.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// Stops the pull indicator; all three callbacks do this whatever the
						// outcome.
						pullRLvi.onRefreshComplete();
						rep = JsonUtility.fromJson(result, HKJzbjRep.class);
						if (rep != null) {
							listpage = rep.getInfo().getListItems();
							// An empty page leaves list unchanged; pulling is switched off only
							// when nothing has loaded at all.
							if (listpage == null || listpage.size() == 0) {
								if (list.size() == 0) {
									pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							} else {
								// E.g. 7 items means no more pages, so only pull-down stays on and
								// a done toast shows; 10 items enables both directions.
								if (listpage.size() < 10) {
									pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									ToastUtil.showToast(mContext, "数据加载完毕");
								} else {
									pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
								}
								list.addAll(listpage);
								// The rows are already in list, so emptying the page buffer does
								// not remove them.
								listpage.clear();
							}
							if (adapter == null) {
								pullRLvi.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();

						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						pullRLvi.onRefreshComplete();
						if (refreshEnum == REFRESH.REFRESH_UP) {
							// Undoes the REFRESH_UP advance, e.g. 3 back to 2, so the next pull up
							// asks for page 3 again.
							countpage--;
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						pullRLvi.onRefreshComplete();
						if (refreshEnum == REFRESH.REFRESH_UP) {
							countpage--;
						}
					}
				});

	};

}
