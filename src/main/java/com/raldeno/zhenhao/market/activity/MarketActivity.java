package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketGridAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallGoods;
import com.raldeno.zhenhao.market.view.UnSlideGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城首页：搜索、活动、分类、秒杀、限时抢购、购物车、收藏、订单，以及推荐商品
 */
public class MarketActivity extends BaseActivity {

    private TextView mTitleTxt;
    private ImageButton mBackBtn;// 返回
    private ImageButton mShoppingCarBtn;// 购物车
    private TextView mSearchTxt;// 搜索
    private TextView mBannerTxt;// 活动
    private TextView mClassTxt;// 分类
    private TextView mMiaoshaTxt;// 秒杀
    private TextView mLimitBuyTxt;// 限时抢购
    private TextView mCollectGoodsTxt;// 商品收藏
    private TextView mCollectStoreTxt;// 店铺收藏
    private TextView mOrderTxt;// 我的订单
    private UnSlideGridView mGoodsGrid;// 推荐商品
    private List<MallGoods> mallList;
    private MarketGridAdapter mallAdapter;

    private CheckLogin checkLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_home);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitleTxt = (TextView) findViewById(R.id.text_title);
        mTitleTxt.setText("真好商城");
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mShoppingCarBtn = (ImageButton) findViewById(R.id.btn_right);
        mShoppingCarBtn.setVisibility(View.VISIBLE);
        mShoppingCarBtn.setImageResource(R.drawable.market_gouwuc);
        mSearchTxt = (TextView) findViewById(R.id.txt_search);
        mBannerTxt = (TextView) findViewById(R.id.txt_banner);
        mClassTxt = (TextView) findViewById(R.id.txt_class);
        mMiaoshaTxt = (TextView) findViewById(R.id.txt_miaosha);
        mLimitBuyTxt = (TextView) findViewById(R.id.txt_limitbuy);
        mCollectGoodsTxt = (TextView) findViewById(R.id.txt_collect_goods);
        mCollectStoreTxt = (TextView) findViewById(R.id.txt_collect_store);
        mOrderTxt = (TextView) findViewById(R.id.txt_order);
        mGoodsGrid = (UnSlideGridView) findViewById(R.id.grid_goods);
        mallList = new ArrayList<MallGoods>();
        mallAdapter = new MarketGridAdapter(mContext, mallList);
        mGoodsGrid.setAdapter(mallAdapter);
    }

    @Override
    protected void initInstance() {
        checkLogin = new CheckLogin(mContext);
    }

    @Override
    protected void initData() {
        getRecommendGoods();
    }

    @Override
    protected void initListener() {
        mSearchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MarketSearchHistoryActivity.class));
            }
        });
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
        // 购物车、收藏、订单需要登录
        mShoppingCarBtn.setOnClickListener(new LoginClickListener(MarketShoppingCartActivity.class));
        mCollectGoodsTxt.setOnClickListener(new LoginClickListener(MarketMineCommodityActivity.class));
        mCollectStoreTxt.setOnClickListener(new LoginClickListener(MarketMineStoreActivity.class));
        mOrderTxt.setOnClickListener(new LoginClickListener(MarketOrderActivity.class));
        mGoodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
                intent.putExtra("goodsId", mallList.get(arg2).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 已登录时打开页面，未登录时弹出登录框
     */
    private class LoginClickListener implements View.OnClickListener {
        private Class<?> cls;

        LoginClickListener(Class<?> cls) {
            this.cls = cls;
        }

        @Override
        public void onClick(View v) {
            if (checkLogin.isLogin()) {
                startActivity(new Intent(mContext, cls));
            } else {
                checkLogin.alertLoginDialogEvent();
            }
        }
    }

    /**
     * 推荐商品（商品列表的第一页）
     */
    private void getRecommendGoods() {
        params = new HashMap<String, String>();
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        params.put("name", "");
        params.put("page", "0");
        params.put("sortFields", "");
        params.put("sortDirections", "");
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HOME_LISTGOODS.getMarketMethod(), params,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        JSONObject inforObj = JSONObject.parseObject(result).getJSONObject("info");
                        JSONArray recommendArray = inforObj.getJSONArray("listItems");
                        if (recommendArray != null) {
                            mallList.clear();
                            for (int z = 0; z < recommendArray.size(); z++) {
                                mallList.add(JSONObject.toJavaObject(recommendArray.getJSONObject(z), MallGoods.class));
                            }
                            mallAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
                    }
                });
    }
}
