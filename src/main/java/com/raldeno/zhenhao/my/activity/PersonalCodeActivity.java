/*
 * Shows the logged-in user's avatar, nickname and a QR code built from the user's ucode. The user
 * is read once in initInstance and reused by initData, so initInstance must have run first.
 * createQRImage encodes the text with ZXing into a bit matrix, paints it pixel by pixel into a
 * bitmap and puts the bitmap in img_qrcode.
 */
package com.raldeno.zhenhao.my.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.view.CircleImageView;

import java.util.Hashtable;

/**
 * 我的二维码：用户编号生成的二维码
 */
public class PersonalCodeActivity extends BaseActivity {
	/**
	 * Bitmap size in raw pixels; the encoder, the pixel array and the bitmap all use these two
	 * values, so they must stay in step.
	 */
	private static final int QR_WIDTH = 250;
	private static final int QR_HEIGHT = 250;

	private CircleImageView cicImgView_person;
	private TextView txt_nick_name;
	private ImageView img_qrcode;
	private UserBean userbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_personal_code);
		super.onCreate(savedInstanceState);
		setCommonTitle("我的二维码");
	}

	@Override
	protected void initView() {
		cicImgView_person = (CircleImageView) findViewById(R.id.cicImgView_person);
		txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
		img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
	}

	@Override
	protected void initInstance() {
		userbean = ZhenhaoApplication.getInstance().getSysUser();
	}

	@Override
	protected void initData() {
		ZhenhaoApplication.getInstance().getImageUtility().showImage(userbean.getBhdicon(), cicImgView_person);
		txt_nick_name.setText(userbean.getUname());
		createQRImage(userbean.getUcode());
	}

	@Override
	protected void initListener() {
	}

	/**
	 * 根据内容生成二维码并显示
	 */
	public void createQRImage(String content) {
		try {
			// Null or empty content returns early and leaves img_qrcode as it was.
			if (content == null || "".equals(content)) {
				return;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII content, such as Chinese text, be encoded.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// Pixels are stored row by row: x=3, y=2 lands at 2*250+3 = 503. Set
						// modules become opaque black and the rest become opaque white.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			img_qrcode.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// On an encoding failure only the stack trace is printed and no image is set.
			e.printStackTrace();
		}
	}
}
