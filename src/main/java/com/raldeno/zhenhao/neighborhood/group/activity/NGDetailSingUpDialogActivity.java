/*
 * Shows a centered sign-up dialog over NGDetailActivity that asks for a name and a mobile number.
 * The constructor applies the theme, a transparent window and a layout 9/10 of the screen wide,
 * and wires both buttons to onClick. On confirm the input is checked in order (name, phone, phone
 * format); the first failure shows a toast and leaves the dialog open. Valid input goes to the
 * activity's addSignUp, and both buttons then dismiss the dialog.
 */
package com.raldeno.zhenhao.neighborhood.group.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.util.ToastUtil;

public class NGDetailSingUpDialogActivity extends Dialog implements android.view.View.OnClickListener
{

    private Context context;
    /**
     * Receives the validated name and phone through addSignUp; this dialog does no network work
     * itself.
     */
    private NGDetailActivity mNGDetailActivity;
    private String strBlogId;
    private String strUserToken;
    private LinearLayout linAll;
    private EditText edtTxtName;
    private EditText edtTxtTel;
    private Button btnCancel;
    private Button btn_confirm; 

    public NGDetailSingUpDialogActivity(Context context,   NGDetailActivity aNGDetailActivity)
    {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

        // 设置window背景  
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_ng_detail_sign_up);
        // Tapping outside the dialog or pressing back closes it without calling addSignUp.
        setCanceledOnTouchOutside(true); // 外部点击取消
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        this.context = context;
        mNGDetailActivity = aNGDetailActivity;

        linAll = (LinearLayout) findViewById(R.id.linAll);
        edtTxtName = (EditText) findViewById(R.id.edtTxt_name);
        edtTxtTel = (EditText) findViewById(R.id.edtTxt_telephone_number);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // Raw screen size in pixels, used only to size the root layout below.
        int height = wm.getDefaultDisplay().getHeight(); // 设备高度 px
        int width = wm.getDefaultDisplay().getWidth(); // 设备宽度 px

        // The LayoutParams object is changed in place, and only its width is set.
        ViewGroup.LayoutParams params = linAll.getLayoutParams();
        // 宽度
        params.width = (width) / 10 * 9; // 设置宽度为设备的宽度的9/10

        btn_confirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            // Cancel just falls through to dismiss below.
            case R.id.btnCancel:
                break;
            case R.id.btn_confirm:
            	String strName = edtTxtName.getText().toString();
            	String strTel = edtTxtTel.getText().toString();
                
            	// getText().toString() gives an empty string for a blank field, so this catches an
            	// empty name; a name of only spaces passes.
            	if(null!=strName && "".equals(strName)){
            		ToastUtil.showToast(context, "请输入姓名");
            		return;
            	}
                
            	if(null!=strTel && "".equals(strTel)){
            		ToastUtil.showToast(context, "请输入手机号");
            		return;
            	}
                
            	// Accepts exactly 11 digits: a 1, then a digit from 3 to 8, then nine more digits.
            	// A 10-digit entry, or one whose second digit is 2 or 9, fails here.
            	if(!strTel.matches("^[1][3-8]\\d{9}")) 
            	{
            		ToastUtil.showToast(context, "请输入正确的手机号");
            		return;
            	}

            	
                // Only reached after all three checks pass; each failed check returns early, so
                // the dialog is not dismissed.
                mNGDetailActivity.addSignUp(strName, strTel);                

                break;
            default:
                break;

        }
        dismiss();
    }

}
