/*
 * First step shared by several flows: registration (plain or through WeChat), forgotten password,
 * change password and change phone. initData reads the skip-type extra to choose the title, the
 * phone hint and whether the password box shows; next() checks the phone and routes on the same
 * type. Changing the phone passes through this screen twice: first to confirm the bound number,
 * then, relaunched with the MY_TEL_TEL type, to submit the new number to the server. The
 * application's shared user bean is read at setup and written back whenever the phone changes.
 */
package com.raldeno.zhenhao.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.util.HashMap;

/**
 * 第一步，填写手机号（注册、忘记密码、修改密码、修改手机号共用）
 */
public class Register1AccountNumberActivity extends BaseActivity {

    // 返回
    private Button btn_comm_head_back;
    // 标题
    private TextView txtHeadTitle;
    // 手机号
    private EditText edtTxt_phone;
    // 密码（仅注册时）
    private EditText edtTxt_password;
    // 下一步
    private Button btn_next;

    // 页面跳转标识
    private String strActivitySkipType;
    // 微信登录的unionid
    private String strUnionid;
    // 用户信息类
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before super.onCreate, so it is already in place for whatever the base
        // class does there.
        setContentView(R.layout.activity_login_register_account_number);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        btn_comm_head_back = (Button)findViewById(R.id.btn_comm_head_left);
        txtHeadTitle = (TextView)findViewById(R.id.txt_comm_head_title);
        edtTxt_phone = (EditText)findViewById(R.id.edtTxt_phone);
        edtTxt_password = (EditText)findViewById(R.id.edtTxt_password);
        btn_next = (Button)findViewById(R.id.btn_next);
    }

    @Override
    protected void initInstance() {
        // This is the application-wide user; the forgot-password and change-phone paths modify it
        // and store it back.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
    }

    @Override
    protected void initData() {
        strActivitySkipType = mIntent.getStringExtra(ProjectConstant.INTENT_EXTRA_ACTIVITY_SKIP_TYPE);
        // unionid is forwarded only on the registration path; the other types ignore it.
        strUnionid = mIntent.getStringExtra("unionid");

        // Only the registration types show the password box. With a missing or unknown type the
        // layout's title and hint stay, and next() only runs the bound-phone check.
        if (ProjectConstant.ACTIVITY_SKIP_TYPE_LOGIN_REGIST.equals(strActivitySkipType)
                || ProjectConstant.ACTIVITY_SKIP_TYPE_LOGIN_WEIXIN.equals(strActivitySkipType)) {
            txtHeadTitle.setText("注册");
            edtTxt_password.setVisibility(View.VISIBLE);
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_LOGIN.equals(strActivitySkipType)) {
            txtHeadTitle.setText("找回密码");
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_MY_PSW.equals(strActivitySkipType)) {
            txtHeadTitle.setText("修改密码");
            edtTxt_phone.setHint("请输入当前绑定的手机号");
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_MY_TEL.equals(strActivitySkipType)) {
            txtHeadTitle.setText("修改手机号");
            edtTxt_phone.setHint("请输入当前绑定的手机号");
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_MY_TEL_TEL.equals(strActivitySkipType)) {
            txtHeadTitle.setText("修改手机号");
            edtTxt_phone.setHint("请输入新的手机号");
        }
    }

    @Override
    protected void initListener() {
        btn_comm_head_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Register1AccountNumberActivity.this.finish();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * 下一步：按跳转标识进入不同的页面
     */
    private void next() {
        String strPhone = edtTxt_phone.getText().toString().trim();
        // Accepts 11 digits: 1, then a digit from 3 to 8, then nine more, for example 13812345678.
        // matches() tests the whole trimmed string, so inner spaces or a +86 prefix fail.
        if (!strPhone.matches("^[1][3-8]\\d{9}")) {
            ToastUtil.showToast(mContext, "请输入正确的手机号");
            return;
        }

        if (ProjectConstant.ACTIVITY_SKIP_TYPE_LOGIN_REGIST.equals(strActivitySkipType)
                || ProjectConstant.ACTIVITY_SKIP_TYPE_LOGIN_WEIXIN.equals(strActivitySkipType)) {
            // 注册：手机号和密码带到第三步
            String strPassword = edtTxt_password.getText().toString();
            // The password is not trimmed, so a password made only of spaces reaches
            // CommonUtil.isNull unchanged.
            if (CommonUtil.isNull(strPassword)) {
                ToastUtil.showToast(mContext, "请输入密码");
                return;
            }
            // Registration goes straight to the info page here, carrying phone, password and
            // unionid as extras.
            Intent intent = new Intent(mContext, Register3WriteInfoActivity.class);
            intent.putExtra(ProjectConstant.INTENT_EXTRA_LOGIN_USER_NAME, strPhone);
            intent.putExtra(ProjectConstant.INTENT_EXTRA_LOGIN_USER_PASSWORD, strPassword);
            intent.putExtra("unionid", strUnionid);
            startActivity(intent);
            finish();
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_LOGIN.equals(strActivitySkipType)) {
            // 忘记密码：重置密码页面按本地用户的手机号修改
            userBean.setPhone(strPhone);
            // The phone is written to the application's user before the server confirms anything.
            ZhenhaoApplication.getInstance().setSysUser(userBean);
            Intent intent = new Intent(mContext, ResetPasswordActivity.class);
            startActivity(intent);
            finish();
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_MY_TEL_TEL.equals(strActivitySkipType)) {
            // This branch comes before the bound-phone comparison because the new number is
            // expected to differ. Only MY_PSW, MY_TEL and unknown types reach that comparison.
            updatePhone(strPhone);
        } else if (!strPhone.equals(userBean.getPhone())) {
            // 修改密码、修改手机号先核对当前绑定的手机号
            ToastUtil.showToast(mContext, "手机号与当前账号不一致");
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_MY_PSW.equals(strActivitySkipType)) {
            // 修改密码
            Intent intent = new Intent(mContext, ResetPasswordActivity.class);
            startActivity(intent);
            finish();
        } else if (ProjectConstant.ACTIVITY_SKIP_TYPE_MY_TEL.equals(strActivitySkipType)) {
            // 修改手机号：再填写新的手机号
            Intent intent = new Intent(mContext, Register1AccountNumberActivity.class);
            // Relaunches this same screen in new-number mode; finishing the current one leaves a
            // single instance on the back stack.
            intent.putExtra(ProjectConstant.INTENT_EXTRA_ACTIVITY_SKIP_TYPE, ProjectConstant.ACTIVITY_SKIP_TYPE_MY_TEL_TEL);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 修改手机号：提交新的手机号
     */
    private void updatePhone(final String strPhone) {
        // requestParams and raldenoAsyncTask are inherited from the base activity; the map is
        // replaced on every request.
        requestParams = new HashMap<>();
        requestParams.put("ucode", userBean.getUcode());
        requestParams.put("token", userBean.getToken());
        requestParams.put("phone", strPhone);

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MY_UPDATEPHONE
                .getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {
                // The local user gets the new phone only inside the success callback, after the
                // server has accepted it.
                userBean.setPhone(strPhone);
                ZhenhaoApplication.getInstance().setSysUser(userBean);
                ToastUtil.showToast(Register1AccountNumberActivity.this, "修改手机号成功！");
                Register1AccountNumberActivity.this.finish();
            }
        });
    }

}
