/*
 * Shows a paged, pull-to-refresh list of Juweihui messages for the signed-in user's comCode and
 * token, plus a phone icon. refreshData changes the shared countpage field and posts a request for
 * 10 items at that index. A pull-down or the first load clears the list straight away and restarts
 * at page 0. A pull-up appends the next page. Each successful response also supplies the phone
 * number that the icon dials. If a pull-up fails, the page index steps back by one.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.adapter.DSJuweihuiAdapter;
import com.raldeno.zhenhao.districtservice.bean.JuweihuiBean;
import com.raldeno.zhenhao.districtservice.bean.rep.DSjwhSelectMessageRep;

import java.util.ArrayList;

public class DSJuweihuiActivity extends BaseActivity {

    private PullToRefreshListView pullRLvi;
    /**
     * list is the adapter's backing list of every item shown, and listpage is only the most recent
     * page.
     */
    private ArrayList<JuweihuiBean> list, listpage;
    private DSJuweihuiAdapter adapter;
    private DSjwhSelectMessageRep rep;
    private Intent intent = null;
    /**
     * Zero-based index of the last page requested. The failure callbacks read it to undo a
     * pull-up.
     */
    private int countpage = 0;
    private UserBean userBean;
    private ImageView img_logo;
    /**
     * Number dialed by the icon, refreshed on every successful response. It has no value before
     * the first successful response.
     */
    private String sPhone;

    public static enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dsjuweihui);
        super.onCreate(savedInstanceState);
        setCommonTitle("居委会");
    }

    @Override
    protected void initView() {
        pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi_wuye);
        img_logo = (ImageView) findViewById(R.id.img_tel);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        // userBean has to be set before refreshData runs, because each request reads its comCode
        // and token.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        list = new ArrayList<JuweihuiBean>();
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
        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials through CommonUtil.makePhone with the number from the latest response. The
                // call is skipped only when sPhone equals the empty string.
                if (!"".equals(sPhone)) {
                    CommonUtil.makePhone(sPhone, DSJuweihuiActivity.this);
                }
            }
        });
    }

    /**
     * refreshEnum is final so that the failure callbacks can tell a pull-up from a reset.
     */
    public void refreshData(final REFRESH refreshEnum) {
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
                countpage = 0;
                // Items are removed and the adapter is notified before the request is sent, so a
                // pull-down empties the list at once instead of waiting for the new first page.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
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
        super.raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_CTEMESSAGESELECTMESSAGE.getMethod(), super.requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                pullRLvi.onRefreshComplete();
                rep = JsonUtility.fromJson(result, DSjwhSelectMessageRep.class);
                if (rep != null) {
                    // The contact number arrives in the response's token field.
                    sPhone = rep.getToken();
                    listpage = rep.getInfo().getListItems();
                    // An empty page with nothing on screen disables both pulls. An empty page that
                    // follows earlier data leaves the mode unchanged.
                    if (listpage == null || listpage.size() == 0) {
                        if (list.size() == 0) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }else{
                        // A page shorter than 10 is treated as the last one: 7 items leave only
                        // pull-down enabled and show a toast, while a full page keeps both
                        // directions.
                        if (listpage.size() < 10) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            ToastUtil.showToast(mContext, "数据加载完毕！");
                        } else {
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        list.addAll(listpage);
                        // addAll has already copied the references, so clearing listpage does not
                        // affect list.
                        listpage.clear();
                    }
                    // The adapter is created once around list, and later pages only need
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new DSJuweihuiAdapter(mContext, list);
                        pullRLvi.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            protected void callBackForGetDataFailed(String result) {
                pullRLvi.onRefreshComplete();
                // Only a pull-up moved the page forward, so only a pull-up steps back. From page 3
                // a pull-up asks for page 4, and a failure returns to page 3. After a failed reset
                // countpage stays at 0 and the list stays cleared.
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

}
