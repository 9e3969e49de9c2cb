/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list, loading ten items per request
 * from one of three order-list endpoints chosen by the "category" intent extra. Every resume and
 * every pull-down restarts at page 0 and empties the shared list, while a pull-up asks for the
 * next page and appends to that list. The response handler grows the list, sets which pull
 * directions stay enabled, and builds the adapter over the list the first time data arrives.
 */
package com.raldeno.zhenhao.my.activity;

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
import com.raldeno.zhenhao.my.adapter.MyorderlistAdapter;
import com.raldeno.zhenhao.my.bean.MyOrder;
import com.raldeno.zhenhao.my.bean.rep.MyOrderRep;

import java.util.ArrayList;

public class MyOrderListActivity extends BaseActivity{
	
	private Intent intent = null ;
	private PullToRefreshListView pullRLvi;
	private UserBean userBean;
	private ArrayList<MyOrder> list;
	private String pathString;
	private MyorderlistAdapter adapter;
	private String category;
	private ArrayList<MyOrder> listpage;
	/**
	 * Zero-based page index, sent as pageIndex with each request.
	 */
	private int countpage = 0;
	private MyOrderRep rep;//my order response
	  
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
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		list = new ArrayList<MyOrder>();
	}

	@Override
	public void onResume() {
		// Reloads from page 0 on every resume, so coming back to this screen drops any pages
		// loaded earlier.
		refreshData(REFRESH.REFRESH_INIT);
		super.onResume();
	}

	@Override
	protected void initListener() {
		pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshData(REFRESH.REFRESH_DOWN);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData(REFRESH.REFRESH_UP);
			}

		});
	}
	
	public enum REFRESH{
		REFRESH_INIT,
		REFRESH_UP,
		REFRESH_DOWN
	};
	public void refreshData(final REFRESH refreshEnum){
		switch (refreshEnum) {
		case REFRESH_DOWN:
		case REFRESH_INIT:
			// Pull-down and first load both go back to page 0 and clear the list, and the adapter
			// is told at once so the old rows disappear before the reply arrives.
			countpage = 0;
			list.clear();
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			break;
		case REFRESH_UP:
			// For example, after the first load asks for page 0, two pull-ups send pageIndex 2.
			countpage++;
			break;
	
		}
		requestParams.clear();
		requestParams.put("userCode", userBean.getUcode());
		requestParams.put("token", userBean.getToken());
		requestParams.put("pageIndex", String.valueOf(countpage));
		requestParams.put("pageSize", String.valueOf(10));
		// choose the order list endpoint by category
		category = mIntent.getStringExtra("category");
		
		// A category of "1" or "2" selects its own endpoint, and other values use the third.
		if(category.equals("1")){
			pathString = ServerUrlConstant.MY_ORDER_LIST_MD.getMethod();
		}else if(category.equals("2")){
			pathString = ServerUrlConstant.MY_ORDER_LIST_HK.getMethod();
		}else{
			pathString = ServerUrlConstant.MY_ORDER_LIST_ET.getMethod();
			
		}
		
		  raldenoAsyncTask.excutePosetRequest(pathString, requestParams, new RaldenoAsyncTask.ResultHandler() {
				
				@Override
				public void callBackForServerSuccess(String resultString) {
					pullRLvi.onRefreshComplete();
					rep = JsonUtility.fromJson(resultString, MyOrderRep.class);
					
					if(rep != null){
						listpage = rep.getInfo().getListItems();
						
						if(listpage != null && listpage.size() != 0){
							// A page shorter than 10 is taken as the last one, so pull-up is
							// turned off and only pull-down remains; a full page of 10 keeps both
							// directions open.
							if(listpage.size() < 10){
								pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								ToastUtil.showToast(mContext, "数据加载完毕！");
							}else{
								pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
							}
							list.addAll(listpage);
							listpage.clear();
						}else{
							// An empty first page turns pulling off entirely, while an empty later
							// page leaves the current mode as it was.
							if(list.size() == 0){
								pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
							}
						}
						
						// The adapter is built once over this same list, so later clears and
						// appends only need notifyDataSetChanged.
						if(adapter == null){
							adapter = new MyorderlistAdapter(mContext, list,mIntent.getStringExtra("category"));
							pullRLvi.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				protected void callBackForGetDataFailed(String desc) {
					pullRLvi.onRefreshComplete();
					// Undoes the pull-up's increment so a retry asks for the same page again;
					// refreshes that reset to 0 need no rollback.
					if(refreshEnum == REFRESH.REFRESH_UP){
						countpage--;
					}
					
				}

				@Override
				public void callBackForServerFailed(String errCode) {
					pullRLvi.onRefreshComplete();
					if(refreshEnum == REFRESH.REFRESH_UP){
						countpage--;
					}
					
				}
			});
	}
}
