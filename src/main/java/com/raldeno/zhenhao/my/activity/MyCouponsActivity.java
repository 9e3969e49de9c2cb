/*
 * Lists the user's coupons in a pull-to-refresh list, ten per page, and returns the tapped coupon
 * to the calling screen. getHttpData requests the page held in the page field; page 0 replaces the
 * list and later pages are appended. An empty later page stops pull-up, and a failed request steps
 * the page back. A tap on a coupon whose flag is "0" only shows a toast; any other coupon is put
 * in the result intent under RESULT_COUDE, and the activity finishes.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask.ResultHandler;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.bean.rep.MyCoupon;
import com.raldeno.zhenhao.districtservice.bean.rep.MyCouponBean;
import com.raldeno.zhenhao.my.adapter.MyCouponsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 选择优惠卷
 * 
 */
public class MyCouponsActivity extends BaseActivity {

    /**
     * Result code sent back with the chosen coupon; a caller that started this screen for a result
     * compares against this value, 15.
     */
    public static int RESULT_COUDE = 15;

    private PullToRefreshListView ptfCoupons;

    private MyCouponsAdapter couponsAdapter;

    /**
     * The adapter is built over this list, so loads change it in place and then notify the
     * adapter.
     */
    private ArrayList<MyCouponBean> listBean;

    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView looks up views in this layout, so the layout must already be set when those
        // lookups run.
        setContentView(R.layout.activity_my_coupons);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ptfCoupons = (PullToRefreshListView) findViewById(R.id.ptfCoupons);
        // BOTH lets the user pull down to reload page 0 and pull up for the next page.
        ptfCoupons.setMode(Mode.BOTH);
        ptfCoupons.setEmptyView(findViewById(R.id.vNo));
    }

    @Override
    protected void initInstance() {
        listBean = new ArrayList<MyCouponBean>();
        couponsAdapter = new MyCouponsAdapter(this, listBean);
        ptfCoupons.setAdapter(couponsAdapter);
        // Page 0 makes the first successful response replace the list contents.
        page = 0;
        getHttpData();
    }

    @Override
    protected void initData() {
        setCommonTitle("我的优惠券");
    }

    @Override
    protected void initListener() {
        ptfCoupons.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restores BOTH in case pull-up was turned off after an empty last page.
                ptfCoupons.setMode(Mode.BOTH);
                page = 0;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the load and rolled back if the request fails.
                page++;
                getHttpData();
            }
        });

        ptfCoupons.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is read from the list view at the tapped position, not from listBean
                // directly.
                MyCouponBean resultBean = (MyCouponBean) parent.getItemAtPosition(position);
                // A flag of "0" marks the coupon as not usable, so it is not returned and the
                // screen stays open.
                if ("0".equals(resultBean.getFlag())) {
                    ToastUtil.showToast(mContext, "当前优惠券不可用");
                } else {
                    Intent intent = new Intent();
                    // The bean goes into the intent under the key "MyCouponBean", which the caller
                    // must use to read it back.
                    intent.putExtra("MyCouponBean", resultBean);
                    setResult(RESULT_COUDE, intent);
                    finish();
                }

            }
        });
    }

    protected void getHttpData() {
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        // A fresh map and task per call keep pageIndex in step with the current page.
        requestParams = new HashMap<String, String>();
        requestParams.put("userCode", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        // The token is taken from getSysUser().getToken().
        requestParams.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        requestParams.put("pageSize", "10");
        requestParams.put("pageIndex", String.valueOf(page));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.COUPON_SELECTMYCOUPON.getMethod(), requestParams,
                new ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        System.out.println(result);
                        // The response is parsed as a MyCoupon, and its info's list of items is
                        // this page's coupons.
                        ArrayList<MyCouponBean> listResult = JsonUtility.fromJson(result, MyCoupon.class).getInfo()
                                .getListItems();
                        // Example: page 0 clears and fills up to 10 rows; page 1 appends up to 10
                        // more, giving up to 20.
                        if (page == 0) {
                            listBean.clear();
                        }
                        listBean.addAll(listResult);
                        couponsAdapter.notifyDataSetChanged();
                        ptfCoupons.onRefreshComplete();

                        // An empty page beyond the first ends paging: a last-page toast shows and
                        // only pull-down stays enabled until it resets page to 0.
                        if (listResult.size() <= 0 && page != 0) {
                            ToastUtil.showToast(mContext, "已经是最后一页了");
                            ptfCoupons.setMode(Mode.PULL_FROM_START);
                        }

                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        // Undoes the page++ of a failed pull-up; a failed request for page 2
                        // leaves page at 1, and a failure at page 0 leaves it at 0.
                        ptfCoupons.onRefreshComplete();
                        if (page > 0) {
                            page--;
                        }
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        ptfCoupons.onRefreshComplete();
                        if (page > 0) {
                            page--;
                        }
                    }
                });
    }

}
