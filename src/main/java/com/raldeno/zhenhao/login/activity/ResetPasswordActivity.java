/*
 * Lets the current user set a new password by typing it twice. Both fields share one watcher,
 * which caches their text and enables submit once neither is empty per CommonUtil.isNull. On
 * submit the cached values are compared. A mismatch clears the repeat field; a match posts the
 * stored user's phone and the new password. On server success the password is also updated on the
 * in-memory user, which is stored back in the application singleton before the screen closes.
 */
package com.raldeno.zhenhao.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.util.HashMap;

/**
 * 重置密码(修改密码)
 */
public class ResetPasswordActivity extends BaseActivity {
    
    // 返回
    private Button btn_comm_head_back;
    // 标题
    private TextView txtHeadTitle;
    // 新密码
    private EditText edtTxt_new_password;
    // 重复密码
    private EditText edtTxt_repeat_password;
    // 提交（保存密码）
    private Button btn_submit;
    
    // 新密码
    private String strNewPassword;
    // 重复密码
    private String strRepeatPassword;
    // 用户信息类
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate, so the ids looked up in initView
        // resolve against this layout.
        setContentView(R.layout.activity_login_reset_password);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        btn_comm_head_back = (Button)findViewById(R.id.btn_comm_head_left);
        txtHeadTitle = (TextView)findViewById(R.id.txt_comm_head_title);
        edtTxt_new_password = (EditText)findViewById(R.id.edtTxt_new_password);
        edtTxt_repeat_password = (EditText)findViewById(R.id.edtTxt_repeat_password);
        btn_submit = (Button)findViewById(R.id.btn_submit);
    }

    @Override
    protected void initInstance() {
        // The same UserBean object supplies the phone that identifies the account and receives the
        // new password on success.
        userBean = ZhenhaoApplication.getInstance().getSysUser();
    }

    @Override
    protected void initData() {
        txtHeadTitle.setText(R.string.login_reset_password_title);
    }

    @Override
    protected void initListener() {
        // 返回
        btn_comm_head_back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.this.finish();
            }
        });
        // Each edit refreshes strNewPassword and strRepeatPassword; the submit handler compares
        // these cached strings, not the live field text.
        edtTxt_new_password.addTextChangedListener(new OnTextChangeListener());
        edtTxt_repeat_password.addTextChangedListener(new OnTextChangeListener());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(!strNewPassword.equals(strRepeatPassword)){
                    ToastUtil.showToast(mContext, "两次密码不一致，请重新输入");
                    // Clearing the repeat field fires the watcher again, so the button state is
                    // recomputed with an empty repeat value.
                    edtTxt_repeat_password.setText("");
                    edtTxt_repeat_password.setFocusable(true);
                }else{
                    
                    requestParams = new HashMap<>();
                    requestParams.put("phone", userBean.getPhone());
                    requestParams.put("pwd", strNewPassword);
            
                    raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MY_UPDATEPWD
                            .getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

                        @Override
                        public void callBackForServerSuccess(String result) {
                            // The response body is not inspected; reaching this callback is taken
                            // as success, and the local copy is kept equal to what was sent.
                            userBean.setPwd(strNewPassword);
                            ZhenhaoApplication.getInstance().setSysUser(userBean);
                            ToastUtil.showToast(ResetPasswordActivity.this, "修改密码成功！");
                            ResetPasswordActivity.this.finish();
                        }

                        @Override
                        protected void callBackForGetDataFailed(String result) {
                            // Both failure paths only log the result; the user sees no message and
                            // stays on the screen.
                            System.out.println(result);
                        }

                        @Override
                        public void callBackForServerFailed(String result) {
                            System.out.println(result);      
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 设置下一步按钮的状态
     */
    private void setButtonNextStatus() {
        strNewPassword = edtTxt_new_password.getText().toString();
        strRepeatPassword = edtTxt_repeat_password.getText().toString();
        // Both fields must pass CommonUtil.isNull's test; typing only the new password keeps
        // submit disabled.
        if (!CommonUtil.isNull(strNewPassword) && !CommonUtil.isNull(strRepeatPassword)) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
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

}
