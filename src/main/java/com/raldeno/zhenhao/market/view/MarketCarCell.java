/*
 * Shows one shop's block in the shopping cart: a shop-level select-all box, a list of that shop's
 * cart items with quantity buttons, item checkboxes and a delete icon, a running total and a
 * checkout button. setData must run before any tap or request callback, because it sets mMarket,
 * mData and mAdapter, which the listeners, countTotalMoney and the callbacks all read. Each row
 * view is tagged with its list position, so the single shared click listener can map a click back
 * to a MallCart in mData. Quantity changes and deletions are sent to the server first, and local
 * state and the display change only in the success callback. Deleting the shop's last item hands
 * the ShopCart to OnDeleteAllListener.
 */
package com.raldeno.zhenhao.market.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.activity.MarketConfirmBillActivity;
import com.raldeno.zhenhao.market.activity.MarketGoodsDetailActivity;
import com.raldeno.zhenhao.market.activity.MarketStoreActivity;
import com.raldeno.zhenhao.market.adapter.CommentAdapter;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.market.common.MallCart;
import com.raldeno.zhenhao.market.common.ShopCart;
import com.raldeno.zhenhao.market.common.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketCarCell extends RelativeLayout {

    private MarketCarCheckBox mCbSelectAll; // 全选
    private TextView mTvName; // 商家名称
    private ListView mLVShops; // 该商家下商品
    private TextView mTvMoney; // 购物车合计
    private Button mBtnPay; // 购物车结算按钮
    private Context mContext;
    private ImageUtility mImageUtility;

    private ShopCart mMarket; // 该商家信息对象
    private List<MallCart> mData;// 该商家下商品数据
    private CommentAdapter<MallCart> mAdapter;// 购物车数据适配器
    private OnDeleteAllListener mListener;// 删除监听器
    private Dialog numDialog;

    /**
     * Rebuilt on each checkout press with the shop's id and name plus only its checked items, then
     * passed to the confirm-bill screen.
     */
    private ShopCart mMarketTemp;
    private List<MallCart> goodsListTemp;
    /**
     * Created once in initView with this view's context and shared by the save-count and delete
     * requests.
     */
    RaldenoAsyncTask raldenoAsyncTask;
    /**
     * Each request method assigns a new map here before it posts, so a later request replaces the
     * previous request's map in this field.
     */
    HashMap<String, String> params;

    public MarketCarCell(Context context) {
        this(context, null);
    }

    public MarketCarCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketCarCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MarketCarCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the block layout as a child of this view and wires the shop name, pay button and
     * select-all box. The item list has no adapter until setData runs.
     */
    private void initView(Context context) {
        mContext = context;
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        View view = View.inflate(context, R.layout.market_car_item, null);
        addView(view);

        mCbSelectAll = (MarketCarCheckBox) view.findViewById(R.id.cb_market_car_selection);
        mTvName = (TextView) view.findViewById(R.id.tv_market_car_name);
        mTvName.setOnClickListener(mOnClickListener);
        mLVShops = (ListView) view.findViewById(R.id.lv_market_car_shops);
        mTvMoney = (TextView) view.findViewById(R.id.tv_market_car_heji);
        mBtnPay = (Button) view.findViewById(R.id.btn_market_car_jiesuan);
        mBtnPay.setOnClickListener(mOnClickListener);
        mCbSelectAll.setOnMarketCarCheckBoxCheckedChangeListener(mOnMarketCarCheckBoxCheckedChangeListenerAll);
    }

    // 为该商家购物车内容数据填充
    @SuppressWarnings("unchecked")
    public void setData(ShopCart market) {
        // 为该商家对象赋值
        mMarket = market;
        // 保存该商家下数据到本地，用于其他事件改变
        mData = market.getGoodsList();
        // 新建该商家下商品数据适配器，并负值商品数据适配器属性
        mAdapter = new CommentAdapter<MallCart>(mData, R.layout.market_car_list_item) {

            // Called for each visible row. Rows are recycled, so every view is set both ways
            // (shown or hidden, listener or null) to keep a previous item's state from showing
            // through.
            @Override
            public void putData(ViewHolder holder, MallCart shop, int position) {

                holder.setText(R.id.tv_goods_describe, shop.getGoodsName());
                LinearLayout typeLayout = (LinearLayout) holder.getView(R.id.layout_goods_type);
                TextView typeTxt = (TextView) holder.getView(R.id.tv_goods_type);
                // A null or empty spec hides the spec row with INVISIBLE, so the row still keeps
                // its space in the layout.
                if (shop.getSpec() != null && !"".equals(shop.getSpec())) {
                    typeLayout.setVisibility(View.VISIBLE);
                    typeTxt.setText(shop.getSpec());
                } else {
                    typeLayout.setVisibility(View.INVISIBLE);
                }
                TextView priceTxt = (TextView) holder.getView(R.id.tv_goods_price);
                TextView priceSign = (TextView) holder.getView(R.id.tv_prefix_goods_price);

                TextView tvCount = (TextView) holder.getView(R.id.tv_goods_number);
                tvCount.setText(shop.getCount() + "");

                // The centre area and the trash icon carry the position as their plain tag, which
                // onClick reads back with getTag().
                holder.setOnClickListenerWidthTag(R.id.linCenter, mOnClickListener, position);

                holder.setOnClickListenerWidthTag(R.id.iv_trash, mOnClickListener, position);

                // 按钮相关
                Button btnAdd = (Button) holder.getView(R.id.btn_add);
                btnAdd.setOnClickListener(mOnClickListener);
                // The add and reduce buttons use keyed tags: the position locates the MallCart in
                // mData and the label is the count TextView.
                btnAdd.setTag(R.id.market_car_btn_position, position);
                btnAdd.setTag(R.id.market_car_btn_label, tvCount);
                Button btnReduce = (Button) holder.getView(R.id.btn_reduce);
                btnReduce.setOnClickListener(mOnClickListener);
                btnReduce.setTag(R.id.market_car_btn_position, position);
                btnReduce.setTag(R.id.market_car_btn_label, tvCount);

                // CheckBox
                MarketCarCheckBox cb = (MarketCarCheckBox) holder.getView(R.id.cb_goods_item);
                // When this programmatic setChecked fires, the inner listener of MarketCarCheckBox
                // reports it with fromUser false, and the single-item listener ignores that, so
                // binding does not write back into the model.
                cb.setChecked(shop.isChecked());
                cb.setTag(position);
                // Only items with status 1 get the model listener. With a null listener,
                // MarketCarCheckBox passes touches to normal CheckBox handling, and the MallCart's
                // checked flag is not changed.
                if (shop.getGoodsStatus() == 1) {
                    cb.setOnMarketCarCheckBoxCheckedChangeListener(mOnMarketCarCheckBoxCheckedChangeListenerSingle);
                } else {
                    cb.setOnMarketCarCheckBoxCheckedChangeListener(null);
                }
                ImageView ivShopImage = (ImageView) holder.getView(R.id.iv_goods);
                ZhenhaoApplication.getInstance().getImageUtility().showImage(shop.getThumbnailUrl(), ivShopImage);
                // Status 0 replaces the price with a delisted notice and hides the quantity
                // controls. Any other status shows the price and controls.
                if (shop.getGoodsStatus() == 0) {
                    priceSign.setText("宝贝已下架");
                    priceTxt.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.GONE);
                    btnReduce.setVisibility(View.GONE);
                    tvCount.setVisibility(View.GONE);
                } else {
                    priceSign.setText("￥");
                    priceTxt.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_goods_price, shop.getPrice().toString());
                    btnAdd.setVisibility(View.VISIBLE);
                    btnReduce.setVisibility(View.VISIBLE);
                    tvCount.setVisibility(View.VISIBLE);
                }
            }
        };
        // The adapter wraps mData, the list that getGoodsList returned at this call. Later
        // removals in delAsyncTask change this same list before notifyDataSetChanged.
        mLVShops.setAdapter(mAdapter);

        // 为商家名称赋值
        mTvName.setText(market.getShopName());
        // 判断全选状态
        mCbSelectAll.setChecked(mMarket.isCheckedAll());
        // 为支付按钮设置tag
        mBtnPay.setTag(market.getSelection());

        // 计算合计金额
        countTotalMoney();
    }

    // 数量+
    public void shopAdd(MallCart shop, TextView tv) {

        // Only the new count is computed here. The MallCart and its label change in the save
        // callback after the server accepts the request.
        int count = shop.getCount();
        count++;
        saveNumAsyncTask(shop, count);

    }

    // 数量-
    public void shopReduce(MallCart shop, TextView tv) {

        int count = shop.getCount();
        // The count never goes below 1 through this button: at count 1, 1 - 1 = 0 fails the test
        // and no request is sent. Removing an item goes through the trash icon instead.
        if ((count - 1) > 0) {
            count--;
            saveNumAsyncTask(shop, count);
        }

    }

    // 计算合计金额方法
    public void countTotalMoney() {
        // Sums price × count over the shop's checked items with BigDecimal. For example, checked
        // items at 12.50 × 2 and 3.00 × 1 give 28.00, and unchecked items add nothing.
        BigDecimal money = new BigDecimal(0);
        for (MallCart shop : mMarket.getGoodsList()) {
            if (shop.isChecked()) {
                int count = shop.getCount();
                BigDecimal price = shop.getPrice();
                money = money.add(price.multiply(new BigDecimal(count)));
            }
        }
        // The sum is shown through its float value, so 28.00 appears as 28.0. It sits inside a
        // coloured font tag that Html.fromHtml turns into a spannable.
        mTvMoney.setText(Html.fromHtml(String.format("合计：￥<font color=\"#EC494A\">%s</font>", money.floatValue() + "")), TextView.BufferType.SPANNABLE);

    }

    /**
     * Listener for item checkboxes with status 1. It acts only on taps (fromUser true), so
     * setChecked calls made during binding or select-all do not loop back into the model.
     */
    private MarketCarCheckBox.OnMarketCarCheckBoxCheckedChangeListener mOnMarketCarCheckBoxCheckedChangeListenerSingle = new MarketCarCheckBox.OnMarketCarCheckBoxCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
            if (fromUser) {
                // The tag is the row position set in putData. It indexes mData, the list the
                // adapter is drawing.
                int positon = (Integer) buttonView.getTag();
                // 改变商品选中状态
                mData.get(positon).setChecked(isChecked);
                // 验证购物车改变
                checkSelectAll();
                // 重新计算合计金额
                countTotalMoney();
            }
        }
    };

    // 全局CheckBox监听事件
    private MarketCarCheckBox.OnMarketCarCheckBoxCheckedChangeListener mOnMarketCarCheckBoxCheckedChangeListenerAll = new MarketCarCheckBox.OnMarketCarCheckBoxCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
            // On a tap, sets every on-sale item (status 1) to the new state and leaves other items
            // unchanged. It then stores the flag on the shop and redraws the rows and the total.
            if (fromUser) {
                for (MallCart shop : mMarket.getGoodsList()) {
                    //宝贝下架，不改变商家、店铺选中状态
                    if (shop.getGoodsStatus() == 1) {
                        shop.setChecked(isChecked);
                    }
                }
                mMarket.setCheckedAll(isChecked);
                mAdapter.notifyDataSetChanged();
                countTotalMoney();
            }
        }
    };

    // 点击事件监听
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            // Dispatches by view id. Row views come from recycled list rows, so the position they
            // carry is read from their tags at click time.
            switch (v.getId()) {
                case R.id.btn_market_car_jiesuan:
                    boolean checkedAnyone = false;
                    // The order copy is filled in before the empty check. With nothing checked,
                    // only a toast is shown and no screen opens.
                    mMarketTemp = new ShopCart();
                    goodsListTemp = new ArrayList<MallCart>();
                    for (MallCart shop : mMarket.getGoodsList()) {
                        if (shop.isChecked()) {
                            goodsListTemp.add(shop);
                            checkedAnyone = true;
                        }
                    }

                    mMarketTemp.setShopId(mMarket.getShopId());
                    mMarketTemp.setShopName(mMarket.getShopName());
                    mMarketTemp.setGoodsList(goodsListTemp);
                    if (!checkedAnyone) {
                        ToastUtil.showToast(mContext, "请选择要支付的商品");
                        break;
                    }
                    Intent i = new Intent(mContext, MarketConfirmBillActivity.class);
                    // isFromCar and OrderData are the extras the confirm-bill screen receives.
                    // OrderData holds only the checked items.
                    i.putExtra("isFromCar", true);
                    i.putExtra("OrderData", mMarketTemp);
                    mContext.startActivity(i);


                    break;
                case R.id.btn_add:
                    int p = (Integer) v.getTag(R.id.market_car_btn_position);

                    TextView tv = (TextView) v.getTag(R.id.market_car_btn_label);

                    // The position tag belongs to the row as last bound, so it is read fresh on
                    // every click.
                    MallCart shop = mData.get(p);

                    shopAdd(shop, tv);
                    break;
                case R.id.tv_market_car_name:
                    Intent intent = new Intent(mContext, MarketStoreActivity.class);
                    intent.putExtra("shopId", mMarket.getShopId().intValue());
                    mContext.startActivity(intent);
                    break;
                case R.id.linCenter:
                    int p1 = (Integer) v.getTag();

                    // Only on-sale items (status 1) open the detail screen. Tapping a delisted row
                    // does nothing.
                    if (mData.get(p1).getGoodsStatus() == 1) {
                        Intent intent1 = new Intent(mContext, MarketGoodsDetailActivity.class);
                        intent1.putExtra("goodsId", mData.get(p1).getGoodsId());
                        mContext.startActivity(intent1);
                    }
                    break;
                case R.id.iv_trash:
                    //删除商品
                    final int selection = (Integer) v.getTag();
                    // The item object is captured, not just its position. If the list shifts while
                    // the dialog is open, the confirm handler finds the item's current index with
                    // indexOf, and when the item is already gone (index -1) no request is sent.
                    final MallCart target = mData.get(selection);
                    final HemaButtonDialog alert = new HemaButtonDialog(mContext);
                    alert.setText("确认要删除吗");
                    alert.setLeftButtonText("取消");
                    alert.setRightButtonText("确认");

                    alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            int current = mData.indexOf(target);
                            if (current >= 0) {
                                delAsyncTask(current);
                            }
                            // The dialog is dismissed whether or not a delete request was sent.
                            alert.dismiss();
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            alert.dismiss();
                        }
                    });

                    alert.show();


                    break;
                case R.id.btn_reduce:
                    int p2 = (Integer) v.getTag(R.id.market_car_btn_position);

                    TextView tv2 = (TextView) v.getTag(R.id.market_car_btn_label);

                    MallCart shop2 = mData.get(p2);

                    shopReduce(shop2, tv2);
                    break;
                default:
                    break;
            }
        }
    };

    // 验证购物车改变后执行方法
    private void checkSelectAll() {
        // Starts true and turns false at the first unchecked item, delisted items included. An
        // empty goods list therefore yields true.
        boolean isCheckedAll = true;
        for (MallCart shop : mMarket.getGoodsList()) {
            if (!shop.isChecked()) {
                isCheckedAll = false;
                break;
            }
        }
        // 改变全选状态
        mCbSelectAll.setChecked(isCheckedAll);
        mMarket.setCheckedAll(isCheckedAll);
    }

    // 设置删除接口
    public void setOnDeleteAllListener(OnDeleteAllListener listener) {
        mListener = listener;
    }

    /**
     * Posts the requested count with the item's ids and spec plus the user's token and client id.
     * A failure only shows a toast and leaves the stored count unchanged.
     */
    private void saveNumAsyncTask(final MallCart shop, final int count) {
        params = new HashMap<String, String>();
        params.put("id", String.valueOf(shop.getId()));
        params.put("shopId", String.valueOf(shop.getShopId()));
        params.put("goodsId", shop.getGoodsId());
        params.put("spec", shop.getSpec());
        params.put("count", String.valueOf(count));
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOPCART_SAVEGOODS.getMarketMethod(), params,
                new RaldenoAsyncTask.ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        // A successful count change also marks the item checked, so adjusting a
                        // quantity selects that item. checkSelectAll then runs last, and changing
                        // the only unchecked item ticks the shop box.
                        shop.setChecked(true);
                        shop.setCount(count);
                        countTotalMoney();

                        mAdapter.notifyDataSetChanged();
                        checkSelectAll();
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
                    }

                });
    }

    /**
     * Sends the cartId of the item at the given position along with the user's token and client
     * id. Failures only show a toast, and the list stays as it was.
     */
    private void delAsyncTask(final int selection) {
        params = new HashMap<String, String>();
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        final MallCart item = mData.get(selection);
        params.put("cartId", String.valueOf(item.getId()));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOPCART_DELETEGOODS.getMarketMethod(), params,
                new RaldenoAsyncTask.ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {
                        // The item captured when the request was sent is removed.
                        mData.remove(item);
                        // When no goods remain, the list and total are not redrawn here. The
                        // listener, if set, receives the ShopCart instead.
                        if (mData.size() == 0) {
                            if (mListener != null) {
                                mListener.onDeleteAll(mMarket);
                            }
                        } else {
                            countTotalMoney();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void callBackForServerFailed(String result) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
                    }

                });
    }

    // 删除回调接口
    public interface OnDeleteAllListener {
        /**
         * Receives the shop whose last item was just deleted on the server.
         */
        public void onDeleteAll(ShopCart market);
    }
}
