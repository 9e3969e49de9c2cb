/*
 * Lets the user review the goods of one order, identified by the orderId extra. At startup it
 * posts the order id to the prepare-review endpoint and appends each element of the response's
 * "info" array to a list shown by the comment adapter. The submit button turns each list item's
 * shop, goods, spec, score and content into a JSON array and posts it to the save-review endpoint.
 * On success a dialog that cannot be cancelled offers two exits. One returns toward the orders
 * screen with a result code. The other calls exitOther and opens the market home.
 */
package com.raldeno.zhenhao.market.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.CenterOrderCommentAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallOrderItem;
import com.raldeno.zhenhao.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MaketOrderCommentActivity extends BaseActivity {
	private ImageButton mBackBtn;
	private TextView mTitleTxt;
	private Button mOkBtn;
	private ListView mListView;
	/**
	 * This one list is shared by the adapter and both requests. The prepare response fills it, and
	 * at submit time setJsonArray reads each item's score and content as they stand then.
	 */
	private List<MallOrderItem> list;
	private CenterOrderCommentAdapter adapter;
	private String orderId; //订单id
	private boolean fromOrderDetail; //是否返回至订单详情
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that it is already in place when initView
		// looks up views from it.
		setContentView(R.layout.activity_market_confirmbill);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("评价");
		
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		
		mOkBtn = (Button) findViewById(R.id.btn_ok);
		mOkBtn.setVisibility(View.VISIBLE);
		mOkBtn.setText("提交评价");
		
		mListView = (ListView) findViewById(R.id.list_goods);
		list = new ArrayList<MallOrderItem>();
		adapter = new CenterOrderCommentAdapter(mContext, list);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initInstance() {
		// orderId is read here and sent with both requests, so it must be set before initData
		// runs.
		orderId = getIntent().getStringExtra("orderId");
		fromOrderDetail = getIntent().getBooleanExtra("fromOrderDetail", false);
	}

	@Override
	protected void initData() {
		prepareOrderReviewAsyncTask();
	}

	@Override
	protected void initListener() {
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveOrderCommentAsyncTask();
			}
		});
	}
	
	/**
	 * 准备评价
	 */
	private void prepareOrderReviewAsyncTask() {
		// Builds a fresh params map each time, since the request fields differ per call.
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", orderId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_PREPAREORDERREVIEW.getMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// Every callback returns early once the activity is finishing, so no list update
				// or toast lands on a closing screen.
				if (MaketOrderCommentActivity.this == null || MaketOrderCommentActivity.this.isFinishing()) {
					return;
				}
				// If "info" is missing the list stays empty and the adapter is not refreshed.
				// Items are appended without clearing, so this request is meant to run once per
				// screen.
				JSONArray allArray = JSONObject.parseObject(result).getJSONArray("info");
				if (allArray != null) {
					for (int i = 0; i < allArray.size(); i++) {
						MallOrderItem data = JSONObject.toJavaObject(allArray.getJSONObject(i), MallOrderItem.class);
						list.add(data);
					}
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (MaketOrderCommentActivity.this == null || MaketOrderCommentActivity.this.isFinishing()) {
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (MaketOrderCommentActivity.this == null || MaketOrderCommentActivity.this.isFinishing()) {
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}
	
	/**
	 * 提交评价
	 */
	private void saveOrderCommentAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", orderId);
		// reviewList is sent as the JSON text of the array, with one object per list item in list
		// order.
		params.put("reviewList", setJsonArray(list).toString());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_SAVEORDERREVIEW.getMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				if (MaketOrderCommentActivity.this.isFinishing()) {
					return;
				}
				// The dialog is not cancelable, so the user must choose one of the two buttons
				// before the screen finishes.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("您已评价成功");
				builder.setTitle("提示");
				builder.setCancelable(false);
				builder.setPositiveButton("我的订单", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// When opened from order details, the screen sets result 269 and starts
						// MarketOrderActivity. Otherwise it sets only 267. Both paths then finish,
						// and the two codes let the caller tell them apart.
						if(fromOrderDetail) {
							setResult(269);
							Intent intent = new Intent();
							intent.setClass(MaketOrderCommentActivity.this, MarketOrderActivity.class);
							startActivity(intent);
						}
						else {
							setResult(267);
						}
						finish();
					}
				});

				builder.setNegativeButton("首页逛逛", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// exitOther is called and the toMarketMain flag is saved as the string
						// "true" before MarketActivity starts.
						ZhenhaoApplication.getInstance().exitOther();
						XtomSharedPreferencesUtil.save(mContext, "toMarketMain", "true");
						Intent intent = new Intent(mContext, MarketActivity.class);
						startActivity(intent);
						finish();
					}
				});
				builder.create().show();
			}

			@Override
			public void callBackForServerFailed(String result) {
				// The save callbacks show the callback's name as the toast text and, unlike the
				// prepare callbacks, do not check whether the activity is finishing.
				ToastUtil.showToast(mContext, "callBackForServerFailed");
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				ToastUtil.showToast(mContext, "callBackForGetDataFailed");
			}
		});
	}
	
	/**
	 * 把集合转换成JSONArray
	 */
	private org.json.JSONArray setJsonArray(List<MallOrderItem> goodsList) {
		// Builds one object per item with the keys shopId, goodsId, spec, score and content. For
		// example, two items give a two-element array. Any exception thrown while building
		// discards the whole array and the method returns null.
		org.json.JSONArray array = null;
		try {
			array = new org.json.JSONArray();
			for (int i = 0; i < goodsList.size(); i++) {
				org.json.JSONObject object = new org.json.JSONObject();
				object.put("shopId", goodsList.get(i).getShopId());
				object.put("goodsId", goodsList.get(i).getGoodsId());
				object.put("spec", goodsList.get(i).getSpec());
				object.put("score", goodsList.get(i).getScore());
				object.put("content", goodsList.get(i).getContent());
				array.put(object);
			}
		} catch (Exception e) {
			array = null;
		}
		return array;
	}
	
}
