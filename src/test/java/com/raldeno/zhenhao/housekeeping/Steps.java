/*
 * Holds shared helpers for the housekeeping tests, built on Robolectric's queue of started
 * activities. next takes the last started intent off that queue and checks its target class, and
 * open builds that activity with it and runs it to resumed, so a click followed by open mimics the
 * system starting the screen. list and untilToast poll through TestEnv.until because lists and
 * toasts often follow server replies.
 */
package com.raldeno.zhenhao.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The steps that the housekeeping and leisure tests take through the app. */
public final class Steps {

	private Steps() {
	}

	/** The seed user U1 logged in. */
	public static void login() {
		// getSysUser must return a user here; its fields are overwritten and the same object is
		// set back, making it U1 in community C1.
		UserBean user = ZhenhaoApplication.getInstance().getSysUser();
		user.setUcode("U1");
		user.setUname("张三");
		user.setPhone("13800000001");
		user.setComCode("C1");
		user.setComName("阳光小区");
		user.setToken("T-test");
		ZhenhaoApplication.getInstance().setSysUser(user);
	}

	/** The screen that the app started last, which must be of the given class. */
	public static Intent next(Class<? extends Activity> screen) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// taken once; with nothing started, the null intent fails at getComponent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the app started last, as the system would. */
	public static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, next(screen)).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for the screen's list to show at least the given number of rows, header rows included. */
	public static ListView list(Activity a, int rows) {
		// The screen must use the pullRLvi pull-to-refresh list; its inner ListView carries the
		// adapter.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pullRLvi)).getRefreshableView();
		TestEnv.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list;
	}

	/** The row view at a position of the list, as the list draws it. */
	public static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row on every call, so the view is
		// not the one on screen but carries the same data and click handling.
		return list.getAdapter().getView(position, null, list);
	}

	public static void untilToast(String text) {
		// Polls rather than asserts, since the toast may come only after a reply.
		TestEnv.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
