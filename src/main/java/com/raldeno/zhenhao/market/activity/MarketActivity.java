/*
 * Market home screen: text entries that each open a market page, with the two collection entries
 * requiring login. When the user is not logged in, the clicked view is remembered and a login
 * dialog is raised. The outcome arrives as a LoginEnvent through EventBus, and on success the
 * stored view is clicked again so the user reaches the page they chose. The activity is registered
 * with EventBus only between onResume and onPause.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.market.base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 商城首页：活动、分类、秒杀、限时抢购、收藏
 */
public class MarketActivity extends BaseActivity {

    private TextView mTitleTxt;
    private ImageButton mBackBtn;// 返回
    private TextView mBannerTxt;// 活动
    private TextView mClassTxt;// 分类
    private TextView mMiaoshaTxt;// 秒杀
    private TextView mLimitBuyTxt;// 限时抢购
    private TextView mCollectGoodsTxt;// 商品收藏
    private TextView mCollectStoreTxt;// 店铺收藏

    private CheckLogin checkLogin;
    // 等待登录的收藏入口
    private View loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before super.onCreate, so it is in place for whatever the base class
        // does there.
        setContentView(R.layout.activity_market_home);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitleTxt = (TextView) findViewById(R.id.text_title);
        mTitleTxt.setText("真好商城");
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mBannerTxt = (TextView) findViewById(R.id.txt_banner);
        mClassTxt = (TextView) findViewById(R.id.txt_class);
        mMiaoshaTxt = (TextView) findViewById(R.id.txt_miaosha);
        mLimitBuyTxt = (TextView) findViewById(R.id.txt_limitbuy);
        mCollectGoodsTxt = (TextView) findViewById(R.id.txt_collect_goods);
        mCollectStoreTxt = (TextView) findViewById(R.id.txt_collect_store);
    }

    @Override
    protected void initInstance() {
        // One checker shared by both collection listeners, both for testing login and for raising
        // the dialog.
        checkLogin = new CheckLogin(mContext);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // 活动页面：商城轮播图的标识作为活动编号
        mBannerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MarketAdActivity.class);
                intent.putExtra("refId", ProjectConstant.HF_CAROUSELFIGURE_ZHENHAO_MARKET);
                startActivity(intent);
            }
        });
        mClassTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MarketClassActivity.class));
            }
        });
        mMiaoshaTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MarketMiaoshaActivity.class));
            }
        });
        mLimitBuyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MarketTimeLimitBuyActivity.class));
            }
        });
        // 收藏需要登录
        mCollectGoodsTxt.setOnClickListener(new LoginClickListener(MarketMineCommodityActivity.class));
        // Each gated entry gets its own listener instance, bound to its target page.
        mCollectStoreTxt.setOnClickListener(new LoginClickListener(MarketMineStoreActivity.class));
    }

    /**
     * 已登录时打开页面，未登录时弹出登录框
     */
    private class LoginClickListener implements View.OnClickListener {
        /**
         * Activity opened once the user is logged in.
         */
        private Class<?> cls;

        LoginClickListener(Class<?> cls) {
            this.cls = cls;
        }

        @Override
        public void onClick(View v) {
            if (checkLogin.isLogin()) {
                startActivity(new Intent(mContext, cls));
            } else {
                // Remembered so the event handler can replay this click; only the most recent
                // gated click is kept.
                loginView = v;
                // The dialog's outcome is not returned here; it comes back later as a LoginEnvent.
                checkLogin.alertLoginDialogEvent();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events posted while this screen is in the
        // background are not delivered here.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录框登录成功后继续打开收藏页面
     */
    public void onEventMainThread(LoginEnvent event) {
        // EventBus finds this method by its onEventMainThread name and calls it on the UI thread.
        // A true getCode() means login succeeded, and performClick reruns the stored listener,
        // which now sees a logged-in user and opens the page.
        if (event.getCode()) {
            loginView.performClick();
        } else {
            ToastUtil.showToast(this, "登录失败");
        }
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause mirrors onResume, so each resume has exactly one
        // registration.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
