/*
 * Payment-success screen that sets its layout and title; its single order-details button only
 * shows a toast saying the feature is not open yet.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;

public class DSzfcgActivity extends BaseActivity{
    private Button btn_ddxq;
    private Intent intent = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup run by the base class
        // already finds btn_ddxq.
        setContentView(R.layout.activity_dszfcg);
        super.onCreate(savedInstanceState);
        setCommonTitle("支付成功");
    }

    @Override
    protected void initView() {
        btn_ddxq = (Button) findViewById(R.id.btn_ddxq);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btn_ddxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(DSzfcgActivity.this, "暂未开放");
            }
        });
    }
}
