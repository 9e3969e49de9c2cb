/*
 * Shows one of the user's communities, received as a serialized Mycommunity under the "xiaoqu"
 * extra, and lets the user make it current or delete it. initData reads the community and the
 * application's current user. The listeners set in initListener either open MypersoninfoActivity
 * with the same community or call operateCommunity. operateCommunity fills the inherited
 * requestParams map and asks for confirmation in an MBAlertDialog; only after confirmation does it
 * post to the server through the inherited async task. A successful "use" request copies the
 * community's code and name into the user stored by the application.
 */
package com.raldeno.zhenhao.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.my.MBAlertDialog;
import com.raldeno.zhenhao.my.bean.Mycommunity;

public class MyxiaoquinfoActivity extends BaseActivity {
    private RelativeLayout rly_name;
    private Button btn_use,btn_delete,btn_stop;
    private ImageView img_logo;
    private TextView txt_name;
    /**
     * Current user from the application. Its code and token go into every request, and while it is
     * null operateCommunity does nothing.
     */
    private UserBean userbean;
    /**
     * Community being shown. It stays null if the intent carries no "xiaoqu" extra, and then
     * tapping the name row does nothing.
     */
    private Mycommunity xiaoqu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_xiaoquinfo);
        super.onCreate(savedInstanceState);
        setCommonTitle("小区设置");
    }
    @Override
    protected void initView() {
        rly_name = (RelativeLayout) findViewById(R.id.rly_name);
        btn_use = (Button) findViewById(R.id.btn_use);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        txt_name = (TextView) findViewById(R.id.txt_name);
    }

    @Override
    protected void initInstance() {
    }

    @Override
    protected void initData() {
        userbean = ZhenhaoApplication.getInstance().getSysUser();
        Bundle parm;
        // Each step is null-checked, so an activity opened without extras just leaves the name
        // text unset.
        if (mIntent != null) {
            parm = mIntent.getExtras();
            if (parm != null) {
                xiaoqu = (Mycommunity) parm.getSerializable("xiaoqu");

                if (xiaoqu != null) {
                    txt_name.setText(xiaoqu.getAddress());
                }

            }
        }
    }

    @Override
    protected void initListener() {
        rly_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (xiaoqu !=null) {
                    Intent intent = new Intent(MyxiaoquinfoActivity.this, MypersoninfoActivity.class);
                    Bundle parm = new Bundle();
                    // Forwards the same community under the same key it arrived with.
                    parm.putSerializable("xiaoqu", xiaoqu);
                    intent.putExtras(parm);
                    startActivity(intent);
                }
            }
        });
        btn_use.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode 0 switches to this community and mode 2 deletes it; operateCommunity
                // returns without a dialog for any other value.
                operateCommunity(0);
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operateCommunity(2);
            }
        });
    }
    private void operateCommunity(int index) {
		String sUrl;
		String sMsg;
		String sSucMsg;

		// requestParams is an inherited map reused across requests, so it is cleared first to drop
		// keys left by an earlier call.
		requestParams.clear();
		if (userbean != null) {
			requestParams.put("userCode", userbean.getUcode());
			requestParams.put("token", userbean.getToken());
			requestParams.put("commCode", xiaoqu.getCommCode());
			requestParams.put("buildCode", xiaoqu.getBuildCode());
			requestParams.put("unitCode", xiaoqu.getUnitCode());
			switch (index) {
				case 0:
					sUrl = ServerUrlConstant.MY_USE_COMMUNITY.getMethod();
					sMsg = "确认要使用小区:\r\n" + xiaoqu.getCommName() + "?";
					sSucMsg = "修改成功。";
					break;
				case 2:
					sUrl = ServerUrlConstant.MY_DELETE_COMMUNITY.getMethod();
					sMsg = "确认要删除小区:\r\n" + xiaoqu.getCommName() + "?";
					sSucMsg = "删除成功。";
					break;
				default:
					return;
			}
			// The chosen URL and success text are captured here for the confirm listener, which
			// runs later when the user presses the sure button.
			final String s = sUrl;
			final String s1 = sSucMsg;
			final MBAlertDialog dialog = new MBAlertDialog(mContext);
			dialog.setMBDialogTitle("提示信息");
			dialog.setMBDialogContent(sMsg);
			dialog.setBtnSure("确定");
			dialog.setBtnCancel("取消");
			// Nothing is sent until the sure button is pressed; cancel only dismisses, leaving the
			// parameters filled but unsent.
			dialog.show();

            dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InlinedApi")
                @Override
                public void onClick(View v) {
                    raldenoAsyncTask.excutePosetRequest(s, requestParams, new RaldenoAsyncTask.ResultHandler() {
                        @Override
                        public void callBackForServerSuccess(String result) {
                            // only switching to a community makes it the user's current one
                            if (index == 0) {
                                // Re-reads the user from the application instead of reusing the
                                // field, updates it and stores it back with setSysUser.
                                userbean = ZhenhaoApplication.getInstance().getSysUser();
                                userbean.setComCode(xiaoqu.getCommCode());
                                userbean.setComName(xiaoqu.getCommName());
                                ZhenhaoApplication.getInstance().setSysUser(userbean);
                            }
                            ToastUtil.showToast(mContext, s1);
                        }
                    });

                    // The dialog closes as soon as the request is started, not when the response
                    // arrives.
                    dialog.dismiss();
                    // After a delete the screen finishes straight away, without waiting for the
                    // server's answer.
                    if (index==2) {
                        finish();
                    }
                }
            });
            dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
