/*
 * Shows the user's collected shops in a pull-to-refresh list that loads ten entries per page and
 * supports selecting and deleting entries. The page field sets which page getHttpData asks for: a
 * page 0 result replaces listBean, later pages are appended, and a failed request steps the page
 * back. Tapping the header's right-hand text toggles an edit mode that disables paging and shows
 * the delete button, and toggling it off reloads page 0. deleteHttpData posts the checked beans
 * and, once the server confirms, removes them from listBean so the adapter redraws without them.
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
import com.raldeno.zhenhao.my.adapter.CollectShopAdapter;
import com.raldeno.zhenhao.my.bean.ShopCollect;
import com.raldeno.zhenhao.my.bean.ShopCollectBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionShopsActivity extends BaseActivity {

    private TextView vTitle, vRight;

    private PullToRefreshListView ptfShop;

    private Button btnDelete;

    private CollectShopAdapter shopAdapter;

    /**
     * This list object is passed to shopAdapter, and loads and deletes change it in place and then
     * notify the adapter.
     */
    private ArrayList<ShopCollectBean> listBean;

    /**
     * Zero-based page index sent as pageIndex; each page holds up to 10 shops.
     */
    private int page;

    /**
     * True while the delete button is visible and pull gestures are disabled.
     */
    private boolean showCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be in place before initView looks up its views.
        setContentView(R.layout.activity_my_collection_shops);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vTitle = (TextView) findViewById(R.id.txt_comm_head_title);
        vRight = (TextView) findViewById(R.id.txt_comm_head_rght);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        ptfShop = (PullToRefreshListView) findViewById(R.id.ptrlv_collection_shops);
        ptfShop.setEmptyView(findViewById(R.id.vNo));
        // BOTH enables pull-down to reload the first page and pull-up to load the next.
        ptfShop.setMode(Mode.BOTH);
    }

    @Override
    protected void initInstance() {
        page = 0;
        showCheck = false;
        listBean = new ArrayList<ShopCollectBean>();
        shopAdapter = new CollectShopAdapter(mContext, listBean);
        ptfShop.setAdapter(shopAdapter);
        // This first request also creates requestParams and raldenoAsyncTask, which deleteHttpData
        // reuses.
        getHttpData();
    }

    @Override
    protected void initData() {
        vTitle.setText("店铺收藏");
        vRight.setText("删除");
        vRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        vRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showCheck) {
                    // No pull gesture can reload the list while the user is selecting, so the
                    // selection is not wiped by a page 0 load.
                    ptfShop.setMode(Mode.DISABLED);
                    btnDelete.setVisibility(View.VISIBLE);
                    vRight.setText("取消");
                    showCheck = true;
                    // Every loaded bean gets its show flag set before the list is redrawn.
                    for (int i = 0; i < listBean.size(); i++) {
                        listBean.get(i).setShow(showCheck);
                    }
                    shopAdapter.notifyDataSetChanged();
                } else {
                    // Turning edit mode off reloads from page 0, replacing the list with beans
                    // whose checked flag starts false.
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
                // The delete request goes out only if some bean is checked; otherwise a toast asks
                // the user to choose shops.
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
                    ToastUtil.showToast(MyCollectionShopsActivity.this, "请您选择要删除的店铺");
                }
            }
        });

        ptfShop.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down brings back BOTH, undoing the PULL_FROM_START mode set after an empty
                // last page.
                ptfShop.setMode(Mode.BOTH);
                page = 0;
                getHttpData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page grows before the request and is rolled back when it fails.
                page++;
                getHttpData();
            }
        });
    }

    private void getHttpData() {
        // Parameters and task are rebuilt on every call so pageIndex always reflects the current
        // page.
        requestParams = new HashMap<String, String>();
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        requestParams.put("userCode", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        requestParams.put("token", ZhenhaoApplication.getInstance().getTokens());
        requestParams.put("pageSize", "10");
        requestParams.put("pageIndex", String.valueOf(page));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.COLLECT_SELECTCOLLECTCOM.getMethod(), requestParams,
                new ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        // The response is parsed as a ShopCollect, and its info's list of items is
                        // this page's result.
                        ArrayList<ShopCollectBean> listResult = JsonUtility.fromJson(result, ShopCollect.class)
                                .getInfo().getListItems();
                        // Page 0 replaces the rows; any other page is appended. Example: after
                        // pages 0 and 1 (20 rows), page 2 brings the total to up to 30.
                        if (page == 0) {
                            listBean.clear();
                        }
                        listBean.addAll(listResult);
                        ptfShop.onRefreshComplete();
                        // An empty result past page 0 shows a last-page toast and turns pull-up
                        // off; page keeps its value until a pull-down resets it.
                        if (listResult.size() <= 0 && page != 0) {
                            ToastUtil.showToast(mContext, "已经是最后一页了");
                            ptfShop.setMode(Mode.PULL_FROM_START);
                        }
                        // These beans are the same objects now in listBean, so their checked flag
                        // starts false on screen as well.
                        if (listResult.size() > 0) {
                            for (int i = 0; i < listResult.size(); i++) {
                                listResult.get(i).setChecked(false);
                            }
                        }
                        shopAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        // A failed request for page n > 0 sets page back to n - 1, so the next
                        // pull-up asks for page n again.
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
        // Clears the map left over from the last list request, so the delete call carries none of
        // the paging keys.
        requestParams.clear();
        ArrayList<ShopCollectBean> listBeanDelete = new ArrayList<ShopCollectBean>();
        listBeanDelete.clear();
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).isChecked()) {
                listBeanDelete.add(listBean.get(i));
            }
        }
        // The checked beans are sent whole as a Gson JSON array; unlike the goods screen, no token
        // is added here.
        requestParams.put("delCode", new Gson().toJson(listBeanDelete));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.COLLECT_DELECTCOLLECTCOM.getMethod(), requestParams,
                new ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {

                        // After each removal i steps back so the element that moved into index i
                        // is checked too; for [X checked, Y, Z checked], X and Z go and Y stays.
                        for (int i = 0; i < listBean.size(); i++) {
                            if (listBean.get(i).isChecked()) {
                                listBean.remove(i);
                                i--;
                            }
                        }
                        // Edit mode remains active after the rows are removed.
                        ToastUtil.showToast(MyCollectionShopsActivity.this, "删除数据成功");
                        shopAdapter.notifyDataSetChanged();
                    }
                });
    }
}
