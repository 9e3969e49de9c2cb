/*
 * Edits an existing shipping address or creates a new one, then saves it to the server or deletes
 * it there. Province, city and district are picked in order from one dialog list, filled by a
 * server request keyed on the parent region's id. The `type` field records which level the open
 * list belongs to, so the shared item-click handler knows which text and id to update. An empty
 * region id means that level is not chosen yet, and choosing a higher level clears every lower
 * one. Save runs only after all fields and all three levels pass validation, and a successful save
 * or delete closes the activity.
 */
package com.raldeno.zhenhao.market.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.CityListAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.market.common.MallReceiver;
import com.raldeno.zhenhao.market.common.SysCascadeDistrict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketMineAddressEditActivity extends BaseActivity {

    // 返回按钮
    private ImageButton mBackBtn;
    // 删除
    private TextView mDelTxt;
    // 标题
    private TextView mTitleTxt;
    // 标题
    private String title;
    // 收货人
    private EditText etName;
    // 电话
    private EditText etPhonenum;
    // 详细地址
    private EditText etAddress;
    // 默认地址按钮
    private CheckBox mDefaultBtn;
    // 默认布局
    private RelativeLayout mDefaultLayout;
    // 省
    private TextView mProvinceTxt;
    // 市
    private TextView mCityTxt;
    // 县
    private TextView mCountyTxt;
    //保存按钮
    private Button mSaveBtn;

    //是否显示删除按钮
    private boolean showDel;

    //当前选择级别：1省 2市 3县
    private int type;

    //地区列表
    private ListView mListView;
    /**
     * Built once in initView and reused for all three levels; it is shown only when a fetch
     * returns at least one region, and it is dismissed when an item is picked.
     */
    private Dialog dia;
    /**
     * Backing list shared with the adapter; each fetch clears and refills it, so a clicked
     * position always indexes the most recently loaded level.
     */
    private List<SysCascadeDistrict> list;
    CityListAdapter adapter;
    /**
     * Address passed in by the caller; it is read only when showDel is true, so it stays null when
     * creating a new address.
     */
    private MallReceiver data;

    //省ID
    private String provinceId = "";
    //市ID
    private String cityId = "";
    //县ID
    private String districtId = "";
    //id
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so it is already in place when initView's
        // findViewById calls run.
        setContentView(R.layout.activity_market_mine_address_edit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitleTxt = (TextView) findViewById(R.id.text_title);
        mBackBtn = (ImageButton) findViewById(R.id.btn_back);
        mBackBtn.setVisibility(View.VISIBLE);

        mDelTxt = (TextView) findViewById(R.id.title_right);
        mDelTxt.setTextColor(getResources().getColor(R.color.white));

        etName = (EditText) findViewById(R.id.mine_address_edit_name);
        etPhonenum = (EditText) findViewById(R.id.mine_address_edit_phonenum);
        etAddress = (EditText) findViewById(R.id.mine_address_edit_adress);

        mDefaultBtn = (CheckBox) findViewById(R.id.btn_default);
        mDefaultLayout = (RelativeLayout) findViewById(R.id.layout_default);

        mProvinceTxt = (TextView) findViewById(R.id.txt_province);
        mCityTxt = (TextView) findViewById(R.id.txt_city);
        mCountyTxt = (TextView) findViewById(R.id.txt_county);

        mSaveBtn = (Button) findViewById(R.id.txt_save);

        list = new ArrayList<>();
        // The list dialog uses its own layout, so mListView has to be looked up through dia rather
        // than through the activity.
        dia = new Dialog(mContext, R.style.dialog);
        dia.setContentView(R.layout.dialog_market_address);
        mListView = (ListView) dia.findViewById(R.id.list);
        adapter = new CityListAdapter(mContext, list);
        mListView.setAdapter(adapter);

        //获得屏幕分辨率
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dia.getWindow().getAttributes();
        // The dialog is sized from the display with truncating casts; on a 1080x1920 screen this
        // gives height 1920*0.7 = 1344 and width 1080*0.65 = 702.
        p.height = (int) (d.getHeight() * 0.7);
        p.width = (int) (d.getWidth() * 0.65);
        dia.getWindow().setAttributes(p);

    }

    @Override
    protected void initInstance() {
        title = getIntent().getStringExtra("title");
        mTitleTxt.setText(title);

        // When showDel is false (new address), setData is skipped, so id and all region ids keep
        // their empty-string defaults.
        showDel = getIntent().getBooleanExtra("showDel",false);

        if(showDel){
            mDelTxt.setVisibility(View.VISIBLE);
            mDelTxt.setText("删除");
            data = (MallReceiver) getIntent().getSerializableExtra("addr");
            setData();
        }

    }

    /**
     * Copies the passed address into the form and takes over its region ids, so save validation
     * passes without picking the regions again.
     */
    private void setData(){
        etName.setText(data.getName());
        etPhonenum.setText(data.getPhone());
        etAddress.setText(data.getAddress());

        provinceId = data.getProvinceId();
        mProvinceTxt.setText(data.getProvinceName());

        cityId = data.getCityId();
        mCityTxt.setText(data.getCityName());

        districtId = data.getDistrictId();
        mCountyTxt.setText(data.getDistrictName());

        // An isDefault of 0 shows the default toggle unchecked; any other value hides the toggle
        // and leaves it checked, so saving keeps sending isDefault 1.
        if(data.getIsDefault() == 0){
            mDefaultBtn.setChecked(false);
            mDefaultLayout.setVisibility(View.VISIBLE);

        }else{
            mDefaultLayout.setVisibility(View.GONE);
            mDefaultBtn.setChecked(true);
        }
        // This id is later sent by saveAddr under "id" and by delAddr under "ids".
        id = String.valueOf(data.getId());
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mProvinceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top-level regions are requested with parentId "0"; the city and county clicks
                // pass the chosen parent's id instead.
                type = 1;
                getProvinceAyncTask("0");
            }
        });

        mCityTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city list depends on the province id, so without one the request is never
                // made.
                if (!"".equals(provinceId)) {
                    type = 2;
                    getProvinceAyncTask(String.valueOf(provinceId));

                } else {
                    ToastUtil.showToast(mContext, "请先选择省份");
                }

            }
        });

        //点击县
        mCountyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province is checked first so the user is told about the missing top level
                // before the missing city.
                if (!"".equals(provinceId)) {
                    if (!"".equals(cityId)) {
                        type = 3;
                        getProvinceAyncTask(String.valueOf(cityId));

                    } else {
                        ToastUtil.showToast(mContext, "请选择地市");
                    }
                } else {
                    ToastUtil.showToast(mContext, "请先选择省份");
                }


            }
        });

        // Picking a province resets city and county, and picking a city resets county, in both
        // their texts and their ids, so a stale lower-level id can never pass save validation.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    mProvinceTxt.setText(list.get(position).getName());
                    provinceId = String.valueOf(list.get(position).getId());
                    mCityTxt.setText("选择地市");
                    mCountyTxt.setText("选择区县");
                    cityId = "";
                    districtId = "";
                } else if (type == 2) {
                    mCityTxt.setText(list.get(position).getName());
                    cityId = String.valueOf(list.get(position).getId());
                    mCountyTxt.setText("选择区县");
                    districtId = "";
                } else if (type == 3) {
                    mCountyTxt.setText(list.get(position).getName());
                    districtId = String.valueOf(list.get(position).getId());
                }

                dia.dismiss();
                // Resetting type to 0 means none of the branches above match until another level
                // is requested.
                type = 0;
            }
        });

        mDelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion needs confirmation: the right button deletes and then closes the
                // prompt, and the left button only closes it.
                final HemaButtonDialog alert = new HemaButtonDialog(mContext);
                alert.setText("确认要删除吗");
                alert.setLeftButtonText("取消");
                alert.setRightButtonText("确认");
                alert.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        delAddr();
                        alert.dismiss();
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        alert.dismiss();
                    }
                });
                alert.show();

            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first alternative accepts an 11-digit mobile number, with an optional
                // leading 0, whose second digit is 3, 5, 7 or 8; for example 13812345678 matches.
                // The second alternative accepts a 7- or 8-digit number, optionally preceded by an
                // area code.
                String mobile = "(^0?1[3578]\\d{9}$)|(^(0(10|2[1-3]|[3-9]\\d{2}))?[1-9]\\d{6,7}$)";


                // Checks run in order and only the first failure is reported; the phone format is
                // tested only after every required field and all three region levels are filled
                // in.
                if ("".equals(etName.getText().toString().trim())) {
                    etName.setError("请输入收件人姓名");

                } else if ("".equals(etPhonenum.getText().toString().trim())) {
                    etPhonenum.setError("请输入收件人电话");

                } else if ("".equals(etAddress.getText().toString().trim())) {
                    etAddress.setError("请输入详细地址");

                } else if ("".equals(provinceId)) {
                    ToastUtil.showToast(mContext, "请选择省份");
                } else if ("".equals(cityId)) {
                    ToastUtil.showToast(mContext, "请选择地市");
                } else if ("".equals(districtId)) {
                    ToastUtil.showToast(mContext, "请选择区县");
                }else if(!etPhonenum.getText().toString().trim().matches(mobile)){
                    etPhonenum.setError("您输入的手机号不正确");
                } else {
                    saveAddr();
                }

            }
        });

    }


    //获取区县列表
    protected void getProvinceAyncTask(final String parentId) {
        // params is replaced with a new map for each request, so keys from an earlier save or
        // delete are not carried over.
        params = new HashMap<>();
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        params.put("parentId", parentId);

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DISTRICT_LISTSUBDISTRICT.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                // The result can arrive after the activity has closed; the finishing check keeps
                // the code from touching the list or showing the dialog then.
                if (mContext != null && !mContext.isFinishing()) {
                    JSONObject dataJson = JSONObject.parseObject(result);
                    // Every element of the "info" array is converted to a SysCascadeDistrict and
                    // appended in server order, which is the order the dialog displays.
                    JSONArray inforArray = dataJson.getJSONArray("info");
                    list.clear();

                    for (int i = 0; i < inforArray.size(); i++) {
                        SysCascadeDistrict data = JSONObject.toJavaObject(inforArray.getJSONObject(i), SysCascadeDistrict.class);
                        list.add(data);
                    }

                    adapter.notifyDataSetChanged();

                    // On an empty result the list has already been cleared, so only a toast is
                    // shown and the dialog stays closed; type keeps its value.
                    if (list.size() > 0) {
                        if (dia != null) {
                            dia.show();
                        }
                    } else {
                        ToastUtil.showToast(mContext, "暂无区县");
                    }
                }

            }

            @Override
            public void callBackForServerFailed(String result) {
                if (mContext != null && !mContext.isFinishing()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
                }
            }

            @Override
            public void callBackForGetDataFailed(String result) {
                if (mContext != null && !mContext.isFinishing()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
                }
            }
        });
    }

    /**
     * When creating, id is sent as an empty string because only setData fills it; isDefault is
     * sent as "1" or "0" from the checkbox.
     */
    private void saveAddr(){
        params = new HashMap<>();
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        params.put("id",id);
        params.put("name",etName.getText().toString().trim());
        params.put("phone",etPhonenum.getText().toString().trim());
        params.put("address",etAddress.getText().toString().trim());
        params.put("provinceId",provinceId);
        params.put("cityId",cityId);
        params.put("districtId",districtId);
        if(mDefaultBtn.isChecked()){
            params.put("isDefault","1");
        }else{
            params.put("isDefault","0");
        }

        // On success the response is parsed but no value from it is used; the activity just
        // finishes. On failure a toast is shown and the form stays open so the user can try again.
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.RECEIVER_SAVERECEIVER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                JSONObject dataJson = JSONObject.parseObject(result);
                finish();

            }

            @Override
            public void callBackForServerFailed(String result) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
            }

            @Override
            public void callBackForGetDataFailed(String result) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
            }
        });
    }

    private void delAddr(){
        params = new HashMap<>();
        params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
        // The address id is sent under the key "ids" for deletion, unlike the "id" key that
        // saveAddr uses.
        params.put("ids",id);

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.RECEIVER_DELETERECEIVER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
            @Override
            public void callBackForServerSuccess(String result) {
                JSONObject dataJson = JSONObject.parseObject(result);
                // Finishing on success returns the user to the previous screen; a failure shows a
                // toast and the activity stays open.
                finish();

            }

            @Override
            public void callBackForServerFailed(String result) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
            }

            @Override
            public void callBackForGetDataFailed(String result) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
            }
        });
    }
}
