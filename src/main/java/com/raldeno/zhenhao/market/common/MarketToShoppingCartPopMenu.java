/*
 * A bottom popup that loads a product's stock and prices from the server, lets the user pick a
 * specification and quantity, and then either posts the item to the shopping cart or opens the
 * order confirmation screen. The constructor stores the goods id, flag and shop name and then
 * calls initViews. initViews builds the popup, starts the stock request and wires the listeners.
 * When the stock response arrives, setGoodsInfo fills the shared fields (stock, price, sizeList,
 * shopId, img, goodName, postPrice), and the click handlers read those fields. Callers show the
 * popup with showAsDropDown and close it with dismiss.
 */
package com.raldeno.zhenhao.market.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.activity.MarketConfirmBillActivity;
import com.raldeno.zhenhao.market.adapter.ToShoppingCartPopMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加入购物车弹出菜单
 *
 */
public class MarketToShoppingCartPopMenu {

	private Context context;
	private LayoutInflater inflater;
	private View view = null;
	private TextView popTopTv;

	// --规格列表
	private GridView mSpecificationsView;
	/**
	 * Comes from the stock response and is sent with both the cart request and the confirmation
	 * intent; it stays 0 until that response has been handled.
	 */
	private int shopId;
	private ToShoppingCartPopMenuAdapter mSpecificationsAdapter;

	// -Views

	private ImageView prodtImg;
	private TextView prodtNameTv;
	/**
	 * Upper limit for the quantity. It is first the product-wide stock from setGoodsInfo and is
	 * replaced by the chosen specification's stock when a grid item is tapped.
	 */
	private int stock;
	private TextView prodtPriceTv;

	// --选择型号、颜色、尺码
	private LinearLayout mSizeLayout;
	// -选择数量
	private Button mAmountLeftBtn, mAmountRightBtn;
	private EditText mAmountTxt;
	/**
	 * Holds the quantity last parsed from the text field. Each plus or minus click parses the
	 * field again, so a typed value is used rather than a stale count.
	 */
	private int amounts = 1;


	// -确认按钮
	private TextView mOkBtn;

	// --关闭
	private TextView mCloseTxt;

	// -----------------弹出框
	private PopupWindow popupWindow;

	// 异步加载类
	public RaldenoAsyncTask raldenoAsyncTask;
	/**
	 * Replaced with a new map by each request method, so it only ever holds the parameters of the
	 * most recent request.
	 */
	public HashMap<String, String> params = null;

	private TextView prodtSchemeTv;
	private List<MallGoodsStock> sizeList;
	/**
	 * An empty value means no specification has been chosen. The OK button only demands a choice
	 * when sizeList has entries.
	 */
	private String spec = "";
	private String goodsId;
	String img = "";
	String goodName = "";
	private String sizeName;
	private String colorName;
	private String shopName;
	String price = "";
	String postPrice = "";
	/**
	 * 2 leads to the confirmation screen; any other value posts to the cart.
	 */
	private int flag;

	/**
	 *
	 * @param context
	 * @param goodsId
	 *            商品的ID
	 * @param flag
	 *            /1表示是从列表中点击的加入购物车跳转过来的，2表示从详情页中点击的购买跳转过来的
	 * @param shopName
	 *            店铺名称
	 */
		public MarketToShoppingCartPopMenu(Context context,String goodsId,int flag,String shopName){
		this.context = context;
		this.goodsId=goodsId;
		this.flag=flag;
		this.shopName=shopName;
		// Runs after the fields are assigned because the stock request inside initViews reads
		// goodsId.
		initViews();
	}

