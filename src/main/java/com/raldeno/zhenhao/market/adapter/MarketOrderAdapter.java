/*
 * Renders the user's order list, where each row shows shop, status, payment type, quantity,
 * amount, postage and a nested goods list, plus up to two action buttons chosen by the order's
 * status code. Button clicks either open another activity with request code 266 (pay, review,
 * order detail) or send one of three POST requests: cancel, delete or confirm receipt. Before a
 * request, the clicked row index is saved in the shared field pos, and each response callback
 * reads pos when it arrives. The type value decides whether a cancelled or confirmed order is
 * removed from the list or updated in place. A successful delete is reported to the supplied
 * Handler, not applied to the list here.
 */
package com.raldeno.zhenhao.market.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.activity.MaketOrderCommentActivity;
import com.raldeno.zhenhao.market.activity.MarketChosePayTypeActivity;
import com.raldeno.zhenhao.market.activity.MarketOrderDetailActivity;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.market.common.MallOrder;
import com.raldeno.zhenhao.market.common.MallOrderItem;
import com.raldeno.zhenhao.market.common.OrderStatusEnum;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单列表
 */
public class MarketOrderAdapter extends BaseAdapter {
	private Context context;
	private List<MallOrder> logicOrderList;
	private ViewHolder holder;
	private Handler handler;
	/**
	 * Set once by the caller: 2 makes a successful cancel remove the row, 3 makes a successful
	 * receipt confirmation remove the row, and any other value updates the status in place.
	 */
	private int type;
	/**
	 * One instance, built in the constructor, carries all three order requests.
	 */
	public RaldenoAsyncTask raldenoAsyncTask;
	/**
	 * Replaced with a new map at the start of each request, so no keys carry over between
	 * requests.
	 */
	HashMap<String, String> params;// 参数
	private List<MallOrderItem> goodsList;
	private MarketGoodsOrderListAdapter subAdapter;// 订单列表中子订单列表适配器
	int totalAmount = 0;
	private List<String> tempList;

	BigDecimal totalBalance;
	BigDecimal totalPay;

	private String logicOrderId = "";
	private ProgressDialog progressDialog = null;// 进度对话框
	
	private String id;
	/**
	 * Index of the row last acted on, written by click handlers and read again inside the network
	 * callbacks when the response comes back.
	 */
	private int pos;
	private Button mOkBtn;// 确认按钮
	private Button mCancelBtn;// 取消按钮
	private Dialog confirmDia;// 对话框
	private EditText mPasswordEdt;
	
	private String password;


	/**
	 * The handler may be null, in which case a successful delete only shows its toast.
	 */
	public MarketOrderAdapter(Context context,List<MallOrder> list,Handler handler,int type) {
		this.context = context;
		this.logicOrderList = list;
		this.handler=handler;
		this.type=type;
		raldenoAsyncTask = new RaldenoAsyncTask(context);
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read without a check.
		return logicOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return logicOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A new row inflates the layout and caches its child views in a holder; a recycled row
		// reuses the cached views from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_center_myorder_item, null);
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.layout_title);
			holder.shopNameTxt = (TextView) convertView.findViewById(R.id.txt_shopname);
			holder.orderStatusTxt = (TextView) convertView.findViewById(R.id.txt_order_status);
			holder.payTypeTxt = (TextView) convertView.findViewById(R.id.txt_paytype);
			holder.subListView = (ListView) convertView.findViewById(R.id.listview_product);
			holder.totalNumTxt = (TextView) convertView.findViewById(R.id.txt_total_num);
			holder.payTxt = (TextView) convertView.findViewById(R.id.txt_pay);
			holder.payPostPriceTxt = (TextView) convertView.findViewById(R.id.txt_mail_fee);
			holder.cancelOrderTxt = (TextView) convertView.findViewById(R.id.txt_cancel_order);
			holder.operOrderTxt = (TextView) convertView.findViewById(R.id.txt_oper_order);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.shopNameTxt.setText(logicOrderList.get(position).getShopName());
		holder.orderStatusTxt.setText(logicOrderList.get(position).getOrderStatusName());
		holder.payTypeTxt.setText(logicOrderList.get(position).getPaymentTypeName());

