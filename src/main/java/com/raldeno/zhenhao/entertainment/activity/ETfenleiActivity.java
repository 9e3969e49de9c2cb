/*
 * Lists leisure products ten per page, filtered by a search text and by a category the user picks
 * from a pop-up grid. Every trigger (start, pull down, pull up, search button, category tap) goes
 * through refreshData with a REFRESH value. Only REFRESH_UP moves the page counter on by one;
 * every other value resets it to page 0. The state shared across these calls is countpage, the
 * selected category mDfenlei, and list, which the product adapter holds by reference while
 * responses clear it or append to it. Tapping a product row opens ETserviceInfoActivity for that
 * product.
 */
package com.raldeno.zhenhao.entertainment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.entertainment.bean.ETproduct;
import com.raldeno.zhenhao.entertainment.bean.rep.ETproductRep;
import com.raldeno.zhenhao.marketdistribution.bean.CountAndMoney;
import com.raldeno.zhenhao.marketdistribution.bean.MDfenlei;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDfenleiRep;

import java.util.ArrayList;

public class ETfenleiActivity extends BaseActivity {

    private Intent intent = null;

    private PullToRefreshListView pullRLvi;
    private TextView txt_class;//分类按钮
    private TextView btnTreasure;//搜索图标
    private EditText edt_edInput;//搜索
    private Button btnSearch;
    private LinearLayout layout_search;
    private TextView txt_fenleititle;
    private TextView txt_count;
    private TextView txt_money;
    private TextView txt_peisong;
    private TextView txt_queren;

    private ArrayList<ETproduct> list;
    private ArrayList<ETproduct> listpage;
    private ArrayList<MDfenlei> listMDfenlei;
    private ETproductAdapter adapter;
    private ETproductRep repETproductRep;
    private MDfenleiRep repMDfenlei;
    private UserBean userBean;
    private MDfenlei mDfenlei;
    private PopupWindow popupWindowAll;
    private GridView gv_menu;

    private CountAndMoney countAndMoney;

    private int countpage = 0;

    private View view_pop;

    /**
     * Names why a reload runs. REFRESH_UP fetches the next page and appends it. INIT, DOWN, OTHER
     * (category chosen) and SEARCH restart at page 0 and replace the rows.
     */
    public enum REFRESH {
        REFRESH_INIT, REFRESH_UP, REFRESH_DOWN, REFRESH_OTHER, REFRESH_SEARCH ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_etfenlei);
        super.onCreate(savedInstanceState);
        setCommonTitle("休闲娱乐");

    }

    @Override
    protected void initView() {
        pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
        txt_class = (TextView) findViewById(R.id.txt_class);
        btnTreasure = (TextView) findViewById(R.id.btnTreasure);
        edt_edInput = (EditText) findViewById(R.id.edInput);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        txt_fenleititle = (TextView) findViewById(R.id.txt_fenleititle);
        txt_count = (TextView) findViewById(R.id.txt_count);
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_peisong = (TextView) findViewById(R.id.txt_peisong);
        txt_queren = (TextView) findViewById(R.id.txt_queren);

    }

    @Override
    protected void initInstance() {
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        list = new ArrayList<ETproduct>();
        // The starting category is "全部" with code "0"; refreshData sends this code as "category"
        // until the user picks another in the grid.
        mDfenlei = new MDfenlei();
        mDfenlei.setUname("全部");
        mDfenlei.setUcode("0");
    }

    @Override
    protected void initData() {
        refreshData(REFRESH.REFRESH_INIT);
    }

    @Override
    protected void initListener() {
        //下拉刷新上拉加载
        pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);//设置分页模式
        //选择分类
        txt_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text is cleared before the categories are fetched, so the next load
                // after a category is picked is not narrowed by an old search.
                edt_edInput.setText("");
                getFenlei(v);

            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(REFRESH.REFRESH_SEARCH);

            }
        });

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

    }
