/*
 * A screen shown after a payment: its button opens the order detail for the incoming orderId, and
 * the toolbar back button and the system back button both go to MainActivity. Each of the three
 * exits first finishes the MyhkOrderPayActivity instance found through RaldenoActivityManager,
 * then finishes this screen.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.activity.MyhkOrderPayActivity;

/**
 * 家政保洁支付成功
 */
public class HKzfcgActivity extends BaseActivity {

    //订单详情
    private Button btn_ddxq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkzfcg);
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
        //订单详情
        btn_ddxq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HKzfcgActivity.this, MyOrderDetailHKActivity.class);
                // The incoming orderId extra is passed on under the key ucode.
                intent.putExtra("ucode", mIntent.getStringExtra("orderId"));

                // The payment screen is finished before leaving, so going back from the detail
                // page does not return to it.
                RaldenoActivityManager.getActivityByClass(MyhkOrderPayActivity.class).finish();
                startActivity(intent);
                HKzfcgActivity.this.finish();
            }
        });

    }

    @Override
    public void ButtonBackClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);

        RaldenoActivityManager.getActivityByClass(MyhkOrderPayActivity.class).finish();
        startActivity(intent);

        finish();
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);

        RaldenoActivityManager.getActivityByClass(MyhkOrderPayActivity.class).finish();
        startActivity(intent);

        finish();
        // super.onBackPressed still runs after the explicit finish and MainActivity start.
        super.onBackPressed();
    }

}
