/*
 * Shows a two-pane screen: a category list on one side and a paged, sortable list of goods for the
 * selected category on the other. initData fetches the categories; on success the first one is
 * marked selected and its goods are loaded through refreshGoodsData, which clears the goods list
 * and calls getGoodsList. Category clicks, sort buttons, pull-down refresh and pull-up load-more
 * each update the shared fields position, page, isMore, sortFields and sortDirections before
 * calling getGoodsList. getGoodsList reads those fields both to build its request and to decide
 * whether a response replaces or extends the goods list.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketClassListAdapter;
import com.raldeno.zhenhao.market.adapter.MarketGoodsListAdapter2;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallGoods;
import com.raldeno.zhenhao.market.common.SysEnumSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 分类
 * 
 * **/
public class MarketClassActivity extends BaseActivity
{
    /** 标题 **/
    private TextView mTitleTxt;
    /** 返回 **/
    private ImageButton mBackBtn;
    /** 搜索 **/
    private ImageButton mSearchBtn;
    /** 更多过滤 **/
    private RadioGroup mFilterRadioGroup;
    /** 主目录 **/
    private ListView mMainLv;
    /** 分类主目录数据集合 **/
    private List<SysEnumSet> mMainList;
    /** 主目录适配器 **/
    private MarketClassListAdapter mcAdapter;
    /** 商品列表 **/
    private PullToRefreshListView mGoodsPullLv;
    /** 商品列表 **/
    private ListView mGoodsLv;
    /** 商品列表集合 **/
    private List<MallGoods> goodsList;
    /** 商品列表Adapter **/
    private MarketGoodsListAdapter2 goodsAdapter;

    /**
     * Index into mMainList of the selected category; the sort buttons, pull-down and load-more all
     * request goods for the category at this index.
     */
    private int position;
    /** 字段：page,pageSize,totalCount,listItems **/
    private int page = 0;
    /** 总页数 **/
    private int totalCount;
    /** 区分刷新，加载更多 **/
    private boolean isMore = false;
    /** （字段:price,salesCnt） 按字段排序 **/
    private String sortFields = "";
    /** （方向:desc,asc） 排序方向 **/
    private String sortDirections = "";

