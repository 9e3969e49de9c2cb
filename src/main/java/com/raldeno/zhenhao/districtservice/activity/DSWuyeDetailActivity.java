/*
 * Shows a web page in a WebView, loading the address passed in the starting intent's "url" extra,
 * with app cache enabled and the default cache mode.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;

public class DSWuyeDetailActivity extends BaseActivity {
	private WebView mWebView;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_webview);
		super.onCreate(savedInstanceState);
		setCommonTitle("物业通知");
	}

	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.webv);
	}

	@Override
	protected void initInstance() {
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);  
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to another app.
		mWebView.setWebViewClient(new WebViewClient());  
	}

	@Override
	protected void initData() {
		url = getIntent().getStringExtra("url");
		mWebView.loadUrl(url);
	}

	@Override
	protected void initListener() {
	}
	
}
