/*
 * Shows a single Juweihui page in a WebView, taking the address from the intent's "url" extra. The
 * app cache is enabled with the default cache mode, and navigation stays inside the view.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;

public class DSJuweihuiDetailActivity extends BaseActivity {

    private WebView mWebView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_webview);
        super.onCreate(savedInstanceState);
        setCommonTitle("居委会");
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webv);
    }

    @Override
    protected void initInstance() {
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.setWebViewClient(new WebViewClient()); //防止跳回系统浏览器
    }

    @Override
    protected void initData() {
        // The starting intent has to carry the page address under the "url" key, because that
        // address is loaded as soon as the data step runs.
        url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {
    }

}
