/*
 * Shows the signed-in user's favourited shops in a pull-to-refresh list, pages through the
 * server's results and lets the user batch-delete favourites. initView creates the adapter over
 * storeList and requests page 0. initListener connects pull-down (restart at page 0), pull-up
 * (next page), the delete toggle and row clicks that open a shop. getShopStoreListAsyncTask and
 * delShopsAsyncTask work through the shared fields page, isMore, totalCount and delIds, so the
 * listener that starts a request decides how its response is merged.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.raldeno.zhenhao.market.adapter.MarketMineStoreListAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.market.common.MallGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketMineStoreActivity extends BaseActivity {

	private TextView mTitleTxt, mDelTxt;
	private ImageButton mBackBtn;
	private Button mDelBtn;
	private PullToRefreshListView mStoreListView;
	private List<MallGoods> storeList;
	private MarketMineStoreListAdapter storeAdapter;
	/**
	 * page is the zero-based page most recently requested. After a response, totalCount holds the
	 * last page's zero-based index, not an item count.
	 */
	private int page = 0, totalCount;// 页码
	/**
	 * Set by pull-up so the success callback appends rather than replaces, and so the failure
	 * callbacks know to step page back.
	 */
	private boolean isMore = false;// 是否加载更多

	/**
	 * Ids of checked shops joined with commas; the trailing comma is removed in delShopsAsyncTask.
	 */
	String delIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate, so views exist for any setup the base
		// class runs from its onCreate.
		setContentView(R.layout.activity_market_mine_store);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("店铺收藏");
		mDelTxt = (TextView) findViewById(R.id.title_right);
		mDelTxt.setVisibility(View.VISIBLE);
		mDelTxt.setText("删除");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);

		mDelBtn = (Button) findViewById(R.id.btn_del);

		mStoreListView = (PullToRefreshListView) findViewById(R.id.listview_mine_store);
		// Both pull directions are enabled, driving the two OnRefreshListener2 callbacks.
		mStoreListView.setMode(PullToRefreshBase.Mode.BOTH);
		storeList = new ArrayList<MallGoods>();
		// storeList is shared by reference with the adapter, so the callbacks only mutate it and
		// call notifyDataSetChanged.
		storeAdapter = new MarketMineStoreListAdapter(mContext, storeList);
		mStoreListView.setAdapter(storeAdapter);
		getShopStoreListAsyncTask();
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		mStoreListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Re-applies Mode.BOTH so both pull directions stay enabled after a
						// reload.
						mStoreListView.setMode(PullToRefreshBase.Mode.BOTH);
						isMore = false;
						page = 0;
						getShopStoreListAsyncTask();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// At or past the last page index no request is sent. The end toast and
						// onRefreshComplete run after a one-second delay; for example, with 12
						// shops and pageSize 10, totalCount is 1, so the second pull-up ends here.
						if (page >= totalCount) {
							mStoreListView.postDelayed(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast(mContext, "已经到最后了");
									mStoreListView.onRefreshComplete();
								}
							}, 1000);
						} else {
							isMore = true;
							// page moves forward before the request, and the failure callbacks
							// move it back if the load fails.
							page++;
							getShopStoreListAsyncTask();
						}
					}
				});
		mDelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDelTxt.setVisibility(View.GONE);
				mDelBtn.setVisibility(View.VISIBLE);
				storeAdapter.setDelStatus();
			}
		});
		mDelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delIds = "";
				// Appends "id," for every checked shop, e.g. ids 3 and 8 give "3,8,".
				for (int i = 0; i < storeList.size(); i++) {
					if (storeList.get(i).isChecked()) {
						delIds += storeList.get(i).getId() + ",";
					}
				}
				// Requires at least one checked shop and no leading comma, which would come from
				// an empty first id. Deletion itself waits for the confirm button.
				if (!"".equals(delIds) && !delIds.startsWith(",")) {
					final HemaButtonDialog alert = new HemaButtonDialog(
							mContext);
					alert.setText("确认要删除吗");
					alert.setLeftButtonText("取消");
					alert.setRightButtonText("确认");
					alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {

						@Override
						public void onRightButtonClick(HemaButtonDialog hema) {
							delShopsAsyncTask();
							alert.dismiss();
						}

						@Override
						public void onLeftButtonClick(HemaButtonDialog hema) {
							alert.dismiss();
						}
					});
					alert.show();
				} else {
					ToastUtil.showToast(mContext, "请勾选要删除的店铺");
				}
			}
		});
		mStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext, MarketStoreActivity.class);
				// The row id, not the position, indexes storeList, so this relies on the adapter
				// returning each item's index as its id.
				intent.putExtra("shopId", storeList.get((int) arg3).getShopId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 批量删除店铺收藏
	 */
	private void delShopsAsyncTask() {

		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication
				.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication
				.getInstance().getSysUser()
				.getUcode());
		// Removes the trailing comma when there is one: "3,8," becomes "3,8".
		if (delIds.length() > 1)
			delIds = delIds.substring(0, delIds.length() - 1);
		params.put("ids", delIds);

		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.STORE_BATCHDELSHOPSTORE.getMarketMethod(),
				params, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						JSONObject obj = JSONObject.parseObject(result);
						ToastUtil.showToast(mContext, obj.getString("msg"));
						// On success the list restarts at page 0 with isMore false, so the reload
						// replaces the rows that were deleted.
						isMore = false;
						page = 0;
						getShopStoreListAsyncTask();// 更新数据

					}

					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						ToastUtil.showToast(mContext, // 如果服务器连接异常弹出提示框
								getResources().getString(R.string.err_server));
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						ToastUtil.showToast(
								mContext,
								getResources().getString(R.string.err_data));
					}
				});
	}

	/**
	 * 获取店铺列表
	 */
	private void getShopStoreListAsyncTask() {

		// params is an inherited field rebuilt for each call; the token and ucode come from the
		// application's signed-in user.
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication
				.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication
				.getInstance().getSysUser()
				.getUcode());

		params.put("page", page + "");
		// pageSize is sent empty, and the page size actually used is read back from info.pageSize
		// in the response.
		params.put("pageSize", "");
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.STORE_LISTSHOPSTORE.getMarketMethod(),
				params, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						// The callback can arrive after the activity has started finishing, in
						// which case the response is ignored.
						if (mContext == null || mContext.isFinishing())
							return;
						mStoreListView.onRefreshComplete();
						JSONObject obj = JSONObject.parseObject(result);
						JSONObject object = obj.getJSONObject("info");
						int pageSize = object.getIntValue("pageSize");// 最大值
						// Last zero-based page index: (totalCount - 1) / pageSize, so 20 shops at
						// 10 per page give 1, and 21 give 2.
						totalCount = (object.getIntValue("totalCount") - 1)
								/ pageSize;

						JSONArray array = object.getJSONArray("listItems");
						if (array != null) {
							// Replace on a fresh or pull-down load, append on pull-up.
							if (!isMore) {
								storeList.clear();
							}

							for (int i = 0; i < array.size(); i++) {
								JSONObject obj1 = array.getJSONObject(i);
								MallGoods mallConfig = JSONObject.toJavaObject(
										obj1, MallGoods.class);
								storeList.add(mallConfig);
							}
							storeAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						mStoreListView.onRefreshComplete();
						// Only a pull-up advanced page, so only then is it stepped back, keeping
						// the next pull-up on the page that failed.
						if (isMore) {
							page--;
						}
						ToastUtil.showToast(
								mContext, // 如果服务器连接异常弹出提示框
								getResources().getString(R.string.err_server));
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						mStoreListView.onRefreshComplete();
						// Same rollback as the server-failure path before the data-error toast.
						if (isMore) {
							page--;
						}
						ToastUtil
								.showToast(mContext,
										getResources()
												.getString(
														R.string.err_data));
					}
				});
	}
}
