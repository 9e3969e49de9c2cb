/*
 * Owner-info form: the user picks a community, then a building, then a room, each in another
 * activity started for result, types a name, and submits it all to the server. Picks arrive in
 * onActivityResult and are stored in personinfo, the only state shared by the click handlers, the
 * result handler and saveCommunity. The steps are ordered: a building can be picked only once a
 * community code exists and a room only once a building code exists, and a newer pick higher up
 * clears everything below it. On success the screen shows a toast and closes.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.raldeno.zhenhao.districtservice.activity.DSfangjianActivity;
import com.raldeno.zhenhao.districtservice.activity.DSloudongActivity;
import com.raldeno.zhenhao.districtservice.bean.Fangjian;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.my.bean.Mycommunity;
import com.raldeno.zhenhao.my.bean.Mypersoninfo;

/**
 * 业主信息：选择小区、楼栋、房间并填写姓名（新增或修改一个小区）
 */
public class MypersoninfoActivity extends BaseActivity {
	/**
	 * 请求码：选择小区、楼栋、房间
	 */
	private static final int INTENT_FROMCODE_XIAOQU = 101;
	private static final int INTENT_FROMCODE_LOUDONG = 102;
	private static final int INTENT_FROMCODE_FANGJIAN = 103;

	private EditText edtTxt_name;
	private View lly_xiaoqu, lly_loudong, lly_fangjian;
	private TextView txt_xiaoqu, txt_loudong, txt_fangjian;
	private Button btn_submit;

