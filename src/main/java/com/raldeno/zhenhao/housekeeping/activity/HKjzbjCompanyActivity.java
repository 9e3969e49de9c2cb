/*
 * Shows the detail for the entry whose code comes in the "ucode" intent extra, sending it with the
 * user's code and token to the HK_HKJZBJCOMPANY server method. Pulling is disabled, so the list
 * changes only when a reply arrives. initData reads the extras, sets the title and makes the
 * single request. A parsed reply builds a new HKjzbjCompanyAdapter from the whole reply and the
 * inner ListView. Failed requests are ignored, so the screen then stays empty.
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
import com.raldeno.zhenhao.housekeeping.adapter.HKjzbjCompanyAdapter;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbjFuwuBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKJzbjCompanyBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKJzbjCompanyRep;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @ClassName: HKjzbjCompanyActivity
 * @Description: 精质保洁--公司详情
 */
public class HKjzbjCompanyActivity extends BaseActivity {
    private Intent intent = null;

    private PullToRefreshListView pullRLvi;
    private HKjzbjCompanyAdapter adapter;

    private ArrayList<HKJzbjFuwuBean> list;
    private HKJzbjCompanyRep rep;
    private UserBean userBean;

    private HKJzbjCompanyBean info;
    private String ucode,uname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hkjzbjcompany);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
        // Turns off both pull directions; no refresh listener is set in initListener either.
        pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        ucode = getIntent().getStringExtra("ucode");
        uname = getIntent().getStringExtra("uname");

        setCommonTitle(getIntent().getStringExtra("uname"));

        list = new ArrayList<>();
        refreshData();
    }

    @Override
    protected void initListener() {
    }


    public void refreshData() {
        requestParams.clear();
        // ucode is the entry's code from the intent, and userCode is the signed-in user's own
        // code.
        requestParams.put("ucode", ucode);
        requestParams.put("userCode", userBean.getUcode());
        requestParams.put("token", userBean.getToken());
        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.HK_HKJZBJCOMPANY.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        rep = JsonUtility.fromJson(result, HKJzbjCompanyRep.class);
                        if (rep != null) {
                            // The service list from the reply is kept in list, and a null value
                            // becomes an empty list.
                            list = rep.getInfo().getService();

                            if (list == null) {//第一次刷新数据为空
                                list = new ArrayList<HKJzbjFuwuBean>();
                            }

                            // A new adapter replaces any earlier one on each reply. It is given
                            // the full parsed reply and the wrapped ListView from
                            // getRefreshableView rather than list.
                            adapter = new HKjzbjCompanyAdapter(mContext,
                                    rep,
                                    (ListView)pullRLvi.getRefreshableView()
                            );
                            pullRLvi.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Both failure callbacks do nothing, so no message appears and there is no
                    // retry.
                    @Override
                    protected void callBackForGetDataFailed(String result) {

                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(HKjzbjCompanyAdapter.class);//取消订阅者注册事件
    }
}
