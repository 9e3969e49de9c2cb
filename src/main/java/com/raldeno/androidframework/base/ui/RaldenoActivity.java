/*
 * Abstract base for plain activities: onCreate stores the activity itself, its launching intent
 * and the input method manager, registers the instance with RaldenoActivityManager, then calls the
 * four subclass hooks. onDestroy removes the instance again, pairing each add with a remove.
 * Overloads of finish, startActivity and startActivityForResult take enter and exit animation
 * resource ids and apply them right after the call.
 */
package com.raldeno.androidframework.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.raldeno.androidframework.RaldenoActivityManager;

import java.util.HashMap;

public abstract class RaldenoActivity extends Activity {
	/** activity上下文 */
	protected Activity mContext;

	/** 启动当前activity的意图 */
	protected Intent mIntent;

	/** 输入法控制器 */
	protected InputMethodManager mInputMethodManager;

	protected abstract void initView();

	protected abstract void initInstance();

	protected abstract void initData();

	protected abstract void initListener();

	/**
	 * Both maps start null and nothing here fills them, so subclasses must assign them before use.
	 */
	public HashMap<String, String> params = null;
	public HashMap<String, String> files = null;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		mContext = this;
		mIntent = getIntent();
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		RaldenoActivityManager.add(this);
		// Runs last so the hooks already see mContext, mIntent and mInputMethodManager.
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
