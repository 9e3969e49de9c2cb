/*
 * Order confirmation screen for distribution-store products. It rebuilds the cart, the totals and
 * the store from JSON strings kept on the application's user, lists the items with a positive
 * count, and lets the user choose a coupon, an address, a time and delivery or pickup. Coupon and
 * address results come back through onActivityResult. The radio group and the coupon both rewrite
 * the payable total held in the shared CountAndMoney. Submitting runs checkorder, which also fills
 * the time string that submitorder converts and posts. On success the stored cart is cleared and
 * the payment screen opens.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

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
import com.raldeno.androidframework.RaldenoActivityManager;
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
import java.util.Iterator;
import java.util.TreeMap;

/**
 * 提交订单
 */
public class MDOrderActivity extends BaseActivity {
    /**
     * Request code for the coupon picker. The address picker uses the literal request code 263,
     * and its result is recognised by result code 264.
     */
    public final static int INTENTFROMCODE_YOUHUIQUAN = 101;
    private TextView txt_xiaoji;
    private TextView txt_peisongfei;
    private TextView txt_youhui;
    private TextView txt_shijifukuang;
    private TextView txt_lxr;
    private TextView txt_lxfs;
    private TextView txt_xxdz;
    private TextView txt_lxr_store;
    private TextView txt_lxfs_store;
    private TextView txt_xxdz_store;
    /**
     * Starts empty, so when no product map is stored the filter in initInstance adds nothing.
     */
    TreeMap<String,MDproduct> mapMDproduct=new TreeMap<String,MDproduct>();
    ProductMap map=new ProductMap();
    private TextView txt_yysj;
    private EditText txt_note;
    private Button btn_tjdd;
    private LinearLayout lly_youhui;
    private RelativeLayout rly_yysh;
    private RelativeLayout rly_address;
    private RelativeLayout rly_addressno;
    private RadioButton radio_songhuishangmen;
    private RadioButton radio_daodianziti;
    private UnSlideListView usl_listView;

    private RadioGroup rdoGrp_menu;

    private UserBean userBean;

    private Intent intent = null;

    /**
     * Holds the subtotal (getMonery), the fee and the payable total. setInitview and the radio
     * listener both overwrite the fee and the total, so whichever ran last decides what
     * submitorder sends.
     */
    private CountAndMoney countAndMoney;
    private DateTimePickDialogUtil dateTimePicKDialog;
    // 优惠券
     private HKyouhui youhui = new HKyouhui();
    // 配送费
       private Double post;
    // 收货地址
       private MallReceiver address = new MallReceiver();
   /**
    * Arrival time in yyyyMMddHHmm form. checkorder resets and refills it on each call, and
    * submitorder parses it, so submitorder depends on checkorder having run just before it.
    */
   private String time = null;
   private MDpeisong mDpeisong;

