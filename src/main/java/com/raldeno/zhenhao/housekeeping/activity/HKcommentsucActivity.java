/*
 * Confirmation screen shown after a comment is submitted, titled "评价成功". It looks up a button, a
 * text and a logo from its layout; the button's click handler is empty, and initInstance and
 * initData do nothing.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;

public class HKcommentsucActivity  extends BaseActivity {
    private  Button btn_ddxq;
    private ImageView img_log;
    private TextView txt_comment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkcommentsuc);
        super.onCreate(savedInstanceState);
        setCommonTitle("评价成功");
    }

    @Override
    protected void initView() {
        btn_ddxq=(Button)findViewById(R.id.btn_ddxq);
        txt_comment=(TextView)findViewById(R.id.txt_comment);
        // The field img_log is bound to the layout id img_logo.
        img_log=(ImageView)findViewById(R.id.img_logo);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The listener is attached but has an empty body, so a tap on the button has no effect.
        btn_ddxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
