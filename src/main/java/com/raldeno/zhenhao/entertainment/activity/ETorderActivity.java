/*
 * Order-submission screen for an entertainment item, working from the item code, name, unit price
 * and recCode in the launching intent. The user changes the quantity between 1 and 99 and may pick
 * a coupon from HKddyhActivity after login. setOrderAmount recomputes the total, discount and
 * amount to pay from that state. saveBill posts the order and, on success, passes an ETorderInfo
 * to ETqrzfActivity and closes. totalMoney, payMoney and youhui are shared between setOrderAmount,
 * the click handlers and saveBill, and the EventBus registration in initData is paired with the
 * unregister in onDestroy.
 */
package com.raldeno.zhenhao.entertainment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.entertainment.bean.ETorderInfo;
import com.raldeno.zhenhao.entertainment.bean.rep.ETorderInfoRep;
import com.raldeno.zhenhao.housekeeping.activity.HKddyhActivity;
import com.raldeno.zhenhao.housekeeping.bean.HKyouhui;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;

import de.greenrobot.event.EventBus;

public class ETorderActivity extends BaseActivity {

	/**
	 * Quantity times unit price, recomputed by setOrderAmount; sent to the coupon picker as
	 * "minCash" and to the server as "cash".
	 */
	double totalMoney;
	/**
	 * Zero unless a coupon was applied through setOrderAmount(1).
	 */
	double discountMoney;
	/**
	 * totalMoney minus discountMoney; this is what the next screen receives as its total.
	 */
	double payMoney;

	/**
	 * 优惠券对应的requestcode
	 */
	public static final int INTENTFROMCODE_YOUHUIQUAN = 101;
	private Button btn_pay;

	// 左键
	private ImageView img_left;
	// 右键
	private ImageView img_right;
	// 优惠券选择
	private ImageView img_discount;
	// 订单金额
	private TextView txt_order_amout;
	// 优惠金额
	private TextView txt_order_discount;
	// 实际支付金额
	private TextView txt_order_payamount;

	/**
	 * Second tap target that opens the same coupon picker as img_discount.
	 */
	private RelativeLayout rly_yysh;

	// 商品数量
	private TextView txt_order_qty;
	// 商品名称
	private TextView txt_order_name;

	private UserBean userBean;
	/**
	 * Reused for every coupon-picker launch from the click handlers and the login event.
	 */
	private Intent intent = null;
	private ETorderInfo orderInfo;
	private ETorderInfoRep rep;

	private String uCode;// 商品编码
	private String uName;// 商品名称
	/**
	 * Kept as a string and parsed with Double.parseDouble in setOrderAmount, so a missing or
	 * non-numeric extra throws there.
	 */
	private String cash;// 定价（元）
	private String recCode;// 代言人编码

