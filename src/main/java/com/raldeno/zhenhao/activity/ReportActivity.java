/*
 * Lets the user report another user by ticking any of five reasons, then posts them to the server.
 * initData reads the reported user's code from the "ucode" intent extra. Each reason row toggles
 * its own checkbox, and the submit button joins the ticked reasons' string resources into one
 * text. That text is sent by insertInform along with the signed-in user's code and token.
 * cleanData then clears the text and every box so the next tap starts fresh, and a reply that
 * parses shows the server's message and closes the screen.
 */
package com.raldeno.zhenhao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.SimpleBaseBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.util.HashMap;

/**
 * @Description:举报页面
 */
public class ReportActivity extends BaseActivity{

	private TextView txtHeadTitle;

	private RelativeLayout rLyt_report_reason_sex;
	private RelativeLayout rLyt_report_reason_advert;
	private RelativeLayout rLyt_report_reason_politics;
	private RelativeLayout rLyt_report_reason_illgality;
	private RelativeLayout rLyt_report_reason_tort;

	private CheckBox chk_report_reason_sex;
	private CheckBox chk_report_reason_advert;
	private CheckBox chk_report_reason_politics;
	private CheckBox chk_report_reason_illgality;
	private CheckBox chk_report_reason_tort;

	private Button btn_report;

