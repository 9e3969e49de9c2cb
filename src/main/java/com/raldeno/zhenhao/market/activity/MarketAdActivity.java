/*
 * Shows one promotional activity, chosen by the refId extra: a banner image above a
 * pull-to-refresh grid of its goods. Loading is chained. The activity request sets the banner and
 * then starts the first goods request, which either replaces or extends the grid list depending on
 * isMore. Pull-down resets to page 0 and repeats the whole chain. Pull-up moves to the next page
 * and requests only goods, stepping the page back if that request fails. Tapping a grid item opens
 * the goods detail screen with that item's id.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.market.adapter.MarketGridAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.bean.MallActivity;
import com.raldeno.zhenhao.market.common.MallGoods;
import com.raldeno.zhenhao.market.view.UnSlideGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 活动页面
 */
public class MarketAdActivity extends BaseActivity {
	private ImageButton mBackBtn;
	private ImageView mAdImg;
	private UnSlideGridView mGridView;
	private MarketGridAdapter mallAdapter;

	private List<MallGoods> mallList;

	private PullToRefreshScrollView mPullSv;
	private TextView mTitleTxt;
	/**
	 * Zero-based page index sent with each goods request.
	 */
	private int page = 0; // 页数
	/**
	 * After a goods response this holds the last zero-based page index, not a count of items.
	 */
	private int totalCount; // 分页使用
	/**
	 * True means the next goods response is appended to the list; false means it replaces the
	 * list.
	 */
	private boolean isMore = false; // 判断是否加载更多
	String refId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_ad);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("活动页面");

		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);

		mAdImg = (ImageView) findViewById(R.id.img_ad);

		mPullSv = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		mPullSv.setMode(PullToRefreshBase.Mode.BOTH);
		mGridView = (UnSlideGridView) findViewById(R.id.grid_ad);
		mallList = new ArrayList<MallGoods>();
		mallAdapter = new MarketGridAdapter(mContext, mallList);
		mGridView.setAdapter(mallAdapter);

		int imgWidth = WindowSizeUtil.getWidth(mContext);
		// The banner height keeps a 1.21 width-to-height ratio. For example, a width of 1080 gives
		// 1080 / 1.21 = 892.56, which rounds to 893. The height is written into the image's
		// existing layout params object.
		int imgHeight = Math.round((float) imgWidth / (float) 1.21);
		ViewGroup.LayoutParams params = mAdImg.getLayoutParams();
		params.height = imgHeight;
	}

	@Override
	protected void initInstance() {
		 refId = getIntent().getStringExtra("refId");
	}

	@Override
	protected void initData() {
		getAdImgAsyncTask();
	}

	@Override
	protected void initListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
				// arg2 is the tapped position, which indexes mallList directly because the grid
				// adapter renders that same list.
				intent.putExtra("goodsId", mallList.get(arg2).getId());
				startActivity(intent);
			}
		});
		mPullSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down reloads from scratch: isMore is cleared so the first goods page
				// replaces the list instead of being appended to it.
				isMore = false;
				page = 0;
				getAdImgAsyncTask();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Once page has reached the last page index, no request is made. The refresh
				// indicator is therefore stopped here, because no callback will stop it.
				if (page >= totalCount) {
					ToastUtil.showToast(mContext, "已经到最后了");
					mPullSv.onRefreshComplete();
				} else {
					isMore = true;
					// The page is advanced before the request, and the failure callbacks undo it
					// so a later pull-up asks for the same page again.
					page++;
					getAdGoodsAsyncTask();
				}
			}
		});
	}

	@Override
	public void onResume() {
		mGridView.setFocusable(false);
		super.onResume();
	}

	private void getAdImgAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("id", refId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.AD_GETACTIVITY.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						// Returns early when the screen is finishing, so neither the banner nor
						// the chained goods request runs for a closing screen.
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						JSONObject inforObj = JSONObject.parseObject(result).getJSONObject("info");
						// A missing "info" object leaves the banner as it was, but the goods
						// request below still runs.
						if(inforObj!=null){
							MallActivity data=JSONObject.toJavaObject(inforObj, MallActivity.class);
							 ZhenhaoApplication
							 .getInstance().getImageUtility()
							 .showImage(data.getImgurl(),
							 mAdImg);
						}
						// Goods are requested only after the banner succeeds. If the banner fails,
						// its callback ends the refresh and no goods are loaded.
						getAdGoodsAsyncTask();
					}

					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
						mPullSv.onRefreshComplete();
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (mContext == null || mContext.isFinishing()) {
							return;
						}
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
						mPullSv.onRefreshComplete();
					}
				});
	}

	protected void getAdGoodsAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("refId",refId);
		params.put("page", page + "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.AD_GETACTIVITYGOODS.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// Ends the pull indicator first, whatever the response contains.
						mPullSv.onRefreshComplete();
						// 推荐
						JSONObject inforObj = JSONObject.parseObject(result).getJSONObject("info");
						JSONArray recommendArray = inforObj.getJSONArray("listItems");

						int pageSize = inforObj.getIntValue("pageSize");
						// Integer division gives the last zero-based page index. For example, 25
						// items with a pageSize of 10 give (25 - 1) / 10 = 2, meaning pages 0 to
						// 2. With 0 items, (0 - 1) / 10 truncates to 0.
						totalCount = (inforObj.getIntValue("totalCount") - 1) / pageSize; // 控制分页的页数
						if (recommendArray != null) {
							// A first load or a pull-down clears old goods. A pull-up keeps them
							// and appends the new page.
							if (!isMore) {
								mallList.clear();
							}
							for (int z = 0; z < recommendArray.size(); z++) {
								MallGoods recommend = JSONObject.toJavaObject(recommendArray.getJSONObject(z),
										MallGoods.class);
								mallList.add(recommend);
							}
							mallAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
						mPullSv.onRefreshComplete();
						// Rolls back the page increment made by the pull-up, so page again names
						// the last page that loaded.
						if (isMore) {
							page--;
						}
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
						mPullSv.onRefreshComplete();
						if (isMore) {
							page--;
						}
					}
				});
	}
}