	private CheckLogin checkLogin;
	/**
	 * Filled only by refreshData, from the "userCode" extra.
	 */
	private String user = "";
	/**
	 * Starts as an empty coupon and is replaced whenever the quantity changes, so a chosen coupon
	 * never outlives a change in total.
	 */
	private HKyouhui youhui = new HKyouhui();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_et_order);
		super.onCreate(savedInstanceState);
		setCommonTitle("提交订单");

	}

	@Override
	protected void initView() {
		txt_order_name = (TextView) findViewById(R.id.txt_ddmc);
		txt_order_qty = (TextView) findViewById(R.id.txt_ddsl);
		txt_order_amout = (TextView) findViewById(R.id.txt_totalmoney);
		txt_order_discount = (TextView) findViewById(R.id.txt_discountmoney);
		txt_order_payamount = (TextView) findViewById(R.id.txt_paymoney);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_discount = (ImageView) findViewById(R.id.img_discount);
		btn_pay = (Button) findViewById(R.id.btn_tjdd);
		rly_yysh = (RelativeLayout) findViewById(R.id.rly_yysh);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		checkLogin = new CheckLogin(mContext);
		// Registration lets onEventMainThread receive LoginEnvent.
		EventBus.getDefault().register(ETorderActivity.this);
		uCode = mIntent.getStringExtra("uCode");
		uName = mIntent.getStringExtra("uName");

		cash = mIntent.getStringExtra("cash");
		recCode = mIntent.getStringExtra("recCode");

		// Shows the unit price with zero discount; it reads the quantity from txt_order_qty, so
		// that view's starting text must parse as an integer.
		setOrderAmount(0);
		txt_order_name.setText(uName);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 登录信息接收
	public void onEventMainThread(LoginEnvent event) {

		if (event.getCode()) {// 登陆成功
			intent = new Intent(this, HKddyhActivity.class);
			intent.putExtra("intentfrom", "ETorderActivity");
			startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);
		} else {// 登录失败
			ToastUtil.showToast(this, "登录失败");
		}

	}

	public void refreshData() {
		// requestParams is shared with saveBill, so it is cleared before refilling; userBean must
		// be non-null here.
		requestParams.clear();
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		if (mIntent != null) {
			user = mIntent.getStringExtra("userCode");
		}

		requestParams.put("user", user);
		requestParams.put("token", userBean.getToken());

	}

	/**
	 * 数据校验
	 * 
	 * @return
	 */
	private Boolean checkValidate() {
		// Returns true unconditionally, so both the click handler and saveBill always go ahead.
		Boolean bResult = true;

		return bResult;
	}

	@Override
	protected void initListener() {

		// 提交订单
		btn_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 提交订单校验
				if (checkValidate()) {
					saveBill();
				}
			}
		});

		// 数量减少
		img_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quantity is kept only as the view's text and parsed back on every click.
				Integer orderQty = Integer.parseInt((String) txt_order_qty
						.getText());
				orderQty--;
				// Clamps at 1, so "1" becomes 0 and is reset to 1.
				if (orderQty < 1) {
					orderQty = 1;
				}
				txt_order_qty.setText(String.valueOf(orderQty));
				// Dropping the coupon and calling setOrderAmount(0) zeroes the discount, because
				// the old coupon was checked against the old total.
				youhui = new HKyouhui();
				setOrderAmount(0);
			}
		});

		// 数量增加
		img_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer orderQty = Integer.parseInt((String) txt_order_qty
						.getText());
				orderQty++;
				// Clamps at 99, so 98 becomes 99 and 99 stays 99.
				if (orderQty >= 99) {
					orderQty = 99;
				}
				txt_order_qty.setText(String.valueOf(orderQty));
				youhui = new HKyouhui();
				setOrderAmount(0);
			}
		});

		// 选择优惠券
		img_discount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkLogin.isLogin()) {
					intent = new Intent(ETorderActivity.this,
							HKddyhActivity.class);
					intent.putExtra("intentfrom", "ETorderActivity");
					// Sends the current pre-discount total, for example 3 × 25.0 gives "75.0".
					intent.putExtra("minCash", String.valueOf(totalMoney));
					startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
		// 选择优惠券
		rly_yysh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkLogin.isLogin()) {
					intent = new Intent(ETorderActivity.this,
							HKddyhActivity.class);
					intent.putExtra("intentfrom", "ETorderActivity");
					intent.putExtra("minCash", String.valueOf(totalMoney));
					startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		// Returns without data are ignored and resultCode is not examined; any data under the
		// coupon request code replaces youhui.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (requestCode == INTENTFROMCODE_YOUHUIQUAN) {
				youhui = (HKyouhui) bundle.getSerializable("youhui");
				// Mode 1 takes the discount from the coupon's cash string.
				setOrderAmount(1);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 提交订单
	 * 
	 * @return
	 */
	private Boolean saveBill() {
		Boolean bResult = true;
		if (!checkValidate()) {
			bResult = false;
		} else {
			requestParams.clear();
			userBean = ZhenhaoApplication.getInstance().getSysUser();
			requestParams.put("userCode", userBean.getUcode());
			requestParams.put("itemCode", uCode);
			requestParams.put("recCode", recCode);
			requestParams.put("num", String.valueOf(txt_order_qty.getText()));
			// The pre-discount total, not the amount to pay.
			requestParams.put("cash", CommonUtil.formatMoneyTwo(totalMoney));
			
			// youhui is null only when the picker's result lacked a "youhui" extra; then "coupons"
			// is "0" and no "couCode" is sent.
			if(youhui!=null){
				requestParams.put("coupons", youhui.getCash());
				requestParams.put("couCode", youhui.getUcode());				
			}else{
				requestParams.put("coupons", "0");
			}
			requestParams.put("token", userBean.getToken());

			// Both failure callbacks are empty, so on failure the screen stays as it is.
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ET_SUBMIT_ORDER.getMethod(), requestParams,
					new RaldenoAsyncTask.ResultHandler() {
						@Override
						protected void callBackForGetDataFailed(String result) {
						}

						@Override
						public void callBackForServerSuccess(String result) {
							rep = JsonUtility.fromJson(result,
									ETorderInfoRep.class);
							if (rep != null) {
								// The server's order info is enriched with locally computed values
								// before the handoff.
								orderInfo = rep.getInfo();
								
								orderInfo.setItemName((String)txt_order_name.getText());
								orderInfo.setCash(CommonUtil.formatMoneyTwo(totalMoney));
								// cash carries the pre-discount total and totalMoney carries the
								// amount after discount, for example qty 2 at 50 with a 10 coupon
								// gives 100 and 90.
								orderInfo.setTotalMoney(CommonUtil.formatMoneyTwo(payMoney));
								orderInfo.setRecCode(recCode);
								orderInfo.setCoupons(youhui.getCash());
								orderInfo.setCouCode(youhui.getUcode());
								
								
								
								
								Intent intent = new Intent(
										ETorderActivity.this,
										ETqrzfActivity.class);

								Bundle orderParm = new Bundle();
								orderParm.putSerializable("orderInfo", orderInfo);
								intent.putExtras(orderParm);
								startActivity(intent);
								// Finishing removes this screen, so going back from payment does
								// not return to it.
								finish();
							}

						}

						@Override
						public void callBackForServerFailed(String result) {
						
						}
					});
		}
		return bResult;
	}

	/**
	 * setOrderAmount 设置订单金额
	 * 
	 * @param index
	 */
	private void setOrderAmount(int index) {
		// The tag keeps the raw price string alongside the formatted text.
		txt_order_amout.setText(CommonUtil.formatMoneyString(cash));
		txt_order_amout.setTag(cash);
		// Index 0 means no coupon; any other value uses youhui.getCash(), which must be numeric.
		if (index == 0) {
			txt_order_discount.setText(CommonUtil.formatMoney(new Double("0")));
			discountMoney = new Double("0");
		} else {
			txt_order_discount.setText(youhui.getCash());
			discountMoney = Double.parseDouble(youhui.getCash());
		}
		// For example, cash "25.5" with qty "3" gives 76.5, and a "10" coupon leaves 66.5 to pay.
		double parseDouble = Double.parseDouble(cash);
		totalMoney = Double.parseDouble((String) txt_order_qty.getText())
				* parseDouble;
		payMoney = totalMoney - discountMoney;
		txt_order_payamount.setText(CommonUtil.formatMoney(payMoney));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in initData.
		EventBus.getDefault().unregister(this);
	}

}
