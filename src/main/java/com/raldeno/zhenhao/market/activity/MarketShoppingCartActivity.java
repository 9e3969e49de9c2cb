/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list of MarketCarCell rows backed
 * by the list field. Each onResume starts a new empty list, builds a fresh adapter over it and
 * posts a cart request carrying the user's token and ucode. Pull-down refresh reruns the same
 * request. The success callback refills the list from the response's info array, and cells report
 * an emptied entry through mOnDeleteAllListener, which removes it from the same list.
 */
package com.raldeno.zhenhao.market.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.ShopCart;
import com.raldeno.zhenhao.market.view.MarketCarCell;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车
 */

public class MarketShoppingCartActivity extends BaseActivity{

	private TextView mTitleTxt;
	private ImageButton mBackBtn;
	
	private View mEmptyView;
	private PullToRefreshListView mListView;
	private BaseAdapter mAdapter;
	/**
	 * Shared by the adapter, the request callback and the delete listener; it is replaced on every
	 * onResume.
	 */
	private ArrayList<ShopCart> list;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.market_car_fragment);
        super.onCreate(savedInstanceState);
    }
	
	
    @Override
    protected void initView() {
    	mTitleTxt = (TextView) findViewById(R.id.text_title);
    	mTitleTxt.setText("购物车");
        mBackBtn = (ImageButton)findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        
        mEmptyView = (LinearLayout)findViewById(R.id.market_car_empty);
        
        mListView = (PullToRefreshListView) findViewById(R.id.market_car_shoplist);
        // Refresh is allowed only from the top of the list.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        
    }
    
    @Override
    protected void initInstance() {
    	
    	
    }
    
    protected void setViewData() {
    	// The adapter reads the list field on each call rather than holding its own copy, so it
    	// always sees the list that onResume last created.
    	mAdapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				MarketCarCell cell = null;
				// The delete listener is attached only when a cell is first created; a recycled
				// cell already has it from its creation.
				if (convertView == null) {
					cell = new MarketCarCell(mContext);
					cell.setOnDeleteAllListener(mOnDeleteAllListener);
				} else {
					cell = (MarketCarCell) convertView;
				}
				// Rebinds the cell to the entry at this position, replacing whatever a reused cell
				// showed before.
				cell.setData(list.get(position));
				return cell;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public Object getItem(int position) {
				return position;
			}
			@Override
			public int getCount() {
				return list.size();
			}
		};
		mListView.setAdapter(mAdapter);
    }
    
    @Override
	protected void initData() {
		
	}


    @Override
	public void onResume() {
    	// The list is reset before the adapter is built and the request is sent, so rows from the
    	// previous visit are not shown while the new request is pending.
    	list = new ArrayList<ShopCart>();
		setViewData();
		requestData();
		super.onResume();
	}
    
    @Override
    protected void initListener() {
    	mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData();
			}
		});
    }
    
    private void requestData(){
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
    	params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		String url = ServerUrlConstant.SHOPCART_LISTCART.getMarketMethod();
		raldenoAsyncTask.excutePosetRequest(url, params, new RaldenoAsyncTask.ResultHandler(){
			@Override
			public void callBackForServerSuccess(String result) {
				// Each callback checks that the activity exists and is not finishing before it
				// touches any views.
				if(mContext!=null && !mContext.isFinishing()){
					mListView.onRefreshComplete();
					// The list is cleared first so that a refresh replaces the old rows instead of
					// adding to them.
					list.clear();
					JSONObject jsonObject = JSONObject.parseObject ( result ) ;
					JSONArray inforArray = jsonObject.getJSONArray("info");
					if(inforArray!=null&&inforArray.size()>0){
						for (int i = 0; i < inforArray.size(); i++) {
							ShopCart shopCart = JSONObject.toJavaObject(inforArray.getJSONObject(i),ShopCart.class);
							// Each entry records its index in the response, for example 0, 1 and 2
							// for a three-item array.
							shopCart.setSelection(i);
							list.add(shopCart);
						}
						if(list.size()<=0){
							mEmptyView.setVisibility(View.VISIBLE);
						}else{
							mEmptyView.setVisibility(View.GONE);
						}
						mAdapter.notifyDataSetChanged();
					}else{
						// An absent or empty info array shows the empty view and notifies the
						// adapter of the cleared list.
						mEmptyView.setVisibility(View.VISIBLE);
						mAdapter.notifyDataSetChanged();
					}
				}
				
			}

			@Override
			public void callBackForServerFailed(String result) {
				// The refresh indicator is stopped on failure as well, so the list does not stay
				// stuck in its loading state.
				if(mContext!=null && !mContext.isFinishing()){
					mListView.onRefreshComplete();
					ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
				}
				
			}

			@Override
			protected void callBackForGetDataFailed(String result) {
				if(mContext!=null && !mContext.isFinishing()){
					mListView.onRefreshComplete();
					ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
				}
				
			}
			
		});
	}
    
    private MarketCarCell.OnDeleteAllListener mOnDeleteAllListener = new MarketCarCell.OnDeleteAllListener() {
		
		@Override
		public void onDeleteAll(ShopCart market) {
			// Removes the cart object the cell reported, then shows the empty view if nothing is
			// left.
			list.remove(market);
			if(list.size()<=0){
				mEmptyView.setVisibility(View.VISIBLE);
			}else{
				mEmptyView.setVisibility(View.GONE);
			}
			mAdapter.notifyDataSetChanged();
		}
	};
    
}
