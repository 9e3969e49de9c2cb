/*
 * Lists HKJzbj rows from the HK_HOUSEKEEPERSELECTCOMPANY server method, ten per page, in a
 * pull-to-refresh list. The request is filtered by the "category" intent extra and by the stored
 * user's location and company code. initData loads page 0, pull-down reloads from page 0 and
 * pull-up loads the next page, all through refreshData. Its reply handler appends rows to one list
 * bound to a single adapter, and onRequestFailed steps the page index back after a failed request.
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
import com.raldeno.zhenhao.housekeeping.adapter.HKjzbjAdapter;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKJzbjRep;

import java.util.ArrayList;

/**
 * @ClassName: HKjzbjActivity
 * @Description: 精质保洁
 */
public class HKjzbjActivity extends BaseActivity {
    private Intent intent = null;

    private PullToRefreshListView pullRLvi;
    private HKjzbjAdapter adapter;

    private ArrayList<HKJzbj> listpage;
    private HKJzbjRep rep;
    private UserBean userBean;
    /**
     * Rows gathered over all pages; the adapter keeps this reference, so the list is only cleared
     * or appended to.
     */
    private ArrayList<HKJzbj> list;

    public enum REFRESH {REFRESH_INIT, REFRESH_UP, REFRESH_DOWN}

    /**
     * Zero-based page index sent as pageIndex. It is reset to 0 by the first load and by
     * pull-down, and raised by 1 on pull-up.
     */
    private int countpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_pullref_list);
        super.onCreate(savedInstanceState);

        // If the "uname" extra is missing, getStringExtra yields null for the title.
        setCommonTitle(mIntent.getStringExtra("uname"));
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
     * Shared by both failure callbacks. It ends the refresh indicator and undoes a pull-up's page
     * step, never going below 0.
     */
    private void onRequestFailed() {
        pullRLvi.onRefreshComplete();
        if (countpage > 0) {
            countpage--;
        }
    }

    public void refreshData(REFRESH refreshEnum) {
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
                countpage = 0;
                // Old rows are dropped before the reply arrives, and an existing adapter is told
                // at once so it does not keep showing them.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case REFRESH_UP:
                countpage++;
                break;
        }
        // Clears parameters left in the reused requestParams from the previous request.
        requestParams.clear();
        requestParams.put("category", mIntent.getStringExtra("category"));
        requestParams.put("token", userBean.getToken());
        requestParams.put("userCode", userBean.getUcode());
        // Longitude and latitude come from the stored user and are sent as their String.valueOf
        // text.
        requestParams.put("lng", String.valueOf(userBean.getLongitude()));
        requestParams.put("lat", String.valueOf(userBean.getLatitude()));
        requestParams.put("comCode", userBean.getComCode());
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", String.valueOf(10));
        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.HK_HOUSEKEEPERSELECTCOMPANY.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        pullRLvi.onRefreshComplete();
                        rep = JsonUtility.fromJson(result, HKJzbjRep.class);
                        if (rep != null) {
                            listpage = rep.getInfo().getListItems();
                            if (listpage != null && listpage.size() != 0) {//当前条数据有数据
                                // For example, a full page of 10 keeps both directions; a later
                                // page of 3 switches to pull-down only and shows the toast.
                                if (listpage.size() < 10) {//加载完毕本次的数据小于10
                                    pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    ToastUtil.showToast(mContext, "数据加载完毕！");
                                } else {
                                    pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                // The rows are copied into list before listpage is emptied, so
                                // clearing listpage does not remove them from the screen.
                                list.addAll(listpage);
                                listpage.clear();
                            } else {//第一次刷新数据为空
                                // Only an empty first result disables pulling entirely. An empty
                                // later page keeps the current mode.
                                if (list.size() == 0) {
                                    pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }

                            // Created once with the shared list, then only notified on later
                            // replies.
                            if (adapter == null) {
                                adapter = new HKjzbjAdapter(mContext,
                                        list
                                );
                                pullRLvi.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        onRequestFailed();

                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        onRequestFailed();
                    }
                });
    }
}
