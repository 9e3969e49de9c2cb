/*
 * Dialog showing one line of text with a left and a right button. Both clicks go to a single
 * OnButtonListener together with the dialog itself. Text and button labels are set after
 * construction, and the listener decides whether and when to dismiss.
 */
package com.raldeno.zhenhao.market.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;

/**
 * 提示对话框：一段文字，左右两个按钮
 */
public class HemaButtonDialog extends Dialog {
	private TextView textView;
	private Button leftButton;
	private Button rightButton;
	/**
	 * Must be set before either button is clicked, since both click handlers call it directly.
	 */
	private OnButtonListener buttonListener;

	public HemaButtonDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		setContentView(R.layout.dialog_hema_button);
		textView = (TextView) findViewById(R.id.txt_hema_text);
		leftButton = (Button) findViewById(R.id.btn_hema_left);
		rightButton = (Button) findViewById(R.id.btn_hema_right);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click does not dismiss the dialog by itself; the dialog is passed along so the
				// listener can close it.
				buttonListener.onLeftButtonClick(HemaButtonDialog.this);
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonListener.onRightButtonClick(HemaButtonDialog.this);
			}
		});
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	public void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public interface OnButtonListener {
		void onLeftButtonClick(HemaButtonDialog dialog);

		void onRightButtonClick(HemaButtonDialog dialog);
	}
}