	private Mypersoninfo personinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_personinfo);
		super.onCreate(savedInstanceState);
		setCommonTitle("业主信息");
	}

	@Override
	protected void initView() {
		edtTxt_name = (EditText) findViewById(R.id.edtTxt_name);
		lly_xiaoqu = findViewById(R.id.lly_xiaoqu);
		lly_loudong = findViewById(R.id.lly_loudong);
		lly_fangjian = findViewById(R.id.lly_fangjian);
		txt_xiaoqu = (TextView) findViewById(R.id.txt_xiaoqu);
		txt_loudong = (TextView) findViewById(R.id.txt_loudong);
		txt_fangjian = (TextView) findViewById(R.id.txt_fangjian);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	protected void initInstance() {
		// Must exist before initData runs, since initData writes into it.
		personinfo = new Mypersoninfo();
	}

	@Override
	protected void initData() {
		// "小区设置"的新增按钮传入用户编号；点击已有小区传入该小区
		personinfo.setUcode(mIntent.getStringExtra("user"));
		// Only the community is prefilled from an existing entry; building and room stay empty, so
		// saving still requires picking both again.
		Mycommunity xiaoqu = (Mycommunity) mIntent.getSerializableExtra("xiaoqu");
		if (xiaoqu != null) {
			personinfo.setCommunityCode(xiaoqu.getCommCode());
			personinfo.setCommunityName(xiaoqu.getCommName());
			txt_xiaoqu.setText(xiaoqu.getCommName());
		}
	}

	@Override
	protected void initListener() {
		lly_xiaoqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 与物业缴费相同：选择城市、小区后带回小区
				Intent intent = new Intent(mContext, LocationCityActivity.class);
				intent.putExtra("activity_skip_type", "DSwyjiaofeiActivity");
				// The chosen community comes back under INTENT_FROMCODE_XIAOQU with
				// neighborhood_id and neighborhood_name extras.
				startActivityForResult(intent, INTENT_FROMCODE_XIAOQU);
			}
		});
		lly_loudong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enforces the order of steps: the building picker is handed the community code,
				// so it is not opened without one.
				if (CommonUtil.isNull(personinfo.getCommunityCode())) {
					ToastUtil.showToast(mContext, "请先选择您所在小区!");
				} else {
					Intent intent = new Intent(mContext, DSloudongActivity.class);
					intent.putExtra("code_xiaoqu", personinfo.getCommunityCode());
					startActivityForResult(intent, INTENT_FROMCODE_LOUDONG);
				}
			}
		});
		lly_fangjian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guard one level down: the room picker receives the building code.
				if (CommonUtil.isNull(personinfo.getLoudongCode())) {
					ToastUtil.showToast(mContext, "请先选择您所在楼栋!");
				} else {
					Intent intent = new Intent(mContext, DSfangjianActivity.class);
					intent.putExtra("code_loudong", personinfo.getLoudongCode());
					startActivityForResult(intent, INTENT_FROMCODE_FANGJIAN);
				}
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed before checking, so surrounding spaces are not saved.
				personinfo.setUname(edtTxt_name.getText().toString().trim());
				// Checks run in this order and only the first missing item is reported; with a
				// name and community but no building, for example, the building toast shows and
				// nothing is sent.
				if (CommonUtil.isNull(personinfo.getUname())) {
					ToastUtil.showToast(mContext, "请输入业主姓名");
				} else if (CommonUtil.isNull(personinfo.getCommunityCode())) {
					ToastUtil.showToast(mContext, "请先选择您所在小区!");
				} else if (CommonUtil.isNull(personinfo.getLoudongCode())) {
					ToastUtil.showToast(mContext, "请先选择您所在楼栋!");
				} else if (CommonUtil.isNull(personinfo.getFangjianCode())) {
					ToastUtil.showToast(mContext, "请先选择您所在房间!");
				} else {
					saveCommunity();
				}
			}
		});
	}

	/**
	 * 保存业主信息（绑定小区）
	 */
	private void saveCommunity() {
		UserBean userbean = ZhenhaoApplication.getInstance().getSysUser();
		// requestParams is an inherited field, so earlier keys are cleared before this post is
		// built.
		requestParams.clear();
		requestParams.put("userCode", userbean.getUcode());
		requestParams.put("token", userbean.getToken());
		requestParams.put("commCode", personinfo.getCommunityCode());
		requestParams.put("commName", personinfo.getCommunityName());
		requestParams.put("buildCode", personinfo.getLoudongCode());
		// The room code is sent under the unitCode key and the building code under buildCode.
		requestParams.put("unitCode", personinfo.getFangjianCode());
		requestParams.put("uname", personinfo.getUname());
		requestParams.put("address", personinfo.getAddress());
		// Only the success callback is overridden; it shows a toast and closes the screen.
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.MY_SAVE_COMMUNITY.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						ToastUtil.showToast(mContext, "保存成功");
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent leaves personinfo and the labels unchanged; resultCode is not checked, so
		// any returned Intent is applied.
		if (data != null) {
			switch (requestCode) {
				case INTENT_FROMCODE_XIAOQU:
					// 换了小区，楼栋和房间要重新选择
					personinfo.setCommunityCode(data.getStringExtra("neighborhood_id"));
					personinfo.setCommunityName(data.getStringExtra("neighborhood_name"));
					// Clearing here keeps a building or room of another community from staying
					// attached: pick community A, building 3, room 301, then community B, and both
					// lower fields are empty, so submit stops at the building check.
					personinfo.setLoudongCode(null);
					personinfo.setLoudongName(null);
					personinfo.setFangjianCode(null);
					personinfo.setFangjianName(null);
					break;
				case INTENT_FROMCODE_LOUDONG:
					personinfo.setLoudongCode(data.getStringExtra("uCode"));
					personinfo.setLoudongName(data.getStringExtra("uName"));
					// A new building likewise clears the room picked for the old one.
					personinfo.setFangjianCode(null);
					personinfo.setFangjianName(null);
					break;
				case INTENT_FROMCODE_FANGJIAN:
					Fangjian fangjian = (Fangjian) data.getExtras().getSerializable("fangjian");
					// A missing room object keeps the earlier room rather than clearing it.
					if (fangjian != null) {
						personinfo.setFangjianCode(fangjian.getUcode());
						personinfo.setFangjianName(fangjian.getUname());
					}
					break;
			}
			// Labels are refreshed from personinfo after every case, so cleared fields show as
			// empty text.
			txt_xiaoqu.setText(personinfo.getCommunityName());
			txt_loudong.setText(personinfo.getLoudongName());
			txt_fangjian.setText(personinfo.getFangjianName());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
