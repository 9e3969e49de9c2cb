/*
 * Third registration step: collects a nickname, a city and a neighborhood, then registers the
 * account. Phone and password are not typed here; they arrive as extras on the launching intent.
 * City and neighborhood are chosen in picker screens. Their ids and names come back through
 * onActivityResult under request codes 1 and 2, and the returned names fill the read-only style
 * fields. Text watchers re-run setButtonNextStatus to decide whether the enroll button is enabled.
 * Enroll posts the form. A status of "1" stores the returned user with its token in the
 * application singleton and opens MainActivity, and error code "101" closes this screen.
 */
package com.raldeno.zhenhao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.SimpleBaseBean;
import com.raldeno.zhenhao.base.response.UserBaseBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.response.UserRegisterBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第三步，填写用户资料
 */
public class Register3WriteInfoActivity extends BaseActivity {
     
    // 返回
    private Button btn_comm_head_back;
    // 标题
    private TextView txtHeadTitle;
    // 昵称
    private EditText edtTxt_nick_name;
    // 所在城市
    private EditText edtTxt_city_select;
    // 所在小区
    private EditText edtTxt_neighborhood_select;
    // 完成（注册）
    private Button btn_enroll;
    
    // 昵称
    private String strNickName;
    // 登录用户名
    private String strUserName;
    // 密码
    private String strUserPwd;
    // 城市ID
    private String strCityId;
    // 城市名字
    private String strCityName;
    // 小区ID
    private String strNeighborhoodId;
    // 小区名字
    private String strNeighborhoodName;
    
    private ArrayList<UserRegisterBean> arrltUserMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before delegating to the base class; initView looks its views up
        // by id in this layout, so it has to be set before those lookups run.
        setContentView(R.layout.activity_login_register_write_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        btn_comm_head_back = (Button)findViewById(R.id.btn_comm_head_left);
        txtHeadTitle = (TextView)findViewById(R.id.txt_comm_head_title);
        edtTxt_nick_name = (EditText)findViewById(R.id.edtTxt_nick_name);
        edtTxt_city_select = (EditText)findViewById(R.id.edtTxt_city_select);
        edtTxt_neighborhood_select = (EditText)findViewById(R.id.edtTxt_neighborhood_select);
        btn_enroll = (Button)findViewById(R.id.btn_enroll);
        
    }

    @Override
    protected void initInstance() {
    }

    @Override
    protected void initData() {
        // The credentials come only from the intent, and addUser later sends them unchanged; a
        // missing extra yields null and is posted as such.
        strUserName = mIntent.getStringExtra("phone");
        strUserPwd = mIntent.getStringExtra("pwd");
        txtHeadTitle.setText(R.string.login_register_write_info_title);
    }