//刷新数据
    public void refreshData(REFRESH refreshEnum) {
        // countpage is changed before the request goes out, so its old value is kept here and
        // restored by both failure callbacks. For example, at page 2 a pull up requests pageIndex
        // 3, and a failure sets countpage back to 2.
        final int previousPage = countpage;
        // Captured as final so the callback knows whether to replace or append: only REFRESH_UP
        // appends.
        final boolean reset = refreshEnum != REFRESH.REFRESH_UP;
        switch (refreshEnum) {
            case REFRESH_INIT:
            case REFRESH_DOWN:
            case REFRESH_OTHER:
            case REFRESH_SEARCH:
                countpage = 0;
                // The list is cleared when the response arrives, so the old rows stay if the
                // request fails.
                break;
            case REFRESH_UP:
                countpage += 1;
                break;
        }
        // The heading shows the category name before the request is sent, so it changes even if
        // the load fails.
        txt_fenleititle.setText(mDfenlei.getUname());
        requestParams.clear();
        // The search box text is sent as "uname" with every load, not only after the search button
        // is pressed.
        requestParams.put("uname", (edt_edInput.getText() == null ? "" : edt_edInput.getText().toString()));
        requestParams.put("category", mDfenlei.getUcode());
        requestParams.put("token", userBean.getToken());
        requestParams.put("lng", String.valueOf(userBean.getLongitude()));
        requestParams.put("lat", String.valueOf(userBean.getLatitude()));
        requestParams.put("comCode", String.valueOf(userBean.getComCode()));
        requestParams.put("pageIndex", String.valueOf(countpage));
        requestParams.put("pageSize", String.valueOf(10));

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ET_PRODUCT.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // The pull indicator is stopped first on every outcome, success or failure, so it
                // never stays spinning.
                pullRLvi.onRefreshComplete();
                repETproductRep = JsonUtility.fromJson(result, ETproductRep.class);
                if (repETproductRep != null) {
                    if (reset) {
                        list.clear();
                    }
                    listpage = repETproductRep.getInfo().getListItems();
                    // With a page of 10 as the limit: an empty page on an empty list turns pulling
                    // off. An empty page after earlier rows leaves the mode as it was. Fewer than
                    // 10 rows (say 7) allows only pull down and toasts that all data is loaded.
                    // Exactly 10 allows both directions.
                    if(listpage==null||listpage.size()==0){
                        if(list.size()==0){
                            pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);//设置为空不可上拉
                        }
                    }else {
                        if (listpage.size() < 10) {
                            pullRLvi.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//设置为空不可上拉
                            ToastUtil.showToast(mContext, "数据加载完毕！");
                        } else {
                            pullRLvi.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        list.addAll(listpage);
                        // Only the response's own list is emptied; the items were already copied
                        // by reference into list.
                        listpage.clear();
                    }
                    if (list == null) {
                        list = new ArrayList<ETproduct>();
                    }
                    // The adapter is made once and then only notified, so the list keeps its
                    // position after each page.
                    if (adapter == null) {
                        adapter = new ETproductAdapter(mContext, list);
                        pullRLvi.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                pullRLvi.onRefreshComplete();
                countpage = previousPage;
            }

            @Override
            public void callBackForServerFailed(String result) {
                pullRLvi.onRefreshComplete();
                countpage = previousPage;
            }
        });
    }

    /**
     * 在指定控件下方显示分类弹框
     *
     * @param view         弹框锚点控件
     * @param listMDfenlei 分类列表
     */
    public void showPopupWindowAll(View view, ArrayList<MDfenlei> listMDfenlei) {
        // The pop-up takes the full screen width and wraps its height to the grid's content.
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        int intPopupWindowWidth = intMobilePhoneWidth;
        int intPopupWindowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

        // The view, grid and adapter are built only on the first call. Later calls reuse them, so
        // they show the grid built from the first category list passed in.
        if (popupWindowAll == null) {
            //声明弹出菜单
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view_pop = layoutInflater.inflate(R.layout.item_mdfenlei_gradview_pop, null);
            view_pop.setBackgroundResource(R.color.neighborhood_group_catagory_backgroud);//设置背景色

            gv_menu = (GridView) view_pop.findViewById(R.id.gv_menu);
            MDfenleiGradViewAdapter mdfenleiGradViewAdapter = new MDfenleiGradViewAdapter(mContext, listMDfenlei);
            gv_menu.setAdapter(mdfenleiGradViewAdapter);

            popupWindowAll = new PopupWindow(view_pop, intPopupWindowWidth, intPopupWindowHeight);
        }
        popupWindowAll.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色 不然是不起作用的
        popupWindowAll.setOutsideTouchable(true);

        // An empty BitmapDrawable gives the window the background it needs for outside taps to
        // dismiss it.
        popupWindowAll.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Drops the pop-up under the anchor view, offset 10 pixels downward.
        popupWindowAll.showAsDropDown(view, 0, 10);
    }

    /**
     * 获取二级分类
     */
    public void getFenlei(final View v) {
        // Sends only the token. Only the success callback is overridden here, and a null parse
        // result means no pop-up appears.
        requestParams.clear();
        requestParams.put("token", userBean.getToken());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ET_FENLEI.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // Also stops any running pull indicator on the product list when the categories
                // arrive.
                pullRLvi.onRefreshComplete();
                repMDfenlei = JsonUtility.fromJson(result, MDfenleiRep.class);
                if (repMDfenlei != null) {
                    listMDfenlei = repMDfenlei.getInfo();
                    showPopupWindowAll(v, listMDfenlei);
                }
            }
        });
    }

    /**
     * 全局弹框分类适配器
     */
    public class MDfenleiGradViewAdapter extends RaldenoAdapter {
        private Context mContext;
        private ArrayList<MDfenlei> listMDfenlei;

        public MDfenleiGradViewAdapter(Context mContext, ArrayList<MDfenlei> listMDfenlei) {
            super(mContext);
            this.mContext = mContext;
            this.listMDfenlei = listMDfenlei;
        }


        @Override
        public int getCount() {
            return listMDfenlei.size();
        }

        @Override
        public MDfenlei getItem(int position) {
            return listMDfenlei.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mdfenlei_gradview, null);
                holder = new ViewHolder();
                holder.txt_category_name = (TextView) convertView.findViewById(R.id.txt_category_name);//显示分类名称
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //数据
            String strCategory = getItem(position).getUname();
            // Labels are cut to at most four characters over two lines. "ABCDEF" becomes "AB\nCD"
            // and loses its tail, "ABC" becomes "AB\nC", and names of two characters or fewer stay
            // as they are.
            if (strCategory.length() > 2) {
                if (strCategory.length() > 4) {
                    strCategory = strCategory.substring(0, 2) + "\n" + strCategory.substring(2, 4);
                } else {
                    strCategory = strCategory.substring(0, 2) + "\n" + strCategory.substring(2);
                }
            }
            holder.txt_category_name.setText(strCategory);

            //5中颜色轮流显示
            if ((position + 1) % 5 == 1) {
                holder.txt_category_name.setBackgroundResource(R.drawable.fenleiyuan_blue);//设置分类名称
            } else if ((position + 1) % 5 == 2) {
                holder.txt_category_name.setBackgroundResource(R.drawable.fenleiyuan_green);
            } else if ((position + 1) % 5 == 3) {
                holder.txt_category_name.setBackgroundResource(R.drawable.fenleiyuan_orange);
            } else if ((position + 1) % 5 == 4) {
                holder.txt_category_name.setBackgroundResource(R.drawable.fenleiyuan_yellow);
            } else if ((position + 1) % 5 == 0) {
                holder.txt_category_name.setBackgroundResource(R.drawable.fenleiyuan_red);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindowAll != null) {
                        // Picking a category sets mDfenlei before the reload, which sends its code
                        // and puts its name in the heading. REFRESH_OTHER restarts at page 0, and
                        // the pop-up is then dismissed.
                        mDfenlei = listMDfenlei.get(position);
                        refreshData(REFRESH.REFRESH_OTHER);
                        popupWindowAll.dismiss();
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView txt_category_name;//显示分类名称
        }
    }

    /**
     * Shows product rows from the list it is given, or the base class's empty view when that list
     * is empty.
     */
    class ETproductAdapter extends RaldenoAdapter {

        LayoutInflater inflater;
        Activity ctx;

        private ArrayList<ETproduct> ETproductfList = null;

        public ArrayList<ETproduct> getETproductfList() {
            return ETproductfList;
        }

        public void setETproductfList(ArrayList<ETproduct> ETproductfList) {
            this.ETproductfList = ETproductfList;
        }

        public ETproductAdapter(Activity ctx, ArrayList<ETproduct> ETproductfList) {
            super(ctx);
            this.ctx = ctx;
            // A null list is swapped for a new empty one, so getCount and isEmpty never see null
            // here.
            this.ETproductfList = ETproductfList == null ? new ArrayList<ETproduct>()
                    : ETproductfList;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // When there are no products the count falls back to the base class's VIEWTYPE_EMPTY,
            // and getView answers those rows with the empty view.
            return ETproductfList.size() > 0 ? ETproductfList.size()
                    : VIEWTYPE_EMPTY;
        }

        @Override
        public ETproduct getItem(int position) {
            return ETproductfList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEmpty() {
            return (this.ETproductfList == null)
                    || ((this.ETproductfList != null) && (this.ETproductfList
                    .isEmpty()));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Returns before any recycling, so an empty-view row is never given a product holder.
            if (isEmpty()) {
                return getEmptyView(parent);
            }
            ViewHolder holder = null;
            // A recycled view is reused only if it carries a holder under the VIEWTYPE_NORMAL tag.
            // A view without it, such as the empty view, is replaced by a freshly inflated row.
            if (convertView == null
                    || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
                convertView = inflater.inflate(
                        R.layout.item_etfenlei_goods_list, parent, false);

                holder = new ViewHolder();


                holder.txt_price = (TextView) convertView
                        .findViewById(R.id.txt_price);
                holder.txt_countsail = (TextView) convertView
                        .findViewById(R.id.txt_countsail);

                holder.img_logo = (ImageView) convertView
                        .findViewById(R.id.img_logo);
                holder.txt_name = (TextView) convertView
                        .findViewById(R.id.txt_name);
                holder.txt_name_store = (TextView) convertView
                        .findViewById(R.id.txt_name_store);
                holder.txt_juli = (TextView) convertView
                        .findViewById(R.id.txt_juli);

                convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);

            } else {
                holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
            }
            holder.txt_name.setText(getItem(position).getUname().toString());//商品名称
            holder.txt_name_store.setText(getItem(position).getRecName().toString());//商户名
            // The product's cash value is formatted as money by CommonUtil before display.
            holder.txt_price.setText(String.valueOf(CommonUtil.formatMoneyString(getItem(position).getCash())));//商品价格
            holder.txt_countsail.setText("已售" + getItem(position).getSailNum() + "件");//销量
            holder.txt_juli.setText(getItem(position).getDistance());//概略距离
            ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
            imageUtility.showImage(getItem(position).getLogo(), holder.img_logo);//加载图片

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent is kept in the activity field and carries the product's ucode and
                    // uname. ETserviceInfoActivity reads both as extras.
                    intent = new Intent(ETfenleiActivity.this, ETserviceInfoActivity.class);
                    intent.putExtra("ucode", getItem(position).getUcode());
                    intent.putExtra("uname", getItem(position).getUname());
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView txt_name;
            public TextView txt_price;
            public TextView txt_countsail;
            public TextView txt_name_store;
            public TextView txt_juli;
            public ImageView img_logo;
        }


    }
}