	/**
	 *
	 * 描述： 初始化视图并加载库存
	 *
	 */
	@SuppressLint("NewApi")
	private void initViews() {
if(popupWindow == null){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_market_shoppingcart, null);
		popTopTv=(TextView)view.findViewById(R.id.pop_top_tv);
		prodtImg = (ImageView) view.findViewById(R.id.shop_car_prodt_image);
		prodtNameTv = (TextView) view.findViewById(R.id.shop_car_prodt_name);
		prodtPriceTv = (TextView) view.findViewById(R.id.shop_car_prodt_price);
		prodtSchemeTv = (TextView) view.findViewById(R.id.shop_car_prodt_scheme);

		mSizeLayout = (LinearLayout) view.findViewById(R.id.shoppingcart_size_layout);

		mAmountLeftBtn = (Button) view.findViewById(R.id.amount_left_btn);
		mAmountRightBtn = (Button) view.findViewById(R.id.amount_right_btn);
		mAmountTxt = (EditText) view.findViewById(R.id.amount_txt);

		mOkBtn = (TextView) view.findViewById(R.id.btnOk);
		mSpecificationsView = (GridView) view.findViewById(R.id.specificationsView);
		mCloseTxt = (TextView) view.findViewById(R.id.txt_close);
		



		// The popup fills the screen. Focusable input mode and adjust-resize let the quantity
		// field bring up the keyboard and shrink the window to fit it. A background drawable is
		// set so touches outside the content can dismiss the popup.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		// Starts empty so the OK handler's size check works before the stock response arrives.
		sizeList = new ArrayList<MallGoodsStock>();
}
		// This call creates raldenoAsyncTask. addGoodsAsyncTask reuses that task, so it must run
		// before the OK button can be pressed.
		getStockAsynTask();

		// --点击顶部关闭框
		popTopTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		mSpecificationsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