    @Override
    protected void initListener() {

        btn_comm_head_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Register3WriteInfoActivity.this.finish();
            }
        });
        
        // Caps the nickname at 12 characters. The watcher re-checks the enroll button on every
        // edit.
        edtTxt_nick_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        edtTxt_nick_name.addTextChangedListener(new OnTextChangeListener());
        
        // 城市选择
        edtTxt_city_select.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Request code 1 tells onActivityResult that the result is a city; the
                // "activity_skip_type" extra identifies this screen to the picker.
                Intent lIntent = new Intent(mContext, LocationCityActivity.class);
                lIntent.putExtra("activity_skip_type", "RegisterWriteInfoActivity");
                startActivityForResult(lIntent, 1);
            }
        });
        edtTxt_nick_name.addTextChangedListener(new OnTextChangeListener());
        
        // 小区选择
        edtTxt_neighborhood_select.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The neighborhood picker is filtered by strCityId, so a city must be chosen
                // first; with an empty city field only a hint toast is shown.
                if("".equals(edtTxt_city_select.getText().toString())){
                    String strHint = getResources().getString(R.string.login_register_hint_city_select_first);
                    ToastUtil.showToast(mContext, strHint);
                }else{
                    Intent lIntent = new Intent(mContext, NeighborhoodsSelectActivity.class);
                    lIntent.putExtra("activity_skip_type", "RegisterWriteInfoActivity");
                    lIntent.putExtra("city_id", strCityId);
                    startActivityForResult(lIntent, 2);
                }
            }
        });
        // Because setText in onActivityResult fires this watcher, picking a neighborhood
        // re-evaluates the button. The city field has no watcher, so picking a city alone does
        // not.
        edtTxt_neighborhood_select.addTextChangedListener(new OnTextChangeListener());
        
        btn_enroll.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The form is not re-validated here; the enable state set by setButtonNextStatus
                // is the only gate.
                addUser();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one returning no data leaves the earlier selection in place. The
        // ids are kept for the request, while the names are only displayed; strCityName also feeds
        // the enable check.
        if(null != data && RESULT_OK == resultCode){
            Intent lIntent = data;
            switch (requestCode) {
                case 1:
                    strCityId = lIntent.getStringExtra("city_id");
                    strCityName = lIntent.getStringExtra("city_name");
                    edtTxt_city_select.setText(strCityName);
                    break;
                case 2:
                    strNeighborhoodId = lIntent.getStringExtra("neighborhood_id");
                    strNeighborhoodName = lIntent.getStringExtra("neighborhood_name");
                    edtTxt_neighborhood_select.setText(strNeighborhoodName);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 监听输入变化
     */
    private class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonNextStatus();
        }

    }
    
    /**
     * 设置下一步按钮的状态
     */
    private void setButtonNextStatus() {
        // Enroll is enabled only when the nickname is non-empty, a city name is set and the
        // neighborhood field has text. For example, nickname "abc" with a city but no neighborhood
        // gives false.
        Boolean blnEnrollIsEnable = true;
        // strNickName is only captured here, so addUser sends the nickname as of the last watcher
        // call.
        strNickName = edtTxt_nick_name.getText().toString();
        // An empty nickname shows a toast and refocuses the field each time any watched field
        // changes, for instance right after its last character is deleted.
        if ("".equals(strNickName)) {
            blnEnrollIsEnable = false;
            String strHint = getResources()
                    .getString(R.string.login_register_hint_nick_name);
            ToastUtil.showToast(mContext, strHint);
            edtTxt_nick_name.requestFocus();
        } else {
            if ("".equals(strCityName) || null == strCityName) {
                blnEnrollIsEnable = false;
            } else {
                if (null == edtTxt_neighborhood_select
                        || "".equals(edtTxt_neighborhood_select.getText().toString())) {
                    blnEnrollIsEnable = false;
                } else {
                    if (blnEnrollIsEnable) {
                        btn_enroll.setEnabled(true);
                    } else {
                        btn_enroll.setEnabled(false);
                    }
                }
            }
        }
        // Whatever the branch above set, the button ends in the state held by blnEnrollIsEnable.
        btn_enroll.setEnabled(blnEnrollIsEnable);
    }
    
    /**
     * 添加用户
     */
    private void addUser(){
        
        // "city" and "comm" carry the picked ids, not the displayed names. "unionid" is read from
        // the launching intent at send time.
        requestParams = new HashMap<>();
        requestParams.put("city", strCityId);
        requestParams.put("comm", strNeighborhoodId);
        requestParams.put("phone", strUserName);
        requestParams.put("pwd", strUserPwd);
        requestParams.put("name", strNickName);
        requestParams.put("unionid", mIntent.getStringExtra("unionid"));
        
        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.USER_REGEDIT
                .getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {
                System.out.println(result);
                UserBaseBean userBaseBean = JsonUtility.fromJson(result,
                        UserBaseBean.class);
                if (null != userBaseBean) {
                    // "1" is the success status. Any other status shows the server's message and
                    // keeps the user on this screen.
                    if ("1".equals(userBaseBean.getStatus())) {
                        UserBean userBean = new UserBean();
                        // The token sits on the wrapper, not on the info bean, so it is copied
                        // over before the user is stored as the application's current user.
                        userBean = userBaseBean.getInfo();
                        userBean.setToken(userBaseBean.getToken());
                        ZhenhaoApplication.getInstance().setSysUser(userBean);
                        ToastUtil.showToast(mContext, "注册成功！");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        // The screen is finished after MainActivity starts, so back does not
                        // return to this registration step.
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, userBaseBean.getMsg());
                    }
                } else {
                    // A response that fails to parse into UserBaseBean shows the generic no-data
                    // hint.
                    ToastUtil.showToast(mContext, mContext.getResources()
                            .getString(R.string.hint_no_data));
                }
            }

            @Override
            public void callBackForServerFailed(String result) {

            }

            @Override
            protected void callBackForGetDataFailed(String result) {
                // 101:手机号已被注册
                SimpleBaseBean simpleBaseBean = JsonUtility.fromJson(result,
                        SimpleBaseBean.class);
                if (null != simpleBaseBean) {
                    if ("101".equals(simpleBaseBean.getErrorCode())) {
                        ToastUtil.showToast(mContext, "手机号已被注册");
                        finish();   //关闭当前页面
                    }
                }
            }
        });
    }

}
