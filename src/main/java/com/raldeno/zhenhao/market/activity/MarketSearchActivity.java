/*
 * Searches market goods by keyword and shows the results in a pull-to-refresh list that loads one
 * page per request. It searches the home catalogue, or one shop when the launching intent carries
 * sourceType 2. The search button, the three sort options and a pull-down all restart at page 0
 * and replace the list, while a pull-up requests the next page and appends it. The fields page,
 * isMore and totalCount are shared by these triggers and the two request methods. isMore tells the
 * response handlers whether to clear the list and, on failure, whether to undo the page step.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.raldeno.zhenhao.market.adapter.MarketGoodsListAdapter2;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相关搜索
 */
public class MarketSearchActivity extends BaseActivity{
	private TextView mTitleTxt;
	private ImageButton mBackBtn;
	private RadioGroup mFilterRadioGroup;
	private EditText mKeyShopEdt;
	private Button mSearchShopBtn;
	private LinearLayout mShopLayout;
	private PullToRefreshListView mShopsListView;
	private ListView mLv;
	/**
	 * Zero-based index of the page most recently requested; it is sent to the server as a string.
	 */
	private int page = 0;
	/**
	 * Despite its name, this holds the index of the last page, not the item count; pull-up paging
	 * stops once page reaches it.
	 */
	private int totalCount;
	/**
	 * True only for a pull-up load: success then appends instead of replacing, and failure steps
	 * page back by one.
	 */
	private boolean isMore = false;
	private String shopId;
	/**
	 * Both sort values stay empty until a sort option is picked, so earlier searches send empty
	 * sort parameters.
	 */
	private String sortFields = "";
	private String sortDirections = "";
	
	private String searchKey;
	private int sourceType;// 2 = search inside a shop
	
