/*
 * About-us screen that loads its page from the server: initData posts the saved user token to the
 * MY_ABOUT endpoint, parses the reply into MyAboutUsRep and loads the URL it carries into the
 * WebView. initView must have found the WebView before initInstance configures it and before the
 * success callback uses it.
 */
package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.activity.DSWuyeActivity;
import com.raldeno.zhenhao.my.bean.rep.MyAboutUsRep;

public class AboutUsActivity extends BaseActivity{
	
	private WebView mWebView;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_webview);
		super.onCreate(savedInstanceState);
	    setCommonTitle("关于我们");
		
	}
	
	@Override
	protected void initView() {
		mWebView = (WebView)findViewById(R.id.webv);
	}

	@Override
	protected void initInstance() {
		mWebView.getSettings().setAppCacheEnabled(true); // 设置缓存
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式   
		// A plain WebViewClient makes links open inside this WebView instead of handing them to an
		// external browser.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {		
		refreshData(DSWuyeActivity.REFRESH.REFRESH_INIT);
	}

	@Override
	protected void initListener() {
		
	}
	
	public void refreshData(DSWuyeActivity.REFRESH refreshEnum) {
		// Clears the shared request-parameter map first, so entries from an earlier request are
		// not sent again.
		requestParams.clear();
		requestParams.put("token",ZhenhaoApplication.getInstance().getSysUser().getToken()); // 调用方法向请求参数添加token
		// 发送请求(只带请求参数)
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MY_ABOUT.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					protected void callBackForGetDataFailed(String result) {
					}
					@Override
					public void callBackForServerSuccess(String result) {
						MyAboutUsRep info = JsonUtility.fromJson(result, MyAboutUsRep.class);
						// Both failure callbacks are empty, so a failed or unparseable reply
						// leaves the page blank.
						if(info != null) {
							mWebView.loadUrl(info.getInfo());
						}
					}
					@Override
					public void callBackForServerFailed(String result) {
					}
				});
	}
}