				// pos indexes the same list the adapter was built from. The chosen specification's
				// price and stock overwrite the product-level values. For example, choosing a
				// specification with stock 3 caps the plus button at 3.
				if (sizeList != null) {
					spec = sizeList.get(pos).getSpec();
					price=String.valueOf(sizeList.get(pos).getPrice());
					stock = sizeList.get(pos).getStock();
					mSpecificationsAdapter.setSelection(pos);
					mSpecificationsAdapter.notifyDataSetChanged();
					prodtSchemeTv.setText(context.getResources().getString(R.string.chosed_specification, spec));
					prodtPriceTv.setText(context.getResources().getString(R.string.price, price));
					prodtNameTv.setText(context.getResources().getString(R.string.stock, stock));
				}

			}

		});

		// ---数量减
		mAmountLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = mAmountTxt.getText().toString();
				// An empty field counts as 0. Text that is not a number makes Integer.parseInt
				// throw NumberFormatException.
				if ("".equals(string)) {
					amounts = 0;
				} else {
					amounts = Integer.parseInt(string);
				}
				// "3" becomes 2. "1" or an empty field shows a toast and leaves the text
				// unchanged, so the quantity never goes below 1 through this button.
				if (amounts > 1) {
					amounts = amounts - 1;
					mAmountTxt.setText(amounts + "");
					mAmountTxt.setSelection(mAmountTxt.getText().length());
				} else {
					Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// -----数量加
		mAmountRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = mAmountTxt.getText().toString();
				if ("".equals(string)) {
					amounts = 0;
				} else {
					amounts = Integer.parseInt(string);
				}

				// With stock 5, "4" becomes 5 and "5" shows the stock toast. An empty field
				// becomes 1 whenever stock is at least 1.
				if (amounts < stock) {
					amounts = amounts + 1;
					mAmountTxt.setText(amounts + "");
					mAmountTxt.setSelection(mAmountTxt.getText().length());
				} else {
					Toast.makeText(context, "库存不足！", Toast.LENGTH_SHORT).show();
				}

			}
		});

		// ---关闭
		mCloseTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// ---确定
		mOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Products with no specifications skip this check, so spec stays empty and is sent
				// as is.
				if ("".equals(spec)&&sizeList != null&&sizeList.size()>0) {
					ToastUtil.showToast(context, "请选择型号");
				} else {
					String amoString = mAmountTxt.getText().toString();
					if ("".equals(amoString)) {
						ToastUtil.showToast(context, "请输入购买数量");
					} else if (!"".equals(amoString) && Integer.parseInt(amoString) > stock) {
						ToastUtil.showToast(context, "库存不足！");
					} else {
						// The popup is dismissed first, then the confirmation screen gets every
						// product field as an intent extra. isFromCar is false and the amount is
						// passed as trimmed text.
						if(flag == 2){
							dismiss();
							Intent intent = new Intent(context, MarketConfirmBillActivity.class);
							intent.putExtra("isFromCar", false);
							intent.putExtra("shopId", shopId);
							intent.putExtra("shopName",shopName);
							intent.putExtra("img", img);
							intent.putExtra("goodName", goodName);
							intent.putExtra("spec", spec);
							intent.putExtra("price", price);
							intent.putExtra("goodsId", goodsId);
							intent.putExtra("postPrice", postPrice);
							intent.putExtra("amount", mAmountTxt.getText().toString().trim());
							context.startActivity(intent);
						}else{
							addGoodsAsyncTask();
						}
					}
				}

			}
		});
	}

	/**
	 *
	 * 添加商品到购物车
	 *
	 */
	protected void addGoodsAsyncTask() {
		// Identifies the user with the session token and client code of the current application
		// user and sends the trimmed quantity text as count.
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("shopId", String.valueOf(shopId));
		params.put("goodsId", goodsId);
		params.put("spec", spec);
		params.put("count", mAmountTxt.getText().toString().trim());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOPCART_ADDGOODS.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				// The parsed object is not inspected, so any success callback shows the added
				// message and closes the popup.
				JSONObject.parseObject(result);
					ToastUtil.showToast(context,"商品已成功加入购物车");
					dismiss();
			}

			@Override
			public void callBackForServerFailed(String result) {
				// The server failure message here differs from the one for unusable data below.
				ToastUtil.showToast(context, context.getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				ToastUtil.showToast(context, context.getResources().getString(R.string.err_data));
			}
		});

	}

	/**
	 *
	 *
	 * 描述： 获取库存
	 *
	 */
	private  void getStockAsynTask(){

		// Each call creates a new task, which is the task the cart request later reuses.
		raldenoAsyncTask = new RaldenoAsyncTask(context);
		// ---准备参数
		params = new HashMap<String, String>();
		params.put("goodsId", goodsId);
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());

		// ---提交
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.GOODS_GETSTOCK.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				// The goods are read from the response's "info" object. If that maps to null,
				// nothing is updated and the fields keep their defaults.
				JSONObject inforObj = JSONObject.parseObject(result).getJSONObject("info");
				MallGoods data = JSONObject.toJavaObject(inforObj, MallGoods.class);
				if (data != null) {
					setGoodsInfo(data);
				}

			}

			@Override
			public void callBackForServerFailed(String result) {
				ToastUtil.showToast(context, context.getResources().getString(R.string.err_server));

			}

			@Override
			public void callBackForGetDataFailed(String result) {
				ToastUtil.showToast(context, context.getResources().getString(R.string.err_server));
			}
		});

	}
	/**
	 * Requires getPrice and getPostPrice to be non-null, because toString is called on both. The
	 * specification grid gets an adapter only when the stock list has entries; otherwise the
	 * specification label is hidden.
	 */
	protected void setGoodsInfo(MallGoods data) {

		img = data.getThumbnailUrl();
		ZhenhaoApplication.getInstance().getImageUtility().showImage(img, prodtImg);

			stock = data.getStock();
			prodtNameTv.setText(context.getResources().getString(R.string.stock, stock));
			price =data.getPrice().toString();
			prodtPriceTv.setText(context.getResources().getString(R.string.price,price));
			// The response list replaces the initial empty list and may be null, which is why the
			// grid and OK handlers check for null.
			sizeList = data.getStockList();
			if(sizeList != null && sizeList.size() > 0){
				mSizeLayout.setVisibility(View.VISIBLE);
				mSpecificationsAdapter = new ToShoppingCartPopMenuAdapter(context, sizeList);
				mSpecificationsView.setAdapter(mSpecificationsAdapter);
			}else{
				prodtSchemeTv.setVisibility(View.INVISIBLE);
			}

		shopId = data.getShopId();
		goodName = data.getName();
		postPrice = data.getPostPrice().toString();

	}


	// ----------------------------------
	/**
	 * Pop菜单显示
	 *
	 * @param parent
	 */
	public void showAsDropDown(View parent) {
		if (popupWindow != null) {
			// Anchors the popup to the bottom-left of the parent's window, offset by dimension
			// resources.
			popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, context.getResources().getDimensionPixelSize(R.dimen.popmenu_xoff),context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
			// Focus and outside-touch settings are changed after showing, and update() is needed
			// to apply them to the window that is already visible.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
		}

	}

	// ----------------------
	/**
	 * Pop菜单关闭
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

}
