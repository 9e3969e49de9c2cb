/*
 * Test screen that shows the circle image layout and binds its CircleImageView in initView. Its
 * other setup hooks are empty, and super.onCreate runs before the layout is set.
 */
package com.raldeno.zhenhao.activity;

import android.os.Bundle;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.view.CircleImageView;

public class Test_CircleImageView_Activity extends BaseActivity {

	private CircleImageView cicImgView_category_event;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity_circle_imageview);
	}

	@Override
	protected void initView() {
		cicImgView_category_event = (CircleImageView) findViewById(R.id.cicImgView_category_event);
	}

	@Override
	protected void initInstance() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		
	}

}
