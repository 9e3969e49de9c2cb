/*
 * Shows one entertainment order fetched by its order code and lets the user act on it according to
 * its status. Each onResume calls refreshData with REFRESH_INIT, which posts the code and the
 * user's token to the detail endpoint. On success the response is parsed into baseOrderInfo, and
 * setInitview lays out the screen. The title-bar text and the bottom button call refreshData again
 * in cancel, delete or comment mode, so the same baseOrderInfo drives both the layout and what
 * each click does. A successful cancel reloads the detail, a successful delete closes the
 * activity, and comment mode opens another screen without any request.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.entertainment.activity.ETqrzfActivity;
import com.raldeno.zhenhao.entertainment.bean.ETorderInfo;
import com.raldeno.zhenhao.my.bean.BaseOrderInfo;
import com.raldeno.zhenhao.my.bean.rep.MyOrderDetailETRep;

import java.util.Hashtable;

public class MyOrderDetailETActivity extends BaseActivity {
	/**
	 * Order parsed from the last detail response. It is null until the first REFRESH_INIT succeeds
	 * and is replaced on every reload.
	 */
	private BaseOrderInfo baseOrderInfo;
	/**
	 * 用戶信美
	 */
	private UserBean userBean;
	/**
	 * Title-bar text view from the base class. It is shown, as the cancel action, only while the
	 * order awaits payment.
	 */
	TextView otherTextView;
	private ImageView img_logo;
	private TextView txt_name;
	private TextView txt_shopname;
	private TextView txt_money_count;
	private TextView txt_status;
	private RelativeLayout rly_code;
	private TextView text_code;// 消费券
	private ImageView img_code;
	private TextView txt_sjxx;
	private RatingBar ratb_pingjia;
	private TextView txt_sjdz;
	private ImageView img_tel;
	private TextView txt_fuwuliucheng_t;
	private TextView txt_dingdanhao;
	private TextView txt_shuliang;
	private TextView txt_zongjia;
	private TextView txt_fukuanshijian;
	private TextView txt_youhui;
	private TextView txt_shifu;
	private Button btn_tjdd;
	private ImageUtility imageUtility;
	/**
	 * Holds the last parsed detail response, which is cast to MyOrderDetailETRep when read.
	 */
	private BaseResponseBean rep;
	private int width;
	/** 二维码生成需要的变量 **/
	private int QR_WIDTH = 250, QR_HEIGHT = 250;
	/**
	 * Last QR bitmap built by createQRImage. Each reload that has a consumption code replaces it.
	 */
	private Bitmap bitmap = null;
	/**
	 * Read once from the launching intent in initData and sent as the ucode parameter with every
	 * request.
	 */
	private String ucode;// 订单编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myorderdetailet);
		super.onCreate(savedInstanceState);
		setCommonTitle("休闲娱乐");

	}

	/**
	 * 初始化視圖
	 */
	@Override
	protected void initView() {
		otherTextView = getOtherTextView();
		img_logo = (ImageView) findViewById(R.id.img_logo);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_shopname = (TextView) findViewById(R.id.txt_shopname);
		// The shop-name row starts hidden. setcommonData still fills it, and the store name also
		// appears in txt_sjxx.
		txt_shopname.setVisibility(View.GONE);
		txt_money_count = (TextView) findViewById(R.id.txt_money_count);
		txt_status = (TextView) findViewById(R.id.txt_status);
		rly_code = (RelativeLayout) findViewById(R.id.rly_code);
		text_code = (TextView) findViewById(R.id.text_code);
		img_code = (ImageView) findViewById(R.id.img_code);
		txt_sjxx = (TextView) findViewById(R.id.txt_sjxx);
		ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);
		txt_sjdz = (TextView) findViewById(R.id.txt_sjdz);
		img_tel = (ImageView) findViewById(R.id.img_tel);
		txt_fuwuliucheng_t = (TextView) findViewById(R.id.txt_fuwuliucheng_t);
		txt_dingdanhao = (TextView) findViewById(R.id.txt_dingdanhao);
		txt_fukuanshijian = (TextView) findViewById(R.id.txt_fukuanshijian);
		txt_shuliang = (TextView) findViewById(R.id.txt_shuliang);
		txt_zongjia = (TextView) findViewById(R.id.txt_zongjia);
		txt_youhui = (TextView) findViewById(R.id.txt_youhui);
		txt_shifu = (TextView) findViewById(R.id.txt_shifu);
		btn_tjdd = (Button) findViewById(R.id.btn_tjdd);
	}

	/**
	 * 初始化实例
	 */
	@Override
	protected void initInstance() {
		// This user's token is attached to every request made in refreshData.
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
	}

	/**
	 * 初始化數據
	 */
	@Override
	protected void initData() {
		ucode = mIntent.getStringExtra("ucode");// 订单编号
	}

	@Override
	public void onResume() {
		// Reloading here refreshes the detail each time the screen comes back to the front, for
		// example on returning from the payment or comment screen.
		refreshData(REFRESH.REFRESH_INIT);
		super.onResume();
	}

	/**
	 * 初始化监听器
	 */
	@Override
	protected void initListener() {
		img_tel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needed because the order is only set once the first detail response arrives.
				if (baseOrderInfo == null) {
					return;
				}
				CommonUtil.makePhone(baseOrderInfo.getPhone(),
						MyOrderDetailETActivity.this);
			}
		});
		otherTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshData(REFRESH.REFRESH_CANCEL);
			}
		});
		btn_tjdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status codes here match the branches in setInitview that set the button
				// text, so each click performs the action its label shows. Status 2 does nothing,
				// because its button is hidden.
				if (baseOrderInfo.getStatus().equals("0")) { // 待付款

					// 進入到確認支付頁面
					Intent intent = new Intent(MyOrderDetailETActivity.this,
							ETqrzfActivity.class);
					// With proCash 100 and couCash 20, the ETorderInfo total is formatted from
					// 80.0, the same figure setYouhui shows as the amount paid.
					Bundle orderParm = new Bundle();
					ETorderInfo eTorderInfo = new ETorderInfo();

					// The payment page gets the amount to pay: product cash less the coupon.
					eTorderInfo.setTotalMoney(CommonUtil.formatMoneyToDec2(new Double(baseOrderInfo
							.getProCash()).doubleValue()
							- new Double(baseOrderInfo.getCouCash()).doubleValue()));
					// The order code, product name and store code reach the payment page inside a
					// serialized ETorderInfo stored under the key orderInfo.
					eTorderInfo.setUcode(baseOrderInfo.getOrderCode());
					eTorderInfo.setItemName(baseOrderInfo.getProName());
					eTorderInfo.setRecCode(baseOrderInfo.getStoreCode());
					orderParm.putSerializable("orderInfo", eTorderInfo);
					intent.putExtras(orderParm);
					startActivity(intent);// 进入确认支付
				} else if (baseOrderInfo.getStatus().equals("2")) {
					// 已完成

				} else if (baseOrderInfo.getStatus().equals("5")) {
					// 已取消
					refreshData(REFRESH.REFRESH_DELETE);
				} else if (baseOrderInfo.getStatus().equals("7")
						|| baseOrderInfo.getStatus().equals("8")) {
					// 已付款未发货 待使用
					refreshData(REFRESH.REFRESH_COMMENT);
				} else if (baseOrderInfo.getStatus().equals("9")) {
					// 已送达
					refreshData(REFRESH.REFRESH_DELETE);
				}

			}
		});
	}

	/**
	 * Modes passed to refreshData. That method gives INIT, CANCEL and DELETE a request path and
	 * handles COMMENT by opening a screen.
	 */
	public static enum REFRESH {
		/***
		 * 刷新从重
		 */
		REFRESH_INIT,
		/***
		 * 更多
		 */
		REFRESH_UP,
		/***
		 * 加载
		 */
		REFRESH_DOWN,
		/*****
		 * 其它
		 */
		REFRESH_OTHER,
		/**
		 * 搜索
		 */
		REFRESH_SEARCH,
		/** 取消订单 **/
		REFRESH_CANCEL,
		/** 删除订单 **/
		REFRESH_DELETE,
		/** 待付款 **/
		REFRESH_PAY,
		/** 待评价 */
		REFRESH_COMMENT
	}

	/***
	 * 刷新數據
	 */
	public void refreshData(final REFRESH refreshEnum) {
		// requestParams is base-class state, so it is cleared first. Every mode sends the same two
		// parameters, and only the path differs.
		requestParams.clear();
		requestParams.put("ucode", ucode);
		requestParams.put("token", userBean.getToken());
		String path = "";
		switch (refreshEnum) {
		case REFRESH_INIT:
			path = ServerUrlConstant.MY_ORDER_INFO_ET.getMethod();
			break;
		case REFRESH_CANCEL:
			path = ServerUrlConstant.MY_ORDER_INFO_ET_CANCEL.getMethod();
			break;
		case REFRESH_DELETE:
			path = ServerUrlConstant.MY_ORDER_INFO_ET_DELETE.getMethod();
			break;
		case REFRESH_COMMENT:// 评价
			// Comment mode sends no request. It passes the current order under the key
			// baseOrderInfo and returns before the POST.
			Intent intent = new Intent(this, MyetcommentActivity.class);
			Bundle orderParm = new Bundle();
			orderParm.putSerializable("baseOrderInfo", baseOrderInfo);
			intent.putExtras(orderParm);
			startActivity(intent);
			return;
		default:
			break;
		}

		// The callbacks switch on the same final refreshEnum. Both failure callbacks are empty, so
		// a failed request leaves the screen as it was.
		raldenoAsyncTask.excutePosetRequest(path, requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerFailed(String result) {

					}

					@Override
					protected void callBackForGetDataFailed(String result) {
					}

					@Override
					public void callBackForServerSuccess(String result) {
						switch (refreshEnum) {
						case REFRESH_INIT:
							// If parsing returns null, baseOrderInfo and the views stay unchanged.
							rep = JsonUtility.fromJson(result,
									MyOrderDetailETRep.class);
							if (rep != null) {
								baseOrderInfo = ((MyOrderDetailETRep) rep)
										.getInfo();
								setInitview();
							}

							break;
						case REFRESH_CANCEL:
							ToastUtil.showToast(MyOrderDetailETActivity.this,
									"取消订单成功");
							// After a successful cancel, the detail is fetched again so the new
							// status and layout appear.
							refreshData(REFRESH.REFRESH_INIT);
							break;
						case REFRESH_DELETE:
							ToastUtil.showToast(MyOrderDetailETActivity.this,
									"删除订单成功");
							// A deleted order has nothing left to show, so the activity closes.
							MyOrderDetailETActivity.this.finish();
							break;
						}
					}

				});
	}

	/***
	 * 設置視圖
	 */
	private void setInitview() {
		// Unpaid and cancelled orders show the order time and hide the voucher and discount rows.
		// Statuses 2, 7, 8 and 9 show the payment time, the voucher code with its QR image, and
		// the discount with the amount paid. An unlisted status changes none of these rows.
		if (baseOrderInfo.getStatus().equals("0")) {
			// 待付款
			otherTextView.setVisibility(View.VISIBLE);
			otherTextView.setText("取消订单");
			rly_code.setVisibility(View.GONE);
			txt_fukuanshijian.setText("下单时间："
					+ baseOrderInfo.getRcdtime());
			txt_youhui.setVisibility(View.GONE);
			txt_shifu.setVisibility(View.GONE);
			btn_tjdd.setVisibility(View.VISIBLE);
			btn_tjdd.setText("付款");
		} else if (baseOrderInfo.getStatus().equals("2")) {
			// 已完成
			otherTextView.setVisibility(View.GONE);
			rly_code.setVisibility(View.VISIBLE);
			txt_fukuanshijian
					.setText("付款时间：" + baseOrderInfo.getPayTime());
			txt_youhui.setVisibility(View.VISIBLE);
			txt_shifu.setVisibility(View.VISIBLE);
			btn_tjdd.setVisibility(View.GONE);

			setCode();
			setYouhui();

		} else if (baseOrderInfo.getStatus().equals("5")) {
			// 已取消
			otherTextView.setVisibility(View.GONE);
			rly_code.setVisibility(View.GONE);
			txt_fukuanshijian
					.setText("下单时间：" + baseOrderInfo.getRcdtime());
			txt_youhui.setVisibility(View.GONE);
			txt_shifu.setVisibility(View.GONE);
			btn_tjdd.setVisibility(View.VISIBLE);
			btn_tjdd.setText("删除");
		} else if (baseOrderInfo.getStatus().equals("7")
				|| baseOrderInfo.getStatus().equals("8")) {
			// 已付款未发货 待使用
			otherTextView.setVisibility(View.GONE);
			rly_code.setVisibility(View.VISIBLE);
			txt_fukuanshijian
					.setText("付款时间：" + baseOrderInfo.getPayTime());
			txt_youhui.setVisibility(View.VISIBLE);
			txt_shifu.setVisibility(View.VISIBLE);
			btn_tjdd.setVisibility(View.VISIBLE);
			btn_tjdd.setText("评价");
			setCode();
			setYouhui();
		} else if (baseOrderInfo.getStatus().equals("9")) {
			// 已送达
			otherTextView.setVisibility(View.GONE);
			rly_code.setVisibility(View.VISIBLE);
			txt_fukuanshijian
					.setText("付款时间：" + baseOrderInfo.getPayTime());
			txt_youhui.setVisibility(View.VISIBLE);
			txt_shifu.setVisibility(View.VISIBLE);
			btn_tjdd.setVisibility(View.VISIBLE);
			btn_tjdd.setText("删除");
			setCode();
			setYouhui();
		}
		// Fields shared by all statuses are filled last, whatever the status.
		setcommonData();
	}

	/**
	 * 設置消费券
	 */
	private void setCode() {
		text_code.setText("消费券：" + baseOrderInfo.getCostCode());
		// The same code is shown as text and encoded into the QR image. An empty or null code
		// leaves the image untouched.
		createQRImage(baseOrderInfo.getCostCode());
	}

	/**
	 * 設置優惠
	 */
	private void setYouhui() {

		// The amount paid is proCash minus couCash, both converted with new Double. For proCash
		// 58.5 and couCash 8.5, the text is built from 50.0.
		txt_youhui.setText("优惠：" + baseOrderInfo.getCouCash());
		txt_shifu.setText("实付："
				+ CommonUtil.formatMoneyToDec2(new Double(baseOrderInfo
						.getProCash()).doubleValue()
						- new Double(baseOrderInfo.getCouCash()).doubleValue()));
	}

	/**
	 * 設置基礎數據
	 */
	private void setcommonData() {
		imageUtility.showImage(baseOrderInfo.getLogo(), img_logo);
		txt_name.setText(baseOrderInfo.getProName());
		txt_shopname.setText(baseOrderInfo.getStoreName());
		txt_money_count.setText("总价：" + baseOrderInfo.getProCash()+"元" + " 数量："
				+ baseOrderInfo.getProNum());
		txt_status.setText(baseOrderInfo.getStatusName());
		txt_sjxx.setText(baseOrderInfo.getStoreName());
		ratb_pingjia.setIsIndicator(true);
		// Indicator mode makes the bar read-only, so it only displays the order's star value.
		ratb_pingjia.setRating(baseOrderInfo.getStar());
		txt_sjdz.setText(baseOrderInfo.getAddress());
		txt_fuwuliucheng_t.setText(baseOrderInfo.getServFlow());
		txt_dingdanhao.setText("订单号：" + baseOrderInfo.getOrderNum());
		txt_shuliang.setText("数量：" + baseOrderInfo.getProNum());
		txt_zongjia.setText("总价：" + baseOrderInfo.getProCash());

	}

	/**
	 * Encodes the text as a UTF-8 QR code into a QR_WIDTH by QR_HEIGHT bitmap, stores it in bitmap
	 * and shows it in img_code.
	 */
	public void createQRImage(String url) {
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The character-set hint makes ZXing encode non-ASCII text as UTF-8 bytes.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// One int per pixel in row-major order. Column x of row y sits at y * QR_WIDTH + x, so
			// column 3 of row 2 is index 503 when the width is 250.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// Set modules become opaque black and unset ones opaque white. The ff
						// alpha byte keeps every pixel fully opaque in ARGB_8888.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}

				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			// The stride equals QR_WIDTH because the array rows are packed with no padding.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			// 显示到一个ImageView上面
			img_code.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// An encoding failure is only logged, and the image keeps its previous content.
			e.printStackTrace();
		}
	}
}