    /**
     * The layout is set before super.onCreate, so the views already exist if the base class looks
     * them up during its own creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_market_class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        mTitleTxt = (TextView) findViewById(R.id.text_title);
        mTitleTxt.setText("分类");
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mSearchBtn = (ImageButton) findViewById(R.id.btn_right);
        mSearchBtn.setVisibility(View.VISIBLE);
        mSearchBtn.setImageResource(R.drawable.market_sousuo_white);
        mFilterRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        // The adapter is built on mMainList itself, so later in-place changes to the list only
        // need notifyDataSetChanged.
        mMainLv = (ListView) findViewById(R.id.list_class_main);
        mMainList = new ArrayList<SysEnumSet>();
        mcAdapter = new MarketClassListAdapter(mMainList, mContext);
        mMainLv.setAdapter(mcAdapter);

        mGoodsPullLv = (PullToRefreshListView) findViewById(R.id.list_class_goods);
        // BOTH enables pull-down to refresh and pull-up to load the next page.
        mGoodsPullLv.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView carries the adapter and is scrolled with setSelection; the wrapper
        // only handles the pull gestures.
        mGoodsLv = mGoodsPullLv.getRefreshableView();
        goodsList = new ArrayList<MallGoods>();
        goodsAdapter = new MarketGoodsListAdapter2(mContext, goodsList);
        mGoodsLv.setAdapter(goodsAdapter);
    }

    @Override
    protected void initInstance()
    {

    }

    @Override
    protected void initData()
    {
        getMainList();
    }

    @Override
    protected void initListener()
    {
        // Opens the search history screen.
        mSearchBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MarketClassActivity.this,
                        MarketSearchHistoryActivity.class);
                startActivity(intent);
            }
        });
        //过滤
        mFilterRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                            int checkedId)
                    {
                        // Each sort button sets the field and direction, then resets page and
                        // isMore so the response replaces the list from its first page. The
                        // request is sent only once categories have loaded, because
                        // mMainList.get(position) would fail on an empty list. Unlike a category
                        // click, the current goods stay visible until the new response replaces
                        // them.
                        switch (checkedId)
                        {
                            case R.id.btn_hightestsales:
                                sortFields = "salesCnt";
                                sortDirections = "desc";
                                page = 0;
                                isMore = false;
                                if (!mMainList.isEmpty())
                                {
                                    getGoodsList(mMainList.get(position).getId());
                                }
                                // Scrolls back to the top so the re-sorted first page is in view.
                                mGoodsLv.setSelection(0);
                                break;
                            case R.id.btn_hightestprice:
                                sortFields = "price";
                                sortDirections = "desc";
                                page = 0;
                                isMore = false;
                                if (!mMainList.isEmpty())
                                {
                                    getGoodsList(mMainList.get(position).getId());
                                }
                                mGoodsLv.setSelection(0);
                                break;
                            case R.id.btn_lowprice:
                                sortFields = "price";
                                sortDirections = "asc";
                                page = 0;
                                isMore = false;
                                if (!mMainList.isEmpty())
                                {
                                    getGoodsList(mMainList.get(position).getId());
                                }
                                mGoodsLv.setSelection(0);
                                break;
                        }
                    }
                });

        mMainLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3)
            {
                // Marks only the tapped row as selected, so the adapter highlights exactly one
                // category.
                for (int i = 0; i < mMainList.size(); i++)
                {
                    if (i == arg2)
                    {
                        mMainList.get(i).setSelect(true);
                    } else
                    {
                        mMainList.get(i).setSelect(false);
                    }
                }
                mcAdapter.notifyDataSetChanged();
                // The new index is stored before the reset and fetch, because both the request and
                // later pulls read position.
                position = arg2;
                page = 0;
                isMore = false;
                refreshGoodsData(position);
            }
        });

        mGoodsPullLv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
                {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView)
                    {
                        // Sets both pull directions again before a fresh first page is requested.
                        mGoodsPullLv.setMode(PullToRefreshBase.Mode.BOTH);
                        isMore = false;
                        page = 0;
                        // With no categories there is nothing to fetch. Completing the refresh
                        // through post lets it run after this callback returns, which stops the
                        // spinner.
                        if (mMainList.isEmpty())
                        {
                            mGoodsPullLv.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mGoodsPullLv.onRefreshComplete();
                                }
                            });
                            return;
                        }
                        refreshGoodsData(position);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView)
                    {
                        // Compares the current page with the last page index. For example, with 45
                        // items and pageSize 20, totalCount is 2, so pulls load pages 1 and 2 and
                        // the next pull shows the end toast. Before any goods response arrives,
                        // totalCount is 0 and every pull-up takes this branch.
                        if (page >= totalCount)
                        {
                            mGoodsPullLv.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    // The toast and the spinner stop are delayed by one second, so
                                    // the pull indicator is visible briefly before it closes.
                                    ToastUtil.showToast(mContext, "已经到最后了");
                                    mGoodsPullLv.onRefreshComplete();

                                }
                            }, 1000);
                        } else
                        {
                            isMore = true;
                            // page is raised before the request and is rolled back on failure,
                            // so a failed load-more is fetched again on the next pull.
                            page++;
                            // Requests the next page for the category at position, with the
                            // current sort settings.
                            getGoodsList(mMainList.get(position).getId());
                        }
                    }
                });
    }

    /** 获取主目录 **/
    private void getMainList()
    {
        // Both requests identify the caller with the logged-in user's token and code.
        params = new HashMap<String, String>();
        params.put("token", ZhenhaoApplication.getInstance()
                .getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance()
                .getSysUser().getUcode());
         raldenoAsyncTask
         .excutePosetRequest(
                 ServerUrlConstant.HOME_LISTCATEGORY.getMarketMethod(),
                 params, new RaldenoAsyncTask.ResultHandler()
                 {
                     @Override
                     public void callBackForServerSuccess(String result)
                     {
                         // Each callback returns early if the activity is finishing, so views of a
                         // closing screen are not touched.
                         if (MarketClassActivity.this == null
                                 || MarketClassActivity.this.isFinishing())
                         {
                             return;
                         }
                         JSONObject jsonObject = JSONObject
                                 .parseObject(result);
                         // Categories come from the "info" array; if it is missing, the list and
                         // selection stay unchanged.
                         JSONArray mainArray = jsonObject
                                 .getJSONArray("info");
                         if (mainArray != null)
                         {
                             for (int i = 0; i < mainArray.size(); i++)
                             {
                                 SysEnumSet data = (SysEnumSet) JSONObject
                                         .toJavaObject(
                                                 mainArray.getJSONObject(i),
                                                 SysEnumSet.class);

                                 // Parsed categories are appended to the existing list without
                                 // clearing it first.
                                 mMainList.add(data);
                             }
                             if (mMainList.size() > 0)
                             {
                                 // The first category is marked selected and its goods are loaded
                                 // at once, so the screen never opens with no category chosen.
                                 mMainList.get(0).setSelect(true);
                             }
                             mcAdapter.notifyDataSetChanged();
                             if (mMainList.size() > 0)
                             {
                                 position = 0;
                                 refreshGoodsData(0);
                             }
                         }
                     }

                     @Override
                     public void callBackForServerFailed(String result)
                     {
                         if (MarketClassActivity.this == null
                                 || MarketClassActivity.this.isFinishing())
                         {
                             return;
                         }
                         // Server errors show a generic message; the category list is left as it
                         // was.
                         ToastUtil.showToast(MarketClassActivity.this,
                                 getResources()
                                         .getString(R.string.err_server));
                     }

                     @Override
                     protected void callBackForGetDataFailed(String result)
                     {
                         if (MarketClassActivity.this == null
                                 || MarketClassActivity.this.isFinishing())
                         {
                             return;
                         }
                         ToastUtil.showToast(MarketClassActivity.this,
                                 getResources()
                                         .getString(R.string.err_data));

                     }
                 });
    }

