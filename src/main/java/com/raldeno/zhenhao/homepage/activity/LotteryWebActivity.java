/*
 * Shows the lucky-wheel page in a WebView under a title bar with a visible back button. initView
 * builds the page address from the signed-in user's token and user code, then configures the
 * WebView and loads that address. Mail and phone links and one fixed site go to outside apps,
 * while all other links stay in the WebView. A progress dialog covers loading, the back key walks
 * web history first, and the WebView is paused, resumed and destroyed along with the activity.
 */
package com.raldeno.zhenhao.homepage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.market.base.BaseActivity;

/**
 * 大转盘页面
 */
public class LotteryWebActivity extends BaseActivity {

	private TextView mTitleTxt;
	private ImageButton mBackBtn;

	private WebView webView;
	private String url = "";
	private ProgressDialog progressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView finds its views by id in this layout, so the layout must be set before any
		// initView call.
		setContentView(R.layout.activity_lottery);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("幸运大转盘");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.webview_reg);
		// getUrl has to run before initWeb, which ends by loading url.
		getUrl();
		initWeb();
	}

	private void getUrl() {
		// Example: with base address B, token T and user code U this yields B?token=T&userCode=U;
		// getSysUser() must already hold a signed-in user.
		url = ServerUrlConstant.TURNPLATE_SHOW.getMethod() + "?" + "token="
				+ ZhenhaoApplication.getInstance().getSysUser().getToken()
				+ "&" + "userCode="
				+ ZhenhaoApplication.getInstance().getSysUser().getUcode();
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {

	}

	/**
	 * 初始化WebView
	 */
	private void initWeb() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.requestFocus();
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 自己启动专用程序
				try {
					// Returning true below means the WebView never loads the link on its own. This
					// branch either hands the link to an outside app or loads it explicitly, and
					// if starting the app throws, the link loads inside the WebView instead.
					if (url.startsWith("mailto:") || url.startsWith("tel:")
							|| url.startsWith("http://www.appmaker.example")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} else {
						view.loadUrl(url);
					}
				} catch (Exception e) {
					// 启动失败时在WebView中加载
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only the first progress callback creates and shows the dialog; once it is
				// dismissed at 100, later page loads do not show it again, since the field stays
				// non-null.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(mContext, null,
							"正在加载数据", true);
					progressDialog.setCancelable(true);
				}
				if (newProgress == 100) {
					progressDialog.dismiss();
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onShowCustomView(View view,
					android.webkit.WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}
		});
		webView.loadUrl(url);
	}


	@Override
	public void onPause() {
		super.onPause();
		// The WebView's pause and resume are forwarded only on SDK levels above 14, and the null
		// check skips a WebView that has been released.
		if (Build.VERSION.SDK_INT > 14) {
			if (webView != null) {
				webView.onPause();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT > 14) {
			if (webView != null) {
				webView.onResume();
			}
		}
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no web history left to go back through, the key falls through to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
																			// 时的操作
			webView.goBack(); // 后退
			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears, hides, drops cached files and destroys the WebView, then nulls the field so the
		// pause and resume guards skip it.
		if (webView != null) {
			webView.clearView();
			webView.setVisibility(View.GONE);
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
	}

}
