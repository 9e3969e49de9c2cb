/*
 * Shows the guide page inside a WebView. initInstance enables the app cache with the default cache
 * mode and keeps navigation inside the view. initData then posts the user's comCode and token and
 * loads the URL that comes back.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.bean.rep.DSBsznRep;

public class DSBsznActivity extends BaseActivity {

    private WebView mWebView;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_webview);
        super.onCreate(savedInstanceState);
        setCommonTitle("办事指南");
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
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        super.requestParams.clear();
        super.requestParams.put("comCode", userBean.getComCode());
        super.requestParams.put("token", userBean.getToken());
        // Only the success callback is overridden here, so nothing on this screen reacts when the
        // request fails.
        super.raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_COMGUIDESELECTCONTENT.getMethod(), super.requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // A null parse result leaves the WebView unloaded.
                DSBsznRep rep =  JsonUtility.fromJson(result, DSBsznRep.class);
                if (rep != null) {
                    // The response's info field is used directly as the address to open in
                    // mWebView.
                    mWebView.loadUrl(rep.getInfo());
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

}
