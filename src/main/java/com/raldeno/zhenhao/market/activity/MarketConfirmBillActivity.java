/*
 * Builds the order confirmation screen for one shop's goods. The goods come either from a cart
 * entry passed as a serialized ShopCart or from single-item extras for a direct purchase.
 * initInstance fills goodsList, writes the quantity, price and postage totals into the footer,
 * then calls getPreOrder, whose response sets the payment choices and the default receiver
 * address. The confirm button submits only while the no-address layout is hidden, and
 * submitOrderAsyncTask also needs defaultData. After submission the screen shows per-item errors,
 * or opens the success page for offline payment or the payment chooser for online payment.
 */
package com.raldeno.zhenhao.market.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketGoodsListAdapter;
import com.raldeno.zhenhao.market.adapter.MarketOrderErrAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallCart;
import com.raldeno.zhenhao.market.common.MallReceiver;
import com.raldeno.zhenhao.market.common.MallShop;
import com.raldeno.zhenhao.market.common.OrderItemSaveResult;
import com.raldeno.zhenhao.market.common.ShopCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认订单页面
 */
public class MarketConfirmBillActivity extends BaseActivity {
	/**
	 * Shows goodsList through the adapter, with the inflated header above the rows and the footer
	 * below them.
	 */
	private ListView mListView;

	// 标题控件
	private TextView mTitleTxt;
	// 返回键
	private ImageButton mBackBtn;
	// 标题栏完成按钮
	private Button mOkBtn;
	// 订单头部提示文字
	private TextView mShopNameTxt;

	// 收货人
	private TextView mAddresseeTxt;
	// 收货人电话
	private TextView mTelTxt;
	// 收货人地址
	private TextView mAddrTxt;
	// 目标地址显示
	private LinearLayout mAddrLayout;
	// 目标地址不显示
	private LinearLayout mNoAddrLayout;

	// foot
	private EditText mMsgEdt;
	/**
	 * getPreOrder checks these buttons by index: child 0 is treated as the online option and child
	 * 1 as the offline one. paymentType is 1 for online and 0 for offline.
	 */
	private RadioGroup mRadioGroup;
	private RadioButton mOnLineBtn;
	private RadioButton mOutLineBtn;

	private TextView mCountTxt;
	private TextView mPriceTxt;
	private TextView mExpressTxt;

	// 支付方式
	private int paymentType = 1;

	/**
	 * resultList holds per-item results of the last submission, parsed from info.goodsResults.
	 * resultErrList keeps only the failed items that are shown in the error dialog.
	 */
	List<OrderItemSaveResult> resultList;
	List<OrderItemSaveResult> resultErrList;

	/**
	 * Order lines that are shown in the list and sent on submit. The list is created in initView
	 * and filled in initInstance, so initView has to run first.
	 */
	List<MallCart> goodsList;
	// 总价
	private BigDecimal singleTotalPrice;
	/**
	 * Sum of quantity times per-unit postage over all lines. A zero sum shows the free-postage
	 * label.
	 */
	private BigDecimal bdPostPrice;

	/**
	 * Total item count. It starts at the field default 0 and is only added to in initInstance.
	 */
	private int count;

	// 用户地址
	MallReceiver defaultData;

	private LinearLayout headerView;
	private LinearLayout footerView;

	/**
	 * Cart data for the isFromCar path; its goods, shop name and shop id are copied into this
	 * activity's fields.
	 */
	private ShopCart mOrderData;

	/**
	 * True when the screen was opened from the cart. It also decides whether each submitted line
	 * carries its cart id.
	 */
	private boolean isFromCar;

	/**
	 * Sent with both requests. On the direct-purchase path it is -1 when the intent has no
	 * "shopId".
	 */
	private int shopId;
	private String shopName;
	private MarketGoodsListAdapter adapter;

	// 商家账号
	private String shopAccount;

