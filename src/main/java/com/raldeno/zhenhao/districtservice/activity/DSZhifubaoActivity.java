/*
 * Loads payment account details for an owner, lets the user submit an account name to the server,
 * and then opens another app. The owner code and the amount come from the starting intent's
 * "ownCode" and "cash" extras. refreshData fills the screen from the server reply, including a
 * prefilled account field. The button checks that field and calls submit, and a successful submit
 * launches the package named there through startAPP. The account number view has a context menu
 * whose single item copies its text to the clipboard.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.bean.rep.DSzhifubaoRep;

public class DSZhifubaoActivity extends BaseActivity{
	private TextView txt_qianshu;
	private TextView txt_yinhanghao;
	private TextView txt_yinhanghao_name;
	private EditText edt_zhifubao;
	private TextView txt_zhanghu;
	private Button btn_next;
	private UserBean userBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dszhifubao);
		super.onCreate(savedInstanceState);
		setCommonTitle("缴费");
	}

	@Override
	protected void initView() {
		this.txt_qianshu = (TextView) findViewById(R.id.txt_qianshu);
		this.txt_yinhanghao  = (TextView) findViewById(R.id.txt_yinhanghao);
		this.txt_yinhanghao_name  = (TextView) findViewById(R.id.txt_yinhanghao_name);
		this.edt_zhifubao  = (EditText) findViewById(R.id.edt_zhifubao);
		this.txt_zhanghu  = (TextView) findViewById(R.id.txt_zhanghu);
		this.btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initInstance() {
		
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		refreshData();
		// Registering the account number view means a long press on it opens the menu built in
		// onCreateContextMenu.
		registerForContextMenu(this.txt_yinhanghao);
	}

	@Override
	protected void initListener() {
		this.btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only completely empty text is stopped here; submit trims the value before
				// sending it.
				if (TextUtils.isEmpty(edt_zhifubao.getText().toString())) {
					ToastUtil.showToast(DSZhifubaoActivity.this,"请填写您的支付宝帐号");
					return;
				}
				submit();
			}
		});
	}
	
	/**
	 * Sends the owner code as "ucode" together with the trimmed account. Both failure handlers are
	 * empty, so a failed request leaves the screen unchanged and shows no message.
	 */
	public void submit() {
		requestParams.clear();
		requestParams.put("ucode", mIntent.getStringExtra("ownCode"));
		requestParams.put("alipay", edt_zhifubao.getText().toString().trim());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ALIPAY_PAY.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result){
						 startAPP("com.eg.android.AlipayGphone");
					}

					@Override
					protected void callBackForGetDataFailed(String result) {

					}

					@Override
					public void callBackForServerFailed(String result) {

					}
					
				});
		
	}
	
	public void startAPP(String appPackageName){
		try{
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher entry. startActivity then throws, and the catch shows a toast instead.
		Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
		startActivity(intent);
		}catch(Exception e){
		Toast.makeText(this,"没有安装",Toast.LENGTH_LONG).show();
		}
	}

	public void refreshData() {
		requestParams.clear();
		requestParams.put("comCode", userBean.getComCode());
		requestParams.put("ownCode", mIntent.getStringExtra("ownCode"));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_PAY_SELECTBANK.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						DSzhifubaoRep rep = JsonUtility.fromJson(result, DSzhifubaoRep.class);
						if (rep != null) {
							// The amount shown comes from the intent extra, not from the server
							// reply.
							txt_qianshu.setText("缴费金额：" + mIntent.getStringExtra("cash") + "元");
							txt_yinhanghao.setText(rep.getInfo().getBank());
							txt_yinhanghao_name.setText(rep.getInfo().getBankName()+" :");
							edt_zhifubao.setText(rep.getInfo().getAlipay());
							txt_zhanghu.setText(rep.getInfo().getAccName());
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {

					}

					@Override
					public void callBackForServerFailed(String result) {

					}
				});

	}
	public void copy(Context context){    
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);    
		// Copies the trimmed account number only, not the separate name label.
		cmb.setText(txt_yinhanghao.getText().toString().trim());
	}    

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The menu holds a single item, so onContextItemSelected copies without checking which
		// item was chosen.
		contextMenu.add("复制");
		contextMenu.setHeaderTitle("支付宝缴费帐号");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		copy(this);   
		// Returning true marks the selection as handled.
		return true;
	}
}
