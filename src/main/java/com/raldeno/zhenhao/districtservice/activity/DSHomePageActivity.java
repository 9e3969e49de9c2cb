/*
 * Menu screen with seven entries, each of which opens one district-service activity. The shjf
 * entry is the only one that checks login first. When the user is logged out it shows the login
 * dialog through CheckLogin instead of opening the screen. While the screen is resumed it is
 * registered on the default EventBus. A LoginEnvent then either opens DSShjfActivity when its code
 * is true or shows a failure toast.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;

import de.greenrobot.event.EventBus;

public class DSHomePageActivity extends BaseActivity {

    /**
     * The seven menu entries. Each has a click handler in initListener that starts a different
     * screen.
     */
    private TextView txt_shjf, txt_wytz, txt_jwh, txt_tp, txt_bx, txt_bszn, txt_yjjy;
    private Intent intent = null;
    /**
     * Created in initData and used by the shjf click handler both to test login and to raise the
     * login dialog.
     */
    private CheckLogin checkLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dshomepage);
        super.onCreate(savedInstanceState);
        setCommonTitle("小区服务");
    }

    @Override
    protected void initView() {
        txt_shjf = (TextView) findViewById(R.id.txt_shjf);
        txt_wytz = (TextView) findViewById(R.id.txt_wytz);
        txt_jwh = (TextView) findViewById(R.id.txt_jwh);
        txt_tp = (TextView) findViewById(R.id.txt_tp);
        txt_bx = (TextView) findViewById(R.id.txt_bx);
        txt_bszn = (TextView) findViewById(R.id.txt_bszn);
        txt_yjjy = (TextView) findViewById(R.id.txt_yjjy);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        checkLogin = new CheckLogin(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means login events are handled only while this screen is
        // in front.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and delivers events on the main
     * thread, so starting an activity here is allowed. Any LoginEnvent received while resumed
     * leads here, whichever screen raised it.
     */
    public void onEventMainThread(LoginEnvent event) {
        if (event.getCode()) {
            intent = new Intent(this, DSShjfActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, "登录失败");
        }
    }

    @Override
    protected void initListener() {
        txt_shjf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, this screen is not opened directly. It opens later through
                // onEventMainThread, if a LoginEnvent with a true code arrives.
                if (checkLogin.isLogin()) {
                    intent = new Intent(DSHomePageActivity.this, DSShjfActivity.class);
                    startActivity(intent);
                } else {
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });
        txt_wytz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining entries need no login and always start their screen.
                intent = new Intent(DSHomePageActivity.this, DSWuyeActivity.class);
                startActivity(intent);
            }
        });
        txt_jwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSHomePageActivity.this, DSJuweihuiActivity.class);
                startActivity(intent);
            }
        });
        txt_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSHomePageActivity.this, DSToupiaoActivity.class);
                startActivity(intent);
            }
        });
        txt_bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSHomePageActivity.this, DSBaoxiuActivity.class);
                startActivity(intent);
            }
        });
        txt_bszn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSHomePageActivity.this, DSBsznActivity.class);
                startActivity(intent);
            }
        });
        txt_yjjy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(DSHomePageActivity.this, DSjianyiActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the register call in onResume so the bus keeps no
        // reference to this activity after it leaves the front.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
