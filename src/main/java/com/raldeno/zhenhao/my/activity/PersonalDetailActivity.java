/*
 * Shows the logged-in user's avatar, nickname, phone and level, all read from the user object that
 * initInstance takes from the application. initData depends on that object already being set.
 */
package com.raldeno.zhenhao.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.view.CircleImageView;

/**
 * 个人主页：头像、昵称、手机号和等级
 */
public class PersonalDetailActivity extends BaseActivity {

	private CircleImageView cicImgView_person;
	private TextView txt_nick_name;
	private TextView txt_phone;
	private TextView txt_user_level;
	/**
	 * Texts are set once in initData, so later changes to the user are not reflected while this
	 * screen stays open.
	 */
	private UserBean userbean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_personal_detail);
		super.onCreate(savedInstanceState);
		setCommonTitle("个人主页");
	}

	@Override
	protected void initView() {
		cicImgView_person = (CircleImageView) findViewById(R.id.cicImgView_person);
		txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_user_level = (TextView) findViewById(R.id.txt_user_level);
	}

	@Override
	protected void initInstance() {
		userbean = ZhenhaoApplication.getInstance().getSysUser();
	}

	@Override
	protected void initData() {
		// The avatar is loaded through the application's image utility from the user's bhdicon
		// value.
		ZhenhaoApplication.getInstance().getImageUtility().showImage(userbean.getBhdicon(), cicImgView_person);
		txt_nick_name.setText(userbean.getUname());
		txt_phone.setText(userbean.getPhone());
		// 没有等级时显示Lev0，与"我的"页面一致
		txt_user_level.setText(TextUtils.isEmpty(userbean.getLevel()) ? "Lev0" : userbean.getLevel());
	}

	@Override
	protected void initListener() {
	}
}
