/*
 * Same setup as the plain activity base, but built on the support library's FragmentActivity so
 * subclasses can host support fragments. onCreate stores the context, launching intent and input
 * method manager, adds this instance to RaldenoActivityManager and then runs the four init hooks;
 * onDestroy removes it before the framework teardown. The animation overloads call the ordinary
 * finish or start method first and then override the pending transition with the given resource
 * ids.
 */
package com.raldeno.androidframework.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.raldeno.androidframework.RaldenoActivityManager;

import java.util.HashMap;

/**
 * 封装所有activity基类
 */
public abstract class RaldenoFragmentActivity extends FragmentActivity {
	/** activity上下文 */
	protected Activity mContext;

	/** 启动当前activity的意图 */
	protected Intent mIntent;

	/** 输入法控制器 */
	protected InputMethodManager mInputMethodManager;

	/**
	 * Null until a subclass assigns them; no code in this class reads or writes them.
	 */
	public HashMap<String, String> params = null;
	public HashMap<String, String> files = null;

	/**
	 * 初始化view
	 */
	protected abstract void initView();

	/**
	 * 初始化实例字段
	 */
	protected abstract void initInstance();

	/**
	 * 初始化控件数据
	 */
	protected abstract void initData();

	/**
	 * 初始化activity监听器
	 */
	protected abstract void initListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mIntent = getIntent();
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		RaldenoActivityManager.add(this);
		// Called after the fields above are set, so initView and the later hooks may use them.
		init();
	}

	@Override
	protected void onDestroy() {
		RaldenoActivityManager.remove(this);
		super.onDestroy();
	}

	/**
	 * 带切换动画参数的finish方法
	 */
	public void finish(int enterAnim, int exitAnim) {
		this.finish();
		// Must follow finish so the given animations replace the default close transition.
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * 带切换动画参数的startActivity方法
	 */
	public void startActivity(Intent intent, int enterAnim, int exitAnim) {
		startActivity(intent);
		// 实现切换动画效果
		if (getParent() != null) {
			getParent().overridePendingTransition(enterAnim, exitAnim);
		} else {
			overridePendingTransition(enterAnim, exitAnim);
		}
	}

	/**
	 * 为了子类在acitivity中方便使用startActivityForResult加入动画效果
	 */
	public void startActivityForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) {
		this.startActivityForResult(intent, requestCode);
		// 实现切换动画效果
		if (getParent() != null) {
			getParent().overridePendingTransition(enterAnim, exitAnim);
		} else {
			overridePendingTransition(enterAnim, exitAnim);
		}
	}

	// 依次初始化控件、实例、数据和监听器
	private void init() {
		initView();
		initInstance();
		initData();
		initListener();
	}
}
