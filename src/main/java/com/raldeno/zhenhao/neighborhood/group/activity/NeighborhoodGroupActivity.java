/*
 * Shows a paged list of neighborhood-group articles loaded from the server, filtered by category
 * and by one of three sources: a distance scope around the user's community, the user's own posts,
 * or posts the user joined. Every filter control and popup calls getArticle(String, int), which
 * resets the paging fields and calls getArticle(). That method builds the request from
 * articleFlag, appends each returned page to articeList, recomputes totalPage and sets which pull
 * gestures the list allows. Pull-down reloads page 0, and pull-up asks for the next page only
 * while setScrollMode reports pages remain. The popups are built once and reused, and returning
 * from an add-article screen switches the list to the user's own posts, which onResume then
 * reloads.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.NGArticleArrayBean;
import com.raldeno.zhenhao.base.response.NGArticleBaseBean;
import com.raldeno.zhenhao.base.response.NGArticleBean;
import com.raldeno.zhenhao.base.response.NGScopeBaseBean;
import com.raldeno.zhenhao.base.response.NGScopeBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGArticleAdapter;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGPpwMenuAdapter;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGSelectScopePPWAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NeighborhoodGroupActivity extends BaseActivity{

    /**
     * Sent as the distance parameter only when articleFlag is 0; choosing a scope replaces it with
     * that scope's ucode.
     */
    private String strRequestDistance = "1";// 距离范围
    /**
     * Zero-based page number sent to the server; pull-up raises it and failed requests lower it
     * back.
     */
    private int pageIndex = 0;
    private int articleFlag = 0;// 0:全部，1：我发起的，2：我参与的
    /**
     * Page count derived from the last response's total count; it stays 0 until the first response
     * arrives.
     */
    private int totalPage = 0;
    /**
     * List position selected after each load so that appended pages do not jump the view back to
     * the top.
     */
    private int curPositon = 0;
    /**
     * Empty means no category parameter is sent; the all entry of the category popup sets it to
     * the empty string.
     */
    private String strCategory = "";

    private Button btn_comm_head_back;
    private TextView txtHeadTitle;
    private ImageView img_all, img_my,img_publish;
    private Button btn_publish;// 圆形发布按钮

    private LinearLayout lLyt_all, lLyt_my, lly_header;


    private PullToRefreshListView lv_article;// 文章列表
    private NGArticleAdapter adapter;

    // 选择使用范围
    private ArrayList<NGScopeBean> scopeList;
    /**
     * Backing list shared with the adapter; it is cleared on every reset and grows by one page per
     * successful request.
     */
    private ArrayList<NGArticleBean> articeList;
    private ArrayList<NGArticleBean> articeToShow;
    private PopupWindow scopeWindow;
    private ListView lView_select_scope;
    private View lly_scope_pop;


    // 显示全部菜单的菜单控件
    private TextView txt_all,txt_huodong,txt_yundong,txt_qinzi,txt_chongwu,txt_qiuzhu;

    // 文章catagory
    private ArrayList<HashMap> allCategoryList;
    private PopupWindow allWindow;
    private View lly_all_pop;
    private GridView gv_menu_all, gv_menu_article;


    // 我的筛选菜单控件
    private View lly_my_pop;
    private PopupWindow myWindow, articleWindow;

    /**
     * Lets the first onResume skip its reload, because initData has already requested the first
     * page.
     */
    private boolean bInit=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView looks up views in this layout, so the layout must be in place before those
        // lookups run.
        setContentView(R.layout.activity_ng);
        super.onCreate(savedInstanceState);
    }

    // 找到ng_catagory对用控件
    @Override
    protected void initView() {
        btn_comm_head_back = (Button) findViewById(R.id.btn_comm_head_left);// 后退按钮

        txtHeadTitle = (TextView) findViewById(R.id.txt_comm_head_title);
        RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parm.addRule(RelativeLayout.RIGHT_OF, txtHeadTitle.getId());// 控件定位
        parm.addRule(RelativeLayout.CENTER_VERTICAL);// 控件居中问题

        img_all = (ImageView) findViewById(R.id.imgView_triangle_down_all);
        img_my = (ImageView) findViewById(R.id.imgView_triangle_down_my);
        img_all.setBackgroundResource(R.drawable.sanjiao_xia);
        img_my.setBackgroundResource(R.drawable.sanjiao_xia);
        btn_publish = (Button) findViewById(R.id.btn_comm_head_right);// 发布按钮

        lLyt_all = (LinearLayout) findViewById(R.id.lLyt_all);// 全部线性布局
        lLyt_my = (LinearLayout) findViewById(R.id.lLyt_my);// 我的线性布局
        lly_header = (LinearLayout) findViewById(R.id.lly_header);
        txt_all = (TextView) findViewById(R.id.txt_all);

        lv_article = (PullToRefreshListView) findViewById(R.id.ptrlv_article); // PullToRefreshListView的实例化
        // BOTH enables pull-down refresh and pull-up paging; each response narrows this according
        // to the remaining pages.
        lv_article.setMode(PullToRefreshBase.Mode.BOTH); // 设置为上下拉滚动
        txt_huodong = (TextView) findViewById(R.id.txt_huodong);
        txt_yundong = (TextView) findViewById(R.id.txt_yundong);
        txt_qinzi = (TextView) findViewById(R.id.txt_qinzi);
        txt_chongwu = (TextView) findViewById(R.id.txt_chongwu);
        txt_qiuzhu = (TextView) findViewById(R.id.txt_qiuzhu);
    }

    @Override
    protected void initInstance() {
        allCategoryList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // 拿出对象
        mUserBean = ZhenhaoApplication.getInstance().getSysUser();
        if (mUserBean != null) {
            txtHeadTitle.setText(mUserBean.getComName());
        }

        btn_publish.setVisibility(View.VISIBLE);
        btn_publish.setBackgroundResource(R.drawable.fabu);

        // 初始化使用范围
        scopeList = new ArrayList<NGScopeBean>();
        articeList = new ArrayList<NGArticleBean>();// PullToRefreshListView使用的
        // Fetches the scope list asynchronously; scopeList is filled later and read by the scope
        // popup.
        getScope();

        // With no intent, nothing is loaded here, and the first onResume is also skipped, so the
        // list stays empty until a filter is chosen.
        if (mIntent != null) {
            String categary = mIntent.getStringExtra("CATEGORY_EVENT");
            // Starts with the distance query (flag 0), using whatever category the caller passed,
            // null included.
            getArticle(categary, 0);
        }
    }

    @Override
    protected void initListener() {
        btn_comm_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NeighborhoodGroupActivity.this.finish(); // 功能:关闭当前页面
            }
        });

        /**
         * 按类型查询代码
         */

        txt_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These shortcut ids match the catagory_id values built in showAllWindow: 0
                // events, 1 sport, 2 parent-child, 3 pets, 4 help requests; each one resets to
                // flag 0 and page 0.
                getArticle(String.valueOf(0),0);

            }
        });
        txt_chongwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticle(String.valueOf(3),0);
            }
        });

        txt_yundong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticle(String.valueOf(1),0);
            }
        });

        txt_qinzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticle(String.valueOf(2),0);
            }
        });

        txt_qiuzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticle(String.valueOf(4),0);
            }
        });


        lLyt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the shared category list with the all and events entries in front
                // before the popup reads it, so grid positions map to that nine-entry list.
                showAllWindow(0);
                showPopupWindowAll(v,allCategoryList);
            }
        });

        // 我的按钮的监听器
        lLyt_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the two personal views, published and joined, which switch articleFlag to
                // 1 or 2.
                showPopupWindowMy(v);
            }
        });

        // 发布按钮的监听器（弹出新增文章的分类）
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the seven-entry list without the all and events entries; both popups read
                // the same allCategoryList when clicked, so it must be rebuilt before each show.
                showAllWindow(1);
                showarticleWindow(v,allCategoryList);
            }
        });

        lv_article.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down starts over: page 0, top of the list and an empty list, which the
                // adapter is told about before the request goes out.
                pageIndex = 0;
                curPositon = 0;
                articeList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getArticle();
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up tries the next page first; if setScrollMode says it lies past totalPage,
                // the increment is undone and no request is made.
                pageIndex++;
                Boolean blLimited = setScrollMode();// 看是否大于总页数
                if (blLimited) {
                    pageIndex--;
                } else {
                    // Selects the row just past the rows already shown, so that after the append
                    // the view stays near the boundary between old and new rows.
                    curPositon = articeList.size() + 1;
                    getArticle();
                }
            }
        });

        // 列表的监听器
        lv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row id, not the position, indexes articeList, so this needs the adapter's
                // item ids to equal list indexes.
                int intPosition = (int) id;
                if (articeList.size() != 0) {
                    Intent intent = new Intent(mContext, NGDetailActivity.class);
                    // The detail screen receives the category id and name, the article's ucode
                    // under the key "0", and the publisher's user code.
                    intent.putExtra("catagory_id", articeList.get(intPosition).getCategory());
                    intent.putExtra("catagory_name", articeList.get(intPosition).getCateName());
                    intent.putExtra("0", articeList.get(intPosition).getUcode());
                    intent.putExtra("publisher", articeList.get(intPosition).getUserCode());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * 显示全部的菜单框（联动）
     *
     * @param parent
     * @param lArrltHashMapCatagory 分类
     */
    @SuppressLint("ResourceAsColor")
    public void showPopupWindowAll(View parent, ArrayList<HashMap> lArrltHashMapCatagory) {
        // 获取手机的宽和高（固定方法）
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        // Popup spans the full screen width and a quarter of its height; each grid item gets half
        // of that height minus 60, e.g. for 1920 px the height is 480 and the item width is
        // (480-60)/2 = 210.
        int intMobilePhoneHeight = WindowSizeUtil.getHeight(mContext);

        int intPopupWindowWidth = intMobilePhoneWidth;
        int intPopupWindowHeight = intMobilePhoneHeight / 4;

        int intGatagoryWidth = (intPopupWindowHeight - 60) / 2;


        // Created only on the first show; the adapter receives allCategoryList itself, which
        // showAllWindow refills in place before each later show.
        if (allWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            lly_all_pop = layoutInflater.inflate(R.layout.ppw_neighborhood_group_all,
                    null);
            lly_all_pop.setBackgroundResource(R.color.neighborhood_group_catagory_backgroud);

            gv_menu_all = (GridView) lly_all_pop.findViewById(R.id.gv_menu);// ppw_neighborhood_group_all布局里面的GridView
            NGPpwMenuAdapter personalProfilePopupWindowAdapter = new NGPpwMenuAdapter(mContext, lArrltHashMapCatagory,
                    intGatagoryWidth);
            gv_menu_all.setAdapter(personalProfilePopupWindowAdapter);

            allWindow = new PopupWindow(lly_all_pop, intPopupWindowWidth, intPopupWindowHeight);// 弹出框
            allWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // or the back key can close it.
        allWindow.setFocusable(true);
        allWindow.setOutsideTouchable(true);
        allWindow.setBackgroundDrawable(new BitmapDrawable());

        allWindow.showAsDropDown(parent, 0, 0);


        // Re-set on every show; the position is looked up in allCategoryList as rebuilt just
        // before, and the all entry's empty id clears the category filter.
        gv_menu_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String istrCategory = allCategoryList.get(position).get("catagory_id").toString();
                getArticle(istrCategory, 0);
                if (allWindow != null) {
                    allWindow.dismiss();
                }
            }
        });
    }

    /**
     * 显示我的的菜单框（联动）
     *
     * @param parent
     */
    @SuppressLint("ResourceAsColor")
    public void showPopupWindowMy(View parent) {
        // 获取手机的宽和高（固定方法）
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        int intMobilePhoneHeight = WindowSizeUtil.getHeight(mContext);

        int intPopupWindowWidth = intMobilePhoneWidth;
        // One eighth of the screen height, e.g. 240 px on a 1920 px screen.
        int intPopupWindowHeight = intMobilePhoneHeight / 8;

        int intGatagoryWidth = (intPopupWindowHeight - 60) / 2;

        // The view and window are built once; the buttons below are looked up in that reused view
        // on each show.
        if (myWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            lly_my_pop = layoutInflater.inflate(R.layout.ppw_neighborhood_group_my,
                    null);
            lly_my_pop.setBackgroundResource(R.color.neighborhood_group_catagory_backgroud);

            myWindow = new PopupWindow(lly_my_pop, intPopupWindowWidth, intPopupWindowHeight);// 弹出框
            myWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        // Local name hides the header publish field; this one is the popup's published-by-me
        // button.
        Button btn_publish = (Button) lly_my_pop.findViewById(R.id.btn_ng_catagory_publish);
        // 左边我发布的按钮
        Button btn_canyu = (Button) lly_my_pop.findViewById(R.id.btn_ng_catagory_attend);
        // 右边我参与的按钮

        myWindow.setFocusable(true);
        myWindow.setOutsideTouchable(true);
        myWindow.setBackgroundDrawable(new BitmapDrawable());

        // 计算x偏移量（未使用）
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int intOffsetX = (int) (intMobilePhoneWidth / 17.72);

        myWindow.showAsDropDown(parent, 0, 0);

        // 左边按钮的监听器（我发起的按钮）
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the reload, so the list underneath refreshes with it
                // already gone.
                if (myWindow != null) {
                    myWindow.dismiss();
                }
                getArticle("", 1);// 分类为空即全部，文章标志1：我发起的
            }
        });

        // 右边按钮的监听器（我参与的按钮）
        btn_canyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myWindow != null) {
                    myWindow.dismiss();
                }

                getArticle("", 2);// 分类为空即全部，文章标志2：我参与的
            }
        });
    }

    // 窗口显示的类型：0主页 1发布
    private void showAllWindow(int index) {
        // Cleared first so that repeated opens do not stack duplicate entries.
        allCategoryList.clear();
        // Index 0 (browsing) puts the all entry with an empty id and the events entry with id 0 in
        // front; index 1 (publishing) omits both, so publishing offers ids 1 to 7 only.
        if (index == 0) {
            HashMap<String, String> hashAll = new HashMap<String, String>();
            hashAll.put("catagory_id", "");
            hashAll.put("catagory_child_id", null);
            hashAll.put("catagory_name", "全部");
            hashAll.put("catagory_child_name", null);

            HashMap<String, String> hashMapEvent = new HashMap<String, String>();
            hashMapEvent.put("catagory_id", String.valueOf(0));
            hashMapEvent.put("catagory_child_id", null);
            hashMapEvent.put("catagory_name", " 真好\n 活动");
            hashMapEvent.put("catagory_child_name", null);

            allCategoryList.add(hashAll);
            allCategoryList.add(hashMapEvent);
        }
        HashMap<String, String> hashMapSport = new HashMap<String, String>();
        hashMapSport.put("catagory_id", String.valueOf(1));
        hashMapSport.put("catagory_child_id", null);
        hashMapSport.put("catagory_name", "运动");
        hashMapSport.put("catagory_child_name", null);

        HashMap<String, String> hashParentChild = new HashMap<>();
        hashParentChild.put("catagory_id", String.valueOf(2));
        hashParentChild.put("catagory_child_id", null);
        hashParentChild.put("catagory_name", "亲子");
        hashParentChild.put("catagory_child_name", null);

        HashMap<String, String> hashPet = new HashMap<>();
        hashPet.put("catagory_id", String.valueOf(3));
        hashPet.put("catagory_child_id", null);
        hashPet.put("catagory_name", "宠物");
        hashPet.put("catagory_child_name", null);

        HashMap<String, String> hashResort = new HashMap<>();
        hashResort.put("catagory_id", String.valueOf(4));
        hashResort.put("catagory_child_id", null);
        hashResort.put("catagory_name", "求助");
        hashResort.put("catagory_child_name", null);

        HashMap<String, String> hashChessCards = new HashMap<>();
        hashChessCards.put("catagory_id", String.valueOf(5));
        hashChessCards.put("catagory_child_id", null);
        hashChessCards.put("catagory_name", "棋牌");
        hashChessCards.put("catagory_child_name", null);

        // The only entry with a child id and child name; id 6 also opens a separate add screen in
        // showarticleWindow.
        HashMap<String, String> hashSecondHandSale = new HashMap<>();
        hashSecondHandSale.put("catagory_id", String.valueOf(6));
        hashSecondHandSale.put("catagory_child_id", String.valueOf(0));
        hashSecondHandSale.put("catagory_name", "二手");
        hashSecondHandSale.put("catagory_child_name", "出售");

        HashMap<String, String> hashShoppingShare = new HashMap<>();
        hashShoppingShare.put("catagory_id", String.valueOf(7));
        hashShoppingShare.put("catagory_child_id", null);
        hashShoppingShare.put("catagory_name", " 购物\n 分享");
        hashShoppingShare.put("catagory_child_name", null);


        allCategoryList.add(hashMapSport);
        allCategoryList.add(hashParentChild);
        allCategoryList.add(hashPet);
        allCategoryList.add(hashResort);
        allCategoryList.add(hashChessCards);
        allCategoryList.add(hashSecondHandSale);
        allCategoryList.add(hashShoppingShare);


    }




    /**
     * 获取文章（articleFlag为0时按距离范围查询，1为我发布的，2为我参与的）
     */
    private void getArticle() {
        String sUrl = "";
        // Flag 0 queries by distance around the user's community; flags 1 and 2 query by user code
        // and send no distance.
        if (articleFlag == 0) {
            requestParams = new HashMap<String, String>();
            requestParams.put("distance", strRequestDistance);
            requestParams.put("comCode", mUserBean.getComCode());
            // The page size of 10 must match the 10 used to compute totalPage in the success
            // callback.
            requestParams.put("pageSize", String.valueOf(10));
            requestParams.put("pageIndex", String.valueOf(pageIndex));
            requestParams.put("token", mUserBean.getToken());
            // The category is added only when strCategory is non-empty, so the all entry queries
            // every category.
            if (!CommonUtil.isNull(strCategory)) {
                requestParams.put("category", strCategory);
            }

            sUrl = ServerUrlConstant.SCOPE_SELECT_BY_SCOPE.getMethod();
        } else {// articleFlag=1/2
            requestParams = new HashMap<String, String>();
            requestParams.put("token", mUserBean.getToken());
            requestParams.put("userCode", mUserBean.getUcode());
            requestParams.put("pageSize", String.valueOf(10));
            requestParams.put("pageIndex", String.valueOf(pageIndex));
            if (!CommonUtil.isNull(strCategory)) {
                requestParams.put("category", strCategory);
            }

            // Flag 1 asks for posts the user published and flag 2 for posts the user joined.
            if (articleFlag == 1) { // 我发布的
                sUrl = ServerUrlConstant.SCOPE_SELECT_BY_PUBLISH.getMethod();
            } else if (articleFlag == 2) {// 我参与的
                sUrl = ServerUrlConstant.SCOPE_SELECT_BY_ACCESS.getMethod();
            }
        }

        // The request runs asynchronously; its callbacks below update the list, the paging fields
        // and the pull mode.
        raldenoAsyncTask.excutePosetRequest(sUrl, requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // Stops the pull indicator first, on success as on failure.
                lv_article.onRefreshComplete();
                NGArticleBaseBean rep = JsonUtility.fromJson(result, NGArticleBaseBean.class);

                // 这里解析的是json数据
                if (rep != null) {
                    NGArticleArrayBean info = rep.getInfo();
                    // Appends rather than replaces; callers that start over clear articeList
                    // before requesting.
                    articeList.addAll(info.getListItems());// 获取info集合里面的list
                    // The adapter is created on the first successful response and keeps the same
                    // articeList, so later pages need only a notification.
                    if (adapter == null) {
                        adapter = new NGArticleAdapter(mContext, articeList, false);
                        lv_article.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                    // 总页数
                    totalPage = (info.getTotalCount() % 10 == 0 ? (info.getTotalCount() / 10) : (info.getTotalCount() /
                            10 + 1));
                    // After the last page, e.g. pageIndex 2 of 3 pages (2+1 >= 3), only pull-down
                    // stays enabled, so no further page is requested.
                    if (pageIndex + 1 >= totalPage) {
                        lv_article.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        lv_article.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    // With no articles at all both gestures are disabled; the list reloads only
                    // through a filter, the scope popup or onResume.
                    if (articeList.size() == 0) {// 如果articeList是空（zise值为0）时，关闭刷新和加载
                        lv_article.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                } else {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hint_no_data));
                }

                ListView lv_request = lv_article.getRefreshableView();
                // Restores the position set by the caller: 0 after a reset, or just past the old
                // rows after pull-up.
                lv_request.setSelection(curPositon);
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                lv_article.onRefreshComplete();
                // Undoes the pull-up increment so that the next pull-up asks for the same page
                // again; a reset load stays at page 0.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }

            @Override
            public void callBackForServerFailed(String result) {
                lv_article.onRefreshComplete();
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        });

    }

    // 显示新增文章的九宫格
    @SuppressLint("ResourceAsColor")
    public void showarticleWindow(View parent, ArrayList<HashMap> lArrltHashMapCatagory) {
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        int intMobilePhoneHeight = WindowSizeUtil.getHeight(mContext);

        int intArticleWidth = (int) ((intMobilePhoneWidth / 10 * 9.2));
        int intArticleHeight = (int) ((intMobilePhoneHeight / 10 * 3.2));

        // Popup covers the whole screen plus 10 px of width.
        int intPopupWindowWidth = intMobilePhoneWidth + 10;
        int intPopupWindowHeight = intMobilePhoneHeight;

        // Integer division runs first, e.g. 1080/10*7 = 108*7 = 756 px per grid item.
        int intGatagoryWidth = intMobilePhoneWidth / 10 * 7;
        if (articleWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The lly_all_pop field is reassigned here; the all-category popup reads that field
            // only while it is first being built, so its own view is unaffected.
            lly_all_pop = layoutInflater.inflate(R.layout.ppw_ng_add_article, null);
            gv_menu_article = (GridView) lly_all_pop.findViewById(R.id.gv_menu_add_article);// ppw_ng_add_article布局里面的GridView
            LinearLayout lly_bottom = (LinearLayout) lly_all_pop.findViewById(R.id.lly_bottom);
            LinearLayout lly_top = (LinearLayout) lly_all_pop.findViewById(R.id.lly_top1);
            LinearLayout lly_right = (LinearLayout) lly_all_pop.findViewById(R.id.lly_right);
            LinearLayout lly_left = (LinearLayout) lly_all_pop.findViewById(R.id.lly_left);
            LinearLayout lly_middle = (LinearLayout) lly_all_pop.findViewById(R.id.lly_middle);

            NGPpwMenuAdapter personalProfilePopupWindowAdapter = new NGPpwMenuAdapter(mContext, lArrltHashMapCatagory,
                    intGatagoryWidth);
            gv_menu_article.setAdapter(personalProfilePopupWindowAdapter);

            articleWindow = new PopupWindow(lly_all_pop, intPopupWindowWidth, intPopupWindowHeight);// 弹出框
            // The four edge areas are drawn semi-transparent at alpha 200 and the middle fully
            // opaque, so the content behind shows around the grid.
            lly_top.getBackground().setAlpha(200);
            lly_bottom.getBackground().setAlpha(200);
            lly_left.getBackground().setAlpha(200);
            lly_right.getBackground().setAlpha(200);
            lly_middle.getBackground().setAlpha(255);

            // 点击上下半透明区域关闭弹出框
            lly_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    articleWindow.dismiss();

                }
            });
            lly_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    articleWindow.dismiss();
                }
            });

            articleWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }

        articleWindow.setFocusable(true);
        articleWindow.setOutsideTouchable(true);
        articleWindow.setBackgroundDrawable(new BitmapDrawable());

        int intOffsetX = (intMobilePhoneWidth - intPopupWindowWidth) / 4;
        int intOffsetY = (intMobilePhoneHeight - intPopupWindowHeight) / 2;

        articleWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);// 居中显示
        articleWindow.showAsDropDown(parent);// 以哪个控件为基准，在该组件的左下角弹出窗口


        gv_menu_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The publish list built with index 1 has numeric ids only, so this parse never
                // meets the empty id of the all entry; id 6 (second-hand) gets its own add screen.
                if (Integer.valueOf(allCategoryList.get(position).get("catagory_id").toString()).intValue() == 6) {// 二手单独添加一个小页面
                    Intent intent = new Intent(mContext, NGArticleAddSecondeHandActivity.class);
                    intent.putExtra("catagory_id", allCategoryList.get(position).get("catagory_id").toString());
                    intent.putExtra("catagory_name", allCategoryList.get(position).get("catagory_name").toString());
                    // Both add screens use request code 3, which onActivityResult turns into a
                    // switch to the user's published posts.
                    mContext.startActivityForResult(intent, 3);// 参数3在onActivityResult中用到
                } else {
                    Intent intent = new Intent(mContext, NGArticleAddActivity.class);
                    intent.putExtra("catagory_id", allCategoryList.get(position).get("catagory_id").toString());
                    intent.putExtra("catagory_name", allCategoryList.get(position).get("catagory_name").toString());

                    mContext.startActivityForResult(intent, 3);// 参数3在onActivityResult中用到
                }

                if (articleWindow != null) {
                    articleWindow.dismiss();
                }
            }
        });
    }

    // 弹出范围框
    @SuppressLint("ResourceAsColor")
    public void showscopeWindow(View parent) {
        // Acts only when the header title is the anchor; any other view leaves the popup unshown.
        if (parent.getId() == R.id.txt_comm_head_title) {
            int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
            int intMobilePhoneHeight = WindowSizeUtil.getHeight(mContext);

            int intPopupWindowWidth = intMobilePhoneWidth / 4;
            // A quarter of the width and about 1/6.5 of the height, e.g. 270 by 295 px on a 1080
            // by 1920 screen.
            int intPopupWindowHeight = (int) (intMobilePhoneHeight / 6.5);

            if (scopeWindow == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                lly_scope_pop = layoutInflater.inflate(R.layout.ppw_ng_select_scope, null);

                lly_scope_pop.setBackgroundColor(Color.GRAY);
                lly_scope_pop.setAlpha(255);

                lView_select_scope = (ListView) lly_scope_pop.findViewById(R.id.lView_select_scope);
                // The adapter is given scopeList, which getScope fills asynchronously, so the
                // popup shows whatever scopes have arrived by the time it is first built.
                NGSelectScopePPWAdapter nGSelectScopePPWAdapter = new
                        NGSelectScopePPWAdapter(mContext, scopeList);
                lView_select_scope.setAdapter(nGSelectScopePPWAdapter);

                scopeWindow = new PopupWindow(lly_scope_pop, intPopupWindowWidth, intPopupWindowHeight);// 弹出框
                scopeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
            scopeWindow.setFocusable(true);
            scopeWindow.setOutsideTouchable(true);
            scopeWindow.setBackgroundDrawable(new BitmapDrawable());

            // 获取顶部布局在屏幕中的绝对位置
            int position[] = new int[2];
            // The header's on-screen y coordinate becomes the vertical offset, placing the popup
            // at the top of the header area.
            lly_header.getLocationOnScreen(position);
            scopeWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, position[1]);// 居中上方显示

            scopeWindow.showAsDropDown(parent);// 以哪个控件为基准，在该组件的左下角弹出窗口

            lView_select_scope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Choosing a scope sets the distance and reloads the current category with
                    // the distance query.
                    strRequestDistance = scopeList.get(position).getUcode();
                    // Keeps the current category but resets to flag 0, since only the distance
                    // query uses the chosen scope.
                    getArticle(strCategory, 0);// 置为查看界面
                    if (scopeWindow != null) {
                        scopeWindow.dismiss();
                    }
                }
            });
        }
    }

    /*
     * 获取使用范围列表
     */
    private void getScope() {
        // requestParams is a shared field that each request replaces with a new map before
        // sending.
        requestParams = new HashMap<String, String>();
        mUserBean = ZhenhaoApplication.getInstance().getSysUser();
        // Unlike initData, this reads the user without a null check, so it needs a logged-in user.
        requestParams.put("ucode", mUserBean.getUcode());
        requestParams.put("token", mUserBean.getToken());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SCOPE_SELECTSCOPE.getMethod(), requestParams, new RaldenoAsyncTask
                .ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                NGScopeBaseBean nGScopeBaseBean = JsonUtility.fromJson(result, NGScopeBaseBean.class);
                if (nGScopeBaseBean != null) {
                    // Cleared before adding so that a repeated fetch replaces the scopes instead
                    // of duplicating them.
                    scopeList.clear();
                    scopeList.addAll(nGScopeBaseBean.getInfo());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, e.g. after returning from the detail or add screens, reload page 0 with
        // the current category and flag.
        if(bInit){
            bInit = false;
        }else{
            getArticle(strCategory, articleFlag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the add-article screens, request code 3, switches to all the user's
        // published posts. onResume, which runs after this, then reloads with flag 1.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:// 新增文章返回
                    articleFlag = 1;// 置为"我发布"
                    strCategory = "";
                    break;
            }

        }
    }

    // 重置分页后按分类和文章标志重新获取文章
    private void getArticle(String sCategory, int articleType) {
        // 清空一系列数据
        totalPage = 0;
        pageIndex = 0;
        // Old rows disappear at once instead of staying on screen until the new page arrives.
        articeList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        articleFlag = articleType;
        strCategory = sCategory;
        curPositon = 0;
        getArticle();
    }

    /*
     * 根据临界值来设置列表的mode： 如果为false，则上下拉取
     */
    private Boolean setScrollMode() {
        Boolean isLimited = false;
        // True once the requested page lies past the last one, e.g. with 3 pages pageIndex 3 gives
        // 3+1 > 3; the caller then rolls pageIndex back.
        if (pageIndex + 1 > totalPage) // 超过总页数时不加载，只设置mode
        {
            System.out.println("************************" + pageIndex);
            ToastUtil.showToast(mContext, "已经是最后一页了。");
            lv_article.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 设置只能下拉刷新
            isLimited = true;
        } else {
            lv_article.setMode(PullToRefreshBase.Mode.BOTH);// 设置下拉刷新和上拉加载
        }

        // In the refused case no request runs, so this delayed call is what ends the pull
        // indicator; when a request does run, its callback ends it as well.
        lv_article.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_article.onRefreshComplete(); // 结束刷新状态
            }
        }, 1000);

        return isLimited;
    }


}
