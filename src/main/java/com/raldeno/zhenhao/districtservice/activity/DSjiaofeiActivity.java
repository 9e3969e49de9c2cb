/*
 * Starts a utility payment: the user picks a payment unit on DSjiaofeidanweiActivity, types an
 * account number, then moves on to DSjiaofeiOrderActivity. The category received as
 * "jiaofeicategory" is passed on to the unit list. The unit that comes back is kept in danwei, and
 * its code goes to the bill screen along with the account.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.bean.JiaofeiDanwei;

/**
 * 缴费
 */
public class DSjiaofeiActivity extends BaseActivity {
    private TextView txt_jfdw;
    private EditText txt_yhzh;
    private Button btn_next;


    private Intent intent = null;
    /**
     * Payment category from the launching intent, forwarded unchanged to the unit list.
     */
    private String jiaofeicategory = null;

    /**
     * Unit picked on the unit list; null until a result arrives.
     */
    private JiaofeiDanwei danwei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dsjiaofei);
        super.onCreate(savedInstanceState);
        setCommonTitle("缴费");

    }

    @Override
    protected void initView() {
        txt_jfdw = (TextView) findViewById(R.id.txt_jfdw);
        txt_yhzh = (EditText) findViewById(R.id.txt_yhzh);
        btn_next = (Button) findViewById(R.id.btn_next);

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        jiaofeicategory = getIntent().getStringExtra("jiaofeicategory");
    }

    @Override
    protected void initListener() {
        txt_jfdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSjiaofeiActivity.this,
                        DSjiaofeidanweiActivity.class);
                intent.putExtra("jiaofeicategory", jiaofeicategory);
                // Request code 100; onActivityResult does not check it.
                startActivityForResult(intent, 100);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit is checked first, then the account; both must be non-empty. danwei is
                // read below, so txt_jfdw should only gain text together with danwei, as
                // onActivityResult does it.
                if (txt_jfdw.getText() == null
                        || CommonUtil.isNull(txt_jfdw.getText().toString())) {
                    ToastUtil.showToast(DSjiaofeiActivity.this, "请选择缴费单位");
                } else if (txt_yhzh.getText() == null || CommonUtil.isNull(txt_yhzh.getText().toString())) {
                    ToastUtil.showToast(DSjiaofeiActivity.this, "请填写用户账号");
                } else {
                    intent = new Intent(DSjiaofeiActivity.this,
                            DSjiaofeiOrderActivity.class);
                    intent.putExtra("unitCode", danwei.getUcode());
                    intent.putExtra("account", txt_yhzh.getText().toString());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with data is taken as a unit choice. The extras must hold a JiaofeiDanwei
        // under "danwei", and its name is shown.
        if (data != null) {
            danwei = (JiaofeiDanwei) data.getExtras().getSerializable("danwei");
            txt_jfdw.setText(danwei.getUname());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
