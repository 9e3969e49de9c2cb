/*
 * Shows one merchant's page, using the "ucode" and "uname" extras of the launching intent. uname
 * becomes the title. ucode is posted with the signed-in user's code and token to the company-info
 * endpoint. On success the parsed ETcompanyInfoRep is handed whole to a new ETcompanyInfoAdapter
 * on the pull-to-refresh list. Pulling is disabled, so the data loads once, from initData.
 */
package com.raldeno.zhenhao.entertainment.activity;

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
import com.raldeno.zhenhao.entertainment.adapter.ETcompanyInfoAdapter;
import com.raldeno.zhenhao.entertainment.bean.ETserviceInfo;
import com.raldeno.zhenhao.entertainment.bean.rep.ETcompanyInfoBean;
import com.raldeno.zhenhao.entertainment.bean.rep.ETcompanyInfoRep;

import java.util.ArrayList;

public class ETcompanyInfoActivity extends BaseActivity {

    private Intent intent = null;
    private String ucode;
    private ETcompanyInfoBean info;
    private ArrayList<ETserviceInfo> list;
    private ETcompanyInfoAdapter adapter;
    private ETcompanyInfoRep rep;
    private PullToRefreshListView pullRLvi;
    private UserBean userBean;
    private String uname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkjzbjcompany);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
        // With pulling disabled the refresh listener never fires, so refreshData runs only once,
        // from initData.
        pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);//设置分页模式
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // Both extras are read as they stand; a missing key gives null, and ucode is then posted
        // as null.
        ucode = this.getIntent().getStringExtra("ucode");
        uname = this.getIntent().getStringExtra("uname");
        setCommonTitle(getIntent().getStringExtra("uname"));
        list = new ArrayList();
        refreshData();
    }

    @Override
    protected void initListener() {


    }
//商家页接口调用
    public void refreshData() {
        // requestParams is the base class's shared map, so it is cleared first; otherwise keys
        // from an earlier request on this activity would be sent too.
        requestParams.clear();
        requestParams.put("ucode", ucode);
        requestParams.put("userCode", userBean.getUcode());
        requestParams.put("token", userBean.getToken());

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ET_GET_COMPANYINFO.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                rep = JsonUtility.fromJson(result, ETcompanyInfoRep.class);
                // A null parse result leaves the list without an adapter, and both failure
                // callbacks are empty, so any failed load shows nothing.
                if (rep != null) {
                    list = rep.getInfo().getItem();
                    if (list == null) {
                        list = new ArrayList<ETserviceInfo>();
                    }
                    // A fresh adapter is built on each success from the whole response rather than
                    // from list, and it is given the inner ListView that getRefreshableView
                    // returns.
                    adapter = new ETcompanyInfoAdapter(mContext, rep, (ListView) pullRLvi.getRefreshableView());
                    pullRLvi.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {

            }

            @Override
            public void callBackForServerFailed(String result) {

            }
        });
    }

}
