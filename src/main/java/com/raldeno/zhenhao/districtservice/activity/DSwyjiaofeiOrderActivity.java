/*
 * Shows the unpaid property-fee bill for one room and lets the user pay for the months they tick.
 * initData reads the room's codes and names from the launching Intent, then refreshData posts the
 * room code and the user's token to fetch the bill. setList hands the returned cost rows to a new
 * DSCostAdapter, which writes the ticked total into txt_money. The pay button runs checkorder and
 * then submitorder, which posts the owner code, total and ticked month codes. On success it saves
 * the room on the user bean, opens DSZhifubaoActivity with the owner code and amount, and closes
 * this screen.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.adapter.DSCostAdapter;
import com.raldeno.zhenhao.districtservice.bean.Cost;
import com.raldeno.zhenhao.districtservice.bean.Owner;
import com.raldeno.zhenhao.districtservice.bean.OwnerInfo;
import com.raldeno.zhenhao.districtservice.bean.rep.DSCostBean;
import com.raldeno.zhenhao.districtservice.bean.rep.DSCostRep;
import com.raldeno.zhenhao.view.UnSlideListView;

import java.util.ArrayList;

public class DSwyjiaofeiOrderActivity extends BaseActivity {

    private TextView txt_address, txt_area, txt_money;
    private RelativeLayout lly_address;
    private ImageView img_logo;
    private Button btn_jiaofei;
    private UnSlideListView lv_cash;
    /**
     * info is the payload of the parsed fetch response in rep; setList takes both the cost rows
     * and the owner from it.
     */
    private DSCostBean info;
    private DSCostRep rep;
    private DSCostAdapter adapter;
    private ArrayList<Cost> list;
    /**
     * Stays null until a fetch returns a payload, and checkorder refuses payment while it is null.
     */
    private Owner owner;
    /**
     * The room codes and names are kept in fields because submitorder copies them into an
     * OwnerInfo once payment is accepted.
     */
    private String sAddress,code_xiaoqu,code_loudong,code_fangjian;
    private String name_xiaoqu,name_loudong,name_fangjian,ownerCode;
    private UserBean userBean;
    private Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup run from the base class's
        // onCreate already finds these views.
        setContentView(R.layout.activity_dswyjiaofeiorder);
        super.onCreate(savedInstanceState);
        setCommonTitle("账单详情");

    }

    @Override
    protected void initView() {
        txt_address = (TextView) findViewById(R.id.txt_address);
        lly_address = (RelativeLayout) findViewById(R.id.lly_address);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        txt_area = (TextView) findViewById(R.id.txt_area);
        lv_cash = (UnSlideListView) findViewById(R.id.lv_cashlist);
        txt_money = (TextView) findViewById(R.id.txt_money);
        btn_jiaofei = (Button) findViewById(R.id.btn_jiaofei);
    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {
        code_xiaoqu = mIntent.getStringExtra("code_xiaoqu");
        code_loudong = mIntent.getStringExtra("code_loudong");
        code_fangjian = mIntent.getStringExtra("code_fangjian");
        name_xiaoqu = mIntent.getStringExtra("name_xiaoqu");
        name_loudong = mIntent.getStringExtra("name_loudong");
        name_fangjian = mIntent.getStringExtra("name_fangjian");
        ownerCode = mIntent.getStringExtra("ownerCode");
        // The three names are joined with no separator; a missing extra appears as the text
        // "null", because Java string concatenation turns null into "null".
        txt_address.setText(mIntent.getStringExtra("name_xiaoqu") + mIntent.getStringExtra("name_loudong") + mIntent.getStringExtra("name_fangjian"));
        userBean = ZhenhaoApplication.getInstance().getSysUser();
        // refreshData reads the token from userBean, so userBean must be assigned first, as it is
        // on the line above.
        refreshData();
    }

    @Override
    protected void initListener() {
        // The address row and the logo both open the room chooser with no extras, and they leave
        // this screen on the back stack.
        lly_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DSwyjiaofeiOrderActivity.this, DSwyjiaofeiActivity.class);
                startActivity(intent);
            }
        });
        img_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DSwyjiaofeiOrderActivity.this, DSwyjiaofeiActivity.class);
                startActivity(intent);
            }
        });
        btn_jiaofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitorder();
            }
        });
    }

    private void refreshData() {
        // requestParams is shared with submitorder, so it is cleared first to keep the other
        // request's keys out of this one.
        requestParams.clear();
        // Without a room code no request is sent, so list and owner stay unset.
        if (code_fangjian != null) {
            requestParams.put("ucode", code_fangjian);
            requestParams.put("token", userBean.getToken());
            raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_GET_CASH.getMethod(),
                    requestParams, new RaldenoAsyncTask.ResultHandler() {

                        @Override
                        public void callBackForServerSuccess(String result) {
                            // Both failure callbacks are empty, so a failed fetch leaves the bill
                            // blank with no message.
                            rep = JsonUtility.fromJson(result, DSCostRep.class);
                            setList();
                        }

                        @Override
                        protected void callBackForGetDataFailed(String result) {
                        }

                        @Override
                        public void callBackForServerFailed(String result) {
                        }
                    });
        }
    }

    /**
     * Builds a fresh adapter for every response and gives it txt_money, because the adapter's tap
     * handler is what writes the total.
     */
    private void setList() {
        if (rep != null) {
            info = rep.getInfo();
            if (info != null) {
                list = info.getCost();
                owner = info.getOwner();
                adapter = new DSCostAdapter(mContext, list);
                lv_cash.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setMoneyView(txt_money);
                txt_area.setText(String.valueOf(owner.getBuildArea()));
                // An empty bill disables the pay button; a bill with rows leaves the button as it
                // was.
                if(list.size() == 0){
                    btn_jiaofei.setEnabled(false);
                }

            }
        }
    }

    /**
     * Returns true only when the owner has loaded, the adapter reports rows and the total text is
     * non-empty. Each failed check shows its own toast and returns false.
     */
    private boolean checkorder() {
        boolean bCheck = false;
        if (owner == null) {
            ToastUtil.showToast(this, "获取物业缴费信息失败,无法缴费!");
        } else if (adapter.getCount() == 0) {
            ToastUtil.showToast(this, "您的账单都已缴清，无需缴费!");
        } else if ("".equals(txt_money.getText().toString()) || txt_money.getText().toString() == null) {
            ToastUtil.showToast(this, "您的账单都已缴清，无需缴费!");
        } else {
            bCheck = true;
        }
        return bCheck;
    }

    /**
     * Sends empty payType and payFlow, the shown total as cash, and the ticked month codes as
     * code, such as "A,C" when the first and third months are ticked.
     */
    private void submitorder() {
        if (checkorder()) {
            requestParams.clear();
            requestParams.put("ownCode", owner.getUcode());
            requestParams.put("payType", "");
            requestParams.put("payFlow", "");
            requestParams.put("cash", (String) txt_money.getText());
            requestParams.put("code", adapter.getPayMonth());
            raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_PAY_MOENY.getMethod(),
                    requestParams, new RaldenoAsyncTask.ResultHandler() {

                        @Override
                        public void callBackForServerSuccess(String result) {
                            BaseResponseBean orderRep = JsonUtility
                                    .fromJson(result, BaseResponseBean.class);
                            // Any response that parses counts as success here; rejections arrive
                            // through callBackForGetDataFailed instead.
                            if (orderRep != null) {
                                ToastUtil.showToast(DSwyjiaofeiOrderActivity.this, "订单提交成功!");
                                OwnerInfo ownerInfo = new OwnerInfo();
                                ownerInfo.setCommunity(code_xiaoqu);
                                ownerInfo.setBuiding(code_loudong);
                                ownerInfo.setUnit(code_fangjian);
                                ownerInfo.setCommunityName(name_xiaoqu);
                                ownerInfo.setBuidingName(name_loudong);
                                ownerInfo.setUnitName(name_fangjian);
                                ownerInfo.setOwnerCode(ownerCode);
                                // Saves the chosen room as JSON on the application's user bean
                                // before leaving the screen.
                                userBean.setOwnerInfo(new Gson().toJson(ownerInfo));
                                Intent intent = new Intent(
                                        DSwyjiaofeiOrderActivity.this, DSZhifubaoActivity.class);
                                intent.putExtra("ownCode", owner.getUcode());
                                intent.putExtra("cash", (String) txt_money.getText());
                                startActivity(intent);
                                // Finishing here means that backing out of the payment screen does
                                // not return to this bill.
                                finish();
                            }
                        }

                        @Override
                        protected void callBackForGetDataFailed(String result) {
                            BaseResponseBean orderRep = JsonUtility
                                    .fromJson(result, BaseResponseBean.class);
                            // alertDialog ignores the parsed body and always shows the same
                            // failure message.
                            alertDialog(orderRep);
                        }

                        @Override
                        public void callBackForServerFailed(String result) {
                        }
                    });
        }
    }

    /**
     * Shows a failure dialog. Its positive button dismisses the dialog and closes this screen so
     * the user can pick a room again; its negative button only dismisses it, leaving the user on
     * the bill.
     */
    public void alertDialog(BaseResponseBean orderRep) {

        AlertDialog.Builder builder = null;
        // Build.VERSION.SDK is the API level as a string, and the holo light dialog theme is used
        // only from API level 11, where that theme exists.
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 11) {
            builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        } else
            builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("缴费失败");
        builder.setPositiveButton("重新选择缴费信息",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

}
