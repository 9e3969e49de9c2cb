/*
 * Shows the bill for one account at one payment unit and leads on to payment. initData posts the
 * account and unitCode from DSjiaofeiActivity, plus the user's token, to DS_COMPANYSELECTINFO. A
 * parsed reply is stored in rep, and setView copies its info into five text fields. The pay button
 * then opens DSZhifubaoActivity without passing any bill data.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.bean.rep.DSjiaofeiOrderRep;

/**
 * 缴费账单
 */
public class DSjiaofeiOrderActivity extends BaseActivity {

    private TextView txt_name, txt_number, txt_address, txt_area, txt_money;
    private Button btn_jiaofei;

    private Intent intent = null;
    private UserBean    userBean;
    /**
     * Last parsed bill reply; setView reads it, so it must be set first.
     */
    private DSjiaofeiOrderRep rep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dsjiaofeiorder);
        super.onCreate(savedInstanceState);
        setCommonTitle("账单详情");

    }

    @Override
    protected void initView() {
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_number = (TextView) findViewById(R.id.txt_number);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_area = (TextView) findViewById(R.id.txt_area);
        txt_money = (TextView) findViewById(R.id.txt_money);
        btn_jiaofei = (Button) findViewById(R.id.btn_jiaofei);

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        userBean = ZhenhaoApplication.getInstance().getSysUser();

        requestParams.clear();
        requestParams.clear();
        // Both values come from DSjiaofeiActivity's extras; getStringExtra yields null for a
        // missing one.
        requestParams.put("account", getIntent().getStringExtra("account"));
        requestParams.put("unitCode", getIntent().getStringExtra("unitCode"));
        requestParams.put("token", userBean.getToken());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_COMPANYSELECTINFO.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {
                rep = JsonUtility.fromJson(result, DSjiaofeiOrderRep.class);
                // A reply that fails to parse leaves the fields as they are. The failure callbacks
                // below do nothing.
                if (rep != null) {
                    setView();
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

    @Override
    protected void initListener() {
        btn_jiaofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSjiaofeiOrderActivity.this, DSZhifubaoActivity.class);
                // No extras are added, so DSZhifubaoActivity receives nothing from this bill.
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the name, account, address, area and amount fields from rep.getInfo(). It runs only
     * after rep has been set from a parsed reply.
     */
    private void setView() {
        txt_name.setText(rep.getInfo().getUserName());
        txt_number.setText(rep.getInfo().getUserAccount());
        txt_address.setText(rep.getInfo().getAddress());
        txt_area.setText(rep.getInfo().getAccord());
        txt_money.setText(rep.getInfo().getCash());

    }
}
