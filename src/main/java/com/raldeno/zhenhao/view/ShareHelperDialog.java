/*
 * Shows a dialog with four share buttons that send a title, text, image and link to QQ, QZone,
 * WeChat or WeChat Moments. The constructor builds a transparent, centred dialog whose root layout
 * spans the display width, and it attaches the click handler. setShareDialogData must run before
 * any click. It initialises ShareSDK and stores the share values and the context that the share
 * screen opens on. Each click builds a OnekeyShare for the chosen platform, shows it and then
 * closes this dialog.
 */
package com.raldeno.zhenhao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.raldeno.zhenhao.R;

public class ShareHelperDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String title;
	private String content;
	private String imagePath;
	private String urlPath;

	private LinearLayout linAll;
	private ImageView btnQQ,btnWx,btnWXP,btnQQZeon;

	/**
	 * Set only by setShareDialogData; onClick shows the share screen against it.
	 */
	private Context activity;



	public ShareHelperDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		// A transparent window background means only the layout's own drawing is visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_share);
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();
		linAll = (LinearLayout) findViewById(R.id.linAll);
		ViewGroup.LayoutParams params = linAll.getLayoutParams();
		Window dialogWindow=getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// This runs before the dialog is first shown, so the display width in pixels (for example
		// 1080) applies at the first layout.
		params.width = width;
		btnQQ = (ImageView) findViewById(R.id.btnQQ);
		btnQQZeon = (ImageView) findViewById(R.id.btnQQZeon);
		btnWx = (ImageView) findViewById(R.id.btnWX);
		btnWXP = (ImageView) findViewById(R.id.btnWXP);
	
		btnQQ.setOnClickListener(this);
		btnQQZeon.setOnClickListener(this);
		btnWx.setOnClickListener(this);
		btnWXP.setOnClickListener(this);
	}

	public void setShareDialogData(Context activity,String title, String content,
			String imagePath, String urlPath) {
		// ShareSDK is initialised again on every call, before the share values are stored.
		ShareSDK.initSDK(activity, "YOUR_SHARESDK_APP_KEY");
		this.title = title;
		this.content = content;
		this.imagePath = imagePath;
		this.urlPath = urlPath;
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// A new OnekeyShare is made per click, so settings for one platform never carry over to
		// another.
		OnekeyShare oks = new OnekeyShare();
		switch (v.getId()) {
		case R.id.btnQQ:
			oks.setPlatform("QQ");
			oks.setTitle(title);
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setImageUrl(imagePath);
			break;
		// QZone is given a site name and site url instead of an image.
		case R.id.btnQQZeon:
			oks.setPlatform("QZone");
			oks.setTitle(title);
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setSite(title);
			oks.setSiteUrl(urlPath);
			break;
		// Both WeChat targets also set the image and the link url.
		case R.id.btnWX:
			oks.setPlatform("Wechat");
			oks.setTitle(title);
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setImageUrl(imagePath);
			oks.setUrl(urlPath);
			break;
		case R.id.btnWXP:
			oks.setPlatform("WechatMoments");
			oks.setTitle(title);
			oks.setTitleUrl(urlPath);
			oks.setText(content);
			oks.setImageUrl(imagePath);
			oks.setUrl(urlPath);
			break;
		// Any other id leaves the platform unset, yet the share screen is still shown and the
		// dialog closed.
		default:
			break;
		}
		oks.show(activity);
		// Closing here means one click handles one share.
		dismiss();
	}

}
