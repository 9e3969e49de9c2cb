/*
 * Lists the signed-in user's mall delivery addresses, reloading them from the server each time the
 * screen resumes. The add button opens the edit screen, so an address created there shows up when
 * this screen comes back to the front. When started with the needChose extra set, tapping an
 * address returns it to the caller with result code 264. Leaving by the title-bar back button
 * returns code 265, and in this mode it is the only exit that sends no address.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketMineAddressListAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城个人地址信息管理
 */
public class MarketMineAddressActivity extends BaseActivity {

    private TextView mTitleTxt;// 标题

    private TextView mListNullTxt;// 列表为空提示

    private ImageButton mBackBtn;// 返回

    private Button mAddBtn;// 新增地址按钮

    private ListView mAddressListView;// 地址列表
    private List<MallReceiver> addressList;
    private MarketMineAddressListAdapter addressAdapter;

    private UserBean userBean;

    private boolean needChose;//选择地址后携带地址参数返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_market_mine_address);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Reloading here, rather than only once at creation, picks up addresses added or changed
        // on the edit screen after returning to this one.
        getAddrList();
        super.onResume();
    }

    @Override
    protected void initView() {
        mTitleTxt = (TextView) findViewById(R.id.text_title);
        mTitleTxt.setText("地址管理");
        mListNullTxt = (TextView) findViewById(R.id.txt_list_null);

        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);

        mAddBtn = (Button) findViewById(R.id.mine_adress_btn);

        mAddressListView = (ListView) findViewById(R.id.listview_mine_address);
        addressList = new ArrayList<MallReceiver>();
        addressAdapter = new MarketMineAddressListAdapter(mContext, addressList);
        mAddressListView.setAdapter(addressAdapter);
    }

    @Override
    protected void initInstance() {
        // Read once at setup. When false, taps on list rows do nothing.
        needChose = getIntent().getBooleanExtra("needChose", false);
    }

    @Override
    protected void initData() {
        userBean = ZhenhaoApplication.getInstance().getSysUser();
    }

    @Override
    protected void initListener() {
        mAddBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MarketMineAddressActivity.this, MarketMineAddressEditActivity.class);
                // The edit screen is opened in add mode: it gets a new-address title and showDel
                // set to false.
                intent.putExtra("title", "新增地址");
                intent.putExtra("showDel", false);
                startActivity(intent);

            }
        });
        mAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (needChose) {
                    // The launching intent is reused as the result, so the caller gets back its
                    // own extras as well as chosedAddr.
                    Intent intent = getIntent();
                    // The list has no header view, so the click position is used directly as the
                    // index into addressList.
                    MallReceiver data = addressList.get(position);
                    intent.putExtra("chosedAddr", data);
                    setResult(264, intent);
                    finish();
                }
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (needChose) {
                    // In choose mode the caller sees result code 265 when no address was picked;
                    // outside that mode no result is set.
                    setResult(265);
                }
                finish();

            }
        });

    }

    /**
     * 地址列表
     */
    private void getAddrList() {
        params = new HashMap<String, String>();
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.RECEIVER_LISTRECEIVER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                } else {
                    // Old entries are cleared first, so each resume replaces the list rather than
                    // adding duplicates.
                    addressList.clear();
                    JSONArray inforArray = JSONObject.parseObject(result).getJSONArray("info");
                    for (int i = 0; i < inforArray.size(); i++) {
                        MallReceiver data = JSONObject.toJavaObject(inforArray.getJSONObject(i), MallReceiver.class);
                        addressList.add(data);
                    }
                    addressAdapter.notifyDataSetChanged();
                    // An empty info array shows the empty-list hint and hides it again once any
                    // address comes back.
                    if (addressList.size() <= 0) {
                        mListNullTxt.setVisibility(View.VISIBLE);
                    } else {
                        mListNullTxt.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void callBackForServerFailed(String result) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // On failure only a toast is shown, and the list and empty hint stay as they were
                // after the last successful load.
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
            }

            @Override
            public void callBackForGetDataFailed(String result) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
            }
        });
    }
}
