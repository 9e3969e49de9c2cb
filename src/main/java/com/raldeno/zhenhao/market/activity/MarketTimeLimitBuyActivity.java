/*
 * Shows the flash-sale screen: a pull-to-refresh list with a countdown header, and three radio
 * tabs that each clear the shared goods list and refill it. initView builds the views, adds the
 * header, and binds the adapter to the list that the tab listener later clears. initListener wires
 * pulling: pulling down only shows a toast after one second, and pulling up moves the checked tab
 * forward by one (first to second, second to third) before ending the refresh. The countdown
 * header view is given this activity as its TimeGoneCallBack, so the end of the countdown comes
 * back through timeGone.
 */
package com.raldeno.zhenhao.market.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketLimitBuyAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.bean.MallAdGoods;
import com.raldeno.zhenhao.market.view.TimeLinearLayoutOrange;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称: zhenhao
 * 类描述：抢购
 */
public class MarketTimeLimitBuyActivity extends BaseActivity implements TimeLinearLayoutOrange.TimeGoneCallBack {

    // view对象声明
    /**返回按钮*/
    private ImageButton mBackBtn;
    /**购物车按钮*/
    private ImageButton mShoppingCarBtn;
    /**标题*/
    private TextView mTitleTxt;
    /** RadioGroup  */
    private RadioGroup mRadioGroup;
    /** radiobutton */
    private RadioButton mRb1, mRb2, mRb3;
    /**上午抢购*/
    private TextView mTimeSignTxt;
    /**时间*/
    private TimeLinearLayoutOrange mTimeLayout;
    /**自定义listview*/
    private PullToRefreshListView mPullLv;
    /**listview*/
    private ListView mLv;
    /**适配器*/
    private MarketLimitBuyAdapter adapter;
    /**listView头*/
    private RelativeLayout headerView;
    /**   显示 list 数据的 List*/
    private List<MallAdGoods> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // creation code runs.
        setContentView(R.layout.activity_market_timelimitbuy);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // 初始化titlebar控件
        mTitleTxt = (TextView) findViewById(R.id.text_title);
        mTitleTxt.setText("限时抢购");
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mShoppingCarBtn = (ImageButton) findViewById(R.id.btn_right);
        mShoppingCarBtn.setVisibility(View.VISIBLE);
        mShoppingCarBtn.setImageResource(R.drawable.market_gouwuc);




        //radiogroup 分类
        mRadioGroup = (RadioGroup) findViewById(R.id.group);
        // The listener is a field initialised when the object is built, so it is already non-null
        // when it is registered here.
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mRb1 = (RadioButton) findViewById(R.id.rb1);
        mRb2 = (RadioButton) findViewById(R.id.rb2);
        mRb3 = (RadioButton) findViewById(R.id.rb3);


        // 初始化listview
        mPullLv = (PullToRefreshListView)findViewById(R.id.listview);
        // BOTH turns on pull-down and pull-up, which are handled by the two callbacks set in
        // initListener.
        mPullLv.setMode(PullToRefreshBase.Mode.BOTH);
        // This must run before addHeaderView below, because it is what assigns headerView; called
        // later, a null header would be added.
        initHeaderView();//初始化头布局

        mLv = mPullLv.getRefreshableView();
        // The header is added before setAdapter, which older platform versions require for list
        // headers.
        mLv.addHeaderView(headerView);

        // This same list object is passed to the adapter and is cleared by the tab listener before
        // each refill.
        list = new ArrayList<>();

        // 绑定适配器
        adapter = new MarketLimitBuyAdapter(mContext, list);
        mLv.setAdapter(adapter);


    }



    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        setTestData();
    }

    @Override
    protected void initListener() {
        // listview上下拉刷新监听
        mPullLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Posting with a one-second delay keeps the refresh indicator visible before
                // onRefreshComplete hides it.
                mLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(mContext, "重新获取数据成功");
                        mPullLv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // performClick on the next child checks it, which fires onCheckedChanged and
                // reloads that tab's data. This relies on the group's children at index 1 and 2
                // being the second and third tabs. When the third tab is already checked, neither
                // branch runs and only the refresh is ended.
                if (mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() == R.id.rb1) {
                    mRadioGroup.getChildAt(1).performClick();
                }else if(mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() == R.id.rb2){
                    mRadioGroup.getChildAt(2).performClick();
                }
                mLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullLv.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 初始化头布局
     */
    private void initHeaderView() {
        headerView =(RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_market_timelimitbuy_header, null);

        mTimeSignTxt = (TextView) headerView.findViewById(R.id.txt_time_sign);

        mTimeLayout = (TimeLinearLayoutOrange) headerView.findViewById(R.id.layout_time);
        // Passes this activity, which implements TimeGoneCallBack, to the countdown view.
        mTimeLayout.stopTime(this);
    }
    /**
     *  radiogroup 设置监听
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case clears the list first so the tab's data replaces the previous tab's rows
            // and is not appended to them. Ids that match none of the three tabs leave the list
            // unchanged.
            switch (checkedId) {

                case R.id.rb1:
                    list.clear();
                    setTestData();
                    break;

                case R.id.rb2:
                    list.clear();
                    setTestData2();
                    break;

                case R.id.rb3:
                    list.clear();
                    setTestData3();
                    break;
            }
        }
    };

    /**
     * 设置数据
     */
    private void setTestData() {

    }


    private void setTestData2() {

    }

    private void setTestData3() {

    }

    /**
     * 限时抢购时间到期回调方法
     */
    @Override
    public void timeGone() {
        // Callback from the countdown view's TimeGoneCallBack interface. Here it only shows a
        // toast.
        ToastUtil.showToast(mContext, "11111");
    }
}
