/*
 * Shows one market order in a list: the header holds the address, memo and status, the rows hold
 * the ordered goods, and the footer holds payment, timestamps, logistics and two action buttons.
 * The order id comes from the launching intent and is posted as a detail request. On success the
 * parsed order is stored in orderData, setView fills the views, and afterStatusChange builds the
 * status-dependent buttons. Cancel and confirm change the status locally and rerun
 * afterStatusChange rather than reloading, while delete closes the screen. The orderStatusChange
 * flag decides whether leaving reports result code 267 to the caller.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketGoodsOrderListAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.market.common.MallOrder;
import com.raldeno.zhenhao.market.common.MallOrderItem;
import com.raldeno.zhenhao.market.common.OrderStatusEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses mContext, params and raldenoAsyncTask without declaring them, so they come from the base
 * class. Every request method here replaces params with a fresh map before posting.
 */
public class MarketOrderDetailActivity extends BaseActivity{

	private ImageButton mBackBtn;
	private TextView mTitleTxt;
	private TextView mAddresseeTxt;//收货人昵称
	private TextView mTelTxt;//收货人手机号
	private TextView mAddrTxt;//收货人地址
	private TextView mMemoTxt;//买家留言
	private TextView mPayTypeTxt;//支付方式
	private TextView mTotalNumTxt;//总数量
	private TextView mPayTxt;//支付金额
	private TextView mfeeTxt;//邮费
	private TextView mOrderNumTxt;//订单编号
	private TextView mOrderCreateTimeTxt;//下单时间
	private TextView mOrderPayTimeTxt;//支付时间
	private TextView mOrderDealTimeTxt;//成交时间
	private TextView mShopNameTxt;
	private TextView mOrderStatusTxt;
	private LinearLayout mMemoLayout;//买家留言布局
	private LinearLayout mAddrLayout;//收货人地址布局
	private LinearLayout mNoAddrLayout;//没有收货人地址布局
	private RelativeLayout mShopLayout;
	
	private TextView mChatTxt;//联系卖家
	private TextView mCallTxt;//打卖家电话
	
	private LinearLayout headerView;
	private LinearLayout footerView;
	private ListView mListView;//列表
	private MarketGoodsOrderListAdapter adapter;
	private List<MallOrderItem> goodsList;
	
	// 数据
	private String orderId;
	/**
	 * Set true after a successful cancel, confirm or delete, or when a child screen returns 270.
	 * Any failed action request sets it back to false. The back button reads it to decide whether
	 * to return result code 267.
	 */
	private boolean orderStatusChange;
	
	//footerView的view
	private TextView cancelOrderTxt;
	private TextView operOrderTxt;
	//物流
	private LinearLayout lly_logistics;
	private TextView txt_logistics;
	
	/**
	 * Null until the detail request succeeds. The call and shop handlers guard against null.
	 * setView, afterStatusChange and the action listeners run only after it is assigned.
	 */
	MallOrder orderData;//订单信息
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so lookups made during the base class's
		// creation already find this layout's views.
		setContentView(R.layout.activity_market_listview);
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
    protected void initView() {
		mTitleTxt=(TextView)findViewById(R.id.text_title);
		mTitleTxt.setText("订单详情");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		initHeaderView();
		initFooterView();
		mListView = (ListView) findViewById(R.id.list_goods);
		// Header and footer are added before setAdapter, which Android versions before 4.4
		// require. They become extra rows at either end of the goods rows.
		mListView.addHeaderView(headerView);
		mListView.addFooterView(footerView);
		// setView refills this list from orderData and then notifies the adapter.
		goodsList = new ArrayList<MallOrderItem>();
		adapter=new MarketGoodsOrderListAdapter(mContext,goodsList);
		mListView.setAdapter(adapter);
    }
	
