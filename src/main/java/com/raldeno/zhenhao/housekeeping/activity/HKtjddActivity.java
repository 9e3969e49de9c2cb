/*
 * An activity that posts an order with an appointment time and a contact address, using item and
 * code extras from the intent that started it. initData shows the item name and the current time,
 * then refreshData loads the user's saved addresses and shows the first one. The user can replace
 * that address through the address picker or change the time through a dialog. saveBill validates
 * the form and posts it. The contact fields, addressCode and userBean are shared between the
 * address request, the picker result and saveBill, and the Calendar in txt_yysj's tag is shared
 * between the time row and checkValidate.
 */
package com.raldeno.zhenhao.housekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.housekeeping.DateTimePickDialogUtil;
import com.raldeno.zhenhao.housekeeping.bean.AddressBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.AddressRep;
import com.raldeno.zhenhao.housekeeping.bean.rep.AddressRepPage;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderBeanRep;
import com.raldeno.zhenhao.market.activity.MarketMineAddressActivity;
import com.raldeno.zhenhao.market.common.MallReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HKtjddActivity extends BaseActivity {

    //提交订单
    private Button btn_tjdd;
    //联系人信息详情
    private ImageView img_lxr_detail;
    //预约时间详情
    private ImageView img_yysj_detail;
    //订单名称
    private TextView txt_ddmc;
    //联系人
    private TextView txt_lxr;
    //联系方式
    private TextView txt_lxfs;
    //详细地址
    private TextView txt_xxdz;
    //预约时间
    private TextView txt_yysj;
    //留言
    private EditText txt_note;
    //预约时间
    private RelativeLayout rly_yysh;
    //联系人信息
    private RelativeLayout rly_address;
    //联系人信息
    private RelativeLayout rly_addressno;


    private Intent intent = null;
    private HKOrderBean orderInfo;
    private HKOrderBeanRep orderRep;

    /**
     * The latest parsed address response; refreshData only reads the first list item from it.
     */
    private AddressRep rep;
    private AddressRepPage info;
    private ArrayList<AddressBean> list;

    private UserBean userBean;
    private String user = "";
    /**
     * The code of the chosen address, sent as addressCode by saveBill; it stays empty until an
     * address is loaded or picked.
     */
    private String addressCode = "";

    private DateTimePickDialogUtil dateTimePicKDialog;

    /**
     * The chosen time as yyyyMMddHHmm, rebuilt by every checkValidate call.
     */
    private String time = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hktjdd);
        super.onCreate(savedInstanceState);
        setCommonTitle("提交订单");
    }

    @Override
    protected void initView() {
        btn_tjdd = (Button) findViewById(R.id.btn_tjdd);
        img_lxr_detail = (ImageView) findViewById(R.id.img_lxr_detail);
        img_yysj_detail = (ImageView) findViewById(R.id.img_yysj_detail);
        txt_ddmc = (TextView) findViewById(R.id.txt_ddmc);
        txt_lxr = (TextView) findViewById(R.id.txt_lxr);
        txt_lxfs = (TextView) findViewById(R.id.txt_lxfs);
        txt_xxdz = (TextView) findViewById(R.id.txt_xxdz);
        txt_yysj = (TextView) findViewById(R.id.txt_yysj);
        txt_note = (EditText) findViewById(R.id.txt_note);
        rly_yysh = (RelativeLayout) findViewById(R.id.rly_yysh);
        rly_address = (RelativeLayout) findViewById(R.id.rly_address);
        rly_addressno = (RelativeLayout) findViewById(R.id.rly_addressno);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        if (mIntent != null) {
            txt_ddmc.setText(mIntent.getStringExtra("itemName"));
        }

        CommonUtil.getCurrentTime("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        txt_yysj.setText(CommonUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
        // checkValidate casts this tag back to Calendar, so the tag must stay a Calendar for
        // validation to work.
        txt_yysj.setTag(calendar);
        refreshData();
    }

    /**
     * Posts the user code from the intent extra userCode, plus the token, to the address endpoint,
     * and fills the contact rows from the reply.
     */
    public void refreshData() {
        // 构造网络请求参数
        requestParams.clear();

        // Kept in a field because saveBill later reads the user code and token from it, so this
        // method has to run before any submit; initData makes sure it does.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        if (mIntent != null) {
            // If there is no intent, user keeps its last value, which starts as an empty string.
            user = mIntent.getStringExtra("userCode");
        }

        requestParams.put("user", user);
        requestParams.put("token", userBean.getToken());

        // 网络访问
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.Mail_ADDRESS.getMethod(), requestParams,
                new RaldenoAsyncTask.ResultHandler() {

                    @Override
                    public void callBackForServerSuccess(String result) {

                        rep = JsonUtility.fromJson(result, AddressRep.class);
                        if (rep != null) {
                            // totalCount is compared as a string, so a value such as "3" shows
                            // item 0, and "0" switches to the add-address row.
                            if (rep.getInfo() != null && !rep.getInfo().getTotalCount().equals("0")) {
                                setAddressLayout(true);

                                txt_lxr.setText(rep.getInfo().getListItems().get(0).getUsername());

                                txt_lxfs.setText(rep.getInfo().getListItems().get(0).getTelphone());

                                txt_xxdz.setText(rep.getInfo().getListItems().get(0).getAddress());

                                // A later picker result overwrites this code, so the most recent
                                // choice is the one that gets submitted.
                                addressCode = rep.getInfo().getListItems().get(0).getUcode();

                            } else {
                                setAddressLayout(false);
                            }
                        }

                    }

                    @Override
                    protected void callBackForGetDataFailed(String result) {
                    }

                    @Override
                    public void callBackForServerFailed(String result) {

                    }
                });

    }

    /**
     * Every check runs, so one invalid form can show several toasts at once; an empty time fails
     * without a toast.
     */
    private Boolean checkValidate() {
        Boolean bResult = true;
        if (CommonUtil.isNull((String) txt_yysj.getText())) {
            bResult = false;
        }
        if (CommonUtil.isNull((String) txt_lxr.getText())) {
            ToastUtil.showToast(mContext, "请填写您的姓名!");
            bResult = false;
        }
        if (CommonUtil.isNull((String) txt_lxfs.getText())) {
            ToastUtil.showToast(mContext, "请填写您的联系方式!");
            bResult = false;
        }
        if (CommonUtil.isNull((String) txt_xxdz.getText())) {
            ToastUtil.showToast(mContext, "请填写您的住址!");
            bResult = false;
        }

        time = null;
        String currentday = null;
        // time keeps minute precision (12 digits) while currentday stops at the hour (10 digits),
        // so the two strings are compared as text.
        if (!TextUtils.isEmpty(txt_yysj.getText())) {
            Date date = ((Calendar) txt_yysj.getTag()).getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            time = format.format(date);
            currentday = CommonUtil.getCurrentTime("yyyyMMddHH");

        }

        // A time in the current hour has currentday as a prefix, and the longer string sorts after
        // it, so it passes; a time in an earlier hour is lower at some digit and fails.
        if (time.compareTo(currentday) < 0) {
            ToastUtil.showToast(this, "预约时间小于当前时间, 请重新选择时间");
            bResult = false;
        }

        return bResult;
    }

    @Override
    protected void initListener() {

        //提交订单
        btn_tjdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!saveBill()) {
                }
            }
        });

        //添加地址
        rly_addressno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both address rows open the same picker with request code 263, so
                // onActivityResult treats them the same way.
                Intent intent = new Intent(HKtjddActivity.this, MarketMineAddressActivity.class);
                intent.putExtra("needChose", true);
                startActivityForResult(intent, 263);
            }
        });

        //选择地址
        rly_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HKtjddActivity.this, MarketMineAddressActivity.class);
                intent.putExtra("needChose", true);
                startActivityForResult(intent, 263);
            }
        });

        //预约时间
        rly_yysh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initDate(txt_yysj);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            // Only resultCode 264 is handled and requestCode is not checked; a MallReceiver in the
            // extra chosedAddr replaces the shown contact and addressCode and switches to the
            // filled address row.
            if (resultCode == 264) {
                MallReceiver mallReceiver = (MallReceiver) bundle.getSerializable("chosedAddr");
                if (mallReceiver != null) {
                    txt_lxr.setText(mallReceiver.getName());
                    txt_lxfs.setText(mallReceiver.getPhone());
                    txt_xxdz.setText(mallReceiver.getAddress());
                    // The receiver id is numeric and turned into a string here, because the
                    // address loaded from the server is stored as a ucode string.
                    addressCode = String.valueOf(mallReceiver.getId());
                    setAddressLayout(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initDate(TextView textView) {
        // A new dialog is built on each tap and given txt_yysj as its target.
        dateTimePicKDialog = new DateTimePickDialogUtil(this, "");
        dateTimePicKDialog.dateTimePicKDialog(textView);
    }

    /**
     * 设置收货地址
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

    //添加预约订单
    private Boolean saveBill() {
        Boolean bResult = true;

        String hkCode = "";
        String itemCode = "";

        if (!checkValidate()) {
            bResult = false;
        } else {
            // requestParams is shared with refreshData, so clearing it keeps the address query's
            // user entry out of this request.
            requestParams.clear();

            if (mIntent != null) {
                hkCode = mIntent.getStringExtra("hkCode");
                itemCode = mIntent.getStringExtra("itemCode");
            }

            String userCode = userBean.getUcode();
            requestParams.put("userCode", userCode);

            // Sends the displayed text (yyyy-MM-dd HH:mm as set in initData) rather than the
            // compact time built in checkValidate.
            String servTime = (String) txt_yysj.getText();
            requestParams.put("servTime", servTime);

            requestParams.put("hkCode", hkCode);
            requestParams.put("itemCode", itemCode);
            requestParams.put("num", "0");
            requestParams.put("addressCode", addressCode);

            String memo = txt_note.getText().toString();
            if (CommonUtil.isNull(memo)) {
                memo = "";
            }
            requestParams.put("memo", memo);

            requestParams.put("token", userBean.getToken());
            // 网络访问
            raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.HK_HKSAVEBILL.getMethod(), requestParams,
                    new RaldenoAsyncTask.ResultHandler() {

                        @Override
                        public void callBackForServerSuccess(String result) {

                            orderRep = JsonUtility.fromJson(result, HKOrderBeanRep.class);
                            if (orderRep != null) {

                                orderInfo = orderRep.getInfo();
                                // After a reply parses, the new order's ucode goes to the success
                                // screen, and this form is finished so that back does not return
                                // to it.
                                Intent intent = new Intent(HKtjddActivity.this, HKordersuccessActivity.class);
                                intent.putExtra("ucode", orderInfo.getUcode());
                                startActivity(intent);
                                HKtjddActivity.this.finish();
                            }
                        }

                        @Override
                        protected void callBackForGetDataFailed(String result) {
                        }

                        @Override
                        public void callBackForServerFailed(String result) {
                        }
                    });
        }
        return bResult;
    }

}
