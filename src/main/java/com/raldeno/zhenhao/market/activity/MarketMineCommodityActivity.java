/*
 * Shows the signed-in user's favourited goods in a pull-to-refresh grid, pages through the
 * server's list and lets the user batch-delete entries. initView builds the grid and its adapter
 * over the shared list, then fetches page 0. initListener wires pull-down (reload from page 0),
 * pull-up (append the next page), the delete toggle and item clicks. The listeners and the two
 * request methods share page, isMore, totalCount and delIds. isMore decides whether a response
 * replaces or extends list, and a successful delete resets paging and reloads.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketGridCollectAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.market.common.MallGoodsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketMineCommodityActivity extends BaseActivity {

	private TextView mTitleTxt, mDelTxt;
	private ImageButton mBackBtn;
	private Button mDelBtn;
	private PullToRefreshGridView mPullGridView;
	private GridView mGridView;
	private List<MallGoodsStore> list;
	private MarketGridCollectAdapter gridAdapter;
	/**
	 * page is the zero-based page last requested. Once a response has arrived, totalCount holds
	 * the zero-based index of the last page, whatever its name says, so pull-up compares the two
	 * directly.
	 */
	private int page = 0, totalCount;// 页码
	/**
	 * True while the pending request is a pull-up load. The success handler then appends instead
	 * of clearing, and the failure handlers roll page back.
	 */
	private boolean isMore = false;// 是否加载更多

	/**
	 * Comma-separated ids of the checked items, built by the delete button and trimmed of its
	 * trailing comma by delGoodsAsyncTask before sending.
	 */
	String delIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so any view lookups the base class
		// triggers during its onCreate find the inflated layout.
		setContentView(R.layout.activity_market_mine_grid);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("商品收藏");
		mDelTxt = (TextView) findViewById(R.id.title_right);
		mDelTxt.setVisibility(View.VISIBLE);
		mDelTxt.setText("删除");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);

		mDelBtn = (Button) findViewById(R.id.btn_del);

		mPullGridView = (PullToRefreshGridView) findViewById(R.id.gridview_goods);
		mGridView = mPullGridView.getRefreshableView();
		// Mode.BOTH enables both pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh below.
		mPullGridView.setMode(PullToRefreshBase.Mode.BOTH);
		list = new ArrayList<MallGoodsStore>();
		// The adapter holds the same list instance that the request callbacks fill, so
		// notifyDataSetChanged is enough to show new items.
		gridAdapter = new MarketGridCollectAdapter(mContext, list);
		mGridView.setAdapter(gridAdapter);

		getGoodsListAsyncTask();
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				isMore = false;
				page = 0;
				getGoodsListAsyncTask();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// With 25 items at 10 per page, totalCount is 2: pulls at page 0 and 1 load pages
				// 1 and 2, and a pull at page 2 only shows the end toast. onRefreshComplete is
				// still needed there to close the pull indicator.
				if (page >= totalCount) {
					ToastUtil.showToast(mContext, "已经到最后了");
					mPullGridView.onRefreshComplete();
				} else {
					isMore = true;
					// page is advanced before the request is sent, and a failed load decrements it
					// again.
					page++;
					getGoodsListAsyncTask();
				}
			}
		});
		mDelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDelTxt.setVisibility(View.GONE);
				mDelBtn.setVisibility(View.VISIBLE);
				gridAdapter.setDelStatus();
			}
		});
		mDelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delIds = "";
				// Collects each checked item's id followed by a comma; for example, checked ids 12
				// and 15 give "12,15,".
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isChecked()) {
						delIds += list.get(i).getId() + ",";
					}
				}
				// Proceeds only if at least one item is checked and the string does not begin with
				// a comma, which happens when the first checked id renders as empty. The delete
				// request is sent only after the user confirms in the dialog.
				if (!"".equals(delIds) && !delIds.startsWith(",")) {
					final HemaButtonDialog alert = new HemaButtonDialog(
							mContext);
					alert.setText("确认要删除吗");
					alert.setLeftButtonText("取消");
					alert.setRightButtonText("确认");
					alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {

						@Override
						public void onRightButtonClick(HemaButtonDialog hema) {
							delGoodsAsyncTask();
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
		mPullGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						MarketGoodsDetailActivity.class);
				// The long row id, not the position, is used as the index into list, so this
				// depends on the adapter reporting each item's index as its id.
				intent.putExtra("goodsId",
						list.get((int) arg3).getGoodsId());
				startActivity(intent);
			}
		});

	}

	/**
	 * 获取商品列表
	 */
	private void getGoodsListAsyncTask() {
		// params is an inherited field replaced on every call, so each request gets a fresh map
		// carrying the signed-in user's token and ucode.
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication
				.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication
				.getInstance().getSysUser()
				.getUcode());
		params.put("page", page + "");
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.STORE_LISTGOODSSTORE.getMarketMethod(),
				params, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						// Responses arrive asynchronously, so once the activity is finishing
						// nothing is touched.
						if (mContext == null || mContext.isFinishing())
							return;
						mPullGridView.onRefreshComplete();

						JSONObject obj = JSONObject.parseObject(result);
						JSONObject object = obj.getJSONObject("info");
						int pageSize = object.getIntValue("pageSize");// 最大值
						// Turns the item count into the last zero-based page index: 25 items with
						// pageSize 10 give (25 - 1) / 10 = 2, and zero items give -1 / 10 = 0
						// because integer division truncates toward zero.
						totalCount = (object.getIntValue("totalCount") - 1)
								/ pageSize;

						JSONArray array = object.getJSONArray("listItems");
						if (array != null) {
							// An initial load or pull-down replaces the list, while a pull-up
							// appends to it.
							if (!isMore) {
								list.clear();
							}

							for (int i = 0; i < array.size(); i++) {
								JSONObject obj1 = array.getJSONObject(i);
								MallGoodsStore mallConfig = JSONObject
										.toJavaObject(obj1,
												MallGoodsStore.class);
								list.add(mallConfig);
							}
							mGridView.scrollTo(0, 10);
							gridAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						mPullGridView.onRefreshComplete();
						// Undoes the page++ from onPullUpToRefresh, so the next pull-up asks for
						// the same page again.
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
						mPullGridView.onRefreshComplete();
						// Same rollback as the server-failure case: only a pull-up advanced page.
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

	/**
	 * 批量删除商品
	 */
	private void delGoodsAsyncTask() {

		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication
				.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication
				.getInstance().getSysUser()
				.getUcode());
		// Drops the trailing comma, so "12,15," becomes "12,15".
		if (delIds.length() > 1)
			delIds = delIds.substring(0, delIds.length() - 1);
		params.put("ids", delIds);

		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.STORE_BATCHDELGOODSSTORE
						.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						if (mContext == null || mContext.isFinishing())
							return;
						JSONObject obj = JSONObject.parseObject(result);
						ToastUtil.showToast(mContext, obj.getString("msg"));
						// The list is reloaded from page 0 with isMore false, so the response
						// replaces the current items instead of being appended.
						isMore = false;
						page = 0;
						getGoodsListAsyncTask();// 更新数据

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
}