	/**
	 * Direct-purchase extras, used only when isFromCar is false. price, amount and postPrice must
	 * be numeric text, because they are parsed into BigDecimal and int.
	 */
	private String img;
	private String goodName;
	private String spec;
	private String price;
	private String amount;
	private String goodsId;
	/**
	 * Scratch value that initInstance reuses for each line's quantity.
	 */
	private BigDecimal bdAmount;
	private String postPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so findViewById in the init hooks finds the
		// views if the base class calls those hooks from onCreate.
		setContentView(R.layout.activity_market_confirmbill);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// 标题
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("确认订单");
		// 返回键
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		// 标题栏完成按钮
		mOkBtn = (Button) findViewById(R.id.btn_ok);
		mOkBtn.setVisibility(View.VISIBLE);
		mOkBtn.setText("确认订单");
		// 初始化头部
		initHeaderView();
		// 初始化脚部
		initFooterView();
		mListView = (ListView) findViewById(R.id.list_goods);
		// ListView加入头部和脚部
		mListView.addHeaderView(headerView);
		mListView.addFooterView(footerView);
		goodsList = new ArrayList<MallCart>();
		adapter = new MarketGoodsListAdapter(mContext, goodsList);
		mListView.setAdapter(adapter);
	}

	private void initHeaderView() {
		// Inflated with a null parent, so its widgets are looked up through headerView and not
		// through the activity's findViewById.
		headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.activity_market_confirmbill_header, null);
		// 收货地址布局
		mAddrLayout = (LinearLayout) headerView.findViewById(R.id.layout_addr);
		mNoAddrLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_addr_no);
		// 收货人
		mAddresseeTxt = (TextView) headerView.findViewById(R.id.txt_addressee);
		// 收货人电话
		mTelTxt = (TextView) headerView.findViewById(R.id.txt_tel);
		// 地址
		mAddrTxt = (TextView) headerView.findViewById(R.id.txt_addr);
		// 商家名称
		mShopNameTxt = (TextView) headerView.findViewById(R.id.txt_shop_name);

	}

	private void initFooterView() {
		footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.activity_market_confirmbill_footer, null);
		// 支付方式
		mRadioGroup = (RadioGroup) footerView.findViewById(R.id.rg_pay);
		mOnLineBtn = (RadioButton) footerView.findViewById(R.id.rb_online);
		mOutLineBtn = (RadioButton) footerView.findViewById(R.id.rb_outline);
		// 备注
		mMsgEdt = (EditText) footerView.findViewById(R.id.edt_msg);
		// 总量
		mCountTxt = (TextView) footerView.findViewById(R.id.txt_count);
		// 总价
		mPriceTxt = (TextView) footerView.findViewById(R.id.txt_price);
		// 邮费
		mExpressTxt = (TextView) footerView.findViewById(R.id.txt_express);
	}

	@Override
	protected void initInstance() {
		// A missing extra defaults to false, which takes the direct-purchase path.
		isFromCar = getIntent().getBooleanExtra("isFromCar", false);

		if (isFromCar == true) {
			// 商品列表数据
			mOrderData = (ShopCart) getIntent().getSerializableExtra("OrderData");

			int mListSize = mOrderData.getGoodsList().size();

			for (int i = 0; i < mListSize; i++) {
				goodsList.add(mOrderData.getGoodsList().get(i));
			}

			shopName = mOrderData.getShopName();
			shopId = mOrderData.getShopId();

		} else {

			// Direct purchase: builds one MallCart line from the extras.
			shopId = getIntent().getIntExtra("shopId", -1);
			shopName = getIntent().getStringExtra("shopName");

			img = getIntent().getStringExtra("img");
			goodName = getIntent().getStringExtra("goodName");
			spec = getIntent().getStringExtra("spec");
			price = getIntent().getStringExtra("price");
			amount = getIntent().getStringExtra("amount");

			goodsId = getIntent().getStringExtra("goodsId");
			postPrice = getIntent().getStringExtra("postPrice");

			// 传入MallCart里边
			MallCart goodsData = new MallCart();
			goodsData.setGoodsId(goodsId);
			goodsData.setThumbnailUrl(img);
			goodsData.setGoodsName(goodName);
			goodsData.setSpec(spec);

			BigDecimal bdPrice = new BigDecimal(price);
			goodsData.setPrice(bdPrice);

			goodsData.setCount(Integer.parseInt(amount));
			// Stores the per-unit postage on the line, so the totals loop below treats both paths
			// the same way.
			BigDecimal bdPostPrice = new BigDecimal(postPrice);
			goodsData.setPostPrice(bdPostPrice);

			goodsList.add(goodsData);
		}

		// 显示商家名
		mShopNameTxt.setText(shopName);
		// Example: line A has qty 2, price 10.00 and postage 1.00; line B has qty 1, price 5.00
		// and postage 0. That gives count 3, goods 25.00 and postage 2.00. The postage is then
		// added, so the price shown is 27.00.
		singleTotalPrice = new BigDecimal(0);
		bdPostPrice = new BigDecimal(0);
		for (int i = 0; i < goodsList.size(); i++) {
			count = count + goodsList.get(i).getCount();
			bdAmount = new BigDecimal(goodsList.get(i).getCount());
			singleTotalPrice = singleTotalPrice.add(bdAmount
					.multiply(goodsList.get(i).getPrice()));
			// Postage is per unit, so each line adds its postage times its own quantity.
			bdPostPrice = bdPostPrice.add(bdAmount.multiply(goodsList.get(i)
					.getPostPrice()));
		}

		// 当前商店的总价
		singleTotalPrice = singleTotalPrice.add(bdPostPrice);

		// The string resources take the count and the total as format arguments.
		mCountTxt.setText(getResources().getString(R.string.total,
				String.valueOf(count)));
		mPriceTxt.setText(getResources().getString(R.string.price,
				singleTotalPrice.toString()));

		// 判断行邮费
		if (bdPostPrice.compareTo(BigDecimal.ZERO) == 0) {
			// Reached for zero postage at any scale, such as 0.00, because compareTo ignores scale
			// where BigDecimal.equals would not.
			mExpressTxt.setText("(免邮)");
		} else {
			mExpressTxt.setText(getResources().getString(R.string.post_price,
					bdPostPrice.toString()));
		}

		// The adapter was built on this same list, so refreshing it after the in-place fill is
		// enough.
		adapter.notifyDataSetChanged();

		// 初始化请求
		getPreOrder();

	}

	// 计算钱
	protected double calculate(String totalAmount, String usedBalance) {
		// Returns totalAmount minus usedBalance as a double, clamped at 0. For example, "10.50"
		// and "3.00" give 7.5, and "2" and "5" give 0. Non-numeric text makes the BigDecimal
		// constructor throw.
		BigDecimal b1 = new BigDecimal(totalAmount);
		BigDecimal b2 = new BigDecimal(usedBalance);

		int result = b1.compareTo(b2);

		double res;
		if (result >= 0) {
			res = b1.subtract(b2).doubleValue();
		} else {
			res = 0;
		}

		return res;
	}

	// 初始化请求控件信息
	private void getPreOrder() {
		// A fresh map is built for each request. Token and clientId come from the application's
		// current user.
		params = new HashMap<String, String>();
		params.put("shopId", String.valueOf(shopId));
		params.put("token", ZhenhaoApplication.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser()
				.getUcode());

		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.ORDER_PREPAREORDER.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {

						if (MarketConfirmBillActivity.this == null
								|| MarketConfirmBillActivity.this.isFinishing()) {
							return;
						}

						// The response carries info.shop, which drives the payment options, and
						// info.defaultReceiver, which drives the address header.
						JSONObject inforObj = JSONObject.parseObject(result)
								.getJSONObject("info");

						JSONObject shopObj = inforObj.getJSONObject("shop");

						if (shopObj != null) {
							MallShop shopData = JSONObject.toJavaObject(
									shopObj, MallShop.class);

							// Offline is handled first and online second. If both are enabled,
							// online ends up checked with paymentType 1. If only offline is
							// enabled, paymentType is 0. If neither is, both buttons are hidden
							// and paymentType keeps its previous value. If shop is absent, the
							// radios are left untouched.
							if (shopData.getOfflinePay() == 1) {
								mOutLineBtn.setVisibility(View.VISIBLE);
								((RadioButton) (mRadioGroup.getChildAt(1)))
										.setChecked(true);
								paymentType = 0;

							} else {
								mOutLineBtn.setVisibility(View.GONE);
							}

							if (shopData.getOnlinePay() == 1) {
								mOnLineBtn.setVisibility(View.VISIBLE);
								((RadioButton) (mRadioGroup.getChildAt(0)))
										.setChecked(true);
								paymentType = 1;

							} else {
								mOnLineBtn.setVisibility(View.GONE);
							}

							shopAccount = shopData.getAccount();
						}

						JSONObject defaultObj = inforObj
								.getJSONObject("defaultReceiver");

						// Without a default receiver the no-address layout is shown, which blocks
						// the confirm button. defaultData is not cleared in that branch.
						if (defaultObj != null) {
							defaultData = JSONObject.toJavaObject(defaultObj,
									MallReceiver.class);
							mNoAddrLayout.setVisibility(View.GONE);
							mAddrLayout.setVisibility(View.VISIBLE);

							mAddresseeTxt.setText(mContext.getResources()
									.getString(R.string.address,
											defaultData.getName()));
							mTelTxt.setText(defaultData.getPhone());
							mAddrTxt.setText(defaultData.getDetailAddress());

						} else {
							mAddrLayout.setVisibility(View.GONE);
							mNoAddrLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						if (MarketConfirmBillActivity.this == null
								|| MarketConfirmBillActivity.this.isFinishing()) {
							return;
						}

						// Both failure callbacks only show a toast; the screen stays as it is.
						ToastUtil.showToast(mContext,
								getResources()
										.getString(R.string.err_server));
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (MarketConfirmBillActivity.this == null
								|| MarketConfirmBillActivity.this.isFinishing()) {
							return;
						}
						ToastUtil.showToast(mContext,
								getResources().getString(R.string.err_data));
					}

				});
	}

	// 请求数据提交订单
	protected void submitOrderAsyncTask() {

		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser()
				.getUcode());
		params.put("shopId", String.valueOf(shopId));
		params.put("memo", mMsgEdt.getText().toString().trim());

		params.put("paymentType", String.valueOf(paymentType));

		// When defaultData is null, nothing is sent and no message is shown.
		if (defaultData != null) {
			params.put("name", defaultData.getName());
			params.put("phone", defaultData.getPhone());
			params.put("address", defaultData.getDetailAddress());
			params.put("area", defaultData.getDistrictId());

			// The goods are sent as one JSON string built by setJsonArray.
			params.put("goodsList", setJsonArray(goodsList).toString());

			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.ORDER_ADDORDER.getMarketMethod(), params,
					new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String result) {

							if (MarketConfirmBillActivity.this == null
									|| MarketConfirmBillActivity.this
											.isFinishing()) {
								return;
							}

							JSONObject obj = JSONObject.parseObject(result);
							JSONObject inforObj = obj.getJSONObject("info");

							// getBooleanValue yields false when "orderSaved" is missing, which
							// sends the flow to the error dialog.
							boolean orderSaved = inforObj
									.getBooleanValue("orderSaved");
							String orderId = inforObj.getString("orderId");

							resultList = new ArrayList<OrderItemSaveResult>();
							JSONArray goodsResultsData = inforObj
									.getJSONArray("goodsResults");

							// A missing goodsResults array leaves resultList empty.
							if (goodsResultsData != null) {

								for (int i = 0; i < goodsResultsData.size(); i++) {
									JSONObject goodsResultsObj = goodsResultsData
											.getJSONObject(i);
									OrderItemSaveResult resultData = JSONObject
											.toJavaObject(
													goodsResultsObj,
													OrderItemSaveResult.class);
									resultList.add(resultData);
								}

							}

							if (!orderSaved) {
								resultErrList = new ArrayList<OrderItemSaveResult>();

								// Keeps failed items whose msg is not the empty string. A null msg
								// still passes this test.
								for (OrderItemSaveResult err : resultList) {
									if (!err.isSuccess()
											&& !""
													.equals(err.getMsg())) {
										resultErrList.add(err);
									}
								}

								final Dialog dia = new Dialog(mContext,
										R.style.dialog);
								dia.setTitle("订单提交失败");
								dia.setContentView(R.layout.dialog_market_addorder_error);

								ListView errListView = (ListView) dia
										.findViewById(R.id.list);
								TextView errOkTxt = (TextView) dia
										.findViewById(R.id.txt_ok);

								MarketOrderErrAdapter errAdapter = new MarketOrderErrAdapter(
										mContext, resultErrList);

								errListView.setAdapter(errAdapter);
								// The dialog cannot be dismissed by an outside touch. Its OK text
								// closes both the dialog and this activity.
								dia.setCanceledOnTouchOutside(false);
								dia.show();
								errOkTxt.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dia.cancel();
										finish();
									}
								});
								// Stops here, so a failed order never opens a payment or success
								// page.
								return;
							}

							// paymentType 0, offline: goes straight to the success page with the
							// order id.
							if (paymentType == 0) {
								// 线下支付
								ToastUtil.showToast(mContext,"线下支付");
								
								Intent intent = new Intent(mContext,
										MarketConfirmBillSuccessActivity.class);
								intent.putExtra("orderId", orderId);
								startActivity(intent);
								finish();
							} else {
								// 线上支付
								ToastUtil.showToast(mContext,"线上支付");
								String totalAmount = inforObj
										.getString("totalAmount");

								String orderName;
								// The order name is the first item's name, plus "..." when there
								// are more lines. For example, "Tea" and "Rice" give "Tea...".
								if (resultList.size() > 1) {
									orderName = resultList.get(0)
											.getGoodsName() + "...";
								} else {
									orderName = resultList.get(0)
											.getGoodsName();
								}

								Intent intent = new Intent(mContext,
										MarketChosePayTypeActivity.class);
								intent.putExtra("orderId", orderId);
								intent.putExtra("totalAmount", totalAmount);
								intent.putExtra("orderName", orderName);
								// storeCode is the shop id sent as text.
								intent.putExtra("storeCode",
										String.valueOf(shopId));
								startActivity(intent);
								finish();
							}
						}

						@Override
						public void callBackForServerFailed(String result) {
							if (MarketConfirmBillActivity.this == null
									|| MarketConfirmBillActivity.this
											.isFinishing()) {
								return;
							}
							ToastUtil.showToast(mContext,
									getResources().getString(
											R.string.err_server));
						}

						@Override
						public void callBackForGetDataFailed(String result) {
							if (MarketConfirmBillActivity.this == null
									|| MarketConfirmBillActivity.this
											.isFinishing()) {
								return;
							}
							ToastUtil.showToast(mContext,
									getResources().getString(R.string.err_data));
						}

					});
		}

	}

	// JSON参数组装
	private org.json.JSONArray setJsonArray(List<MallCart> goodsList) {

		// Each entry carries goodsId, spec, quantity and cartId. Any exception while building the
		// array makes the method return null.
		org.json.JSONArray array = null;

		try {
			array = new org.json.JSONArray();
			for (int i = 0; i < goodsList.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("goodsId", goodsList.get(i).getGoodsId());
				object.put("spec", goodsList.get(i).getSpec());
				object.put("quantity", goodsList.get(i).getCount());
				// Cart lines send their cart id. A direct purchase sends an empty cartId.
				if (isFromCar) {
					object.put("cartId", goodsList.get(i).getId());
				} else {
					object.put("cartId", "");

				}
				array.put(object);
			}
		} catch (Exception e) {
			array = null;
		}

		return array;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		// 没有收货地址层
		mNoAddrLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketConfirmBillActivity.this,
						MarketMineAddressActivity.class);
				intent.putExtra("needChose", true);
				startActivityForResult(intent, 263);
			}
		});

		// 有收货地址层
		mAddrLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketConfirmBillActivity.this,
						MarketMineAddressActivity.class);
				intent.putExtra("needChose", true);
				startActivityForResult(intent, 263);
			}
		});

		// 支付方式
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						// Keeps paymentType in step with the checked radio, including checks that
						// getPreOrder makes in code.
						switch (checkId) {
						case R.id.rb_online:
							paymentType = 1;
							break;
						case R.id.rb_outline:
							paymentType = 0;
							break;
						default:
							break;
						}
					}
				});

		// 完成按钮
		mOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A visible no-address layout means no receiver is set, so submission is refused
				// with a toast.
				if (mNoAddrLayout.getVisibility() == View.VISIBLE) {
					ToastUtil.showToast(mContext, "请填写地址");
				} else {
					submitOrderAsyncTask();
				}
			}
		});

	}

	/**
	 * 回调后处理方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is examined, not requestCode. 264 with data sets the chosen address, and
		// 264 without data shows the no-address layout. 265 reloads the shop and default address
		// through getPreOrder.
		if (resultCode == 264) {
			if (data != null) {
				this.mNoAddrLayout.setVisibility(View.GONE);
				this.mAddrLayout.setVisibility(View.VISIBLE);
				defaultData = (MallReceiver) data
						.getSerializableExtra("chosedAddr");
				mAddresseeTxt.setText(this.mContext.getResources().getString(
						R.string.address, defaultData.getName()));
				mTelTxt.setText(defaultData.getPhone());
				mAddrTxt.setText(defaultData.getDetailAddress());
			} else {
				mAddrLayout.setVisibility(View.GONE);
				this.mNoAddrLayout.setVisibility(View.VISIBLE);
			}

		} else if (resultCode == 265) {
			getPreOrder();
		}
	}
}
