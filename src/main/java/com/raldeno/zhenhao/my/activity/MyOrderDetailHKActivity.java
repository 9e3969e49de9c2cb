/*
 * Shows one housekeeping-service order for the signed-in user and lets them cancel, delete or rate
 * it, depending on the order's status code. The BaseActivity hooks bind the views, fetch the
 * current user and image helper, and read the order code from the launching intent. Each onResume
 * calls refreshData with REFRESH_INIT, which posts the order code and user token to the server.
 * The reply is parsed into rep and split into the provider, order and address fields that
 * setInitview and setcommonData read to fill the screen. The action button calls refreshData again
 * with a cancel, delete or comment mode chosen from the same status code.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.AddressBean;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderDetailRep;

public class MyOrderDetailHKActivity extends BaseActivity {

	private ImageView img_logo;
	private TextView txt_name;
	private TextView txt_shopname;
	private TextView txt_status;
	private TextView txt_sjxx;
	private RatingBar ratb_pingjia;
	private TextView txt_sjdz;
	private ImageView img_tel;
	private LinearLayout lly_fuwuliucheng;
	private TextView txt_fuwuliucheng_t;
	private TextView txt_dingdanhao;
	private TextView txt_fukuanshijian;
	private TextView txt_money_count;
	private TextView txt_zongjia;
	private TextView txt_youhui;
	private TextView txt_shifu;
	private TextView txt_lxr;
	private TextView txt_lxfs;
	private TextView txt_lxdz;
	private TextView txt_yysh;
	private TextView txt_beizhu;
	private Button btn_tjdd;

	/* 公共参数 */
	private UserBean userBean;
	private String ucode;
	private ImageUtility imageUtility;
	private HKJzbj serviceInfo;
	private AddressBean addressInfo;
	private HKOrderBean orders;
	private HKOrderDetailRep rep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myorderdetailhk);
		super.onCreate(savedInstanceState);

		setCommonTitle("便民家政");

	}

	@Override
	protected void initView() {
		img_logo = (ImageView) findViewById(R.id.img_logo);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_shopname = (TextView) findViewById(R.id.txt_shopname);
		txt_money_count = (TextView) findViewById(R.id.txt_money_count);
		// The money-count label is hidden for every order, and nothing in this class shows it
		// again.
		txt_money_count.setVisibility(View.GONE);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_sjxx = (TextView) findViewById(R.id.txt_sjxx);
		ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);
		// The rating bar only displays the provider's star score; the user cannot change it here.
		ratb_pingjia.setIsIndicator(true);
		txt_sjdz = (TextView) findViewById(R.id.txt_sjdz);
		img_tel = (ImageView) findViewById(R.id.img_tel);
		lly_fuwuliucheng = (LinearLayout) findViewById(R.id.lly_fuwuliucheng);
		txt_fuwuliucheng_t = (TextView) findViewById(R.id.txt_fuwuliucheng_t);
		txt_dingdanhao = (TextView) findViewById(R.id.txt_dingdanhao);
		txt_fukuanshijian = (TextView) findViewById(R.id.txt_fukuanshijian);
		txt_zongjia = (TextView) findViewById(R.id.txt_zongjia);
		txt_youhui = (TextView) findViewById(R.id.txt_youhui);
		txt_shifu = (TextView) findViewById(R.id.txt_shifu);
		txt_lxr = (TextView) findViewById(R.id.txt_lxr);
		txt_lxfs = (TextView) findViewById(R.id.txt_lxfs);
		txt_lxdz = (TextView) findViewById(R.id.txt_lxdz);
		txt_yysh = (TextView) findViewById(R.id.txt_yysh);
		txt_beizhu = (TextView) findViewById(R.id.txt_beizhu);
		btn_tjdd = (Button) findViewById(R.id.btn_tjdd);

	}

	@Override
	protected void initInstance() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
	}

	@Override
	protected void initData() {
		// The order code comes from the "ucode" intent extra and is sent with every request built
		// in refreshData.
		ucode = mIntent.getStringExtra("ucode");

	}

	/**
	 * 重写onResume，获取焦点时刷新数据
	 */
	@Override
	public void onResume() {
		// Reloading on every resume means the order is fetched again when the user returns from
		// the comment screen.
		refreshData(REFRESH.REFRESH_INIT);
		super.onResume();
	}

	@Override
	protected void initListener() {
		img_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 拨电话
				if (serviceInfo == null) {
					return;
				}
				CommonUtil.makePhone(serviceInfo.getPhone(),
						MyOrderDetailHKActivity.this);
			}

		});

		btn_tjdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Status "0" cancels, "5" and "9" delete, and "7" opens the comment screen. Any
				// other code, such as "1", does nothing here, and setInitview hides the button for
				// "1".
				if (orders.getStatu().equals("0")) {
					refreshData(REFRESH.REFRESH_CANCEL);
				} else if (orders.getStatu().equals("5")) {
					refreshData(REFRESH.REFRESH_DELETE);
				}

				else if (orders.getStatu().equals("7")) {
					refreshData(REFRESH.REFRESH_COMMENT);

				} else if (orders.getStatu().equals("9")) {
					refreshData(REFRESH.REFRESH_DELETE);
				}

			}
		});
	}

	/**
	 * This class only uses REFRESH_INIT, REFRESH_CANCEL, REFRESH_DELETE and REFRESH_COMMENT.
	 */
	public enum REFRESH {
		REFRESH_UP, REFRESH_DOWN, REFRESH_OTHER, REFRESH_SEARCH, REFRESH_INIT, REFRESH_CANCEL, REFRESH_DELETE, REFRESH_PAY, REFRESH_COMMENT// 评论
	}

	public void refreshData(final REFRESH refreshEnum) {
		// requestParams is a shared inherited map, so it is cleared first to stop keys from an
		// earlier request being sent again.
		requestParams.clear();
		requestParams.put("ucode", ucode);
		requestParams.put("token", userBean.getToken());
		String path = "";

		switch (refreshEnum) {
		case REFRESH_INIT:
			path = ServerUrlConstant.HK_HKSELECTBILL.getMethod();
			break;
		case REFRESH_CANCEL:
			path = ServerUrlConstant.HK_HKCANCELBILL.getMethod();
			break;
		case REFRESH_DELETE:
			path = ServerUrlConstant.HK_HKDELETEBILL.getMethod();
			break;
		case REFRESH_COMMENT:
			// Comment mode never contacts the server. It passes the loaded order info to
			// MyhkcommentActivity under the key "hkorderdetail" and returns before the request is
			// built, so it depends on rep from an earlier successful load.
			Intent intent = new Intent(MyOrderDetailHKActivity.this,
					MyhkcommentActivity.class);
			Bundle orderParm = new Bundle();
			orderParm.putSerializable("hkorderdetail", rep.getInfo());
			intent.putExtras(orderParm);
			startActivity(intent);
			return;

		default:
			break;
		}

		// Both failure callbacks are empty, so a failed request leaves the screen and the stored
		// order data unchanged.
		raldenoAsyncTask.excutePosetRequest(path, requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerFailed(String result) {

					}

					@Override
					public void callBackForServerSuccess(String result) {
						// refreshEnum is final so this callback can tell which request the reply
						// belongs to.
						switch (refreshEnum) {
						case REFRESH_INIT:
							rep = JsonUtility.fromJson(result,
									HKOrderDetailRep.class);
							// If the reply cannot be parsed, the fields keep their previous values
							// and the views are not touched.
							if (rep != null) {
								serviceInfo = rep.getInfo().getHouse();
								orders = rep.getInfo().getHkOrder();
								addressInfo = rep.getInfo().getAddress();

								// The screen is filled only when the order has a non-empty ucode.
								// Any exception thrown while filling it, such as a non-numeric
								// amount in setYouhui, is swallowed and can leave the views partly
								// updated.
								try {
									String sUcode = orders.getUcode();
									if (!CommonUtil.isNull(sUcode)) {
										setInitview();
									}
								} catch (Exception e) {

								}
							}
							break;
						case REFRESH_CANCEL:
							ToastUtil.showToast(MyOrderDetailHKActivity.this,
									"您的申请已提交，等待商家确认！");
							// After a cancel or delete succeeds, the detail screen closes instead
							// of reloading.
							finish();
							break;
						case REFRESH_DELETE:
							ToastUtil.showToast(MyOrderDetailHKActivity.this,
									"删除订单成功");
							finish();
							break;
						default:
							break;
						}

					}

					@Override
					protected void callBackForGetDataFailed(String result) {

					}
				});

	}

	/**
	 * Status-specific layout. "0", "1" and "5" are appointment stages: they show the order time
	 * and hide the price rows. "7" and "9" show the total, service flow, payment time and
	 * discount. Any other status skips these branches and gets only the shared fields from
	 * setcommonData.
	 */
	private void setInitview() {
		if (orders != null) {
			if (orders.getStatu().equals("1")) {
				txt_shopname.setText("预约服务");
				lly_fuwuliucheng.setVisibility(View.GONE);
				txt_fukuanshijian.setText("下单时间：" + orders.getRcdtime());
				txt_zongjia.setVisibility(View.GONE);
				txt_youhui.setVisibility(View.GONE);
				txt_shifu.setVisibility(View.GONE);
				btn_tjdd.setVisibility(View.GONE);
			} else if (orders.getStatu().equals("0")) {
				txt_shopname.setText("预约服务");
				lly_fuwuliucheng.setVisibility(View.GONE);
				txt_fukuanshijian.setText("下单时间：" + orders.getRcdtime());
				txt_zongjia.setVisibility(View.GONE);
				txt_youhui.setVisibility(View.GONE);
				txt_shifu.setVisibility(View.GONE);
				btn_tjdd.setVisibility(View.VISIBLE);
				btn_tjdd.setText("申请取消预约");
			} else if (orders.getStatu().equals("5")) {
				txt_shopname.setText("预约服务");
				lly_fuwuliucheng.setVisibility(View.GONE);
				txt_fukuanshijian.setText("下单时间：" + orders.getRcdtime());
				txt_zongjia.setVisibility(View.GONE);
				txt_youhui.setVisibility(View.GONE);
				txt_shifu.setVisibility(View.GONE);
				btn_tjdd.setVisibility(View.VISIBLE);
				btn_tjdd.setText("删除");
			} else if (orders.getStatu().equals("7")) {
				// Once an order reaches these statuses, the shop-name label is reused to show the
				// total price.
				txt_shopname.setText("总价：" + orders.getCash());
				lly_fuwuliucheng.setVisibility(View.VISIBLE);
				txt_fuwuliucheng_t.setText(orders.getServiceFlow());
				txt_fukuanshijian.setText("付款时间：" + orders.getPayTime());
				txt_youhui.setVisibility(View.VISIBLE);
				txt_shifu.setVisibility(View.VISIBLE);
				txt_zongjia.setVisibility(View.VISIBLE);
				btn_tjdd.setVisibility(View.VISIBLE);
				btn_tjdd.setText("评价");
				setYouhui();
			} else if (orders.getStatu().equals("9")) {
				txt_shopname.setText("总价：" + orders.getCash());
				lly_fuwuliucheng.setVisibility(View.VISIBLE);
				txt_fuwuliucheng_t.setText(orders.getServiceFlow());
				txt_fukuanshijian.setText("付款时间：" + orders.getPayTime());
				txt_youhui.setVisibility(View.VISIBLE);
				txt_shifu.setVisibility(View.VISIBLE);
				btn_tjdd.setVisibility(View.VISIBLE);
				btn_tjdd.setText("删除");
				setYouhui();
			}
			setcommonData();
		}
	}

	/**
	 * Cash and discount are parsed as Double and subtracted. For example, cash "120" and discount
	 * "20" give 100.0, which formatMoneyToDec2 formats for the paid-amount label.
	 */
	private void setYouhui() {
		txt_youhui.setText("优惠：" + orders.getYouhui());
		txt_shifu.setText("实付："
				+ CommonUtil.formatMoneyToDec2(new Double(orders.getCash()) - new Double(orders.getYouhui())));
		txt_zongjia.setText("总价：" + orders.getCash());
	}

	/**
	 * Needs orders, serviceInfo and addressInfo to be set by a REFRESH_INIT reply, because every
	 * line dereferences one of them.
	 */
	private void setcommonData() {
		imageUtility.showImage(orders.getLogo(), img_logo);
		txt_name.setText(orders.getServName());
		txt_status.setText(orders.getStatus());
		txt_sjxx.setText(serviceInfo.getUname());
		ratb_pingjia.setIsIndicator(true);
		ratb_pingjia.setRating(serviceInfo.getStar());
		txt_sjdz.setText(serviceInfo.getAddress());
		txt_dingdanhao.setText("订单号：" + orders.getOrderCode());
		txt_lxr.setText("联系人：" + addressInfo.getUname());
		txt_lxfs.setText("联系方式：" + addressInfo.getTelphone());
		txt_lxdz.setText("联系地址：" + addressInfo.getAddress());
		txt_yysh.setText("预约时间：" + orders.getServTime());
		txt_beizhu.setText("备注：" + orders.getMemo());
	}
}
