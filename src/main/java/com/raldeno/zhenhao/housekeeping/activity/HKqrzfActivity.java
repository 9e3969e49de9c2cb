/*
 * Confirms payment for a housekeeping order: initData reads the order code, amount, coupon code
 * and name from the intent and shows the amount, and the confirm button picks the payment route
 * from PayTypeHelper's selection. Selection index 3 goes through yuePay, a server request; any
 * other index goes through BillingStandIn.pay, which answers at once. Both routes end in
 * paySuccess, which opens HKzfcgActivity with the order code and closes this screen.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.PayTypeHelper;
import com.raldeno.zhenhao.base.util.ToastUtil;

import billing.BillingStandIn;

/**
 * 家政确认支付
 */
public class HKqrzfActivity extends BaseActivity {

    private TextView txt_name;
    private TextView txt_price;
    private Button btn_queren;

    private PayTypeHelper payType;//选择的支付方式

    private String ucode;//订单编号
    private String price;//支付金额
    private String youhuiucode;//优惠券编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hk_qrzf);
        super.onCreate(savedInstanceState);
        setCommonTitle("确认支付");
    }

    @Override
    protected void initView() {
        txt_name = (TextView) findViewById(R.id.txt_qrzf_name);
        txt_price = (TextView) findViewById(R.id.txt_qrzf_price);
        // Built here with this activity; the click handler reads its selection at tap time.
        payType = new PayTypeHelper(this);
        btn_queren = (Button) findViewById(R.id.btn_qrzf_queren);
    }

    @Override
    protected void initInstance() {
    }

    @Override
    protected void initData() {
        ucode = mIntent.getStringExtra("ucode");
        // The amount is formatted once, and the same string is shown, sent to BillingStandIn.pay
        // and sent to yuePay.
        price = CommonUtil.formatMoneyString(mIntent.getStringExtra("price"));
        youhuiucode = mIntent.getStringExtra("youhuiucode");
        txt_name.setText(mIntent.getStringExtra("uname"));
        txt_price.setText("支付金额：￥" + price);
    }

    @Override
    protected void initListener() {
        btn_queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (payType.getSelectIndex() == 3) {
                    yuePay();
                } else if (BillingStandIn.pay(ucode, price)) {
                    paySuccess();
                } else {
                    // On a false result the screen stays open, so the user can confirm again.
                    ToastUtil.showToast(HKqrzfActivity.this, "支付未完成");
                }
            }
        });
    }

    /**
     * 余额支付
     */
    private void yuePay() {
        // The shared requestParams are cleared first, so values from earlier requests are not sent
        // with this one.
        requestParams.clear();
        requestParams.put("couCode", youhuiucode);
        PayTypeHelper.yuePay(raldenoAsyncTask, requestParams, ucode, "2", price,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        paySuccess();
                    }
                });
    }

    private void paySuccess() {
        Intent intent = new Intent(HKqrzfActivity.this, HKzfcgActivity.class);
        intent.putExtra("orderId", ucode);
        startActivity(intent);
        // finish() removes this screen, so going back from the success screen does not return to
        // payment.
        finish();
    }

}
