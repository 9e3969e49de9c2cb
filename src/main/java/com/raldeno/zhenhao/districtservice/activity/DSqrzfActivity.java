/*
 * Lets the user pick one of four payment methods shown as images, marking the chosen one and
 * remembering its index. Each image's click listener passes its own fixed index, 0 to 3, to
 * setSelect. setSelect records the index and gives that image the selected background and the
 * other three the normal one. initData selects index 0 first. The confirm button does not read the
 * selection and only shows a not-yet-open notice.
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

public class DSqrzfActivity extends BaseActivity {
    private Intent intent = null;

    private ImageView img_yinhangka;
    private ImageView img_zhifubao;
    private ImageView img_weixin;
    private ImageView img_yuezhifu;
    private Button btn_queren;

    /**
     * Index of the highlighted image: 0 img_yinhangka, 1 img_zhifubao, 2 img_weixin, 3
     * img_yuezhifu. It is set only inside setSelect.
     */
    private int selectIndex;//选择的支付方式

    private String ucode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views it declares exist once the base
        // class's onCreate runs.
        setContentView(R.layout.activity_ds_setpaystyles);
        super.onCreate(savedInstanceState);
        setCommonTitle("确认支付");
    }

    @Override
    protected void initView() {
        img_yinhangka = (ImageView) findViewById(R.id.img_qrzf_yinhangka);
        img_zhifubao = (ImageView) findViewById(R.id.img_qrzf_zhifubao);
        img_weixin = (ImageView) findViewById(R.id.img_qrzf_weixin);
        img_yuezhifu = (ImageView) findViewById(R.id.img_qrzf_yuezhifu);
        btn_queren = (Button) findViewById(R.id.btn_qrzf_queren);
    }

    @Override
    protected void initInstance() {
    }

    /**
     * setSelect changes the backgrounds of the images found in initView, so those fields must
     * already be assigned when this runs.
     */
    @Override
    protected void initData() {
        // 支付方式默认选择第一项
        setSelect(0);
    }

    @Override
    protected void initListener() {
        // Each listener passes a fixed index that matches its image's case in setSelect, so the
        // list order and the switch order must stay in step.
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
                // Confirming only shows a not-yet-open notice; no payment starts from this screen.
                ToastUtil.showToast(DSqrzfActivity.this, "暂未开放，敬请期待！");
            }
        });
    }

    /**
     * A call with 0 to 3 leaves exactly one image with the xz_gray background. For example,
     * setSelect(2) gives img_weixin xz_gray, gives the other three xz_gray_nomal, and sets
     * selectIndex to 2. Any other value matches no case, so selectIndex and all four backgrounds
     * stay unchanged.
     */
    public void setSelect(int i) {
        switch (i) {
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
