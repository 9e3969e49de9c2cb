/*
 * Collects the community, building and room for a property-fee payment and hands them to the order
 * screen. initData prefills codes, names and the owner code from the signed-in user's owner-info
 * JSON. Clicking a row or its icon calls setInfo, which opens a picker for a result;
 * onActivityResult stores the picked code and clears every choice below it. Picks must go in
 * order: a building needs a community code, and a room needs a building code. btn_next runs
 * checkValidate and, when all three codes are set, starts DSwyjiaofeiOrderActivity with the codes,
 * the displayed names and the owner code.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.bean.Fangjian;
import com.raldeno.zhenhao.districtservice.bean.OwnerInfo;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;

public class DSwyjiaofeiActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult in setInfo and matched in onActivityResult to
     * tell which picker returned.
     */
    private static final int INTENT_FROMCODE_XIAOQU = 101;
    private static final int INTENT_FROMCODE_LOUDONG = 102;
    private static final int INTENT_FROMCODE_FANGJIAN = 103;

    private Intent intent = null;

    private Button btn_next;

    private TextView txt_xiaoqu;
    private TextView txt_loudong;
    private TextView txt_fangjian;

    private ImageView img_xiaoqu;
    private ImageView img_loudong;
    private ImageView img_fangjian;

    RelativeLayout lly_xiaoqu;
    RelativeLayout lly_loudong;
    RelativeLayout lly_fangjian;

    private UserBean userbean;
    private OwnerInfo ownerInfo;

    /**
     * The codes drive the pick order and validation. Each one is null until it is prefilled or
     * picked, and a change higher up resets the ones below it to null.
     */
    private String code_xiaoqu;
    /**
     * The name fields are filled only by initData; later picks update just the TextViews.
     */
    private String name_xiaoqu;

    private String code_loudong;
    private String name_loudong;

    private String code_fangjian;
    private String name_fangjian;

    /**
     * Last room object returned by the room picker.
     */
    private Fangjian fangjian;

    /**
     * Starts as the owner code from owner info and is replaced by the owner code of any room
     * picked later.
     */
    private String ownerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views it declares exist once the base
        // class's onCreate runs.
        setContentView(R.layout.activity_dswuyejiaofei);
        super.onCreate(savedInstanceState);
        setCommonTitle("物业缴费");
    }

    @Override
    protected void initView() {
        btn_next = (Button) findViewById(R.id.btn_next);

        txt_xiaoqu = (TextView) findViewById(R.id.txt_xiaoqu);
        txt_loudong = (TextView) findViewById(R.id.txt_loudong);
        txt_fangjian = (TextView) findViewById(R.id.txt_fangjian);

        img_xiaoqu = (ImageView) findViewById(R.id.img_xiaoqu);
        img_loudong = (ImageView) findViewById(R.id.img_loudong);
        img_fangjian = (ImageView) findViewById(R.id.img_fangjian);

        lly_xiaoqu = (RelativeLayout) findViewById(R.id.lly_xiaoqu);
        lly_loudong = (RelativeLayout) findViewById(R.id.lly_loudong);
        lly_fangjian = (RelativeLayout) findViewById(R.id.lly_fangjian);
    }

    @Override
    protected void initInstance() {
    }

    @Override
    protected void initData() {
        userbean = ZhenhaoApplication.getInstance().getSysUser();
        // Each step is null-checked. With no user, no owner-info string or a null parse result,
        // the codes stay null and the text views keep their layout text, so the user must pick
        // everything.
        if (userbean != null) {
            String sOwnerInfo = userbean.getOwnerInfo();
            if (sOwnerInfo != null) {
                ownerInfo = JsonUtility.fromJson(sOwnerInfo, OwnerInfo.class);
                if (ownerInfo != null) {
                    code_xiaoqu = ownerInfo.getCommunity();
                    code_loudong = ownerInfo.getBuiding();
                    code_fangjian = ownerInfo.getUnit();

                    name_xiaoqu = ownerInfo.getCommunityName();
                    name_loudong = ownerInfo.getBuidingName();
                    name_fangjian = ownerInfo.getUnitName();
                    ownerCode = ownerInfo.getOwnerCode();

                    // Only the names are shown; the codes stay in the fields for validation and
                    // the order screen.
                    txt_xiaoqu.setText(name_xiaoqu);
                    txt_loudong.setText(name_loudong);
                    txt_fangjian.setText(name_fangjian);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkValidate()) {
                    Intent intent = new Intent(DSwyjiaofeiActivity.this, DSwyjiaofeiOrderActivity.class);
                    intent.putExtra("code_xiaoqu", code_xiaoqu);
                    intent.putExtra("code_loudong", code_loudong);
                    intent.putExtra("code_fangjian", code_fangjian);

                    // Names are taken from the text views rather than the name fields, because
                    // onActivityResult updates only the text views. They are passed as
                    // CharSequence extras.
                    intent.putExtra("name_xiaoqu", txt_xiaoqu.getText());
                    intent.putExtra("name_loudong", txt_loudong.getText());
                    intent.putExtra("name_fangjian", txt_fangjian.getText());
                    intent.putExtra("ownerCode", ownerCode);
                    startActivity(intent);
                }
            }
        });

        // 点击小区
        lly_xiaoqu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setInfo(0);
            }
        });

        // The row and its icon both call setInfo with the same index, so either tap opens the same
        // picker.
        img_xiaoqu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setInfo(0);
            }
        });

        // 点击楼栋
        img_loudong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setInfo(1);
            }
        });

        lly_loudong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setInfo(1);
            }
        });

        // 点击房间
        img_fangjian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setInfo(2);
            }
        });

        lly_fangjian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setInfo(2);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data is checked, not resultCode; a return with no data leaves all
        // choices as they were.
        if (data != null)
            switch (requestCode) {
                case INTENT_FROMCODE_XIAOQU:
                    // 选择小区
                    txt_xiaoqu.setText(data.getStringExtra("neighborhood_name"));
                    // A new community clears the building and room codes and their text.
                    // setInfo(2) then refuses until a building is picked again.
                    code_xiaoqu = data.getStringExtra("neighborhood_id");
                    txt_loudong.setText("");
                    txt_fangjian.setText("");
                    code_loudong = null;
                    code_fangjian = null;
                    break;
                case INTENT_FROMCODE_LOUDONG:
                    // 选择楼栋
                    txt_loudong.setText(data.getStringExtra("uName"));
                    // A new building clears only the room; the community stays.
                    code_loudong = data.getStringExtra("uCode");
                    code_fangjian = null;
                    txt_fangjian.setText("");
                    break;
                case INTENT_FROMCODE_FANGJIAN:
                    // 选择房间
                    fangjian = (Fangjian) data.getExtras().getSerializable("fangjian");
                    if (fangjian != null) {
                        txt_fangjian.setText(fangjian.getUname());
                        code_fangjian = fangjian.getUcode();
                        ownerCode = fangjian.getOwnCode();
                    }
                    break;
            }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setInfo(int i) {
        switch (i) {
            case 0: {
                // 选择小区
                Intent intent = new Intent(DSwyjiaofeiActivity.this, LocationCityActivity.class);
                intent.putExtra("activity_skip_type", "DSwyjiaofeiActivity");
                // Choosing a community has no precondition, so this picker always opens.
                startActivityForResult(intent, INTENT_FROMCODE_XIAOQU);
                break;
            }
            case 1:
                // 选择楼栋
                if (CommonUtil.isNull(code_xiaoqu)) {
                    ToastUtil.showToast(mContext, "请先选择您所在小区!");
                } else {
                    Intent intent = new Intent(DSwyjiaofeiActivity.this, DSloudongActivity.class);
                    intent.putExtra("code_xiaoqu", code_xiaoqu);
                    startActivityForResult(intent, INTENT_FROMCODE_LOUDONG);
                }
                break;
            case 2:
                // 选择房间
                if (CommonUtil.isNull(code_loudong)) {
                    ToastUtil.showToast(mContext, "请先选择您所在楼栋!");
                } else {
                    Intent intent = new Intent(DSwyjiaofeiActivity.this, DSfangjianActivity.class);
                    intent.putExtra("code_loudong", code_loudong);
                    startActivityForResult(intent, INTENT_FROMCODE_FANGJIAN);
                }
                break;
        }
    }

    /**
     * Checks the community, building and room codes in that order and shows a toast only for the
     * first one missing. For example, with a community and building set but no room, the room
     * message shows and false is returned. The result is true only when all three codes pass.
     */
    private Boolean checkValidate() {
        Boolean bResult = true;
        if (CommonUtil.isNull(code_xiaoqu)) {
            ToastUtil.showToast(mContext, "请先选择您所在小区!");
            bResult = false;
        } else if (CommonUtil.isNull(code_loudong)) {
            ToastUtil.showToast(mContext, "请先选择您所在楼栋!");
            bResult = false;
        } else if (CommonUtil.isNull(code_fangjian)) {
            ToastUtil.showToast(mContext, "请先选择您所在房间!");
            bResult = false;
        }

        return bResult;
    }

}
