/*
 * Lets the user choose one of four payment methods and confirm. Each image view maps to an index
 * from 0 to 3. setSelect records that index in selectIndex, gives the chosen image the xz_gray
 * background and gives the other three xz_gray_nomal. Option 0 is chosen at start, and the confirm
 * button only shows a not-yet-open toast.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;

/**
 * 支付方式
 */
public class DSjiaofeiPayActivity extends BaseActivity {

    private ImageView img_yinhangka, img_zhifubao, img_weixin, img_yuezhifu;
    /**
     * Index of the current method: 0 img_yinhangka, 1 img_zhifubao, 2 img_weixin, 3 img_yuezhifu.
     */
    private int selectIndex;
    private Button btn_queren;

    private Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dsjiaofeipay);
        super.onCreate(savedInstanceState);
        setCommonTitle("确认支付");

    }

    @Override
    protected void initView() {
        img_yinhangka = (ImageView) findViewById(R.id.img_yinhangka);
        img_zhifubao = (ImageView) findViewById(R.id.img_zhifubao);
        img_weixin = (ImageView) findViewById(R.id.img_weixin);
        img_yuezhifu = (ImageView) findViewById(R.id.img_yuezhifu);
        btn_queren = (Button) findViewById(R.id.btn_queren);

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        // Starts with option 0 marked. setSelect touches the image views, so initView must have
        // found them before this runs.
        setSelect(0);
    }

    @Override
    protected void initListener() {
        // Each option image selects its own index; tapping the one already chosen just repaints
        // the same state.
        img_yinhangka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(0);
            }
        });
        img_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(1);
            }
        });
        img_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(2);

            }
        });
        img_yuezhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(3);
            }
        });
        btn_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only shows a toast and does not leave this screen.
                ToastUtil.showToast(DSjiaofeiPayActivity.this, "暂未开放");
            }
        });

    }

    /**
     * After a call with 0 to 3, exactly one image carries xz_gray. An index outside that range
     * matches no case and changes neither selectIndex nor any background.
     */
    public void setSelect(int index) {
        switch (index) {
            case 0:
                selectIndex = 0;
                img_yinhangka.setBackgroundResource(R.drawable.xz_gray);
                img_zhifubao.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_weixin.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_yuezhifu.setBackgroundResource(R.drawable.xz_gray_nomal);
                break;
            case 1:
                selectIndex = 1;
                img_yinhangka.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_zhifubao.setBackgroundResource(R.drawable.xz_gray);
                img_weixin.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_yuezhifu.setBackgroundResource(R.drawable.xz_gray_nomal);
                break;
            case 2:
                selectIndex = 2;
                img_yinhangka.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_zhifubao.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_weixin.setBackgroundResource(R.drawable.xz_gray);
                img_yuezhifu.setBackgroundResource(R.drawable.xz_gray_nomal);
                break;
            case 3:
                selectIndex = 3;
                img_yinhangka.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_zhifubao.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_weixin.setBackgroundResource(R.drawable.xz_gray_nomal);
                img_yuezhifu.setBackgroundResource(R.drawable.xz_gray);
                break;
        }
    }
}
