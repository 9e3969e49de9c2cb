/*
 * Shows the order-confirmation screen for the products held in the signed-in user's stored cart
 * and submits that order to the server. initInstance rebuilds the cart, the money totals and the
 * store's delivery info from JSON strings kept on the application's user object. After that, the
 * screen state lives in shared fields: countAndMoney is rewritten by setInitview and
 * CheckedListener whenever a coupon or delivery method changes, and youhui and address are filled
 * from onActivityResult. checkorder must pass and set time before submitorder sends the order. On
 * success, submitorder clears the stored cart and opens the payment page.
 */
package com.raldeno.zhenhao.my.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.DateTimePickDialogUtil;
import com.raldeno.zhenhao.housekeeping.activity.HKddyhActivity;
import com.raldeno.zhenhao.housekeeping.bean.HKyouhui;
import com.raldeno.zhenhao.market.activity.MarketMineAddressActivity;
import com.raldeno.zhenhao.market.common.MallReceiver;
import com.raldeno.zhenhao.marketdistribution.ProductMap;
import com.raldeno.zhenhao.marketdistribution.activity.MDqrzfActivity;
import com.raldeno.zhenhao.marketdistribution.adapter.MDOrderAdapter;
import com.raldeno.zhenhao.marketdistribution.bean.CountAndMoney;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;
import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDordersubmitRep;
import com.raldeno.zhenhao.marketdistribution.bean.req.SubmitOrder;
import com.raldeno.zhenhao.view.UnSlideListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

/**
 * 介绍：提交订单信息
*/

public class MyorderInfoDetailActivity extends BaseActivity {
    /**
     * Holds only cart products whose count is above zero; this same list feeds the adapter and is
     * sent as the order's products.
     */
    private ArrayList<MDproduct> list;
    private UnSlideListView usl_listView;
    private Button btn_tjdd;

    // 定义金钱
    private TextView txt_xiaoji, txt_shijifukuang, txt_peisongfei, txt_youhui;

    // 是否需要送货上门， 到店自提
    private RadioGroup rdoGrp_menu;
    private RadioButton radio_songhuishangmen, radio_daodianziti;

    // 联系人等信息布局
    private RelativeLayout rly_address, rly_yysh, rly_addressno;
    private LinearLayout lly_youhui;
    // 联系人等信息
    private TextView txt_lxr, txt_lxfs, txt_xxdz, txt_lxr_store, txt_lxfs_store,
            txt_xxdz_store, txt_yysj;
    private EditText txt_note;

    /**
     * Starts as an empty map, so when the user has no stored product map, the filter loop in
     * initInstance adds nothing.
     */
    TreeMap<String, MDproduct> mapMDproduct = new TreeMap<String, MDproduct>();
    ProductMap map = new ProductMap();
    /**
     * Subtotal, delivery fee and total payable, shared by setInitview, CheckedListener and
     * submitorder; the total sent to the payment page is whatever was last written here.
     */
    private CountAndMoney countAndMoney;
    private UserBean userBean;
    /**
     * Keeps the delivery fee as first loaded, so it can be restored after store pickup sets the
     * fee in countAndMoney to zero.
     */
    private Double post;
    private DateTimePickDialogUtil dateTimePicKDialog;
    private Intent intent = null;
    // 代表优惠券的类标志
    public static final int INTENTFROMCODE_YOUHUIQUAN = 101;

    // 优惠券实体类
    private HKyouhui youhui = new HKyouhui();
    /**
     * Replaced by the address chosen in the address screen; checkorder refuses to submit while its
     * id is still null.
     */
    private MallReceiver address = new MallReceiver();
    private MDpeisong mDpeisong;