	private void initHeaderView(){
		// Inflated with a null parent because the ListView attaches it itself as a header row.
		headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_market_confirmbill_header, null);
		mAddrLayout = (LinearLayout) headerView.findViewById(R.id.layout_addr);
		mNoAddrLayout = (LinearLayout) headerView.findViewById(R.id.layout_addr_no);
		mAddresseeTxt = (TextView) headerView.findViewById(R.id.txt_addressee);
		mTelTxt = (TextView) headerView.findViewById(R.id.txt_tel);
		mAddrTxt = (TextView) headerView.findViewById(R.id.txt_addr);
		mMemoLayout = (LinearLayout) headerView.findViewById(R.id.layout_memo);
		mMemoTxt = (TextView) headerView.findViewById(R.id.txt_memo);
		mShopLayout = (RelativeLayout) headerView.findViewById(R.id.layout_shop_name);
		mShopNameTxt = (TextView) headerView.findViewById(R.id.txt_shop_name);
		// The shop name is hidden in this header and the order status text is shown instead.
		mShopNameTxt.setVisibility(View.GONE);
		mOrderStatusTxt = (TextView) headerView.findViewById(R.id.txt_oder_status);
		mOrderStatusTxt.setVisibility(View.VISIBLE);
	}
	
	private void initFooterView(){
		footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_market_order_detail_footer, null);
		mPayTypeTxt = (TextView) footerView.findViewById(R.id.txt_paytype);
		mTotalNumTxt = (TextView) footerView.findViewById(R.id.txt_total_num);
		mPayTxt = (TextView) footerView.findViewById(R.id.txt_pay);
		mfeeTxt = (TextView) footerView.findViewById(R.id.txt_mail_fee);
		mChatTxt = (TextView) footerView.findViewById(R.id.txt_chat);
		mCallTxt = (TextView) footerView.findViewById(R.id.txt_tel);
		mOrderNumTxt = (TextView) footerView.findViewById(R.id.txt_order_num);
		mOrderCreateTimeTxt = (TextView) footerView.findViewById(R.id.txt_order_create_time);
		mOrderPayTimeTxt = (TextView) footerView.findViewById(R.id.txt_order_pay_time);
		mOrderDealTimeTxt = (TextView) footerView.findViewById(R.id.txt_order_deal_time);
		cancelOrderTxt = (TextView) footerView.findViewById(R.id.txt_cancel_order);
		operOrderTxt = (TextView) footerView.findViewById(R.id.txt_oper_order);
		lly_logistics = (LinearLayout)footerView.findViewById(R.id.lly_logistics);
		// Hidden until the status is known. Only orders awaiting receipt or finished make it
		// visible.
		lly_logistics.setVisibility(View.GONE);
		txt_logistics = (TextView) footerView.findViewById(R.id.txt_logistics);
	}
	
	@Override
    protected void initInstance() {
		// Null when the intent has no orderId extra. The detail request sends whatever value is
		// held here.
		orderId=getIntent().getStringExtra("orderId");
    }
	
	@Override
    protected void initData() {
		getOrderDetailAsyncTask();
    }

	@Override
    protected void initListener() {
		// 给卖家电话加监听事件
		mCallTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Before the detail has loaded, the dialer is given an empty number.
				CommonUtil.makePhone(orderData!=null?orderData.getShopTel():"", mContext);
			}
		});	
		
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The caller gets result code 267 only when something changed. Otherwise the
				// screen just finishes with no result set.
				if(orderStatusChange){
					setResult(267);
				}
				finish();
			}
		});
		
		// 给列表加上点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// orderData is only assigned after the detail request succeeds, so this checks it
				// for null first.
				if(orderData!=null && orderData.getGoodsList().size()>0 && arg3>=0){
					Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
					// arg3 is the row id. The ListView gives -1 for header and footer rows, so the
					// check above skips them, and a goods row's id is used as its index in
					// orderData's goods list.
					intent.putExtra("goodsId", orderData.getGoodsList().get((int)arg3).getGoodsId());
					startActivity(intent);
				}
			}
		});
		mShopLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, MarketStoreActivity.class);
				// Sends 0 as the shop id when the detail is not loaded. Otherwise the boxed shop
				// id is unboxed.
				intent.putExtra("shopId", orderData!=null?orderData.getShopId().intValue():0);
				startActivity(intent);
			}
		});
	}

	/**
	 * Posts the token, client id and orderId to the order detail method. It runs again when a
	 * child screen returns 270, so a reload goes through the same setView and afterStatusChange
	 * path as the first load.
	 */
	private void getOrderDetailAsyncTask(){
		params=new HashMap<>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId",ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", orderId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_GETDETAIL.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			
			public void callBackForServerSuccess(String result) {
				// Each callback returns early once the activity is finishing, so a late response
				// touches no views.
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				JSONObject obj = JSONObject.parseObject(result);
				JSONObject inforObj = obj.getJSONObject("info");
				// A response without an info object leaves orderData and the screen unchanged and
				// shows no message.
				if(inforObj!=null){
					orderData=JSONObject.toJavaObject(inforObj, MallOrder.class);
					setView();
					afterStatusChange();
				}
			};
			
			public void callBackForServerFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			};
			
			public void callBackForGetDataFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			};
		});
	}
	
	/**
	 * Fills the header, goods rows and footer from orderData. The address layout is always shown
	 * here. It is called only right after orderData is assigned.
	 */
	protected void setView() {
		mAddrLayout.setVisibility(View.VISIBLE);
		mAddresseeTxt.setText(getResources().getString(R.string.address, orderData.getName()));
		mTelTxt.setText(orderData.getPhone());
		mAddrTxt.setText(getResources().getString(R.string.addr, orderData.getAddress()));
		// Only a non-empty memo makes the memo row visible and sets its text. A null or empty memo
		// leaves the row as it was.
		if(orderData.getMemo()!=null && !"".equals(orderData.getMemo())){
			mMemoLayout.setVisibility(View.VISIBLE);
			mMemoTxt.setText(orderData.getMemo());
		}
		// The list is cleared before refilling, so a reload replaces the rows instead of appending
		// a second copy.
		goodsList.clear();
		goodsList.addAll(orderData.getGoodsList());
		adapter.notifyDataSetChanged();
		
		mPayTypeTxt.setText(orderData.getPaymentTypeName());
		mTotalNumTxt.setText(getResources().getString(R.string.total,orderData.getProductTotalQuantity()));
		mPayTxt.setText(orderData.getTotalAmount().toString());
		mfeeTxt.setText(getResources().getString(R.string.post_price,orderData.getPostFee().toString()));
		mOrderNumTxt.setText(getResources().getString(R.string.order_sign, orderData.getOrderSn()));
		mOrderCreateTimeTxt.setText(getResources().getString(R.string.order_add_time, orderData.getFormattedAddTime()));
		// For orders awaiting receipt or finished, the row shows the post type, a colon and the
		// post number. For example, type "X" and number "123" give "X: 123".
		if(orderData.getOrderStatus()==OrderStatusEnum.WAITRECEIVED.getCode() || orderData.getOrderStatus()==OrderStatusEnum.FINISHED.getCode()){//待买家收货和已完成
			lly_logistics.setVisibility(View.VISIBLE);
			txt_logistics.setText(orderData.getPostType()+": "+orderData.getPostSn());
		}else{
			lly_logistics.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the status text, the optional payment or completion time, and the two footer buttons
	 * for the current orderStatus. It reruns after a local status change from cancel or confirm. A
	 * TextView keeps one click listener, so each rerun replaces the handlers attached before. A
	 * status matching none of the branches leaves the buttons as they were.
	 */
	private void afterStatusChange(){
		mOrderStatusTxt.setText(orderData.getOrderStatusName());
		if(orderData.getOrderStatus()==OrderStatusEnum.WAITDELIVER.getCode() || orderData.getOrderStatus()==OrderStatusEnum.WAITRECEIVED.getCode()){//等待发货和等待收货
			// The payment time row is shown only when paymentType is 1. Other payment types leave
			// it untouched.
			if(orderData.getPaymentType()==1){//已付款
				mOrderPayTimeTxt.setVisibility(View.VISIBLE);
				mOrderPayTimeTxt.setText(getResources().getString(R.string.order_pay_time, orderData.getFormattedPaymentTime()));
			}
		}else if(orderData.getOrderStatus()==OrderStatusEnum.FINISHED.getCode()){//已完成
			// Finished orders show the completion time instead of the payment time.
			mOrderDealTimeTxt.setVisibility(View.VISIBLE);
			mOrderDealTimeTxt.setText(getResources().getString(R.string.order_end_time, orderData.getFormattedEndTime()));
		}
		
		if(orderData.getOrderStatus()==OrderStatusEnum.WAITPAYMENT.getCode()){//等待买家付款
			cancelOrderTxt.setVisibility(View.VISIBLE);
			cancelOrderTxt.setText("取消订单");
			operOrderTxt.setVisibility(View.VISIBLE);
			operOrderTxt.setText("立即支付");
			cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cancelOrderAsyncTask(orderData.getId());
				}
			});
			operOrderTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The order name is the first good's name, with "..." added when there is more
					// than one. Three goods with the first named A give "A...", and a single good
					// A gives "A".
					String totalPrice = orderData.getTotalAmount().toString();
					String orderName ;
					if(orderData.getGoodsList().size()>1){
						orderName = orderData.getGoodsList().get(0).getGoodsName()+"...";
					}else{
						orderName = orderData.getGoodsList().get(0).getGoodsName();
					}
					Intent intent = new Intent(mContext, MarketChosePayTypeActivity.class);
					intent.putExtra("orderId", orderData.getId());
					intent.putExtra("totalAmount", totalPrice);
					intent.putExtra("orderName",orderName);
					intent.putExtra("storeCode", String.valueOf(orderData.getShopId()));
					intent.putExtra("fromMyOrderDetail", true);
					// Uses request code 268. onActivityResult here checks only the result code,
					// not the request code.
					mContext.startActivityForResult(intent, 268);
				}
			});
		}else if(orderData.getOrderStatus()==OrderStatusEnum.WAITDELIVER.getCode()){//等待卖家发货
			// A paymentType other than 1 still allows cancelling while the order waits for
			// delivery. A paid order offers no buttons at all.
			if(orderData.getPaymentType()==1){//线上已付款，物流还没发货
				cancelOrderTxt.setVisibility(View.GONE);
				operOrderTxt.setVisibility(View.GONE);
			}else{//线下支付
				cancelOrderTxt.setVisibility(View.VISIBLE);
				cancelOrderTxt.setText("取消订单");
				cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cancelOrderAsyncTask(orderData.getId());
					}
				});
				operOrderTxt.setVisibility(View.GONE);
			}
		}else if(orderData.getOrderStatus()==OrderStatusEnum.WAITRECEIVED.getCode()){//等待买家收货
			cancelOrderTxt.setVisibility(View.GONE);
			operOrderTxt.setVisibility(View.VISIBLE);
			operOrderTxt.setText("确认收货");
			operOrderTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					confirmOrderAsyncTask(orderData.getId());
				}
			});
		}else if(orderData.getOrderStatus()==OrderStatusEnum.FINISHED.getCode()){//已完成
			// A reviewStatus of 1 hides the review button. Any other value opens the comment
			// screen with request code 268, as payment does.
			if (orderData.getReviewStatus() == 1) {
				operOrderTxt.setVisibility(View.GONE);
			}else {
				operOrderTxt.setVisibility(View.VISIBLE);
				operOrderTxt.setText("评价商品");
				operOrderTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,MaketOrderCommentActivity.class);
						intent.putExtra("orderId",orderData.getId());
						intent.putExtra("fromOrderDetail", true);
						mContext.startActivityForResult(intent, 268);
					}
				});
			}
			cancelOrderTxt.setVisibility(View.VISIBLE);
			cancelOrderTxt.setText("删除订单");
			//申请删除按钮的监听事件
			cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {		
					// Deletion goes through a two-button dialog. Only the right button sends the
					// delete request, and both buttons dismiss the dialog.
					final HemaButtonDialog alert = new HemaButtonDialog(mContext);
					alert.setText("确认要删除吗");
					alert.setLeftButtonText("取消");
					alert.setRightButtonText("确认");
					alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {
						
						@Override
						public void onRightButtonClick(HemaButtonDialog dialog) {
							delOrderAsyncTask(orderData.getId());
							alert.dismiss();
						}
						
						@Override
						public void onLeftButtonClick(HemaButtonDialog dialog) {
							alert.dismiss();
						}
					});
					alert.show();
				}
			});
			
		}else if(orderData.getOrderStatus()==OrderStatusEnum.CANCELED.getCode()){//已取消
			// Also reached right after a successful cancel. The footer then offers only the same
			// delete dialog used for finished orders.
			cancelOrderTxt.setVisibility(View.VISIBLE);
			cancelOrderTxt.setText("删除订单");
			operOrderTxt.setVisibility(View.GONE);
			//申请删除按钮的监听事件
			cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {		
					final HemaButtonDialog alert = new HemaButtonDialog(mContext);
					alert.setText("确认要删除吗");
					alert.setLeftButtonText("取消");
					alert.setRightButtonText("确认");
					alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {
						
						@Override
						public void onRightButtonClick(HemaButtonDialog dialog) {
							delOrderAsyncTask(orderData.getId());
							alert.dismiss();
						}
						
						@Override
						public void onLeftButtonClick(HemaButtonDialog dialog) {
							alert.dismiss();
						}
					});
					alert.show();
				}
			});
		}
		
		// Repeated here so a local change needs no setView rerun. Confirming to FINISHED shows the
		// logistics row, and cancelling to CANCELED hides it.
		if(orderData.getOrderStatus()==OrderStatusEnum.WAITRECEIVED.getCode() || orderData.getOrderStatus()==OrderStatusEnum.FINISHED.getCode()){//待买家收货和已完成
			lly_logistics.setVisibility(View.VISIBLE);
			txt_logistics.setText(orderData.getPostType()+": "+orderData.getPostSn());
		}else{
			lly_logistics.setVisibility(View.GONE);
		}
	}
	
	/**
	 * On success it sets orderStatusChange, toasts the server's msg field, and marks orderData as
	 * CANCELED locally before rerendering. The footer switches to the delete button without
	 * another detail request.
	 */
	private void cancelOrderAsyncTask(String orderId){
		params=new HashMap<>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId",ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", orderId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_CANCELORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			
			public void callBackForServerSuccess(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = true;
				JSONObject obj = JSONObject.parseObject(result);
				ToastUtil.showToast(mContext, obj.getString("msg"));
				orderData.setOrderStatus(OrderStatusEnum.CANCELED.getCode());
				orderData.setOrderStatusName("已取消");
				afterStatusChange();
			};
			
			public void callBackForServerFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
				// A failed cancel sets the flag back to false, including any change an earlier
				// action recorded on this screen. The back button then finishes without 267.
				orderStatusChange=false;
			};
			
			public void callBackForGetDataFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
				orderStatusChange=false;
			};
		});
	}

	/**
	 * On success it sets result code 267 and finishes right away instead of rerendering, since the
	 * order no longer exists. Failures only toast and reset the flag.
	 */
	private void delOrderAsyncTask(String orderId){
		params=new HashMap<>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId",ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", orderId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_DELETEORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			
			public void callBackForServerSuccess(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = true;
				JSONObject obj = JSONObject.parseObject(result);
				ToastUtil.showToast(mContext, obj.getString("msg"));
				setResult(267);
				finish();
			};
			
			public void callBackForServerFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = false;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			};
			
			public void callBackForGetDataFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = false;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			};
		});
	}
	
	/**
	 * On success the order is set to FINISHED locally. afterStatusChange then shows the
	 * completion-time row, the logistics row and the delete button, plus the review button unless
	 * reviewStatus is 1.
	 */
	private void confirmOrderAsyncTask(String orderId){
		params=new HashMap<>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId",ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", orderId);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_CONFIRMORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			
			public void callBackForServerSuccess(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = true;
				JSONObject obj = JSONObject.parseObject(result);
				ToastUtil.showToast(mContext, obj.getString("msg"));
				orderData.setOrderStatus(OrderStatusEnum.FINISHED.getCode());
				orderData.setOrderStatusName("已完成");
				afterStatusChange();
			};
			
			public void callBackForServerFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = false;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			};
			
			public void callBackForGetDataFailed(String result) {
				if(mContext==null || mContext.isFinishing()){
					return;
				}
				orderStatusChange = false;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			};
		});
	}
	
	/**
	 * Only the result code matters here. 269 passes 267 on to this screen's caller and closes the
	 * screen. 270 reloads the detail and marks the order as changed, so the back button later
	 * reports 267. Any other code changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==269){
			setResult(267);
			finish();
		}else if(resultCode==270){
			getOrderDetailAsyncTask();
			orderStatusChange = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
