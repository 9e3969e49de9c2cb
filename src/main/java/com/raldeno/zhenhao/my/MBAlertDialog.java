/*
 * Shared confirm dialog built from the dialog_mbalert layout: the constructor sets up a
 * transparent, centered window that cancels on back or on an outside touch, and sizes the content
 * to 90% of the screen width. Callers then set the title, message and button texts, and attach
 * click handlers through getSureButton and getCancelButton. This class sets no handlers itself, so
 * a button click does not dismiss the dialog unless the caller's handler does so.
 */
package com.raldeno.zhenhao.my;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

/**
 * 功能：通用的AlertDialog
 */
public class MBAlertDialog extends Dialog {
	private LinearLayout linAll;
	private TextView vTitle;
	private TextView vContent;
	private Button btnSure;
	private Button btnCancel;
	private Context context;

	public MBAlertDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		
		//去掉底部空白，Dialog设置背景为透明
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Must run before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.dialog_mbalert);

		setCanceledOnTouchOutside(true);
		setCancelable(true);
		getWindow().setGravity(Gravity.CENTER);
		
		linAll = (LinearLayout)findViewById(R.id.linAll);
		vTitle = (TextView)findViewById(R.id.vTitle);
		vContent = (TextView)findViewById(R.id.vContent);
		btnSure = (Button)findViewById(R.id.btnSure);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		
		this.context = context;
		
		//设置宽
		WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = linAll.getLayoutParams();   
		// Example: a 1080-pixel-wide display gives 972; the params object is changed in place
		// before the dialog is shown.
		layoutParam.width = (int) (width * 0.9);
	}
	
	/**
	 * 设置确认按钮的内容
	 * @param btnSure
	 */
	public void setBtnSure(String btnSure) {
		this.btnSure.setText(btnSure);
	}
	
	/**
	 * 设置取消按钮的内容
	 * @param btnCancel
	 */
	public void setBtnCancel(String btnCancel) {
		this.btnCancel.setText(btnCancel);
	}
	
	/**
	 * 设置对话框标题
	 * @param title
	 */
	public void setMBDialogTitle(String title) {
		this.vTitle.setText(title);
	}
	
	/**
	 * 设置对话框注意内容
	 * @param content
	 */
	public void setMBDialogContent(String content) {
		this.vContent.setText(content);
	}
	
	public Button getSureButton() {
		return this.btnSure;
	}
	
	public Button getCancelButton() {
		return this.btnCancel;
	}
	
}
