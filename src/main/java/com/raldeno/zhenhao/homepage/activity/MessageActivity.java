/*
 * Shows the signed-in user's messages in a pull-to-refresh list, ten per page, and lets the user
 * mark and delete them. onResume resets the screen and loads page 0. Pulling down reloads page 0,
 * and pulling up asks for the next page. getHttpData puts the results into listBean, which is the
 * same list the MessageAdapter draws from. The header's right button switches delete mode on and
 * off: it shows every row's checkbox and turns pulling off, the delete button sends the checked
 * items to deleteHttpData, and those items are removed locally once the server reports success.
 */
package com.raldeno.zhenhao.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.homepage.adapter.MessageAdapter;
import com.raldeno.zhenhao.homepage.bean.MessageBean;
import com.raldeno.zhenhao.homepage.bean.MessageGetRep;
import com.raldeno.zhenhao.homepage.bean.MessageRequestBean;

import java.util.ArrayList;

/**
 * 消息列表页
 */

public class MessageActivity extends BaseActivity{

    private TextView vTitle;
    private TextView vRight;//右侧，删除或取消
    private PullToRefreshListView ptfShop;
    private MessageAdapter shopAdapter;//消息列表适配器
    /**
     * Same instance handed to the adapter, so changing it and calling notifyDataSetChanged is how
     * the rows update; onResume replaces both the list and the adapter.
     */
    private ArrayList<MessageBean> listBean;//消息列表实体
    /**
     * True while delete mode is on; it is copied into each bean's show flag, which the adapter
     * uses to decide whether the checkbox is visible.
     */
    private boolean showCheck;//是否显示选择框
    private Button btnDelete;//删除按钮
    /**
     * Zero-based index sent as pageIndex; it moves forward before a pull-up request and moves back
     * if that request fails.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_messages);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vTitle = (TextView) findViewById(R.id.txt_comm_head_title);
        vRight = (TextView) findViewById(R.id.txt_comm_head_rght);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        ptfShop = (PullToRefreshListView) findViewById(R.id.ptrlv_collection_shops);
        ptfShop.setEmptyView(findViewById(R.id.vNo));
        // BOTH lets the list be pulled down to reload and pulled up to load more.
        ptfShop.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        vTitle.setText("消息");
        vRight.setText("删除");
        vRight.setVisibility(View.VISIBLE);
        // Every resume starts over: page 0, delete mode off with its button hidden and pulling
        // back on, and a fresh list and adapter bound to the view.
        page = 0;
        showCheck = false;
        btnDelete.setVisibility(View.GONE);
        ptfShop.setMode(PullToRefreshBase.Mode.BOTH);
        listBean = new ArrayList<>();
        shopAdapter = new MessageAdapter(mContext,listBean);
        ptfShop.setAdapter(shopAdapter);
        getHttpData();
        super.onResume();
    }

    @Override
    protected void initListener() {
        vRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!showCheck){
                    // Pulling is turned off in delete mode, so a reload cannot replace the list
                    // while items are being marked.
                    ptfShop.setMode(PullToRefreshBase.Mode.DISABLED);
                    btnDelete.setVisibility(View.VISIBLE);
                    vRight.setText("取消");
                    showCheck = true;
                    for (int i = 0 ; i < listBean.size() ; i++){
                        listBean.get(i).setShow(showCheck);
                    }
                    shopAdapter.notifyDataSetChanged();
                }else{
                    btnDelete.setVisibility(View.GONE);
                    vRight.setText("删除");
                    showCheck = false;
                    ptfShop.setMode(PullToRefreshBase.Mode.BOTH);
                    // Leaving delete mode reloads the first page instead of clearing the flags
                    // locally.
                    page = 0;
                    getHttpData();
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Deleting needs at least one checked message; otherwise only a hint is shown and
                 // no request is sent.
                 boolean check = false;
                 for (int i = 0 ; i < listBean.size() ; i++){
                     if(listBean.get(i).isChecked()){
                         check = true;
                         break;
                     }
                 }
                 if(check){
                     deleteHttpData();
                 }else{
                     ToastUtil.showToast(MessageActivity.this,"请您选择要删除的消息");
                 }
             }
        });
        ptfShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restores pull-up, which may have been turned off after the last page was
                // reached.
                ptfShop.setMode(PullToRefreshBase.Mode.BOTH);
                page = 0;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Example: after pages 0 and 1 are shown, page becomes 2; if that request fails,
                // the failure callbacks set it back to 1, so the next pull asks for page 2 again.
                page++;
                getHttpData();
            }
        });
    }

    /*
     * 加载消息列表
     */
    private void getHttpData(){
        // The request map is shared, so it is cleared first to keep keys from an earlier request
        // out of this one.
        requestParams.clear();
        requestParams.put("receiver", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        requestParams.put("token", ZhenhaoApplication.getInstance().getTokens());
        requestParams.put("pageSize",String.valueOf(10));
        requestParams.put("pageIndex",String.valueOf(page));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MESSAGE_SELECT_MSG.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                ArrayList<MessageBean> listResult = JsonUtility.fromJson(result, MessageGetRep.class).getInfo().getListItems();
                // Page 0 replaces the list; any later page is appended to it.
                if(page == 0){
                    listBean.clear();
                }
                listBean.addAll(listResult);
                ptfShop.onRefreshComplete();
                // An empty later page means the end was reached, so pull-up is dropped until a
                // pull-down turns it back on. An empty page 0 just leaves the list empty, which
                // shows the empty view.
                if(listResult.size() <= 0 && page != 0){
                    ToastUtil.showToast(mContext, "已经是最后一页了");
                    ptfShop.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // The new items were added to listBean as the same objects, so clearing their
                // checked flag here also clears it in the list.
                if(listResult.size() > 0){
                    for (int i = 0; i < listResult.size(); i++) {
                        listResult.get(i).setChecked(false);
                    }
                }

                shopAdapter.notifyDataSetChanged();
            }

            @Override
            public void callBackForServerFailed(String result) {
                ptfShop.onRefreshComplete();
                // A failed request on page 0 leaves the index at 0; page never goes below zero.
                if (page > 0) {
                    page--;
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                ptfShop.onRefreshComplete();
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    /*
     * 删除消息接口
     */
    private void deleteHttpData(){
        requestParams.clear();
        // Each checked message becomes a receiver and ucode pair, and the whole list is sent as
        // one JSON array under delCode.
        ArrayList<MessageRequestBean> listBeanDelete = new ArrayList<>();
        listBeanDelete.clear();
        for (int i = 0 ; i < listBean.size() ; i++){
            if(listBean.get(i).isChecked()){
                MessageRequestBean messageRequestBean = new MessageRequestBean();
                messageRequestBean.setReceiver(listBean.get(i).getReceiver());
                messageRequestBean.setUcode(listBean.get(i).getUcode());
                listBeanDelete.add(messageRequestBean);
            }
        }
        requestParams.put("delCode",new Gson().toJson(listBeanDelete));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DELETE_MESSAGE.getMethod(),requestParams,new RaldenoAsyncTask.ResultHandler(){
            @Override
            public void callBackForServerSuccess(String result) {
                // Removing an item shifts later items down one place, so i is stepped back to
                // check the item that moved into slot i. Example: with a and b checked in [a, b,
                // c], removing a at 0 gives [b, c]; i returns to 0, b is removed, and [c] is left.
                for (int i = 0 ; i < listBean.size() ; i++){
                    if(listBean.get(i).isChecked()){
                        listBean.remove(i);
                        i--;
                    }
                }
                ToastUtil.showToast(MessageActivity.this, "删除数据成功");
                shopAdapter.notifyDataSetChanged();
            }
        });
    }

}