	private String strFriendUCode;
	/**
	 * Null means no reason has been gathered yet. The submit handler appends to it and cleanData
	 * sets it back to null.
	 */
	private String strReportContent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_report);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		txtHeadTitle = (TextView) findViewById(R.id.txt_comm_head_title);

		rLyt_report_reason_sex = (RelativeLayout) findViewById(R.id.rLyt_report_reason_sex);
		rLyt_report_reason_advert = (RelativeLayout) findViewById(R.id.rLyt_report_reason_advert);
		rLyt_report_reason_politics = (RelativeLayout) findViewById(R.id.rLyt_report_reason_politics);
		rLyt_report_reason_illgality = (RelativeLayout) findViewById(R.id.rLyt_report_reason_illgality);
		rLyt_report_reason_tort = (RelativeLayout) findViewById(R.id.rLyt_report_reason_tort);

		chk_report_reason_sex = (CheckBox) findViewById(R.id.chk_report_reason_sex);
		chk_report_reason_advert = (CheckBox) findViewById(R.id.chk_report_reason_advert);
		chk_report_reason_politics = (CheckBox) findViewById(R.id.chk_report_reason_politics);
		chk_report_reason_illgality = (CheckBox) findViewById(R.id.chk_report_reason_illgality);
		chk_report_reason_tort = (CheckBox) findViewById(R.id.chk_report_reason_tort);

		btn_report = (Button) findViewById(R.id.btn_report);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		txtHeadTitle.setText("举报");

		// This is sent as "friendCode". If the extra is absent it is null and is sent as such.
		strFriendUCode = mIntent.getStringExtra("ucode");
	}

	@Override
	protected void initListener() {
		// Tapping anywhere on a row flips its checkbox, so the whole row acts as the tap target.
		rLyt_report_reason_sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chk_report_reason_sex.setChecked(!chk_report_reason_sex.isChecked());
			}
		});
		rLyt_report_reason_advert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chk_report_reason_advert.setChecked(!chk_report_reason_advert.isChecked());
			}
		});
		rLyt_report_reason_politics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chk_report_reason_politics.setChecked(!chk_report_reason_politics.isChecked());
			}
		});
		rLyt_report_reason_illgality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chk_report_reason_illgality.setChecked(!chk_report_reason_illgality.isChecked());
			}
		});
		rLyt_report_reason_tort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chk_report_reason_tort.setChecked(!chk_report_reason_tort.isChecked());
			}
		});
		btn_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ticked reasons are appended in a fixed order: sex, advert, politics, illgality,
				// tort. Each one adds its string resource plus "; ". The null check only decides
				// whether this is the first reason. For example, with sex and tort ticked the text
				// is sex-string + "; " + tort-string + "; ".
				if(chk_report_reason_sex.isChecked()){
					if(strReportContent!=null){
						strReportContent = strReportContent + getResources().getString(R.string.report_reason_sex) +"; ";
					}else{
						strReportContent = getResources().getString(R.string.report_reason_sex) +"; ";
					}
				}
				if(chk_report_reason_advert.isChecked()){
					if(strReportContent!=null){
						strReportContent = strReportContent + getResources().getString(R.string.report_reason_advert) +"; ";
					}else{
						strReportContent = getResources().getString(R.string.report_reason_advert) +"; ";
					}
				}
				if(chk_report_reason_politics.isChecked()){
					if(strReportContent!=null){
						strReportContent = strReportContent + getResources().getString(R.string.report_reason_politics) +"; ";
					}else{
						strReportContent = getResources().getString(R.string.report_reason_politics) +"; ";
					}
				}
				if(chk_report_reason_illgality.isChecked()){
					if(strReportContent!=null){
						strReportContent = strReportContent + getResources().getString(R.string.report_reason_illgality) +"; ";
					}else{
						strReportContent = getResources().getString(R.string.report_reason_illgality) +"; ";
					}
				}
				if(chk_report_reason_tort.isChecked()){
					if(strReportContent!=null){
						strReportContent = strReportContent + getResources().getString(R.string.report_reason_tort) +"; ";
					}else{
						strReportContent = getResources().getString(R.string.report_reason_tort) +"; ";
					}
				}

				// If no box is ticked the text is still null here, so the user is asked to pick a
				// reason and nothing is sent.
				if(!CommonUtil.isNull(strReportContent)){
					insertInform();
					// insertInform has already put the text into requestParams, so nulling the
					// field here does not change what is sent. It does stop a second tap from
					// appending to the old reasons.
					cleanData();
				}else
					ToastUtil.showToast(mContext, "请选择举报的内容！");
			}
		});
	}
	/**
	 * @Description:提交举报信息
	 */
	private void insertInform() {
		// A new map is built on each submit, so no keys are left over from an earlier request.
		requestParams = new HashMap<>();
		// The signed-in user from the application object supplies both the reporter code and the
		// token.
		mUserBean = ZhenhaoApplication.getInstance().getSysUser();
		requestParams.put("userCode", mUserBean.getUcode());
		requestParams.put("friendCode", strFriendUCode);
		requestParams.put(
				"reason",
				strReportContent);
		requestParams.put("token", mUserBean.getToken());

		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.USERINFO_INSERTINFORM.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						System.out.println(result);
						// The raw reply is printed, then parsed. Only a parsed reply shows its
						// info text and finishes the screen; otherwise a no-data hint is shown and
						// the screen stays open.
						SimpleBaseBean simpleBaseBean = JsonUtility.fromJson(
								result, SimpleBaseBean.class);
						if (simpleBaseBean != null) {
							ToastUtil.showToast(mContext, simpleBaseBean.getInfo());
							finish();
						} else {
							ToastUtil.showToast(mContext, mContext
									.getResources().getString(R.string.hint_no_data));
						}
					}

					// Both failure callbacks do nothing, so the screen stays open with its boxes
					// already cleared by cleanData.
					@Override
					protected void callBackForGetDataFailed(String result) {
					}

					@Override
					public void callBackForServerFailed(String result) {

					}
				});
	}
	/**
	 * Resets the gathered text and untick all five boxes, returning the form to its starting
	 * state.
	 */
	private void cleanData(){
		strReportContent = null;
		
		chk_report_reason_sex.setChecked(false);
		chk_report_reason_advert.setChecked(false);
		chk_report_reason_politics.setChecked(false);
		chk_report_reason_illgality.setChecked(false);
		chk_report_reason_tort.setChecked(false);
	}
}