    /**
     * Only products whose count is above zero. The adapter shows them and they are sent as the
     * order's products.
     */
    private ArrayList<MDproduct> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so view lookups made while the base class
        // creates the screen find this layout.
        setContentView(R.layout.activity_mdtijiaodingdan);
        super.onCreate(savedInstanceState);
        setCommonTitle("提交订单");
    }
    @Override
    protected void initView()  {
        usl_listView=(UnSlideListView) findViewById(R.id.usl_listView);
        usl_listView.setFocusable(false);
        txt_xiaoji= (TextView) findViewById(R.id.txt_xiaoji);
        txt_peisongfei= (TextView) findViewById(R.id.txt_peisongfei);
        txt_youhui= (TextView) findViewById(R.id.txt_youhui);//优惠券的显示，以及跳转
        lly_youhui= (LinearLayout) findViewById(R.id.lly_youhui);
        txt_shijifukuang= (TextView) findViewById(R.id.txt_shijifukuang);
        radio_songhuishangmen= (RadioButton) findViewById(R.id.rdoBtn_songhuoshangmen);
        radio_daodianziti= (RadioButton) findViewById(R.id.rdoBtn_daodianziti);
        rdoGrp_menu = (RadioGroup) findViewById(R.id.rdoGrp_menu);

        rly_yysh= (RelativeLayout) findViewById(R.id.rly_yysh);
        rly_address= (RelativeLayout) findViewById(R.id.rly_address);//地址不为空
        rly_addressno=(RelativeLayout)findViewById(R.id.rly_addressno);//地址为空

        txt_lxr=(TextView)findViewById(R.id.txt_lxr);//联系人
        txt_lxfs=(TextView)findViewById(R.id.txt_lxfs);//联系方式
        txt_xxdz=(TextView)findViewById(R.id.txt_xxdz);//详细地址

        txt_lxr_store=(TextView)findViewById(R.id.txt_lxr_store);//联系人
        txt_lxfs_store=(TextView)findViewById(R.id.txt_lxfs_store);//联系方式
        txt_xxdz_store=(TextView)findViewById(R.id.txt_xxdz_store);//详细地址

        txt_yysj= (TextView) findViewById(R.id.txt_yysj);
        txt_note= (EditText) findViewById(R.id.txt_note);
        rly_yysh = (RelativeLayout) findViewById(R.id.rly_yysh);
        btn_tjdd= (Button) findViewById(R.id.btn_tjdd);


    }

    @Override
    protected void initInstance() {
        list=new ArrayList<MDproduct>();
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // The cart, totals and store are parsed only when the stored product-map string is not
        // empty. Otherwise countAndMoney and mDpeisong stay null, and setInitview reads both, so
        // initInstance has to run before initData with a stored cart.
        if (!(CommonUtil.isNull(userBean.getProductMap()))) {
            map=JsonUtility.fromJson(userBean.getProductMap(),ProductMap.class);
            mapMDproduct = map.getMapMDproduct();
            countAndMoney = JsonUtility.fromJson(userBean.getCountAndMoney(), CountAndMoney.class);
            post=countAndMoney.getPost();
            mDpeisong=JsonUtility.fromJson(userBean.getmDpeisong(),MDpeisong.class);
        }
        // Entries come in the TreeMap's key order. Entries with a count of zero or less stay in
        // the stored cart but are neither shown nor sent.
        Iterator<MDproduct> it = mapMDproduct.values().iterator();
        while (it.hasNext()) {
            MDproduct value = it.next();
            if (value.getUcount() > 0) {
                list.add(value);
            }
        }
    }

    @Override
    protected void initData() {
        MDOrderAdapter adapter=new MDOrderAdapter(mContext,list);
        usl_listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Argument 0 selects the first-load defaults: the current time, no coupon, and the
        // placeholder address row.
        setInitview(0);
    }

    @Override
    protected void initListener() {
        lly_youhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                    intent = new Intent(MDOrderActivity.this,HKddyhActivity.class);
                    intent.putExtra("intentfrom", "mdorderactivity");
                    // The subtotal kept in txt_xiaoji's tag is passed as minCash, so the coupon
                    // screen receives the order amount as text.
                    intent.putExtra("minCash", String.valueOf(txt_xiaoji.getTag()));
                    startActivityForResult(intent, INTENTFROMCODE_YOUHUIQUAN);

            }
        });

        // Both address rows open the same chooser with needChose set. setAddressLayout keeps
        // exactly one of the two rows visible.
        rly_addressno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MDOrderActivity.this, MarketMineAddressActivity.class);
                intent.putExtra("needChose", true);
                startActivityForResult(intent, 263);
            }
        });
        rly_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MDOrderActivity.this, MarketMineAddressActivity.class);
                intent.putExtra("needChose", true);
                startActivityForResult(intent, 263);
            }
        });

        rly_yysh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initDate(txt_yysj);
            }
        });

        btn_tjdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // checkorder must pass first, because it also builds the time string that
                // submitorder parses.
                if (checkorder()) {
                    submitorder();
                }
            }
        });

        rdoGrp_menu.setOnCheckedChangeListener(new CheckedListener());
    }

    /**
     * Any value other than 0 applies the chosen coupon instead of the defaults. The subtotal, the
     * fee and the store details are refreshed in both cases.
     */
    private void setInitview(int i) {
        txt_xiaoji.setText("小计：" + CommonUtil.formatMoney(countAndMoney.getMonery()));
        // The tag keeps the two-decimal subtotal for the coupon screen, separate from the labelled
        // text.
        txt_xiaoji.setTag(CommonUtil.formatMoneyTwo(countAndMoney.getMonery()));
        txt_peisongfei.setText("配送费："+ CommonUtil.formatMoney(countAndMoney.getPost()));
        if (i == 0) {
            // The text shows the current time and the tag holds the matching Calendar. checkorder
            // reads the tag, not the text, so whatever changes this field must keep a Calendar in
            // its tag.
            Calendar c = Calendar.getInstance();
            txt_yysj.setText(CommonUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
            txt_yysj.setTag(c);
            txt_youhui.setText("优惠：" + CommonUtil.formatMoney(new Double("0")));
            countAndMoney.setTotalMoney(countAndMoney.getMonery() + countAndMoney.getPost());
            txt_shijifukuang.setText("实际付款：" + CommonUtil.formatMoney(countAndMoney.getTotalMoney()));
            setAddressLayout(false);
        } else {
            txt_youhui.setText("优惠：" + CommonUtil.formatMoneyString(youhui.getCash()));
            // The total is clamped at zero. A subtotal of 20, a fee of 5 and a coupon of 30 give
            // -5, which is stored as 0. Here the coupon cash must parse as a number, because
            // Double.parseDouble is applied to it directly.
            countAndMoney.setTotalMoney(
                    (countAndMoney.getMonery() + countAndMoney.getPost() - Double.parseDouble(youhui.getCash())) < 0 ? 0.00
                            : countAndMoney.getMonery() + countAndMoney.getPost() - Double.parseDouble(youhui.getCash()));

            txt_shijifukuang.setText("实际付款：" + CommonUtil.formatMoney(countAndMoney.getTotalMoney()));
        }
        // These rows show the store's address, phone and opening span joined by a dash, not the
        // customer's details.
        txt_lxr_store.setText(mDpeisong.getAddress());
        txt_lxfs_store.setText(mDpeisong.getPhone());
        txt_xxdz_store.setText(mDpeisong.getStarttime()+"——"+mDpeisong.getEndtime());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        if (null != data) {
            bundle = data.getExtras();
            // The coupon branch is chosen by request code and runs whenever data comes back,
            // whatever the result code. The address branch is chosen by result code 264 and reads
            // the chosedAddr extra.
            if (requestCode == INTENTFROMCODE_YOUHUIQUAN) {
                youhui = (HKyouhui) bundle.getSerializable("youhui");
               setInitview(1);
            } else if (resultCode == 264) {
                address = (MallReceiver) bundle
                        .getSerializable("chosedAddr");

                // A null address leaves the labels and the visible row as they were.
                if (null != address) {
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
     * True shows the filled address row and hides the placeholder. False does the reverse.
     */
    public void setAddressLayout(boolean b) {
        if (b){
            rly_addressno.setVisibility(View.GONE);
            rly_address.setVisibility(View.VISIBLE);
        }else {
            rly_addressno.setVisibility(View.VISIBLE);
            rly_address.setVisibility(View.GONE);
        }
    }

    private void initDate(TextView date) {
        // A new picker is made on each click and writes its choice into the given TextView.
        dateTimePicKDialog = new DateTimePickDialogUtil(this, "");
        dateTimePicKDialog.dateTimePicKDialog(date);
    }

    /**
     * When delivery is selected, it returns false with a toast if there is no address id or no
     * time. The check that the time is not in the past applies to both delivery and pickup.
     */
    private boolean checkorder() {
        time = null;
        String currentday = null;
        boolean b = true;

        // yyyyMMddHHmm
        if (!TextUtils.isEmpty(txt_yysj.getText())) {
            Date date = ((Calendar) txt_yysj.getTag()).getTime();
            time = new SimpleDateFormat("yyyyMMddHHmm").format(date);
            currentday = CommonUtil.getCurrentTime("yyyyMMddHH");
        }

        if (radio_songhuishangmen.isChecked()) {
            if (address.getId() == null) {
                ToastUtil.showToast(MDOrderActivity.this, "请你选择地址");
                return false;
            }
            if (TextUtils.isEmpty(txt_yysj.getText())) {
                ToastUtil.showToast(MDOrderActivity.this, "请选择到达时间");
                return false;
            }
        }
        // The current time is formatted only down to the hour, so the strings are compared by
        // hour. With a current hour of 14, a choice of 14:05 passes because the shorter string is
        // a prefix of the longer one, and the longer string sorts after it. A choice of 13:59
        // fails because the second hour digit, 3, sorts before 4.
        if (time.compareTo(currentday) < 0) {
            // 只精确到小时
            ToastUtil.showToast(MDOrderActivity.this, "到达时间小于当前时间, 请重新选择时间");
            b = false;
        }
        return b;
    }
    /**
     * @desc 提交订单
     */
    private void submitorder() {
        // Clearing the parameters stops keys left from an earlier request from being sent with
        // this one.
        requestParams.clear();
        SubmitOrder submitOrder = new SubmitOrder();
        submitOrder.setAddressCode(String.valueOf(address.getId()));
        submitOrder.setStoreCode(mDpeisong.getUcode());
        submitOrder.setCoupons(youhui.getUcode());
        submitOrder.setCouCash(youhui.getCash());
        submitOrder.setPostCash(String.valueOf(countAndMoney.getPost()));
        // The product cash sent is the payable total after the fee and the coupon, not the
        // subtotal.
        submitOrder.setProCash(String.valueOf(countAndMoney.getTotalMoney()));
        // Pickup is sent as post type "2". Every other case, including delivery, is sent as "1".
        if (radio_daodianziti.isChecked()) {
           submitOrder.setPostType("2");
        }else {
            submitOrder.setPostType("1");
        }
        // 配送时间(预约配送)(yyyyMMddHHmm 转为yyyy-MM-dd HH:mm 格式)
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The stored string is parsed back and reformatted, so a value ending in 1430 is sent
            // with 14:30 in the yyyy-MM-dd HH:mm pattern.
            submitOrder.setServTime(sdf2.format(sdf1.parse(time)));
        } catch (ParseException e) {
            // If the stored time cannot be parsed, nothing is sent.
            ToastUtil.showToast(MDOrderActivity.this,"数据异常！");
            return;
        }
        submitOrder.setUserCode(userBean.getUcode());
        submitOrder.setProducts(list);
        submitOrder.setMemo(TextUtils.isEmpty(txt_note.getText())
                ? "": txt_note.getText().toString());
        Gson gson=new Gson();
        // The whole order goes to the server as a single JSON string under the key order.
        requestParams.put("order", gson.toJson(submitOrder));
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MD_ORDERSUBMIT.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                MDordersubmitRep orderRep = JsonUtility.fromJson(result, MDordersubmitRep.class);
                // The response only has to parse to a non-null object. Its info value is passed on
                // as the order code ucode, together with the store, the total and the coupon.
                if (null != orderRep ) {
                    ToastUtil.showToast(MDOrderActivity.this,"订单提交成功!");
                    Intent intent=new Intent(MDOrderActivity.this,MDqrzfActivity.class);
                    intent.putExtra("uname",mDpeisong.getUname());
                    intent.putExtra("storeCode",mDpeisong.getUcode());
                    intent.putExtra("price", String.valueOf(countAndMoney.getTotalMoney()));
                    intent.putExtra("ucode",(orderRep.getInfo()));
                    intent.putExtra("youhuiucode",youhui.getUcode());
                    intent.putExtra("youhuicash",youhui.getCash());
                    // After a successful order the stored cart, totals and store are cleared in
                    // the application-level user, and the store screens that keep the cart in
                    // memory are closed, so a new order starts empty.
                    userBean = ZhenhaoApplication.getInstance().getSysUser();
                    userBean.setProductMap("");
                    userBean.setCountAndMoney("");
                    userBean.setmDpeisong("");
                    ZhenhaoApplication.getInstance().setSysUser(userBean);
                    if (RaldenoActivityManager.getActivityByClass(MDproductdetailActivity.class) != null)
                        RaldenoActivityManager.getActivityByClass(MDproductdetailActivity.class).finish();
                    if (RaldenoActivityManager.getActivityByClass(MDfenleiActivity.class) != null)
                        RaldenoActivityManager.getActivityByClass(MDfenleiActivity.class).finish();
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // A data failure shows the server's message in a dialog that lets the user leave
                // or stay on this screen.
                MDordersubmitRep orderRep = JsonUtility.fromJson(result, MDordersubmitRep.class);
                alertDialog(orderRep);
            }

            // A server failure produces no message.
            @Override
            public void callBackForServerFailed(String result) {

            }
        });

    }



    public void alertDialog(final MDordersubmitRep orderRep) {
        AlertDialog.Builder builder = null;
        // The SDK string is parsed as an integer. From API level 11 the dialog uses the holo light
        // theme, and below that it uses the default builder.
        if (Integer.valueOf(Build.VERSION.SDK)>=11){
            builder = new AlertDialog.Builder(mContext,
                    AlertDialog.THEME_HOLO_LIGHT);
        }else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setTitle("提示");
        builder.setMessage(orderRep.getMsg());
        builder.setPositiveButton("重新购物",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // "重新购物" closes this screen. The cancel button only dismisses the dialog
                        // and keeps the order on screen.
                        finish();

                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

   /**
    * Changing the delivery mode changes only the fee. Delivery restores the fee saved at load
    * time, pickup sets it to 0, and both then recompute and show the total.
    */
   private class  CheckedListener implements RadioGroup.OnCheckedChangeListener {

       @Override
       public void onCheckedChanged(RadioGroup group, int checkedId) {
           switch (checkedId) {
               case R.id.rdoBtn_songhuoshangmen:
                   // Recomputes the total from subtotal plus fee minus coupon.
                   countAndMoney.setPost(post);
                   txt_peisongfei.setText("配送费：" + CommonUtil.formatMoney(post));
                   updateTotal();
                   txt_shijifukuang.setText("实际付款：" + CommonUtil.formatMoney(countAndMoney.getTotalMoney()));
                   break;
               case R.id.rdoBtn_daodianziti:
                   countAndMoney.setPost(new Double("0"));
                   txt_peisongfei.setText("配送费：" + CommonUtil.formatMoney(countAndMoney.getPost()));
                   // Recomputes the total from subtotal minus coupon and clamps at zero.
                   updateTotal();
                   txt_shijifukuang.setText("实际付款：" + CommonUtil.formatMoney(countAndMoney.getTotalMoney()));
                   break;
               default:
                   break;
           }
       }

       /**
        * An empty coupon cash counts as 0. With pickup, a subtotal of 12.5 and a coupon of 15 give
        * -2.5, which is stored as 0.
        */
       private void updateTotal() {
           double cash = TextUtils.isEmpty(youhui.getCash()) ? 0 : Double.parseDouble(youhui.getCash());
           double total = countAndMoney.getMonery() + countAndMoney.getPost() - cash;
           countAndMoney.setTotalMoney(total < 0 ? 0 : total);
       }


   }
}