		// Quantity and postage are placed into the total and post_price string resources as format
		// arguments.
		holder.totalNumTxt.setText(context.getResources().getString(R.string.total, logicOrderList.get(position).getProductTotalQuantity()));
		holder.payTxt.setText(logicOrderList.get(position).getTotalAmount().toString());
		holder.payPostPriceTxt.setText(context.getResources().getString(R.string.post_price, logicOrderList.get(position).getPostFee()));

		// 待支付
		if (logicOrderList.get(position).getOrderStatus().intValue() == OrderStatusEnum.WAITPAYMENT.getCode()) {
			holder.cancelOrderTxt.setVisibility(View.VISIBLE);
			holder.cancelOrderTxt.setText("取消订单");
			holder.operOrderTxt.setVisibility(View.VISIBLE);
			holder.operOrderTxt.setText("立即支付");

			holder.cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saves the row so cancelOrderAsyncTask and its callback know which order to
					// act on.
					pos = position;
					cancelOrderAsyncTask();
				}
			});
			holder.operOrderTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String totalPrice = logicOrderList.get(position).getTotalAmount().toString();
						String orderName = "";
						// With more than one item, the name is the first item's name followed by
						// "..."; e.g. items "A", "B", "C" give "A...". The goods list must hold at
						// least one item, since get(0) runs in both branches.
						if (logicOrderList.get(position).getGoodsList().size() > 1) {
								orderName = logicOrderList.get(position).getGoodsList().get(0).getGoodsName() + "...";
						} else {
								orderName = logicOrderList.get(position).getGoodsList().get(0).getGoodsName();
						}
						Intent intent = new Intent(context,MarketChosePayTypeActivity.class);
						intent.putExtra("orderId", logicOrderList.get(position).getId());
						intent.putExtra("totalAmount", totalPrice);
						intent.putExtra("orderName", orderName);
						// The store code comes from the first goods item's shop id, turned into a
						// string.
						intent.putExtra("storeCode",String.valueOf(logicOrderList.get(position).getGoodsList().get(0).getShopId()));
						intent.putExtra("fromMyOrder", true);
						((Activity) context).startActivityForResult(intent, 266);
					}
				});

		} else if (logicOrderList.get(position).getOrderStatus() == OrderStatusEnum.WAITDELIVER.getCode()) {

			// With payment type 1, both buttons are hidden; any other payment type shows only the
			// cancel button.
			if (logicOrderList.get(position).getPaymentType() == 1) {
				holder.cancelOrderTxt.setVisibility(View.GONE);
				holder.operOrderTxt.setVisibility(View.GONE);
			} else {
				holder.cancelOrderTxt.setVisibility(View.VISIBLE);
				holder.cancelOrderTxt.setText("取消订单");
				holder.operOrderTxt.setVisibility(View.GONE);

				holder.cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pos = position;
						cancelOrderAsyncTask();
					}
				});

			}
		} else if (logicOrderList.get(position).getOrderStatus().intValue() == OrderStatusEnum.WAITRECEIVED.getCode()) {

			holder.cancelOrderTxt.setVisibility(View.GONE);
			holder.operOrderTxt.setVisibility(View.VISIBLE);
			holder.operOrderTxt.setText("确认收货");

			holder.operOrderTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pos = position;
					confirmOrderAsyncTask();
				}
			});

		} else if (logicOrderList.get(position).getOrderStatus().intValue() == OrderStatusEnum.FINISHED.getCode()) {
			// 判断是否已经评价
			if (logicOrderList.get(position).getReviewStatus() == 1) {
				// A review status of 1 hides the review button; any other value shows it.
				holder.operOrderTxt.setVisibility(View.GONE);
			} else {
				holder.operOrderTxt.setVisibility(View.VISIBLE);
				holder.operOrderTxt.setText("评价商品");
				holder.operOrderTxt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,MaketOrderCommentActivity.class);// 订单评价
						intent.putExtra("orderId", logicOrderList.get(position).getId());
						((Activity) context).startActivityForResult(intent, 266);
					}
				});
			}
			// Finished orders always offer deletion, whatever their review state; the confirmation
			// dialog runs before any request is sent.
			holder.cancelOrderTxt.setVisibility(View.VISIBLE);
			holder.cancelOrderTxt.setText("删除订单");

			holder.cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final HemaButtonDialog alert = new HemaButtonDialog(context);
					alert.setText("确认要删除吗");
					alert.setLeftButtonText("取消");
					alert.setRightButtonText("确认");
					alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {
						@Override
						public void onRightButtonClick(HemaButtonDialog dialog) {
							// pos is set only on confirm, so choosing cancel in the dialog leaves
							// the earlier value untouched.
							pos = position;
							delOrderAsyncTask();
							alert.dismiss();
						}
						@Override
						public void onLeftButtonClick(HemaButtonDialog dialog)  {
							alert.dismiss();
						}
					});
					alert.show();
				}
			});

		} else if (logicOrderList.get(position).getOrderStatus().intValue() == OrderStatusEnum.CANCELED.getCode()) {

			holder.cancelOrderTxt.setVisibility(View.VISIBLE);
			holder.cancelOrderTxt.setText("删除订单");
			holder.operOrderTxt.setVisibility(View.GONE);
			holder.cancelOrderTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same confirm-then-delete dialog as for finished orders.
					final HemaButtonDialog alert = new HemaButtonDialog(context);
					alert.setText("确认要删除吗");
					alert.setLeftButtonText("取消");
					alert.setRightButtonText("确认");
					alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {
						@Override
						public void onRightButtonClick(HemaButtonDialog dialog) {
							pos = position;
							delOrderAsyncTask();
							alert.dismiss();
						}
						@Override
						public void onLeftButtonClick(HemaButtonDialog dialog)  {
							alert.dismiss();
						}
					});
					alert.show();
				}
			});
		}

		// 填充listview
		goodsList = logicOrderList.get(position).getGoodsList();
		// A new goods adapter is built on every bind; the goodsList field ends up holding the
		// goods of the row bound last.
		subAdapter = new MarketGoodsOrderListAdapter(context, goodsList);
		holder.subListView.setAdapter(subAdapter);
		// Tapping any goods line opens the detail of the whole order; the tapped itemPosition is
		// not used.
		holder.subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,long id) {
				
				Intent intent = new Intent(context,MarketOrderDetailActivity.class);
				intent.putExtra("orderId", logicOrderList.get(position).getId());
				((Activity) context).startActivityForResult(intent, 266);

			}
		});
		// The nested ListView is given a fixed height that fits all of its rows, so every goods
		// line shows inside the outer row.
		setListViewHeightBasedOnChildren(holder.subListView);
		return convertView;
	}

	static class ViewHolder {
		ImageView consortiumImg; // 是否合并订单
		ImageView recommentImg; // 是否推荐订单
		LinearLayout titleLayout; // 店铺名字所在标题
		TextView shopNameTxt; // 店铺名称
		TextView orderStatusTxt; // 当前订单的状态
		TextView orderStatusTimeTxt;// 下单时间
		TextView payTypeTxt; // 支付方式
		ListView subListView; // 子列表
		TextView totalNumTxt; // 商品总数量
		TextView payTxt; // 实际支付金额
		TextView payPostPriceTxt;// 配送费
		TextView cancelOrderTxt; // 取消当前订单
		TextView operOrderTxt; // 对当前订单进行处理
	}

	// 获取listview的高度
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的适配器
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the height is left as it is.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// Passing 0 for both measure specs is MeasureSpec UNSPECIFIED with size 0, so each
				// item is measured at its natural size.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Item heights plus one divider between each pair; e.g. three items of 100 px with a 2
			// px divider give 300 + 2 × 2 = 304 px.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	// 取消订单
	private void cancelOrderAsyncTask() {
		params = new HashMap<String, String>();
		// Every request sends the current user's token and ucode from the application's user
		// object, along with the order id of row pos.
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", logicOrderList.get(pos).getId());

		// Success shows the server's msg and updates the list; the two failure callbacks show a
		// server-error or data-error toast and leave the list unchanged.
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_CANCELORDER.getMarketMethod(),params, new RaldenoAsyncTask.ResultHandler() {
				@Override
				public void callBackForServerSuccess(String result) {

					JSONObject obj = JSONObject.parseObject(result);

					ToastUtil.showToast(context, obj.getString("msg"));
					// With type 2 the cancelled order is dropped from the list; otherwise it stays
					// with its status code and name set to cancelled.
					if (type==2) {
						logicOrderList.remove(pos);
					}else{
						logicOrderList.get(pos).setOrderStatus(OrderStatusEnum.CANCELED.getCode());  //订单取消状态
						logicOrderList.get(pos).setOrderStatusName("已取消");
					}

					// Rebinds the rows so the removal or new status, with its new buttons, shows
					// at once.
					notifyDataSetChanged(); //通知列表更新

				}

				@Override
				public void callBackForServerFailed(String result) {
					ToastUtil.showToast(context, context.getResources().getString(R.string.err_server));
				}

				@Override
				public void callBackForGetDataFailed(String result) {
					ToastUtil.showToast(context, context.getResources().getString(R.string.err_data));
				}
			});

	}

	// 删除订单
	private void delOrderAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", logicOrderList.get(pos).getId());


		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_DELETEORDER.getMarketMethod(), params,  new RaldenoAsyncTask.ResultHandler() {

				@Override
				public void callBackForServerSuccess(String result) {

					JSONObject obj = JSONObject.parseObject(result);
					ToastUtil.showToast(context, obj.getString("msg"));
					// This callback does not change logicOrderList; it only passes the row index
					// to the handler as message 262, and any removal is done by whoever handles
					// that message.
					if (handler!=null) {
						Message msg=handler.obtainMessage();
						msg.what=262;
						msg.obj=pos;
						handler.sendMessage(msg);	
					}

				}

				@Override
				public void callBackForServerFailed(String result) {
					ToastUtil.showToast(context,
							context.getResources().getString(R.string.err_server));
				}

				@Override
				public void callBackForGetDataFailed(String result) {
					ToastUtil.showToast(context,context.getResources().getString(R.string.err_data));
				}
			});
	}

	// 确认收货
	private void confirmOrderAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderId", logicOrderList.get(pos).getId());

		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_CONFIRMORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

				@Override
				public void callBackForServerSuccess(String result) {

					JSONObject.parseObject(result);

					// The order id is read before a type-3 removal can drop the row, because both
					// dialog buttons still need it afterwards.
					final String orderId=logicOrderList.get(pos).getId();
					// With type 3 the confirmed order is dropped from the list; otherwise it stays
					// with its status code and name set to finished.
					if (type==3) {
						logicOrderList.remove(pos);	
					}else{
						logicOrderList.get(pos).setOrderStatus(OrderStatusEnum.FINISHED.getCode());  //订单完成状态
						logicOrderList.get(pos).setOrderStatusName("已完成");
					}


					
					notifyDataSetChanged(); // 通知listview更新

					// After confirmation, a dialog offers to open the order detail (positive
					// button) or its review page (negative button), both with request code 266.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("您已确认收货成功");
					builder.setTitle("提示");
					builder.setPositiveButton("查看订单详情", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(context,MarketOrderDetailActivity.class);
							intent.putExtra("orderId", orderId);
							((Activity) context).startActivityForResult(intent, 266);
						}
					});

					builder.setNegativeButton("立即评价",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(context,MaketOrderCommentActivity.class);
							intent.putExtra("orderId", orderId);
							((Activity) context).startActivityForResult(intent, 266);
						}
					});

					builder.create().show();

				}

				@Override
				public void callBackForServerFailed(String result) {
					ToastUtil.showToast(context,context.getResources().getString(R.string.err_server));
				}

				@Override
				public void callBackForGetDataFailed(String result) {
					ToastUtil.showToast(context,context.getResources().getString(R.string.err_data));
				}
			});
	}
	


}
