/*
 * Version update dialog built from the dialog_updateversionalert layout, with a title, a progress
 * bar and a cancel button, sized and placed like the shared alert dialog (centered, transparent,
 * 90% of the screen width). Callers reach the views through the getters to show download progress
 * and to handle cancel. The setters only swap the stored references; they do not put a new view on
 * screen.
 */
package com.raldeno.zhenhao.my;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

/**
 * 功能：更新版本AlertDialog
 */
public class UpdateVersionAlertDialog extends Dialog {
	private LinearLayout linAll;
	private TextView vTitle;
	
	private ProgressBar mProgress;
	private Button btnCancel;
	private Context context;
	
	public TextView getvTitle() {
		return vTitle;
	}

	public void setvTitle(TextView vTitle) {
		this.vTitle = vTitle;
	}

	public ProgressBar getmProgress() {
		return mProgress;
	}

	public void setmProgress(ProgressBar mProgress) {
		this.mProgress = mProgress;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}

	public void setBtnCancel(Button btnCancel) {
		this.btnCancel = btnCancel;
	}

	public UpdateVersionAlertDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		
		//去掉底部空白，Dialog设置背景为透明
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.dialog_updateversionalert);

		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setGravity(Gravity.CENTER);
		
		linAll = (LinearLayout)findViewById(R.id.linAll);
		vTitle = (TextView)findViewById(R.id.vTitle);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		setmProgress((ProgressBar)findViewById(R.id.progress));
		
		this.context = context;
		
		//设置宽
		WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = linAll.getLayoutParams();   
		// Example: a 720-pixel display gives a 648-pixel content width.
		layoutParam.width = (int) (width * 0.9);
	}
	
	/**
	 * Returns false without calling super for menu, back and home, so Dialog's own key handling
	 * for them, including cancel on back, is skipped. A touch outside still cancels, since
	 * setCanceledOnTouchOutside is true.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_HOME:
            //抛弃这些key事件  
            return false;
        default:
            break;
        }
	return super.onKeyDown(keyCode, event);
	}
}
