/*
 * Shows the buildings of one community in a pull-to-refresh list. initData reads the community
 * code passed in the "code_xiaoqu" extra, and refreshData posts it to the building-list endpoint.
 * On a successful reply, the parsed list is bound to a new adapter. The community code is the only
 * input, and each call to refreshData fills the list at most once.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.adapter.DSLoudongAdapter;
import com.raldeno.zhenhao.districtservice.bean.Loudong;
import com.raldeno.zhenhao.districtservice.bean.rep.DSLoudongRep;

import java.util.ArrayList;

public class DSloudongActivity extends BaseActivity {
    private Intent intent = null;
    private PullToRefreshListView pullRLvi;// 下拉刷新组件
    private String code_xiaoqu;

    private DSLoudongRep rep;
    /**
     * Starts as the empty list from initData and is replaced whole by the server's info list on
     * each successful reply.
     */
    private ArrayList<Loudong> list;
    private DSLoudongAdapter adapter;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_dsloudong);
        super.onCreate(savedInstanceState);
        setCommonTitle("选择楼栋");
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
        list = new ArrayList<Loudong>();
        // If the extra is missing, getStringExtra gives null, and that value is still sent as
        // comCode.
        code_xiaoqu = mIntent.getStringExtra("code_xiaoqu");
        refreshData();
    }

    @Override
    protected void initListener() {
    }

    // 重置刷新数据
    private void refreshData() {
        // Clearing first keeps parameters from any earlier request out of this one.
        requestParams.clear();
        requestParams.put("comCode", code_xiaoqu);

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_SELECT_BUIDING.getMethod(),
                requestParams, new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        rep = JsonUtility.fromJson(result, DSLoudongRep.class);
                        // If parsing yields null, the list and the adapter stay as they were.
                        if (rep != null) {
                            list = rep.getInfo();
                            // Each reply builds and sets a fresh adapter instead of updating the
                            // old one with new data.
                            adapter = new DSLoudongAdapter(DSloudongActivity.this, list);
                            pullRLvi.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

}
