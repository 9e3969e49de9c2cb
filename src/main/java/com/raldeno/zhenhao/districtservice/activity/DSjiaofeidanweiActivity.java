/*
 * Shows a pull-to-refresh list of payment units for one category, loaded ten at a time from
 * DS_COMPANYSELECTCOMPANY. refreshData is the single entry point. The first load and a pull-down
 * restart from page 0 with an empty list, while a pull-up requests the next page. Each page
 * received is appended to list, which the adapter shows, and the page's size decides which pull
 * directions stay enabled. countpage is rolled back when a pull-up fails, so the same page is
 * asked for again.
 */
package com.raldeno.zhenhao.districtservice.activity;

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
import com.raldeno.zhenhao.districtservice.adapter.DSjiaofeidanweiAdapter;
import com.raldeno.zhenhao.districtservice.bean.JiaofeiDanwei;
import com.raldeno.zhenhao.districtservice.bean.rep.DSJiaofeidanweiRep;

import java.util.ArrayList;

/**
 * 缴费单位列表
 */
public class DSjiaofeidanweiActivity extends BaseActivity {

    private PullToRefreshListView pullRLvi;

    private UserBean userBean;

    /**
     * list holds every unit loaded so far and backs the adapter; listpage holds the page just
     * received.
     */
    private ArrayList<JiaofeiDanwei> list, listpage;

    private DSjiaofeidanweiAdapter adapter;

    /**
     * Last parsed page reply.
     */
    private DSJiaofeidanweiRep rep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_pullref_list);
        super.onCreate(savedInstanceState);
        setCommonTitle("缴费单位");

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
        list = new ArrayList<JiaofeiDanwei>();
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

    private Intent intent = null;
    /**
     * Zero-based index of the page last requested.
     */
    private int countpage = 0;

    public void refreshData(final REFRESH refreshEnum) {
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
                // Resets to page 0 and empties the list at once. It notifies the adapter, if one
                // exists, so the old rows vanish before the reply arrives.
                countpage = 0;
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case REFRESH_UP:
                // After pages 0 and 1 are loaded, a pull-up asks for page 2.
                countpage++;
                break;
        }
        requestParams.clear();
        // The category is read from this activity's intent on every request, as DSjiaofeiActivity
        // passed it.
        requestParams.put("category", getIntent().getStringExtra("jiaofeicategory"));
        requestParams.put("comCode", userBean.getComCode());
        requestParams.put("token", userBean.getToken());
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", String.valueOf(10));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_COMPANYSELECTCOMPANY.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {
                // Ends the pull animation before parsing, whether or not the reply parses.
                pullRLvi.onRefreshComplete();
                rep = JsonUtility.fromJson(result, DSJiaofeidanweiRep.class);
                if (rep != null) {
                    listpage = rep.getInfo().getListItems();
                    // An empty page on an empty list disables pulling entirely. An empty page
                    // after earlier pages leaves the mode as it was.
                    if (listpage == null || listpage.size() == 0) {
                        if (list.size() == 0) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        // A page with fewer than 10 units is taken as the last one, so only
                        // pull-down stays on. A full page of 10 keeps pull-up on, so when the
                        // total is an exact multiple of 10 it takes one more pull-up to reach the
                        // end.
                        if (listpage.size() < 10) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            ToastUtil.showToast(mContext, "数据加载完毕！");
                        } else {
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        list.addAll(listpage);
                        // addAll copies the references into list, so clearing the page list does
                        // not remove them from list.
                        listpage.clear();
                    }

                    // The adapter is created once, on the first parsed reply, and keeps using
                    // list, so later pages need only notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new DSjiaofeidanweiAdapter(mContext, list);
                        pullRLvi.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                pullRLvi.onRefreshComplete();
                // Undoes the pull-up increment. With pages 0 and 1 loaded, a failed request for
                // page 2 drops countpage back to 1, so the next pull-up asks for page 2 again.
                if (refreshEnum == REFRESH.REFRESH_UP) {
                    countpage--;
                }

            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRLvi.onRefreshComplete();
                if (refreshEnum == REFRESH.REFRESH_UP) {
                    countpage--;
                }

            }
        });

    }

    /**
     * Tells refreshData why it was called; INIT and DOWN are handled the same way.
     */
    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }
}