	private List<MallGoods> mallList;
	private MarketGoodsListAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_search);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("搜索");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mFilterRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		mKeyShopEdt = (EditText) findViewById(R.id.edInput_shop);
		mSearchShopBtn = (Button) findViewById(R.id.btnSearch_shop);
		mShopsListView = (PullToRefreshListView) findViewById(R.id.listview_shops);
		mLv = mShopsListView.getRefreshableView();
		// Mode BOTH turns on pull-down refresh and pull-up paging, which are handled in
		// initListener.
		mShopsListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mallList = new ArrayList<MallGoods>();
		// The adapter is given mallList itself, so the request handlers change that list in place
		// and then call notifyDataSetChanged.
		adapter = new MarketGoodsListAdapter2(mContext,mallList);
		mLv.setAdapter(adapter);
	}

	@Override
	protected void initInstance() {
		searchKey = getIntent().getStringExtra("searchKey");
		// sourceType defaults to 1, the home search, when the intent does not set it.
		sourceType = getIntent().getIntExtra("sourceType", 1);
		// A non-empty searchKey fills the box and starts a home search at once. Otherwise, for a
		// shop search, only shopId is read, and nothing loads until the user searches.
		if(null != searchKey && !"".equals(searchKey)){
			mKeyShopEdt.setText(searchKey);
			getHomeGoodsAsyncTask();
		}else{
			if(sourceType == 2){
				shopId = getIntent().getStringExtra("shopId");
			}
		}
		
	}

	@Override
	protected void initData() {
		
	}

	

	@Override
	protected void initListener() {
		mSearchShopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or whitespace-only box shows a prompt and sends nothing. Otherwise
				// paging restarts at page 0 with isMore false, so the response replaces the list.
				if("".equals(mKeyShopEdt.getText().toString().trim())){
					ToastUtil.showToast(mContext, "请输入搜索内容");
				}else{
					isMore = false;
					page = 0;
					if(sourceType == 2){
						getGoodsAsyncTask();//商铺内搜索
					}else{
						getHomeGoodsAsyncTask();//首页产品搜索
					}
				}
			}
		});
		mFilterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// Each sort option sets its field and direction, restarts from page 0, reloads the
				// results and scrolls the list back to the top.
				case R.id.btn_hightestsales:// 销量最高
					sortFields = "salesCnt";
					sortDirections = "desc";
					page = 0;
					isMore = false;
					if(sourceType == 2){
						getGoodsAsyncTask();
					}else{
						getHomeGoodsAsyncTask();
					}
					mLv.setSelection(0);
					break;
				case R.id.btn_hightestprice:// 价格最高
					sortFields = "price";
					sortDirections = "desc";
					page = 0;
					isMore = false;
					if(sourceType == 2){
						getGoodsAsyncTask();
					}else{
						getHomeGoodsAsyncTask();
					}
					mLv.setSelection(0);
					break;
				case R.id.btn_lowprice://  价格最低
					sortFields = "price";
					sortDirections = "asc";
					page = 0;
					isMore = false;
					if(sourceType == 2){
						getGoodsAsyncTask();
					}else{
						getHomeGoodsAsyncTask();
					}
					mLv.setSelection(0);
					break;
				default:
					break;
				}
			}
		});
		mShopsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,MarketGoodsDetailActivity.class);
				// The row id, not the position, selects the item from mallList.
				intent.putExtra("goodsId", mallList.get((int)id).getId());
				startActivity(intent);
			}
		});
		mShopsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isMore = false;
				page = 0;
				if(sourceType == 2){
					getGoodsAsyncTask();
				}else{
					getHomeGoodsAsyncTask();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Example: 45 items at pageSize 20 give totalCount 2, so pages 0, 1 and 2 load,
				// and the next pull-up only shows the end message. That message and
				// onRefreshComplete run after a one-second delay.
				if (page >= totalCount) {
					mShopsListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "已经到最后了");
							mShopsListView.onRefreshComplete();
						}
					}, 1000);
				} else {
					// page is advanced before the request is sent; the failure handlers step it
					// back if the load does not succeed.
					isMore = true;
					page++;
					if(sourceType == 2){
						getGoodsAsyncTask();
					}else{
						getHomeGoodsAsyncTask();
					}
				}
			}
		});
		
	}
	
	
	/**
	 * 首页商品搜索列表
	 */
	private void getHomeGoodsAsyncTask() {
		// params is an inherited field that is rebuilt on every call; the home search sends no
		// shopId or pageSize.
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance()
				.getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("name", mKeyShopEdt.getText().toString().trim());
		params.put("page", page + "");
		params.put("sortFields", sortFields);
		params.put("sortDirections", sortDirections);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HOME_LISTGOODS.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// Responses that arrive after the context is gone or the activity is
						// finishing are dropped.
						if (mContext == null||mContext.isFinishing()) {
							return;
						}
						mShopsListView.onRefreshComplete();
						JSONObject inforObj = JSONObject.parseObject(result).getJSONObject("info");
						int pageSize =  inforObj.getIntValue("pageSize");
						// Integer division turns the item count into the last page index: 45 items
						// at pageSize 20 give 44/20 = 2, and 0 items give -1/20 = 0.
						totalCount  = (inforObj.getIntValue("totalCount")-1)/pageSize;
						JSONArray recommendArray = inforObj.getJSONArray("listItems");
						// A response without listItems leaves the list unchanged, even on a fresh
						// search.
						if (recommendArray != null) {
							// A fresh search, sort or pull-down clears the earlier results; a
							// pull-up keeps them and appends.
							if (!isMore) {
								mallList.clear();
							}
							for (int i = 0; i < recommendArray.size(); i++) {
								MallGoods recommend = JSONObject
										.toJavaObject(recommendArray.getJSONObject(i), MallGoods.class);
								mallList.add(recommend);
							}
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						mShopsListView.onRefreshComplete();
						// Undoes the page++ from a pull-up, so the next pull-up asks for the same
						// page again.
						if (isMore) {
							page--;
						}
						ToastUtil.showToast(mContext,getResources().getString(R.string.err_server));
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						// Handled the same way as a server failure, but shows the data error
						// message instead.
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						mShopsListView.onRefreshComplete();
						if (isMore) {
							page--;
						}
						ToastUtil.showToast(mContext, 
								getResources().getString(R.string.err_data));
					}
				});
	}

	/**
	 * 商铺内搜索
	 */
	private void getGoodsAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance()
				.getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		// Sends the shopId read in initInstance and an empty pageSize to the shop goods endpoint;
		// the reply is handled the same way as in the home search.
		params.put("shopId", shopId);
		params.put("page", page+"");
		params.put("pageSize", "");
		params.put("name", mKeyShopEdt.getText().toString().trim());
		params.put("sortFields", sortFields);
		params.put("sortDirections", sortDirections);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOP_LISTSHOPGOODS.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						mShopsListView.onRefreshComplete();
						JSONObject inforObj = JSONObject.parseObject(result).getJSONObject("info");
						int pageSize =  inforObj.getIntValue("pageSize");
						// Same last-page calculation as in the home search.
						totalCount  = (inforObj.getIntValue("totalCount")-1)/pageSize;
						JSONArray recommendArray = inforObj.getJSONArray("listItems");
						if (recommendArray != null) {
							if (!isMore) {
								mallList.clear();
							}
							for (int i = 0; i < recommendArray.size(); i++) {
								MallGoods recommend = JSONObject
										.toJavaObject(recommendArray.getJSONObject(i), MallGoods.class);
								mallList.add(recommend);
							}
							adapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null|| mContext.isFinishing()) {
							return;
						}
						mShopsListView.onRefreshComplete();
						if (isMore) {
							page--;
						}
						ToastUtil.showToast(mContext,getResources().getString(R.string.err_server));
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						mShopsListView.onRefreshComplete();
						if (isMore) {
							page--;
						}
						ToastUtil.showToast(mContext, 
								getResources().getString(R.string.err_data));
					}
				});
	}
}
