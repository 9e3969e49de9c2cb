/*
 * Loads HKyouhui rows for the signed-in user from the HK_HKCASH server method, ten per page, and
 * shows them in a pull-to-refresh list. initData asks for page 0, pull-down starts over at page 0
 * and pull-up asks for the next page. Every request goes through refreshData, whose reply handler
 * appends the page to one list held by a single adapter. countpage, list and the list's pull mode
 * are shared by these paths, and handleLoadFailed steps countpage back when a request fails.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.adapter.HKyouhuiAdapter;
import com.raldeno.zhenhao.housekeeping.bean.HKyouhui;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKCashRep;

import java.util.ArrayList;

/**
 * @ClassName: HKddyhActivity
 * @Description: 订单优惠券
 */
public class HKddyhActivity extends BaseActivity {
    private Intent intent = null;

    private PullToRefreshListView pullRLvi;

    private HKyouhuiAdapter adapter;
    private UserBean userBean;
    /**
     * Holds every row loaded so far. The adapter is built on this same object, so it must be
     * cleared and filled in place, never reassigned.
     */
    private ArrayList<HKyouhui> list;
    private ArrayList<HKyouhui> listPage;
    private HKCashRep rep;
    public enum REFRESH {REFRESH_INIT, REFRESH_UP, REFRESH_DOWN}

    /**
     * Zero-based index of the last page requested.
     */
    private int countpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_pullref_list);
        super.onCreate(savedInstanceState);

        setCommonTitle("我的优惠券");
    }

    @Override
    protected void initView() {
        pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);

    }

    @Override
    protected void initInstance() {


    }

    @Override
    protected void initData() {
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        list = new ArrayList<>();
        refreshData(REFRESH.REFRESH_INIT);
    }

    @Override
    protected void initListener() {
        pullRLvi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(REFRESH.REFRESH_DOWN);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(REFRESH.REFRESH_UP);
            }
        });
    }

    /**
     * 刷新数据
     * @param refreshEnum
     */
    public void refreshData(REFRESH refreshEnum) {
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
                // Restarts at page 0 and drops old rows, telling an existing adapter at once so
                // old rows are not shown while the new request runs.
                countpage = 0;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case REFRESH_UP:
                // Steps to the next page before sending. If that request fails, handleLoadFailed
                // steps back, so 1 becomes 0 again and the next pull-up asks for page 1 once more.
                countpage++;
                break;
        }
        // requestParams is reused for every request, so it is cleared first to drop keys left from
        // the previous call.
        requestParams.clear();
        requestParams.put("userCode", userBean.getUcode());
        requestParams.put("pageSize", String.valueOf(10));
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("token", userBean.getToken());
        requestParams.put("minCash", mIntent.getStringExtra("minCash"));
        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.HK_HKCASH.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        // Stops the refresh indicator before parsing, so it ends even when the
                        // reply does not parse.
                        pullRLvi.onRefreshComplete();
                        rep = JsonUtility.fromJson(result, HKCashRep.class);
                        if (rep != null) {
                            listPage = rep.getInfo().getListItems();
                            if (listPage != null && listPage.size() != 0) {
                                // A page shorter than 10 marks the end. For example, a full first
                                // page keeps both pull directions on; a 4-row second page then
                                // turns pull-up off, shows the toast and leaves 14 rows.
                                if (listPage.size() < 10) {//加载完毕本次的数据小于10
                                    pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtil.showToast(mContext, "数据加载完毕！");
                                } else {
                                    pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                // addAll copies the elements, so emptying listPage afterwards
                                // leaves list intact.
                                list.addAll(listPage);
                                listPage.clear();
                            } else {//第一次刷新数据为空
                                // An empty page turns all pulling off only when nothing is shown
                                // yet. An empty page after earlier rows leaves the mode unchanged
                                // and shows no toast.
                                if (list.size() == 0) {
                                    pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }

                            // The adapter is made once, on the first parsed reply, and is reused
                            // after that because it shares the list object.
                            if (adapter == null) {
                                adapter = new HKyouhuiAdapter(mContext,
                                        list,mIntent
                                );
                                pullRLvi.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        handleLoadFailed();
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        handleLoadFailed();
                    }
                });
    }

    /**
     * countpage never drops below 0, so a failed first load or pull-down stays at page 0.
     */
    private void handleLoadFailed() {
        pullRLvi.onRefreshComplete();
        if (countpage > 0) {
            countpage--;
        }
    }
}
