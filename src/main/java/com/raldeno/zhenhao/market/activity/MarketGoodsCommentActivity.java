/*
 * Shows the paged reviews of one goods item, whose id comes from the launching intent. Each load
 * posts the goods id, the user's token and ucode, and the current page through the shared async
 * task. A pull-down reloads from page 0 and a pull-up asks for the next page. The page, isMore and
 * totalCount fields are shared between the pull handlers and the callbacks. isMore tells the
 * success callback whether to replace or append rows, and tells the failure callbacks whether to
 * step the page back.
 */
package com.raldeno.zhenhao.market.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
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
import com.raldeno.zhenhao.market.adapter.MarketCommentAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallGoodsReview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评论
 */
public class MarketGoodsCommentActivity extends BaseActivity {

	private TextView mTitleTxt;//标题
	private ImageButton mBackBtn;//返回按钮
	private PullToRefreshListView mListView;//列表
	private MarketCommentAdapter adapter;//列表适配器
	private List<MallGoodsReview> commentList;//评论列表
	/**
	 * Zero-based index, sent as the "page" parameter.
	 */
	private int page = 0;//当前页
	private int totalCount;//最后一页的页码
	private boolean isMore = false;//是否是加载更多
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_goods_comment);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("评价");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		mListView = (PullToRefreshListView) findViewById(R.id.list_comment);
		// BOTH enables the pull-down and pull-up gestures that drive the listener below.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		commentList = new ArrayList<MallGoodsReview>();
		// The adapter keeps this same list instance, so later loads change commentList in place
		// and then notify the adapter.
		adapter = new MarketCommentAdapter(mContext,commentList);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initInstance() {
		goodsId=getIntent().getStringExtra("goodsId");
	}

	@Override
	protected void initData() {
		getCommentListAsynTask();
	}
	
	@Override
	protected void initListener() {
		//上拉下拉监听
			mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				isMore = false;
				// Resetting to page 0 with isMore false makes the success callback clear the list
				// before adding rows.
				page = 0;
				getCommentListAsynTask();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// totalCount is the index of the last page, so once page reaches it there is
				// nothing more to request.
				if(page >= totalCount){
					// The hint shows after one second and ends the pull-up state, so no request is
					// sent.
					mListView.postDelayed(new Runnable() {
						public void run() {
							ToastUtil.showToast(mContext, "已经到最后了");
							mListView.onRefreshComplete();
						}
					}, 1000);
				}else{
					isMore = true;
					page++;
					getCommentListAsynTask();
				}
			}
		});
	}
	
	
	/**
	 * 获取评价列表
	 */
	private void getCommentListAsynTask(){
		// A new map is built for each request, so no parameters carry over from an earlier call.
		params = new HashMap<String, String>();
		params.put("goodsId", goodsId);
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("page", page+"");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.GOODS_LISTGOODSREVIEWS.getMarketMethod(),params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// A finishing activity drops the response, so its views and list are not updated.
				if (null == MarketGoodsCommentActivity.this || MarketGoodsCommentActivity.this.isFinishing()) {
					return;
				}
				// Ends the spinner before parsing, so it stops even when the payload has no "info"
				// object.
				mListView.onRefreshComplete();
				JSONObject reObj = JSONObject.parseObject(result);
				JSONObject info = reObj.getJSONObject("info");
				if(info != null){
					int pageSize = info.getIntValue("pageSize");
					int count = info.getIntValue("totalCount");
					// Turns the total row count into the last zero-based page index, e.g. 25 rows
					// with pageSize 10 gives (25-1)/10 = 2, so pages 0 to 2.
					totalCount = (count-1)/pageSize;
					JSONArray items = info.getJSONArray("listItems");
					if(items != null){
						if(!isMore){
							commentList.clear();
						}
						for(int i=0;i<items.size();i++){
							MallGoodsReview cl = JSONObject.toJavaObject(items.getJSONObject(i), MallGoodsReview.class);
							commentList.add(cl);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
			@Override
			public void callBackForServerFailed(String result) {
				if (null == MarketGoodsCommentActivity.this || MarketGoodsCommentActivity.this.isFinishing()) {
					return;
				}
				mListView.onRefreshComplete();
				if (isMore) {
					// Undoes the increment from onPullUpToRefresh, so the next pull-up asks for
					// the same page again.
					page--;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}
			
			@Override
			public void callBackForGetDataFailed(String result) {
				if (null == MarketGoodsCommentActivity.this || MarketGoodsCommentActivity.this.isFinishing()) {
					return;
				}
				mListView.onRefreshComplete();
				if (isMore) {
					// Same rollback as on server failure, so a data error does not skip a page.
					page--;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}
	

}
