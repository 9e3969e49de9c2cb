/*
 * Order-detail screen that inflates the same activity_et_order layout as ETorderActivity and
 * titles itself "便民家政". Its view, listener and data hooks have empty bodies, and initData only
 * calls refreshData, which does nothing. As a result, the declared views, order beans and phone
 * number are never filled in, and the screen shows only the layout and its title.
 */
package com.raldeno.zhenhao.entertainment.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.housekeeping.bean.AddressBean;
import com.raldeno.zhenhao.housekeeping.bean.HKJzbj;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderBean;
import com.raldeno.zhenhao.housekeeping.bean.rep.HKOrderDetailRep;

public class ETorderInfoActivity extends BaseActivity {

    /**
     * Taken from the application singleton when the activity is constructed, before onCreate runs.
     */
    private ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();

    private TextView txt_fuwuliucheng_t;
    private TextView txt_ddh;// 订单编号
    private TextView txt_yysj;// 预约时间
    private TextView txt_yybz;// 预约备注

    private TextView txt_hkName;// 服务名称
    private TextView txt_hkService;// 服务时间
    private TextView txt_hkCash;// 服务按次
    private TextView txt_note;// 备注信息

    private TextView txt_sjxx;
    private TextView txt_lxr;// 联系人
    private TextView txt_tel;// 电话
    private TextView txt_address;// 地址

    private ImageView img_tel;

    private ImageView img_logo;// 服务图片
    private RatingBar ratb_pingjia;
    private HKOrderBean orders;
    private Button btn_yuyue;
    private UserBean userBean;
    private HKOrderDetailRep rep;
    HKOrderBean orderInfo;
    private String uCode;// ucode
    private TextView txt_sjdz;
    private TextView txt_memo;
    private AddressBean addressInfo;
    private String sTelNum;
    private HKJzbj serviceInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_et_order);
        super.onCreate(savedInstanceState);
        setCommonTitle("便民家政");

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initInstance() {

    }

    @Override
    protected void initData() {

        // refreshData has an empty body, so nothing is loaded into the views.
        refreshData();

    }

    @Override
    protected void initListener() {

    }

    public void refreshData() {

    }

    private void setBill() {

    }

    private void cancelBill() {

    }

}