    /**
     * Arrival time as yyyyMMddHHmm; checkorder writes it and submitorder parses it back, so
     * submitorder must only run after checkorder returned true.
     */
    private String time = null;; // 到达时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout before calling super.onCreate means any view lookups done during the
        // base class's onCreate already find the views.
        setContentView(R.layout.activity_md_orderinfo);
        super.onCreate(savedInstanceState);
        setCommonTitle("");
    }

    @Override
    protected void initView() {
        usl_listView = (UnSlideListView) findViewById(R.id.usl_listView);
        usl_listView.setFocusable(false);
        txt_xiaoji = (TextView) findViewById(R.id.txt_xiaoji);
        txt_peisongfei = (TextView) findViewById(R.id.txt_peisongfei);
        txt_youhui = (TextView) findViewById(R.id.txt_youhui);
        lly_youhui = (LinearLayout) findViewById(R.id.lly_youhui);
        txt_shijifukuang = (TextView) findViewById(R.id.txt_shijifukuang);

        radio_songhuishangmen = (RadioButton) findViewById(R.id.rdoBtn_songhuoshangmen);
        radio_daodianziti = (RadioButton) findViewById(R.id.rdoBtn_daodianziti);
        rdoGrp_menu = (RadioGroup) findViewById(R.id.rdoGrp_menu);

        rly_yysh = (RelativeLayout) findViewById(R.id.rly_yysh);
        rly_address = (RelativeLayout) findViewById(R.id.rly_address);
        rly_addressno = (RelativeLayout) findViewById(R.id.rly_addressno);

        txt_lxr = (TextView) findViewById(R.id.txt_lxr);
        txt_lxfs = (TextView) findViewById(R.id.txt_lxfs);
        txt_xxdz = (TextView) findViewById(R.id.txt_xxdz);

        txt_lxr_store = (TextView) findViewById(R.id.txt_lxr_store);
        txt_lxfs_store = (TextView) findViewById(R.id.txt_lxfs_store);
        txt_xxdz_store = (TextView) findViewById(R.id.txt_xxdz_store);

        txt_yysj = (TextView) findViewById(R.id.txt_yysj);
        txt_note = (EditText) findViewById(R.id.txt_note);

        rly_yysh = (RelativeLayout) findViewById(R.id.rly_yysh);
        btn_tjdd = (Button) findViewById(R.id.btn_tjdd);
    }

    @Override
    protected void initInstance() {
        list = new ArrayList<MDproduct>();
        // 从ZhenhaoApplication获取sysUser
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // The cart, the totals and the store info are only parsed when a product map string is
        // present; they are stored as JSON strings on the user object.
        if (!CommonUtil.isNull(userBean.getProductMap())) {
            map = JsonUtility.fromJson(userBean.getProductMap(), ProductMap.class);
            mapMDproduct = map.getMapMDproduct();
            countAndMoney = JsonUtility.fromJson(userBean.getCountAndMoney(),
                    CountAndMoney.class);
            post = countAndMoney.getPost();
            mDpeisong = JsonUtility.fromJson(userBean.getmDpeisong(),
                    MDpeisong.class);
        }
        // Products with a zero or negative count are left out, so they are neither listed nor
        // submitted.
        for (MDproduct product : mapMDproduct.values()) {
            if (product.getUcount() > 0)
                list.add(product);
        }
    }

    @Override
    protected void initData() {
        MDOrderAdapter adapter = new MDOrderAdapter(mContext, list);
        usl_listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Index 0 draws the first-time state: no coupon, the current time and the no-address
        // prompt.
        setInitview(0);
    }

    @Override
    protected void initListener() {
        // 优惠券点选 跳转
        lly_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon screen is told which page opened it; its result comes back under
                // request code 101 and is handled in onActivityResult.
                intent = new Intent(MyorderInfoDetailActivity.this,
                        HKddyhActivity.class);
                intent.putExtra("intentfrom", "mdorderactivity");
                startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);
            }
        });
        // 收货地址
        rly_addressno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyorderInfoDetailActivity.this,
                        MarketMineAddressActivity.class);
                intent.putExtra("needChose", true);
                // Both address layouts open the same picker with request code 263;
                // onActivityResult accepts the chosen address only when the picker answers with
                // result code 264.
                startActivityForResult(intent, 263);
            }
        });
        rly_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyorderInfoDetailActivity.this,
                        MarketMineAddressActivity.class);
                intent.putExtra("needChose", true);
                startActivityForResult(intent, 263);
            }
        });
        // 预约时间
        rly_yysh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDate(txt_yysj);
            }
        });
        // 提交订单
        btn_tjdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless checkorder passes, which also prepares the time field
                // that submitorder reads.
                if (checkorder())
                    submitorder();
            }
        });
        // 配送方式切换
        rdoGrp_menu.setOnCheckedChangeListener(new CheckedListener());
    }

    /**
     * 方法说明：初始化显示界面
    */
    private void setInitview(int index) {
        // Refreshes the money lines and the store box; index 0 resets to no coupon, and any other
        // index applies the coupon held in youhui.
        txt_xiaoji.setText("小计："
                + CommonUtil.formatMoney(countAndMoney.getMonery()));
        txt_peisongfei.setText("配送费："
                + CommonUtil.formatMoney(countAndMoney.getPost()));
        if (index == 0) {
            Calendar selectCal = Calendar.getInstance();
            txt_yysj.setText(CommonUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
            txt_yysj.setTag(selectCal);
            txt_youhui.setText("优惠："
                    + CommonUtil.formatMoney(new Double("0")));
            // Initial total is subtotal plus fee, e.g. 50 + 5 gives 55.
            countAndMoney.setTotalMoney(countAndMoney.getMonery()
                    + countAndMoney.getPost());
            txt_shijifukuang.setText("实际付款："
                    + CommonUtil.formatMoney(countAndMoney.getTotalMoney()));
            // Until an address is picked, the prompt layout is shown instead of the address
            // details.
            setAddressLayout(false);
        } else {
            // The coupon cash is a string parsed here; for example, subtotal 50, fee 5 and cash 60
            // give -5, which is floored to 0.
            txt_youhui.setText("优惠："
                    + CommonUtil.formatMoneyString(youhui.getCash()));
            // 扣除优惠后不低于0
            countAndMoney.setTotalMoney((countAndMoney.getMonery()
                    + countAndMoney.getPost() - Double.parseDouble(youhui
                    .getCash())) < 0 ? 0 : (countAndMoney.getMonery()
                    + countAndMoney.getPost() - Double.parseDouble(youhui
                    .getCash())));
            txt_shijifukuang.setText("实际付款："
                    + CommonUtil.formatMoney(countAndMoney.getTotalMoney()));
        }
        // The store's address, phone and business hours come from mDpeisong and are redrawn on
        // every call.
        txt_lxr_store.setText(mDpeisong.getAddress());
        txt_lxfs_store.setText(mDpeisong.getPhone());
        txt_xxdz_store.setText(mDpeisong.getStarttime() + "——" + mDpeisong.getEndtime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data Intent, such as a cancelled picker, leave the screen unchanged.
        if (data != null) {
            Bundle extras = data.getExtras();
            // Coupon results are matched by request code, while addresses are matched by result
            // code, so any result that returns data under code 101 is read as a coupon.
            if (requestCode == INTENTFROMCODE_YOUHUIQUAN) {
                youhui = (HKyouhui) extras.getSerializable("youhui");
                setInitview(1);
            } else if (resultCode == 264) {
                address = (MallReceiver) extras.getSerializable("chosedAddr");
                if (address != null) {
                    txt_lxr.setText(address.getName());
                    txt_lxfs.setText(address.getPhone());
                    txt_xxdz.setText(address.getAddress());
                    setAddressLayout(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 方法说明：是否选择地址后显示
    */
    public void setAddressLayout(boolean sendlayout) {
        if (sendlayout) {
            rly_addressno.setVisibility(View.GONE);
            rly_address.setVisibility(View.VISIBLE);
        } else {
            rly_addressno.setVisibility(View.VISIBLE);
            rly_address.setVisibility(View.GONE);
        }
    }

    /**
     * 事件通知：选择时间
    */
    private void initDate(TextView txt_yysj) {
        dateTimePicKDialog = new DateTimePickDialogUtil(this, "");
        dateTimePicKDialog.dateTimePicKDialog(txt_yysj);
    }

    /**
     * 事件通知：最后提交订单前的检查
     */
    private boolean checkorder() {
        // time is reset first so a stale value from an earlier attempt is never reused.
        time = null;
        String currentday = null;
        // 到达时间
        if (!TextUtils.isEmpty(txt_yysj.getText())) {
            // Reads the Calendar stored as the tag of txt_yysj; setInitview(0) first sets it to
            // the moment the screen was built.
            Calendar selectCal = (Calendar) txt_yysj.getTag();
            Date date = selectCal.getTime();
            SimpleDateFormat fromdf = new SimpleDateFormat("yyyyMMddHHmm");
            time = fromdf.format(date);
            // The current time is taken only to the hour, so the check below works at hour
            // precision.
            currentday = CommonUtil.getCurrentTime("yyyyMMddHH");
        }
        if(address.getId() == null){
            ToastUtil.showToast(this, "请你选择地址");
            return false;
        } else if (TextUtils.isEmpty(txt_yysj.getText())) {
            ToastUtil.showToast(this, "请选择到达时间");
            return false;
        } else if (time.compareTo(currentday) < 0) {
            ToastUtil.showToast(this, "到达时间小于当前时间, 请重新选择取衣时间");
            return false;
        } else {

            return true;
        }
    }

    /**
     * 事件通知：提交订单
     */
    private void submitorder() {
        // requestParams is shared with other requests, so it is emptied before this order's single
        // "order" entry is added.
        requestParams.clear();
        SubmitOrder submitOrder = new SubmitOrder();
        submitOrder.setStoreCode(mDpeisong.getUcode());
        submitOrder.setCoupons(youhui.getUcode());
        submitOrder.setPostCash(String.valueOf(countAndMoney.getPost()));
        // Store pickup is sent as post type "2"; any other selection, including delivery, is sent
        // as "1".
        if (radio_daodianziti.isChecked()) {
            submitOrder.setPostType("2");
        } else {
            submitOrder.setPostType("1");
        }

        SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Turns the yyyyMMddHHmm string from checkorder back into the yyyy-MM-dd HH:mm form
            // sent as the service time.
            String fromTimeString = simFormat.format(new SimpleDateFormat(
                    "yyyyMMddHHmm").parse(time));
            submitOrder.setServTime(fromTimeString);
        } catch (ParseException e) {
            // If parsing fails, the error is only printed and the order is sent without a service
            // time.
            e.printStackTrace();
        }
        submitOrder.setUserCode(userBean.getUcode());
        submitOrder.setProducts(list);
        // The whole order, including the product list, is sent as one JSON string under the key
        // "order".
        requestParams.put("order", new Gson().toJson(submitOrder));

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MD_ORDERSUBMIT.getMethod(),
                requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                MDordersubmitRep orderRep = JsonUtility.fromJson(result,
                        MDordersubmitRep.class);
                // Any response that parses to an object counts as success; a null parse leaves the
                // user on this screen with no message.
                if(orderRep != null){
                    ToastUtil.showToast(MyorderInfoDetailActivity.this,
                            "订单提交成功!");
                    // The payment page receives the store name, the final total and the order
                    // code returned in info.
                    Intent intent = new Intent(MyorderInfoDetailActivity.this, MDqrzfActivity.class);
                    intent.putExtra("uname", mDpeisong.getUname());
                    intent.putExtra("price", String.valueOf(countAndMoney.getTotalMoney()));
                    intent.putExtra("ucode", orderRep.getInfo());
                    // 清除userBean中的ProductMap、CountAndMoney和mDpeisong
                    userBean.setProductMap("");
                    userBean.setCountAndMoney("");
                    userBean.setmDpeisong("");
                    ZhenhaoApplication.getInstance().setSysUser(userBean);
                    startActivity(intent);
                    finish();
                }
            }

            // A server failure shows nothing and leaves the screen as it was.
            @Override
            public void callBackForServerFailed(String result) {
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // The error response is parsed and its message is shown in a dialog that lets the
                // user leave or stay.
                MDordersubmitRep orderRep = JsonUtility.fromJson(result,
                        MDordersubmitRep.class);
                alertDialog(orderRep);
            }
        });
    }

    public void alertDialog(MDordersubmitRep orderRep) {
        AlertDialog.Builder builder;
        // On API level 11 and above the dialog uses the holo light theme; older versions use the
        // default builder.
        if (Integer.valueOf(Build.VERSION.SDK) >= 11)
            builder = new AlertDialog.Builder(mContext,
                    AlertDialog.THEME_HOLO_LIGHT);
        else
            builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage(orderRep.getMsg());
        // 设置确定按钮
        builder.setPositiveButton("重新购物",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();

    }

    // 配送方式切换，重新计算配送费和实际付款
    private class CheckedListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Fires only when the selection changes, so each branch runs once per switch between
            // delivery and pickup.
            switch (checkedId) {
                case R.id.rdoBtn_songhuoshangmen:
                    // Delivery restores the fee kept in post, then recomputes the total from
                    // scratch; a coupon with empty cash counts as 0.
                    countAndMoney.setPost(post);
                    txt_peisongfei.setText("配送费："
                            + CommonUtil.formatMoney(countAndMoney.getPost()));
                    // Switching back to delivery recomputes the total from subtotal, fee and
                    // coupon, floored at 0.
                    double cash = TextUtils.isEmpty(youhui.getCash()) ? 0
                            : Double.parseDouble(youhui.getCash());
                    countAndMoney.setTotalMoney(Math.max(0, countAndMoney.getMonery()
                            + countAndMoney.getPost() - cash));
                    txt_shijifukuang.setText("实际付款："
                            + CommonUtil.formatMoney(countAndMoney
                            .getTotalMoney()));
                    break;
                case R.id.rdoBtn_daodianziti:
                    countAndMoney.setPost(new Double("0"));
                    txt_peisongfei.setText("配送费："
                            + CommonUtil.formatMoney(countAndMoney.getPost()));
                    // Pickup subtracts the original fee from the current total instead of
                    // recomputing it. With subtotal 50, fee 5 and no coupon, 55 becomes 50; with
                    // coupon cash 52, the total of 3 becomes -2, which is floored to 0.
                    countAndMoney.setTotalMoney((countAndMoney.getTotalMoney() - post) < 0 ? 0 : (countAndMoney
                            .getTotalMoney() - post));
                    txt_shijifukuang.setText("实际付款："
                            + CommonUtil.formatMoney(countAndMoney
                            .getTotalMoney()));
                    break;
            }
        }
    }
}
