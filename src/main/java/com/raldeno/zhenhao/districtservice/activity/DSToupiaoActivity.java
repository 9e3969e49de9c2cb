/*
 * Shows the community's vote items as a pull-to-refresh list loaded ten per page. initData reads
 * the signed-in user and triggers the first load. Pull-down and pull-up both go through
 * refreshData, which posts the community code, token, page index and page size. A successful reply
 * appends its page to list, which the adapter reads, and switches the pull mode by how many rows
 * came back. A failed pull-up rolls the page counter back, so the next pull-up asks for the same
 * page again.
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
import com.raldeno.zhenhao.districtservice.adapter.DSToupiaoAdapter;
import com.raldeno.zhenhao.districtservice.bean.VoteItem;
import com.raldeno.zhenhao.districtservice.bean.rep.DSToupiaoSelectMessageRep;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 社区服务投票
 */
public class DSToupiaoActivity extends BaseActivity {

	private Intent intent=null;
	private PullToRefreshListView pullRLvi;

	/**
	 * listpage is only the page just parsed. list collects every page and is the instance given to
	 * the adapter, so it is cleared and filled in place and never replaced.
	 */
	private ArrayList<VoteItem> listpage;
	private ArrayList<VoteItem> list;
	private DSToupiaoSelectMessageRep rep;
	private DSToupiaoAdapter adapter;

	/**
	 * 初始化页码
	 */
	private int countpage = 0;
	private UserBean userBean;
	
	public enum REFRESH {
		REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_pullref_list);
		super.onCreate(savedInstanceState);
		setCommonTitle("投票");				
	}

	@Override
	protected void initView() {
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
	}

	@Override
	protected void initInstance() {
		
	}
	@Override
	protected void onDestroy() {
		// The adapter registers itself for LoginEnvent; it leaves the bus with its list.
		if (adapter != null) {
			EventBus.getDefault().unregister(adapter);
		}
		super.onDestroy();
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		list=new ArrayList<VoteItem>();	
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
	
	/**
	 * 请求数据
	 */
	public void refreshData(final REFRESH refreshEnum) {
		switch (refreshEnum) {
		case REFRESH_INIT:
		case REFRESH_DOWN:
			// Init and pull-down restart at page 0 and empty the rows at once. Any existing
			// adapter is notified, so stale rows vanish before the reply arrives.
			countpage = 0;
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case REFRESH_UP:
			// For example, after pages 0 and 1 have loaded, a pull-up moves countpage from 1 to 2;
			// the failure callbacks below undo that step.
			countpage = countpage + 1;
			break;
		}
		requestParams.clear();
		requestParams.put("comCode", userBean.getComCode());
		requestParams.put("token", userBean.getToken());
		requestParams.put("pageIndex", String.valueOf(countpage));
		requestParams.put("pageSize", String.valueOf(10));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_VOTESELECTLIST.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				pullRLvi.onRefreshComplete();
				rep = JsonUtility.fromJson(result,
						DSToupiaoSelectMessageRep.class);
				if (rep != null) {
					listpage=rep.getInfo().getListItems();
					if (listpage != null&&listpage.size()!=0) {		
						// A page shorter than the requested 10 is treated as the last one, so
						// pull-up is switched off and only pull-down remains; a full page keeps
						// both directions enabled.
						if(listpage.size()<10){
							pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							ToastUtil.showToast(mContext, "数据加载完毕！");
						}else{
							pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
						}				
						list.addAll(listpage);
						listpage.clear();
					}else{
						// An empty reply with rows already shown leaves the mode unchanged; only
						// when nothing has loaded at all are both pulls disabled.
						if (list.size()==0) {
							pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
						}
					}
					// The adapter is created on the first parsed reply and afterwards only
					// notified, since it is built over list itself.
					if (adapter == null) {
						adapter = new DSToupiaoAdapter(mContext,list);
						pullRLvi.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void callBackForServerFailed(String result) {
				pullRLvi.onRefreshComplete();
				if (refreshEnum == REFRESH.REFRESH_UP) {
					countpage--;
				}
			}

			@Override
			protected void callBackForGetDataFailed(String result) {
				pullRLvi.onRefreshComplete();
				if (refreshEnum == REFRESH.REFRESH_UP) {
					countpage--;
				}
			}
		});
	}
}
