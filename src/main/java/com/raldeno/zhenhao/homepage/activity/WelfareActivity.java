/*
 * Shows a welfare screen with two tiles. The red-envelope tile only shows a not-yet-available
 * notice, and the lottery tile opens LotteryWebActivity when the user is logged in. Otherwise
 * CheckLogin raises a login dialog, and the result comes back as a LoginEnvent over EventBus to
 * onEventMainThread. That method opens the lottery page on success or shows a failure notice.
 * Events are received only between onResume and onPause.
 */
package com.raldeno.zhenhao.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.market.base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 福利社界面
 */

public class WelfareActivity extends BaseActivity{

    private TextView mTitleTxt;
    private ImageButton mBackBtn;
    private ImageView mRedEnvelopeImg,mLotteryImg;//红包墙、彩票
    private CheckLogin checkLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welfare);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitleTxt = (TextView)findViewById(R.id.text_title);
        mTitleTxt.setText("福利社");
        mBackBtn =(ImageButton)findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mRedEnvelopeImg = (ImageView)findViewById(R.id.img_redenvelope);
        mLotteryImg = (ImageView)findViewById(R.id.img_lottery);

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        // The login checker is needed before the lottery click can be handled.
        checkLogin = new CheckLogin(mContext);
        super.onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, as onPause unregisters, so login-result events reach this
        // screen while it is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        mRedEnvelopeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(mContext, "暂未开发，敬请期待");
            }
        });

        mLotteryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin.isLogin()) {
                    Intent intent = new Intent(mContext, LotteryWebActivity.class);
                    startActivity(intent);
                }else {
                    // No screen opens here; the outcome arrives later in onEventMainThread.
                    checkLogin.alertLoginDialogEvent();
                }

            }
        });
    }

    @Override
    public void onPause() {
        // Balances the register in onResume, so each resume can register again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * EventBus calls methods of this name on the main thread, so starting an activity or showing a
     * toast here is allowed. Nothing checks where the event came from, so any LoginEnvent posted
     * while this screen is resumed is acted on.
     */
    public void onEventMainThread(LoginEnvent event) {
        if (event.getCode()) {
            Intent intent = new Intent(mContext, LotteryWebActivity.class);
            startActivity(intent);
        }else {
            ToastUtil.showToast(mContext, "登录失败");
        }
    }

}