    /** 更新商品数据 **/
    protected void refreshGoodsData(int position)
    {
        // Clearing the goods and notifying before the request removes the previous category's
        // items at once. The caller must pass a valid index into mMainList.
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        getGoodsList(mMainList.get(position).getId());
    }

    /** 获取商品列表
     * @param id （分类 ID）**/
    private void getGoodsList(String id)
    {
        // The shared params map is replaced on every call, so each request carries only its own
        // values.
        params = new HashMap<String, String>();
        params.put("token", ZhenhaoApplication.getInstance()
                .getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance()
                .getSysUser().getUcode());
        params.put("categoryId", id);
         // The name filter is always sent empty, so results depend only on the category and the
         // sort settings.
         params.put("name","");
        // The page number goes as a decimal string, for example "0" for the first page.
        params.put("page", page + "");
        params.put("sortFields", sortFields);
        params.put("sortDirections", sortDirections);

        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.HOME_LISTCATEGORYGOODS
                        .getMarketMethod(), params,
                new RaldenoAsyncTask.ResultHandler()
                {
                    @Override
                    public void callBackForServerSuccess(String result)
                    {
                        if (mContext == null || mContext.isFinishing())
                        {
                            return;
                        }
                        // The pull indicator is stopped before parsing, so it closes even when the
                        // response holds no items.
                        mGoodsPullLv.onRefreshComplete();
                        JSONObject jsonObject = JSONObject
                                .parseObject(result);

                        JSONObject inforObj = jsonObject
                                .getJSONObject("info");
                        int pageSize = inforObj.getIntValue("pageSize");
                        // Converts the item total into the index of the last page. For example, 40
                        // items at pageSize 20 gives (40-1)/20 = 1, so the pages are 0 and 1. A
                        // total of 0 gives -1/20 = 0 in integer division.
                        totalCount = (inforObj.getIntValue("totalCount") - 1)
                                / pageSize;
                        JSONArray recommendArray = inforObj.getJSONArray("listItems");
                        if (recommendArray != null)
                        {
                            // A fresh query replaces the list, while load-more keeps the loaded
                            // items and adds the new page after them.
                            if (!isMore)
                            {
                                goodsList.clear();
                            }
                            for (int z = 0; z < recommendArray.size(); z++)
                            {
                                MallGoods recommend = (MallGoods) JSONObject
                                        .toJavaObject(
                                                recommendArray.getJSONObject(z),
                                                MallGoods.class);
                                goodsList.add(recommend);
                            }
                            // The adapter is refreshed only when listItems is present; otherwise
                            // the list keeps its current contents.
                            goodsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void callBackForServerFailed(String result)
                    {
                        if (mContext == null || mContext.isFinishing())
                        {
                            return;
                        }
                        // The spinner is stopped on failure too; otherwise the list would stay in
                        // its refreshing state.
                        mGoodsPullLv.onRefreshComplete();
                        // Undoes the increment made by pull-up, so page again names the last page
                        // that loaded. Fresh queries leave page at 0.
                        if (isMore)
                        {
                            page--;
                        }
                        ToastUtil.showToast(mContext, getResources()
                                .getString(R.string.err_server));
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result)
                    {
                        if (mContext == null || mContext.isFinishing())
                        {
                            return;
                        }
                        mGoodsPullLv.onRefreshComplete();
                        // Same rollback as for a server error, so a failed page is requested again
                        // on the next pull.
                        if (isMore)
                        {
                            page--;
                        }
                        ToastUtil.showToast(mContext, getResources()
                                .getString(R.string.err_data));

                    }
                });
    }
}
