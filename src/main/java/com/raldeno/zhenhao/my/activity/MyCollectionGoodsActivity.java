/*
 * Shows the user's collected goods in a pull-to-refresh list that loads ten entries per page and
 * lets the user select and delete entries. getHttpData fetches the page held in the page field:
 * page 0 replaces the list and any higher page appends to it. Pull-down resets to page 0, pull-up
 * moves forward, and a failed fetch steps the page back. The header's right-hand text switches an
 * edit mode that disables paging and shows the delete button, and leaving that mode reloads from
 * page 0. deleteHttpData sends the checked beans as JSON and, on success, removes them from
 * listBean, the list behind the adapter.
 */
package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask.ResultHandler;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.my.adapter.CollectGoodsAdapter;
import com.raldeno.zhenhao.my.bean.GoodsCollect;
import com.raldeno.zhenhao.my.bean.GoodsCollectBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionGoodsActivity extends BaseActivity {

    private TextView vTitle, vRight;

    private PullToRefreshListView ptfShop;

    private Button btnDelete;

    private CollectGoodsAdapter goodsAdapter;

    private ArrayList<GoodsCollectBean> listBean;

    private int page;

    private boolean showCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView looks up views in this layout, so the layout must be set before those lookups
        // run; it is the same layout and view ids the shop collection screen uses.
        setContentView(R.layout.activity_my_collection_shops);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vTitle = (TextView) findViewById(R.id.txt_comm_head_title);
        vRight = (TextView) findViewById(R.id.txt_comm_head_rght);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        ptfShop = (PullToRefreshListView) findViewById(R.id.ptrlv_collection_shops);
        // The vNo view is shown in place of the list whenever the adapter has no rows.
        ptfShop.setEmptyView(findViewById(R.id.vNo));
        // BOTH enables pull-down to reload page 0 and pull-up to fetch the next page.
        ptfShop.setMode(Mode.BOTH);
    }

    @Override
    protected void initInstance() {
        // Starting at page 0 makes the first successful load replace the list rather than append
        // to it.
        page = 0;
        showCheck = false;
        // This same list object is handed to goodsAdapter, and every load or delete changes it in
        // place before calling notifyDataSetChanged.
        listBean = new ArrayList<GoodsCollectBean>();
        goodsAdapter = new CollectGoodsAdapter(mContext, listBean);
        ptfShop.setAdapter(goodsAdapter);
        // The first load also creates requestParams and raldenoAsyncTask, which deleteHttpData
        // later reuses.
        getHttpData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        vTitle.setText("商品收藏");
        vRight.setText("删除");
        vRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        vRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showCheck) {
                    // Turning paging off during selection keeps a reload from clearing or
                    // appending to the list the user is choosing from.
                    ptfShop.setMode(Mode.DISABLED);
                    btnDelete.setVisibility(View.VISIBLE);
                    vRight.setText("取消");
                    showCheck = true;
                    // Sets the show flag on each bean already loaded, then redraws the list.
                    for (int i = 0; i < listBean.size(); i++) {
                        listBean.get(i).setShow(showCheck);
                    }
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    // Leaving edit mode reloads from page 0, so the list is replaced with fresh
                    // beans whose checked flag is reset to false.
                    btnDelete.setVisibility(View.GONE);
                    vRight.setText("删除");
                    showCheck = false;
                    ptfShop.setMode(Mode.BOTH);
                    page = 0;
                    getHttpData();
                }
            }
        });

        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks for any checked bean, so the delete request is sent only when at least one
                // entry is selected; otherwise a toast asks the user to pick goods.
                boolean have = false;
                for (int i = 0; i < listBean.size(); i++) {
                    if (listBean.get(i).isChecked()) {
                        have = true;
                        break;
                    }
                }
                if (have) {
                    deleteHttpData();
                } else {
                    ToastUtil.showToast(MyCollectionGoodsActivity.this, "请您选择要删除的商品");
                }
            }
        });

        ptfShop.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restoring BOTH turns pull-up back on after it was limited to pull-from-start at
                // the last page.
                ptfShop.setMode(Mode.BOTH);
                page = 0;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; a failed request rolls it back, so the
                // next pull asks for that page again.
                page++;
                getHttpData();
            }
        });
    }

    private void getHttpData() {
        // A new map and task are built on every call, so the paging parameters always match the
        // current page value.
        requestParams = new HashMap<String, String>();
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        requestParams.put("userCode", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        requestParams.put("token", ZhenhaoApplication.getInstance().getTokens());
        requestParams.put("pageSize", "10");
        requestParams.put("pageIndex", String.valueOf(page));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.COLLECT_SELECTCOLLECTPRO.getMethod(), requestParams,
                new ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        // Parses the response into a GoodsCollect and takes its info's list of
                        // items for this page.
                        ArrayList<GoodsCollectBean> listResult = JsonUtility.fromJson(result, GoodsCollect.class)
                                .getInfo().getListItems();
                        // Example: at page 0 the old rows are cleared, while at page 2 the ten new
                        // items join the twenty already shown.
                        if (page == 0) {
                            listBean.clear();
                        }
                        listBean.addAll(listResult);
                        ptfShop.onRefreshComplete();
                        // An empty page beyond the first means the end was reached, so pull-up is
                        // turned off; page keeps its value until a pull-down resets it to 0.
                        if (listResult.size() <= 0 && page != 0) {
                            ToastUtil.showToast(mContext, "已经是最后一页了");
                            ptfShop.setMode(Mode.PULL_FROM_START);
                        }
                        // The same bean objects were just added to listBean, so clearing their
                        // checked flag here also affects the rows on screen.
                        if (listResult.size() > 0) {
                            for (int i = 0; i < listResult.size(); i++) {
                                listResult.get(i).setChecked(false);
                            }
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        // Ends the pull animation and undoes the page++ from pull-up; at page 0
                        // there is nothing to undo. Example: a failed request for page 3 leaves
                        // page at 2.
                        ptfShop.onRefreshComplete();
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

    private void deleteHttpData() {
        // Reuses the map and task from the last getHttpData call; clearing drops the paging keys
        // so that only the delete parameters are sent.
        requestParams.clear();
        ArrayList<GoodsCollectBean> listBeanDelete = new ArrayList<GoodsCollectBean>();
        listBeanDelete.clear();
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).isChecked()) {
                listBeanDelete.add(listBean.get(i));
            }
        }
        // delCode holds the whole checked beans serialized by Gson as a JSON array, not just their
        // ids.
        requestParams.put("delCode", new Gson().toJson(listBeanDelete));
        System.out.println(new Gson().toJson(listBeanDelete));
        // This token comes from getSysUser().getToken(), while the list request uses getTokens().
        requestParams.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        System.out.println("地址：" + ServerUrlConstant.COLLECT_DELECTCOLLECTPRO.getMethod());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.COLLECT_DELECTCOLLECTPRO.getMethod(), requestParams,
                new ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {

                        // Stepping i back after a removal re-examines the element that moved into
                        // slot i. Example: for [A checked, B checked, C], A is removed, B moves to
                        // index 0 and is removed, then C stays.
                        for (int i = 0; i < listBean.size(); i++) {
                            if (listBean.get(i).isChecked()) {
                                listBean.remove(i);
                                i--;
                            }
                        }
                        ToastUtil.showToast(MyCollectionGoodsActivity.this, "删除数据成功");
                        // Edit mode stays on after a delete, so the remaining rows keep their
                        // selectors.
                        goodsAdapter.notifyDataSetChanged();
                    }
                });
    }
}
