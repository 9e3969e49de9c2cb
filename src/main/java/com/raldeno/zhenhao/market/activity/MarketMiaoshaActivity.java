/*
 * Runs the flash-sale goods screen: it loads the current sale from the server into a
 * pull-to-refresh list and runs a countdown in the list header. Each request, whether from initial
 * data loading or a pull-down refresh, clears the goods list, refills it from the response, and
 * resets the countdown from the sale's remaining seconds. The adapter's started flag is set false
 * while seconds remain and true once they reach zero. It is also set true when the header
 * countdown reports through timeGone that it has finished.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketLimitBuyAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.bean.MallAdGoods;
import com.raldeno.zhenhao.market.bean.MallSalesActivity;
import com.raldeno.zhenhao.market.view.TimeLinearLayoutOrange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketMiaoshaActivity extends BaseActivity implements TimeLinearLayoutOrange.TimeGoneCallBack {

    private TextView title_txt;
    private ImageButton back_btn;// 返回
    private ImageButton mShoppingCarBtn;// 购物车

    private PullToRefreshListView mPullLv;
    private ListView mLv;
    private MarketLimitBuyAdapter adapter;
    private RelativeLayout headerView;
    private TextView mTimeSignTxt;// 显示限时抢购文字
    private TimeLinearLayoutOrange mTimeLayout;//时间布局
    private List<MallAdGoods> miaoshaList;

    /**
     * Never read or written within this class.
     */
    private boolean isStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_miaosha);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        title_txt = (TextView) findViewById(R.id.text_title);
        title_txt.setText("秒杀商品");
        back_btn = (ImageButton) findViewById(R.id.btn_back);
        back_btn.setVisibility(View.VISIBLE);
        mShoppingCarBtn = (ImageButton) findViewById(R.id.btn_right);
        mShoppingCarBtn.setVisibility(View.VISIBLE);
        mShoppingCarBtn.setImageResource(R.drawable.market_gouwuc);
        mPullLv = (PullToRefreshListView) findViewById(R.id.list_miaosha);
        // Only pulling down from the top of the list triggers a refresh; pulling up does nothing.
        mPullLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        initHeaderView();
        mLv = mPullLv.getRefreshableView();
        // The header is added before setAdapter, the order ListView requires for header views on
        // older platform versions.
        mLv.addHeaderView(headerView);
        miaoshaList = new ArrayList<MallAdGoods>();
        // The adapter keeps a reference to miaoshaList, so later clear and addAll calls on that
        // same list change what it shows once it is notified.
        adapter = new MarketLimitBuyAdapter(mContext, miaoshaList);
        mLv.setAdapter(adapter);

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        // The first load uses the same request as a pull-down refresh.
        getLatelySeckill();
    }

    @Override
    protected void initListener() {
        mPullLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getLatelySeckill();
            }
        });
        mShoppingCarBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketMiaoshaActivity.this, MarketShoppingCartActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initHeaderView() {
        headerView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_market_timelimitbuy_header, null);
        mTimeSignTxt = (TextView) headerView.findViewById(R.id.txt_time_sign);
        mTimeLayout = (TimeLinearLayoutOrange) headerView.findViewById(R.id.layout_time);
        //设置时间结束回调
        mTimeLayout.stopTime(this);


    }


    /**
     * 获取秒杀商品
     */
    private void getLatelySeckill() {
        params = new HashMap<String, String>();
        // Token and clientId come from the signed-in user held by the application object; both are
        // read again on every call.
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.AD_GETLATELYSECKILL.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                } else {
                    // The spinner is stopped before the response is parsed, so it closes even if
                    // parsing later fails.
                    mPullLv.onRefreshComplete();
                    JSONObject infor = JSONObject.parseObject(result).getJSONObject("info");
                    // Old goods are cleared before parsing. When info maps to null, the list stays
                    // empty, and the adapter is notified here.
                    miaoshaList.clear();
                    adapter.notifyDataSetChanged();
                    MallSalesActivity miaoshaData = JSONObject.toJavaObject(infor, MallSalesActivity.class);
                    if (miaoshaData != null) {
                        setMiaoshaData(miaoshaData);
                    }
                }
            }

            @Override
            public void callBackForServerFailed(String result) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
                // The list keeps its previous goods on failure; only the spinner is stopped.
                mPullLv.onRefreshComplete();
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
                mPullLv.onRefreshComplete();
            }
        });
    }

    private void setMiaoshaData(MallSalesActivity miaoshaData) {
        // The list was cleared in the success callback just before this call, so addAll fills it
        // fresh rather than appending to older goods.
        miaoshaList.addAll(miaoshaData.getGoodsList());
        // With no goods, the countdown and the started flag are left as they were.
        if (miaoshaList.size() > 0) {
            // The seconds are split into hours, minutes and seconds; a negative remainder counts
            // as zero. Example: 3725 seconds becomes {1, 2, 5}. Hours are not limited to 23.
            long left = Math.max(miaoshaData.getLeftSeconds(), 0);
            long[] timesL = {left / 3600, left / 60 % 60, left % 60};
            mTimeLayout.setTimes(timesL);
            // run is only called when the countdown is not already running, so a refresh updates
            // the time without starting it a second time.
            if (!mTimeLayout.isRun()) {
                mTimeLayout.run();
            }
            // Positive seconds mean the sale is still counting down, so the adapter is told it has
            // not started; zero or negative means it is already on.
            if (miaoshaData.getLeftSeconds() > 0) {
                adapter.hasStart(false);
            } else {
                adapter.hasStart(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 倒计时开始的的字符串数组转化为long数组
     *
     * @param strs 倒计时开始的时间字符串数组
     * @return long 数组
     * 倒计时开始的时间字符数组转成long 数组 ，以便赋值给TimeLinearLayoutOrange的setTimes(long[] times)
     */
    public static long[] convertionToLong(String[] strs) {
        // Each string is parsed with Long.valueOf, which throws NumberFormatException for text
        // that is not a whole number. An empty array gives an empty result, and each output index
        // matches its input index.
        long[] longs = new long[strs.length];

        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];
            long thelong = Long.valueOf(str);
            longs[i] = thelong;
        }
        return longs;

    }

    @Override
    public void timeGone() {
        // Called when the header countdown reaches its end. It flips the adapter to the started
        // state without a new server request.
        adapter.hasStart(true);
        adapter.notifyDataSetChanged();
    }
}
