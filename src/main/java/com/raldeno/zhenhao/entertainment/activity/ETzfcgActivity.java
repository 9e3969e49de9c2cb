/*
 * Shows the payment-success page for an entertainment order. initData takes the ETorderInfo passed
 * under "orderInfo", and refreshData posts its ucode with the user token to fetch the order
 * detail. setInitview then prints the product name and voucher code and draws that code as a QR
 * image. The order-detail button opens the detail page for the same order ucode and closes this
 * page.
 */
package com.raldeno.zhenhao.entertainment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.entertainment.bean.ETorderInfo;
import com.raldeno.zhenhao.my.activity.MyOrderDetailETActivity;
import com.raldeno.zhenhao.my.bean.BaseOrderInfo;
import com.raldeno.zhenhao.my.bean.rep.MyOrderDetailETRep;

import java.util.Hashtable;

/**
 * 
 * ClassName: ETzfcgActivity
 * Function: 支付成功页
 */
public class ETzfcgActivity extends BaseActivity  {

	private Button btn_ddxq;
	private Intent intent;

	// 上个页面传递的信息
	private ETorderInfo orderInfo;

	private ImageView img_logo;
	private ImageView img_paylogo;

	private BaseResponseBean rep;
	private BaseOrderInfo baseOrderInfo;

	private TextView txt_content;
	private TextView txt_ordername;
	private TextView txt_voucher;
	private UserBean userBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_et_orderpay_suc);
		super.onCreate(savedInstanceState);
		setCommonTitle("支付成功");
	}



	@Override
	protected void initView() {
		btn_ddxq = (Button) findViewById(R.id.btn_ddxq);
		img_logo = (ImageView) findViewById(R.id.img_logo);
		img_paylogo = (ImageView) findViewById(R.id.img_paylogo);
		txt_content = (TextView) findViewById(R.id.txt_content);
		txt_ordername = (TextView) findViewById(R.id.txt_ordername);
		txt_voucher = (TextView) findViewById(R.id.txt_voucher);
	}
	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		if (mIntent != null) {
			// orderInfo must be present in the extras, since refreshData and the detail button
			// both read its ucode.
			orderInfo = (ETorderInfo) mIntent.getExtras().getSerializable(
					"orderInfo");
		}
		refreshData();
	}

	@Override
	protected void initListener() {
		btn_ddxq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ETzfcgActivity.this,
						MyOrderDetailETActivity.class);
				intent.putExtra("ucode", orderInfo.getUcode());
				startActivity(intent);
				// finish removes the success page, so going back from the detail page does not
				// return here.
				finish();
			}
		});
	}

	public void refreshData() {
		requestParams.clear();
		requestParams.put("ucode", orderInfo.getUcode());
		requestParams.put("token", userBean.getToken());
		String path = ServerUrlConstant.MY_ORDER_INFO_ET.getMethod();
		// Failures are ignored, leaving the labels unfilled and no QR image drawn.
		raldenoAsyncTask.excutePosetRequest(path, requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// Parsed straight into MyOrderDetailETRep, so the cast to that type on the
						// next line holds for a non-null result.
						rep = JsonUtility.fromJson(result,
								MyOrderDetailETRep.class);
						if (rep != null) {
							baseOrderInfo = ((MyOrderDetailETRep) rep).getInfo();
							setInitview();
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
					}

					@Override
					public void callBackForServerFailed(String result) {
					}
				});
	}

	private void setInitview() {			
		txt_ordername.setText("订单名称：" + baseOrderInfo.getProName());
		txt_voucher.setText("消费券：" + baseOrderInfo.getCostCode());
		setCode();
	}
	/**
	 * Size in pixels of both the QR matrix and the bitmap drawn from it.
	 */
	private int QR_WIDTH = 250, QR_HEIGHT = 250;
	private Bitmap bitmap = null;

	private void setCode() {
		createQRImage(baseOrderInfo.getCostCode());
	}

	/**
	 * 
	 * createQRImage(根据内容生成二维码并显示)
	 */
	public void createQRImage(String url) {
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
			// One int per pixel in row-major order: column x of row y sits at y*QR_WIDTH+x, so
			// x=3, y=2 gives 2*250+3=503.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// Set modules become opaque black and clear ones opaque white, both with
						// full alpha as ARGB_8888 expects.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			// 生成二维码图片的格式，使用ARGB_8888
			bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			// The stride equals QR_WIDTH because each row of the array holds exactly one bitmap
			// row.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH,
					QR_HEIGHT);
			img_paylogo.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// An encoding failure is only logged, and no image is set.
			e.printStackTrace();
		}

	}
}
