/*
 * Success screen titled 预约成功 with one button that opens MyOrderDetailHKActivity for the "ucode"
 * extra received here and then closes itself.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;

/**
 * @ClassName: HKordersuccessActivity
 * @Description: 预约成功
 */
public class HKordersuccessActivity extends BaseActivity {
    private Intent intent = null;

    private Button btn_ddxq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkordersuccess);
        super.onCreate(savedInstanceState);

        setCommonTitle("预约成功");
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
                Intent intent = new Intent(HKordersuccessActivity.this, MyOrderDetailHKActivity.class);
                // The order code received in this screen's intent is passed on unchanged to the
                // detail screen.
                intent.putExtra("ucode",mIntent.getStringExtra("ucode"));
                startActivity(intent);
                // finish removes this screen so that Back from the detail screen does not return
                // here.
                finish();
            }
        });
    }
}
