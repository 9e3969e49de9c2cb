/*
 * Home screen for the housekeeping services. Six text entries (cleaning, repairs, unlocking, pipe
 * clearing, moving, other) each open HKjzbjActivity with a category code from "0" to "5" and a
 * page title. A scan entry, taken from the base title bar, opens the order payment screen when the
 * scan returns a result. All six category listeners share one Intent, so the extras they set are
 * the only per-click state.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.my.activity.MyhkOrderPayActivity;

import scanner.ScannerStandIn;

public class HKHomePageActivity extends BaseActivity{
    private TextView txt_jzbj;     //家政保洁
    private TextView txt_wxfw;
    private TextView txt_jsks;
    private TextView txt_gdst;
    private TextView txt_bjgs;
    private TextView txt_qita;
    /**
     * Unlike the others, this view is not in the layout: it is the extra text slot of the base
     * class title bar, labelled in initData.
     */
    private TextView txt_sys;      //扫一扫
    /**
     * Built once in initListener and reused by every category click; each click overwrites both
     * "category" and "uname", so no value from an earlier click survives.
     */
    private Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkhomepage);
        super.onCreate(savedInstanceState);
        setCommonTitle("便民家政");
    }

    @Override
    protected void initView() {
        //家政保洁
        txt_jzbj = (TextView) findViewById(R.id.txt_jzbj);
        //维修服务
        txt_wxfw = (TextView) findViewById(R.id.txt_wxfw);
        //解锁开锁
        txt_jsks = (TextView) findViewById(R.id.txt_jsks);
        //管道疏通
        txt_gdst = (TextView) findViewById(R.id.txt_gdst);
        //搬家公司
        txt_bjgs = (TextView) findViewById(R.id.txt_bjgs);
        //其他
        txt_qita=(TextView) findViewById(R.id.txt_qita);
        //扫一扫
        txt_sys = getOtherTextView();
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        txt_sys.setText("扫一扫");
    }

    @Override
    protected void initListener() {
        // Created before any listener is attached, so no click can reach a null intent.
        intent = new Intent(HKHomePageActivity.this, HKjzbjActivity.class);
        //家政保洁
        txt_jzbj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //家政
                intent.putExtra("category","0");
                intent.putExtra("uname","家政保洁");
                startActivity(intent);
            }
        });

        //维修服务
        txt_wxfw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //维修
                intent.putExtra("category","1");
                intent.putExtra("uname","维修服务");
                startActivity(intent);
            }
        });

        //解锁开锁
        txt_jsks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解锁
                intent.putExtra("category","2");
                intent.putExtra("uname","解锁开锁");
                startActivity(intent);
            }
        });

        //管道疏通
        txt_gdst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //管道疏通
                intent.putExtra("category","3");
                intent.putExtra("uname","管道疏通");
                startActivity(intent);
            }
        });

        //搬家公司
        txt_bjgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搬家公司
                intent.putExtra("category","4");
                intent.putExtra("uname","搬家公司");
                startActivity(intent);
            }
        });

        //其他
        txt_qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //其他
                intent.putExtra("category","5");
                intent.putExtra("uname","其他");
                startActivity(intent);
            }
        });

        //扫一扫
        txt_sys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result means nothing was scanned, and no screen opens.
                String resultString = ScannerStandIn.scan();
                if (resultString != null) {
                    Intent payIntent = new Intent(HKHomePageActivity.this, MyhkOrderPayActivity.class);
                    // The raw scanned text is passed through unchanged under "resultString" for
                    // the payment screen to interpret.
                    payIntent.putExtra("resultString", resultString);
                    startActivity(payIntent);
                }
            }
        });
    }
}
