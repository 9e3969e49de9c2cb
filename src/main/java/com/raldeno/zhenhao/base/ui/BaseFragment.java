/*
 * Base fragment that builds its page lazily. onCreate takes the host activity and makes the async
 * task. Each onStart runs setNowPage while Load is false, which calls the five subclass hooks in
 * order and then sets Load, so the page is built once per instance. fragmentHeavy clears Load and
 * calls onStart again to force a rebuild.
 */
package com.raldeno.zhenhao.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;

import java.util.HashMap;

/**
 * 
 * <br>
 * 类描述: 基础Fragment,共有的属性与要重写的方法<br>
 * 
 */
public abstract class BaseFragment extends Fragment {
	protected Activity mContext;
	public HashMap<String, String> requestParams = new HashMap<String, String>();
	public HashMap<String, String> files = new HashMap<String, String>();
	public RaldenoAsyncTask raldenoAsyncTask;
	protected InputMethodManager mInputMethodManager;
	/**
	 * False until setNowPage has finished. While it is false, every onStart builds the page again.
	 */
	private Boolean Load=false;//页面是否做个渲染

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext =getActivity();
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
	}

	@Override
	public void onStart() {
		super.onStart();
		if(!Load){
			setNowPage();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 切换Fragment后要强制刷新数据
	 */
	public void fragmentHeavy(){
		// Clearing the flag first is what makes the onStart call below run setNowPage again.
		Load =false;
		onStart();
	}

	/**
	 * 设置当前页面显示内容
	 */
	public void setNowPage(){
		initView();
		initInstance();
		initData();
		setViewData();
		setListener();
		Load = true;
	}

	protected abstract void initView();

	protected abstract void initInstance();

	protected abstract void initData();

	protected abstract void setViewData();

	protected abstract void setListener();

	public void OnResume() {
	}

}
