/*
 * Shows one store's products in a list, filtered by a category picked from a popup grid and by a
 * search keyword, and lets the user change each product's quantity, which feeds a running cart
 * total. When the default category (ucode "0") is first loaded, each fetched product is put into
 * mapMDproduct by its ucode. Later fetches swap those same objects into the list, so a quantity
 * changed in any list lands in the one map. countAndMoney holds the item count and money sum: the
 * row buttons change it at once, and repaint shows it and picks the delivery fee. onPause writes
 * the map, totals and store as JSON onto the application's user object, and onResume rebuilds from
 * that instead of fetching when a stored map is present.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.marketdistribution.ProductMap;
import com.raldeno.zhenhao.marketdistribution.bean.CountAndMoney;
import com.raldeno.zhenhao.marketdistribution.bean.MDfenlei;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;
import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDfenleiRep;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDproductRep;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 微店分类Activity
 */
public class MDfenleiActivity extends BaseActivity {
    /**当前登录用户 */
    private UserBean userBean;
    /**获取微店分类信息 */
    private MDfenleiRep repMDfenlei;
    /**获取微店商品信息 */
    private MDproductRep repMDproductRep;
    private View view_pop;
    /**
     * Categories from the last getFenlei reply; the popup grid is bound to it.
     */
    private ArrayList<MDfenlei> listMDfenlei;
    private GridView gv_menu;
    private TextView txt_class, btnTreasure;
    private EditText edt_edInput;
    private Button btnSearch;
    private LinearLayout layout_search;
    /**
     * Created lazily on the first category fetch and reused afterwards.
     */
    private PopupWindow popupWindowAll;
    private Intent intent;
    private int countpage = 0;
    /**
     * Tells compare how to merge a fetched list with the cart map; compare only treats
     * REFRESH_INIT and REFRESH_SEARCH specially, and every other value takes its default branch.
     */
    public enum REFRESH {REFRESH_INIT, REFRESH_UP, REFRESH_DOWN, REFRESH_OTHER, REFRESH_SEARCH} ;
    /**
     * Currently selected category; its ucode is sent as the category filter, and the value "0"
     * makes compare use its special branches.
     */
    private MDfenlei mDfenlei;
    /**
     * Store from the starting intent: ucode is sent as storeCode, cash is the order sum that
     * waives delivery and postcash is the fee otherwise.
     */
    private MDpeisong mDpeisong;
    private CheckLogin checkLogin;
    private PullToRefreshListView pullRLvi;
    //分类名称
    private TextView txt_fenleititle;
    //购物车商品总个数
    private TextView txt_count;
    /**
     * Running cart total of item count and money, changed directly by the row buttons and
     * persisted in onPause.
     */
    private CountAndMoney countAndMoney;
    /**
     * Rows currently shown; replaced on each reply or restore, and rebuilt by compare.
     */
    private ArrayList<MDproduct> list,listpage;
    private MDproductAdapter adapter;
    //配送信息
    private TextView txt_peisong;
    //确认
    private TextView txt_queren,otherTextView;
    //购物车中的商品
    TreeMap<String,MDproduct> mapMDproduct = new TreeMap<String, MDproduct>();
    /**
     * Serializable wrapper that carries mapMDproduct into JSON in onPause and into the product
     * detail screen.
     */
    ProductMap map = new ProductMap();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views exist for findViewById in initView;
        // the title after the base call reads mDpeisong, which only initInstance assigns, so that
        // must have run by then.
        setContentView(R.layout.activity_mdfenlei);
        super.onCreate(savedInstanceState);
        // 加载headView中的view
        setCommonTitle(mDpeisong.getUname());
    }

    @Override
    protected void initView() {
        // Binds the widgets that the listeners, repaint and the adapters write to.
        pullRLvi= (PullToRefreshListView) findViewById(R.id.pullRLvi);
        txt_class = (TextView) findViewById(R.id.txt_class);
        btnTreasure = (TextView) findViewById(R.id.btnTreasure);
        edt_edInput = (EditText) findViewById(R.id.edInput);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        txt_fenleititle= (TextView) findViewById(R.id.txt_fenleititle);
        txt_count= (TextView) findViewById(R.id.txt_count);
        txt_money= (TextView) findViewById(R.id.txt_money);
        txt_peisong= (TextView) findViewById(R.id.txt_peisong);
        txt_queren= (TextView) findViewById(R.id.txt_queren);
        // The title bar's extra text view, labelled and wired in initListener as the link to the
        // store detail screen.
        otherTextView = getOtherTextView();
    }

    @Override
    public void onResume(){
        // Re-read on every resume because onPause stores the product map and totals on this
        // object.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // A stored map means this screen was shown before, so the rows and totals are rebuilt
        // locally with no request.
        if(!CommonUtil.isNull(userBean.getProductMap())){
            map = JsonUtility.fromJson(userBean.getProductMap(),ProductMap.class);
            mapMDproduct =map.getMapMDproduct();
            countAndMoney =  JsonUtility.fromJson(userBean.getCountAndMoney(),CountAndMoney.class);
            // Under category "0" this rebuilds list from the map's values, ordered by ucode
            // because the map is a TreeMap; under another category it swaps stored objects into
            // the current list.
            compare(REFRESH.REFRESH_OTHER);
            repaint();
            // A new adapter is needed because compare and the reply can leave list pointing at a
            // different object.
            adapter = new MDproductAdapter(mContext, list);
            pullRLvi.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            // First visit: fetches the default category, and compare's REFRESH_INIT branch then
            // fills the map and recomputes the totals.
            this.refreshData(REFRESH.REFRESH_INIT);
        }

        // Registered on every resume, as onPause unregisters, so login events reach this screen
        // while it is in front.
        EventBus.getDefault().register(this);
        super.onResume();




    }
    @Override
    protected void initInstance() {
        // The intent must carry a "bundle" extra with a serializable "mdpeisong" entry; the same
        // key is used when opening the product detail screen.
        this.mDpeisong  = (MDpeisong) mIntent.getBundleExtra("bundle").getSerializable("mdpeisong");
        list = new ArrayList<MDproduct>();
        // Empty totals until the products arrive, so confirm and a pause before then still work.
        countAndMoney = new CountAndMoney();
        // Default category: ucode "0" selects compare's special branches and the name is shown as
        // the list title.
        mDfenlei = new MDfenlei();
        mDfenlei.setUname("全部");
        mDfenlei.setUcode("0");
    }

    @Override
    protected void initData() {
        // Used by the confirm button to check the session and to open the login dialog.
        checkLogin = new CheckLogin(mContext);
    }

    /**
     * EventBus delivers this on the main thread after the login dialog opened by confirm. On
     * success it repeats the confirm button's count check, so a logged-in user with items goes
     * straight to the order screen.
     */
    public void onEventMainThread(LoginEnvent event){
        if(event.getCode()){
            if(countAndMoney.getCount() > 0){
                intent = new Intent(this, MDOrderActivity.class);
                startActivity(intent);
            }else{
                ToastUtil.showToast(mContext, "您还没有选择商品，请先选择商品");
            }
        }else{
            ToastUtil.showToast(this, "登录失败");
        }
    }


    @Override
    protected void initListener() {
        otherTextView.setText("商家");
        // Opens the store detail screen with the store's code, name, category and free-delivery
        // threshold as plain extras.
        otherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MDfenleiActivity.this,MDstoredetailActivity.class);
                intent.putExtra("ucode", mDpeisong.getUcode());
                intent.putExtra("uname", mDpeisong.getUname());
                intent.putExtra("category", mDpeisong.getCategory());
                intent.putExtra("cash", mDpeisong.getCash());
                startActivity(intent);
            }
        });

        // Pull gestures are off, so the list only changes through category picks, search and
        // resume; the onRefreshComplete calls in the callbacks then only reset the widget's state.
        pullRLvi.setMode(PullToRefreshBase.Mode.DISABLED);
        txt_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyword is cleared first because refreshData sends the edit text as uname,
                // so the category picked next is not narrowed by an old search.
                edt_edInput.setText("");
                getFenlei(v);

            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search keeps the current category and sends the typed keyword; REFRESH_SEARCH
                // makes compare swap in stored cart objects without rebuilding the list.
                MDfenleiActivity.this.refreshData(MDfenleiActivity.REFRESH.REFRESH_SEARCH);

            }
        });
        txt_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets the login dialog, and the result comes back through
                // onEventMainThread.
                if(checkLogin.isLogin()){
                    // The count is read from countAndMoney, which row taps update immediately,
                    // even though the bar text only changes when the ball animation ends.
                    if(countAndMoney.getCount() > 0){
                        intent = new Intent(MDfenleiActivity.this, MDOrderActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.showToast(mContext, "您还没有选择商品，请先选择商品");
                    }
                }else{
                    checkLogin.alertLoginDialogEvent();
                }
            }
        });


    }

    /**
     * Posts the store code, keyword, current category and the user's token and code. From the
     * reply it rebuilds the list: compare merges it with the cart map according to refreshEnum,
     * repaint redraws the totals and a fresh adapter is attached.
     */
    public void refreshData(final REFRESH refreshEnum) {

        // The title shows the chosen category before the reply arrives.
        txt_fenleititle.setText(mDfenlei.getUname());
        // requestParams is shared with getFenlei, so it is cleared to keep that call's category
        // key from going out with stale meaning.
        requestParams.clear();
        requestParams.put("storeCode",mDpeisong.getUcode());
        requestParams.put("uname",edt_edInput.getText()==null?"":edt_edInput.getText().toString());
        requestParams.put("category",mDfenlei.getUcode());
        // userBean is assigned in onResume, which runs before the first call here.
        requestParams.put("token",userBean.getToken());
        requestParams.put("userCode",userBean.getUcode());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MD_PRODUCT.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(final String result) {
                        // The indicator is reset before parsing, so it stops even when the reply
                        // cannot be parsed.
                        pullRLvi.onRefreshComplete();
                        repMDproductRep = JsonUtility.fromJson(result, MDproductRep.class);
                        // An unparseable reply leaves list, cart totals and the adapter untouched;
                        // failure callbacks only end the refresh indicator.
                        if (repMDproductRep != null) {
                            list = repMDproductRep.getInfo();
                            // A missing info array becomes an empty list, so compare runs and the
                            // adapter shows its empty view instead of failing.
                            if (list == null) {
                                list = new ArrayList<MDproduct>();
                            }
                                compare(refreshEnum);
                            repaint();
                            adapter = new MDproductAdapter(mContext, list);
                            pullRLvi.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        pullRLvi.onRefreshComplete();
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        pullRLvi.onRefreshComplete();
                    }
                });

    }
    /**
     * 顶部分类
     * */
    public void showPopupWindowAll(View parent, ArrayList<MDfenlei> lArrltHashMapCatagory) {
        //全部分类的Popl
        int intMobilePhoneWidth = WindowSizeUtil.getWidth(mContext);
        // The popup spans the full screen width and its height wraps the grid.
        int intPopupWindowWidth = intMobilePhoneWidth;
        int intPopupWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        // Built only on the first call; later calls reuse the same view and the grid adapter
        // created with the category list of that first call.
        if (popupWindowAll == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view_pop = inflater.inflate(R.layout.item_mdfenlei_gradview_pop, null);
            view_pop.setBackgroundResource(R.color.neighborhood_group_catagory_backgroud);
            gv_menu = (GridView) view_pop.findViewById(R.id.gv_menu);
            MDfenleiGradViewAdapter mdfenleiGradViewAdapter = new MDfenleiGradViewAdapter(mContext, listMDfenlei);
            gv_menu.setAdapter(mdfenleiGradViewAdapter);
            popupWindowAll = new PopupWindow(view_pop, intPopupWindowWidth, intPopupWindowHeight);
        }
        // Focus lets the popup take the back key, and outside-touchable together with the
        // background below lets a tap outside close it.
        popupWindowAll.setFocusable(true);
        popupWindowAll.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        // 如果不想要显示阴影，就不用setBackgroudDrawable
        popupWindowAll.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Drops the grid 10 px below the tapped category label.
        popupWindowAll.showAsDropDown(parent, 0, 10);
    }

    /**
     * 获取微店分类信息接口
     * */
    public void getFenlei(final View v) {
        // Only the store's category code is sent, so the reply lists that store type's categories.
        requestParams.clear();
        requestParams.put("category",mDpeisong.getCategory());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MD_FEILEI.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(final String result) {
                        pullRLvi.onRefreshComplete();
                        // If the reply cannot be parsed no popup appears; there is no failure
                        // handler here.
                        repMDfenlei = JsonUtility.fromJson(result, MDfenleiRep.class);
                        if (repMDfenlei != null) {
                            listMDfenlei = repMDfenlei.getInfo();
                            showPopupWindowAll(v,listMDfenlei);
                        }
                    }
                });

    }
    /**
     * Grid of categories in the popup: each cell shows the name on at most two lines on a coloured
     * circle, and a tap selects that category and reloads the products.
     */
    public class MDfenleiGradViewAdapter extends RaldenoAdapter {

        private Context mContext;
        private ArrayList<MDfenlei> listMDfenlei;

        public MDfenleiGradViewAdapter(Context lContext, ArrayList<MDfenlei> lArrltHashMapCatalog) {
            super(lContext);
            mContext = lContext;
            this.listMDfenlei = lArrltHashMapCatalog;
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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mdfenlei_gradview, null);
                holder = new ViewHolder();
                holder.txt_category_name = ((TextView) convertView.findViewById(R.id.txt_category_name));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String strCategory = getItem(position).getUname();
            // Names longer than two characters wrap after the second, and anything past four is
            // cut: a five-character name becomes two plus a newline plus the next two, a
            // three-character name becomes two plus a newline plus one.
            if (strCategory.length() > 2) {
                if (strCategory.length() > 4) {
                    strCategory = strCategory.substring(0, 2) + "\n" + strCategory.substring(2, 4);
                } else {
                    strCategory = strCategory.substring(0, 2) + "\n" + strCategory.substring(2);
                }
            }
            holder.txt_category_name.setText(strCategory);
            // Colours cycle every five cells: positions 0 to 4 get blue, green, orange, yellow and
            // red, and position 5 starts again at blue.
            if ((position + 1) % 5 == 1) {
                holder.txt_category_name.setBackgroundResource(R.drawable.fenleiyuan_blue);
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
                        // mDfenlei must be set before refreshData, which reads it for the title
                        // and the category parameter; REFRESH_OTHER then swaps in stored cart
                        // objects.
                        mDfenlei = listMDfenlei.get(position);
                        refreshData(REFRESH.REFRESH_OTHER);
                        popupWindowAll.dismiss();
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView txt_category_name;
        }
    }


    /**
     * Rows of products. Each row edits the ucount of its MDproduct in place and adjusts
     * countAndMoney; when the product came from mapMDproduct, the row and the map share the
     * object, so the map sees the change.
     */
    class MDproductAdapter extends RaldenoAdapter {
        boolean retractOrstretchFlag = true;
        Activity ctx;
        private ArrayList<MDproduct> MDproductfList;
        LayoutInflater inflater;

        public ArrayList<MDproduct> getMDproductfList() {
            return MDproductfList;
        }

        public void setMDproductfList(ArrayList<MDproduct> MDproductfList) {
            this.MDproductfList = MDproductfList;
        }


        public MDproductAdapter(Activity ctxParma, ArrayList<MDproduct> list) {
            super(ctxParma);
            this.ctx = ctxParma;
            // A null list becomes empty so that getCount and isEmpty can run without checks.
            this.MDproductfList = list == null ? new ArrayList<MDproduct>() : list;
            this.inflater = (LayoutInflater) ctxParma
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // With no products it reports RaldenoAdapter.VIEWTYPE_EMPTY as the row count, so the
            // single empty view from getEmptyView is shown.
            return MDproductfList.size() > 0 ? MDproductfList.size() : RaldenoAdapter.VIEWTYPE_EMPTY;
        }

        @Override
        public MDproduct getItem(int paramInt) {
            return MDproductfList.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public boolean isEmpty() {
            return MDproductfList == null
                    || (MDproductfList != null && MDproductfList.isEmpty()) ? true : false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
            final ViewHolder holder;
            if (isEmpty())
                return getEmptyView(paramViewGroup);
            // The holder is tagged under R.id.VIEWTYPE_NORMAL, so a recycled empty view that has
            // no such tag is replaced by a freshly inflated product row.
            if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
                convertView = inflater.inflate(R.layout.item_mdfenlei_goods_list, paramViewGroup,
                        false);
                holder = new ViewHolder();
                holder.subButton = ((Button) convertView.findViewById(R.id.btn_del));
                holder.addButton = ((Button) convertView.findViewById(R.id.btn_add));
                holder.countTextView = ((TextView) convertView.findViewById(R.id.countTextView));
                holder.txt_biaozhi = ((TextView) convertView.findViewById(R.id.txt_biaozhi));
                holder.lly_no = ((LinearLayout) convertView.findViewById(R.id.lly_no));
                holder.lly_have = ((LinearLayout) convertView.findViewById(R.id.lly_have));
                holder.txt_price = ((TextView) convertView.findViewById(R.id.txt_price));
                holder.txt_countsail = ((TextView) convertView.findViewById(R.id.txt_countsail));
                holder.img_logo = ((ImageView) convertView.findViewById(R.id.img_logo));
                holder.txt_name = ((TextView) convertView.findViewById(R.id.txt_name));
                convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);
            }else{
                holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
            }

            // 99 is the per-product maximum: the plus button is disabled and greyed once a product
            // reaches it.
            CommonUtil.setEnabled(holder.addButton, getItem(position).getUcount() != 99);
            if(getItem(position).getUcount() == 99){
                holder.addButton.setBackgroundResource(R.drawable.zengjia_hui);
            }else{
                holder.addButton.setBackgroundResource(R.drawable.zengjia);
            }
            // At zero the minus button and count are hidden, leaving only the plus button.
            if(getItem(position).getUcount() == 0){
                holder.subButton.setVisibility(View.GONE);
                holder.countTextView.setVisibility(View.GONE);
                holder.countTextView.setText(String.valueOf(getItem(position).getUcount()));
            }else{
                holder.subButton.setVisibility(View.VISIBLE);
                holder.countTextView.setVisibility(View.VISIBLE);
                holder.countTextView.setText(String.valueOf(getItem(position).getUcount()));
            }
            final ViewHolder holder1 = holder;
            holder.subButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    // Going from 1 to 0 hides the minus button and count before the decrement,
                    // matching the zero state set on bind.
                    if(getItem(position).getUcount() == 1){
                        holder1.subButton.setVisibility(View.GONE);
                        holder1.countTextView.setVisibility(View.GONE);
                    }
                    // The new count comes from the shown text, which bind set from ucount: showing
                    // 3 gives 2.
                    int countA = Integer.parseInt(holder1.countTextView.getText().toString()) - 1;
                    getItem(position).setUcount(countA);
                    countAndMoney.setCount(countAndMoney.getCount() - 1);
                    // Subtracts one unit price and floors at zero: a sum of 12.5 with cash "5"
                    // gives 7.5, while 3.0 with cash "5" gives 0.0 instead of -2.0.
                    countAndMoney.setMonery((countAndMoney.getMonery() - Double.parseDouble(getItem(position).getCash()) < 0 ? 0.0 : countAndMoney.getMonery() - Double.parseDouble(getItem(position).getCash())));
                    holder1.countTextView.setText(String.valueOf(getItem(position).getUcount()));
                    int[] location = new int[2];
                    holder1.subButton.getLocationInWindow(location);
                    ImageView ball = new ImageView(MDfenleiActivity.this);
                    int[] mTag = new int[2];
                    txt_count.getLocationInWindow(mTag);
                    ball.setImageResource(R.drawable.ball);
                    // On removal the ball flies the other way, from the total on the bar back to
                    // the row's minus button.
                    setAnim(ball, mTag,location);
                }
            });

            // Keeps the buttons in step with the shown count each time it changes: minus is
            // enabled above 0, and plus is disabled and greyed above 98, that is at 99.
            holder.countTextView.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    String count = s.toString();
                    int countNum;
                    // Empty text counts as 0, and negative values are clamped to 0.
                    if ("".equals(count)) {
                        countNum = 0;
                    } else {
                        countNum = Integer.parseInt(count);
                        if (countNum < 0) {
                            countNum = 0;
                        }
                    }
                    CommonUtil.setEnabled(holder1.subButton,countNum > 0);
                    CommonUtil.setEnabled(holder1.addButton, countNum > 98 ? false : true);
                    if(countNum > 98){
                        holder1.addButton.setBackgroundResource(R.drawable.zengjia_hui);
                    }else{
                        holder1.addButton.setBackgroundResource(R.drawable.zengjia);
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    if(getItem(position).getUcount() == 0){
                        holder1.subButton.setVisibility(View.VISIBLE);
                        holder1.countTextView.setVisibility(View.VISIBLE);
                    }
                    // Adds one to the shown count; the 99 cap is kept only by the plus button
                    // being disabled at that value.
                    int countB = Integer.parseInt(holder1.countTextView.getText().toString()) + 1;
                    getItem(position).setUcount(countB);
                    countAndMoney.setCount(countAndMoney.getCount() + 1);
                    // Adds one unit price: a sum of 10.0 with cash "4.5" becomes 14.5.
                    countAndMoney.setMonery(countAndMoney.getMonery() + Double.parseDouble(getItem(position).getCash()));
                    holder1.countTextView.setText(String.valueOf(getItem(position).getUcount()));
                    int[] mTag = new int[2];
                    txt_count.getLocationInWindow(mTag);
                    int[] location = new int[2];
                    holder1.addButton.getLocationInWindow(location);
                    ImageView ball = new ImageView(MDfenleiActivity.this);
                    ball.setImageResource(R.drawable.ball);
                    // On addition the ball flies from the plus button to the count on the bar.
                    setAnim(ball, location,mTag);
                }
            });

            holder.txt_name.setText(getItem(position).getUname().toString());
            // The price is shown through CommonUtil.formatMoneyString, and the sold count is
            // wrapped in the label text.
            holder.txt_price.setText(String.valueOf(CommonUtil.formatMoneyString(getItem(position).getCash())));
            holder.txt_countsail.setText("已售"+getItem(position).getSailNum()+"件");

            ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
            // Loads the product picture through the application's shared ImageUtility.
            imageUtility.showImage(getItem(position).getPicpath(), holder.img_logo);

            holder.img_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the detail screen the current cart map, category, this product, totals
                    // and store, so it can work from the same cart state.
                    intent = new Intent(MDfenleiActivity.this,MDproductdetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The wrapper is refreshed first so it carries the current mapMDproduct
                    // object.
                    map.setMapMDproduct(mapMDproduct);
                    bundle.putSerializable("mapmdproduct", map);
                    bundle.putSerializable("mdfenlei", mDfenlei);
                    bundle.putSerializable("mdproduct", getItem(position));
                    bundle.putSerializable("countandmoney", countAndMoney);
                    bundle.putSerializable("mdpeisong", mDpeisong);

                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
        class ViewHolder {
            public LinearLayout lly_no,lly_have;
            public TextView txt_biaozhi,txt_price,txt_countsail,txt_name,txt_num;
            public Button addButton,subButton;
            public TextView countTextView;
            public ImageView img_logo;
        }

    }
    //设置动画
    private ViewGroup anim_mask_layout;//动画层
    /**
     * Adds a transparent overlay that fills the decor view and returns it; setAnim places the
     * flying ball in it.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // A fixed id near Integer.MAX_VALUE keeps the overlay from clashing with generated view
        // ids; a new overlay is added to the decor view on every animation and removed when it ends.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // The overlay starts at the window origin, so window coordinates from getLocationInWindow
        // can be used directly as margins to put the ball at its start point.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
}
    /**
     * Flies v from start_location to end_location over 300 ms in a fresh overlay, then removes the
     * overlay and calls repaint.
     */
    public void setAnim(final View v, int[] start_location,int[] end_location) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);

        // The offsets are relative to the start: from (600, 800) to (100, 1500) gives endX -500
        // and endY 700.
        int endX = end_location[0] - start_location[0];
        int endY = end_location[1] - start_location[1];//动画位移的y坐标

        // Horizontal motion is linear while vertical motion accelerates, so together they trace a
        // curved, falling path instead of a straight line.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0,  0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // false lets each child keep its own interpolator instead of sharing one; the 300 ms
        // duration set below applies to both children.
        AnimationSet set = new AnimationSet(false);
        // The set does not keep its end position, and the ball is hidden on end anyway.
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(300);//动画的执行时间

        // The listener is attached right after this call, but still on the main thread before the
        // next frame draws, so its start callback still fires.
        view.startAnimation(set);

        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            //动画开始
            public void onAnimationStart(Animation animation) {
                // 动画开始的时候，设置商品那里需要显示
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            //动画结束
            public void onAnimationEnd(Animation animation) {
                // 动画结束的时候，设置商品消失
                v.setVisibility(View.GONE);
                // The overlay is removed after this draw pass, as removing it inside the pass is unsafe.
                final View layer = (View) v.getParent();
                layer.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) getWindow().getDecorView()).removeView(layer);
                    }
                });
                // The bar text updates only when the ball lands, about 300 ms after countAndMoney
                // was already changed.
                repaint();
            }
        });

    }


    /**
     * 设置加车总计
     * */

    private TextView txt_money;
    /**
     * Shows the count and money from countAndMoney and sets the delivery fee. Reaching the store's
     * cash threshold waives it: with cash "20" and postcash "5", a sum of 18.5 charges 5.0 and a
     * sum of 20.0 charges 0.0.
     */
    public void repaint() {
        txt_count.setText("共"+String.valueOf(countAndMoney.getCount())+"件");
        txt_money.setText(CommonUtil.formatMoney(countAndMoney.getMonery()));
        if(countAndMoney.getMonery() >= Double.parseDouble(mDpeisong.getCash())){
            countAndMoney.setPost(new Double("0"));
        }else{
            countAndMoney.setPost(Double.parseDouble(mDpeisong.getPostcash()));
        }
        // With the numbers above and a sum under the threshold the line reads 配送费5.0元 （满20免费配送）,
        // since a Double prints with a decimal.
        txt_peisong.setText("配送费"+countAndMoney.getPost()+"元 （满"+mDpeisong.getCash()+"免费配送）");

    }

    /**
     * 设置加车已有的数量
     * */
    private void compare(final REFRESH refreshEnum) {
        // Merges list with the cart map. Only the default category takes the switch, where
        // REFRESH_INIT seeds the map and recomputes totals, REFRESH_SEARCH swaps in stored
        // objects, and other values rebuild the list from the map; every other category just swaps
        // in stored objects.
        if(mDfenlei.getUcode().equals("0")){
            switch (refreshEnum){
                case REFRESH_INIT:
                    // Totals are rebuilt from scratch from the fetched quantities, and each
                    // product is registered in the map by ucode.
                    countAndMoney = new CountAndMoney();
                        for (MDproduct mDproduct : list) {
                            mapMDproduct.put(mDproduct.getUcode(), mDproduct);
                            // Two products with ucount 2 at "3.5" and ucount 1 at "10" give count
                            // 3 and money 17.0.
                            countAndMoney.setCount(countAndMoney.getCount() + mDproduct.getUcount());
                            Double moneyDouble = Double.parseDouble(mDproduct.getCash());
                            countAndMoney.setMonery(countAndMoney.getMonery() + (mDproduct.getUcount() * moneyDouble));
                            // The fee is set to postcash for each product, and repaint then
                            // replaces it according to the threshold.
                            countAndMoney.setPost(Double.parseDouble(mDpeisong.getPostcash()));
                        }
                break;
                case REFRESH_SEARCH:
                    // Products already in the map are replaced by the stored object, so quantities
                    // chosen earlier show and further edits reach the map; products not in the map
                    // stay as fetched and untracked.
                    for(int i = 0; i < list.size(); i++){
                        if(mapMDproduct.containsKey(list.get(i).getUcode())){
                            list.set(i,mapMDproduct.get(list.get(i).getUcode()));
                        }
                    }
                    break;
                default:
                    // The fetched rows are thrown away and the list becomes every stored product,
                    // in ucode order.
                    list.clear();
                    for (MDproduct product:mapMDproduct.values()){
                        list.add(product);
                    }
                    break;
            }
        }else{
            for(int i = 0; i < list.size(); i++){
                // The same swap as for search: stored objects replace fetched ones with the same
                // ucode.
                if(mapMDproduct.containsKey(list.get(i).getUcode())){
                    list.set(i,mapMDproduct.get(list.get(i).getUcode()));
                }
            }
        }
    }



    @Override
    public void onPause(){
        EventBus.getDefault().unregister(this);
        // The wrapper gets the current map object before serializing, since compare and onResume
        // may have replaced it.
        map.setMapMDproduct(mapMDproduct);
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        userBean.setProductMap(new Gson().toJson(map));
        userBean.setCountAndMoney(new Gson().toJson(countAndMoney));
        userBean.setmDpeisong(new Gson().toJson(mDpeisong));
        ZhenhaoApplication.getInstance().setSysUser(userBean);
        super.onPause();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
