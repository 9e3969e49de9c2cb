/*
 * Base pager fragment whose page builds on demand. It counts onStart calls: a default page builds
 * on its first onStart, and any other page builds only when count is 1, which in practice is its
 * second onStart, such as the one PageChangeHelper triggers when the page is swiped to. Load
 * blocks any rebuild until fragmentHeavy resets it.
 */
package com.raldeno.zhenhao.base.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;

import java.util.HashMap;

public abstract class BaseVFragment extends Fragment {
	public Activity activity;
	public HashMap<String, String> requestParams = new HashMap<String, String>();
	public HashMap<String, String> files = new HashMap<String, String>();
	public RaldenoAsyncTask raldenoAsyncTask;

	private boolean defultPage;
	private int count = 0;
	private boolean Load;

	public boolean isDefultPage() {
		return defultPage;
	}

	public BaseVFragment(Activity activity, Boolean defultPage) {
		this.activity = activity;
		this.defultPage = defultPage;
		Load = false;
		this.raldenoAsyncTask = new RaldenoAsyncTask(activity);
	}

	protected abstract void initView();

	protected abstract void initInstance();

	protected abstract void initData();

	protected abstract void setViewData();

	protected abstract void setListener();

	public void onStart() {
		super.onStart();
		if (defultPage) {
			if (!Load) {
				this.setNowPage();
			}
		} else {
			// Non-default example: the first onStart sees count 0 and skips, leaving count at 1.
			// The second onStart builds, setNowPage raises count to 2, and onStart raises it to 3.
			if (!Load && count == 1) {
				this.setNowPage();
			}
		}
		count++;
	}

	/**
	 * Setting count to 1 together with clearing Load lets the next onStart rebuild both kinds of
	 * page.
	 */
	public void fragmentHeavy() {
		Load = false;
		count = 1;
	}
	public void setNowPage() {
		if (defultPage) {
			// Pushes count far from 1 on a default page, which later onStart calls do not depend
			// on anyway.
			count = 100;
		}
		this.initView();
		this.initInstance();
		this.initData();
		this.setViewData();
		this.setListener();
		Load = true;
		count++;
	}
}
