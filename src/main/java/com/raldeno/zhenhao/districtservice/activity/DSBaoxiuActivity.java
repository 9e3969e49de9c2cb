/*
 * Shows a paged, pull-to-refresh list of Baoxiu items fetched for the signed-in user's comCode and
 * token. Each call to refreshData first moves the shared countpage field and then posts a request
 * for that page of 10 items. A pull-down or the first load restarts at page 0 and replaces the
 * list, while a pull-up asks for the next page and appends it. The success callback merges the
 * page into list, sets which pull directions stay enabled, and binds the adapter on first use. The
 * failure callbacks put countpage back to its value from before the request.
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
import com.raldeno.zhenhao.districtservice.adapter.DSBaoxiuAdapter;
import com.raldeno.zhenhao.districtservice.bean.Baoxiu;
import com.raldeno.zhenhao.districtservice.bean.rep.DSBaoxiuRep;

import java.util.ArrayList;

public class DSBaoxiuActivity extends BaseActivity {

    private PullToRefreshListView pullRLvi;
    /**
     * list holds every item on screen and is the adapter's backing list; listpage holds only the
     * page most recently received.
     */
    private ArrayList<Baoxiu> list, listpage;
    private DSBaoxiuAdapter adapter;
    private DSBaoxiuRep rep;
    private UserBean userBean;
    private Intent intent = null;
    /**
     * Zero-based index of the last page requested, shared between refreshData and its callbacks.
     */
    private int countpage = 0;

    /**
     * Selects how refreshData moves countpage: INIT and DOWN restart at page 0, UP advances by one
     * page.
     */
    public static enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_pullref_list);
        super.onCreate(savedInstanceState);
        setCommonTitle("报修");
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
        // userBean has to be set before refreshData runs, because every request reads its comCode
        // and token.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        list = new ArrayList<Baoxiu>();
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

    public void refreshData(REFRESH refreshEnum) {
        // Kept so that a failed request can undo the page change: on page 2 a pull-up asks for
        // page 3, and a failure sets countpage back to 2.
        final int lastpage = countpage;
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
                countpage = 0;
                break;
            case REFRESH_UP:
                countpage++;
                break;
        }
        super.requestParams.clear();
        super.requestParams.put("comCode", userBean.getComCode());
        super.requestParams.put("token", userBean.getToken());
        super.requestParams.put("pageIndex", String.valueOf(countpage));
        super.requestParams.put("pageSize", String.valueOf(10));
        super.raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_COMREPAIRSELECTMESSAGE.getMethod(), super.requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRLvi.onRefreshComplete();
                rep = JsonUtility.fromJson(result, DSBaoxiuRep.class);
                if (rep != null) {
                    // Old items are dropped only once a new first page arrives, so the list stays
                    // filled while a pull-down is in flight.
                    if (countpage == 0) {
                        list.clear();
                    }
                    listpage = rep.getInfo().getListItems();
                    // An empty page with nothing on screen turns off both pull directions. An
                    // empty page that follows earlier data leaves the mode as it was.
                    if (listpage == null || listpage.size() == 0) {
                        if (list.size() == 0) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }else{
                        // A short page is treated as the last one. With a page size of 10, a page
                        // of 4 items leaves only pull-down enabled and shows a toast, while a full
                        // page of 10 keeps both directions.
                        if (listpage.size() < 10) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            ToastUtil.showToast(mContext, "数据加载完毕！");
                        } else {
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        list.addAll(listpage);
                        // Clearing listpage leaves list untouched, because addAll has already
                        // copied the references into list.
                        listpage.clear();
                    }


                    // The adapter is created once around list, so later pages only need
                    // notifyDataSetChanged to appear.
                    if (adapter == null) {
                        adapter = new DSBaoxiuAdapter(mContext, list);
                        pullRLvi.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            protected void callBackForGetDataFailed(String result) {
                countpage = lastpage;
                pullRLvi.onRefreshComplete();
            }

            @Override
            public void callBackForServerFailed(String result) {
                countpage = lastpage;
                pullRLvi.onRefreshComplete();
            }
        });
    }

}
