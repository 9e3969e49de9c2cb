/*
 * Offers the screen steps the mall tests share: putting the seed user in place, building
 * activities, opening the next activity the app starts, tapping, and reading texts from views,
 * lists and grids. The list helpers lay a list out at a fixed large size before reading its
 * children, because only laid-out rows exist as child views. Every read of an asynchronous result
 * waits through TestEnv.until. started, open and tap consume entries from the application shadow's
 * queue of started activities, so each started screen can be checked once.
 */
package com.raldeno.zhenhao.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps a user takes through the mall screens, shared by this folder's tests. */
final class Mall {

	private Mall() {
	}

	/** The seed user U1 (张三, 13800000001) as the app keeps it after a login. */
	static void logInU1() {
		// Changes the application's current user in place and stores it back; unlike the login
		// tests' version, it sets no password.
		UserBean user = ZhenhaoApplication.getInstance().getSysUser();
		user.setUcode("U1");
		user.setUname("张三");
		user.setPhone("13800000001");
		user.setComCode("C1");
		user.setComName("阳光小区");
		ZhenhaoApplication.getInstance().setSysUser(user);
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> cls) {
		// Builds an explicit intent for the class, for screens that need no extras.
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The next screen the app starts, once it has started one. */
	static Intent started() {
		Intent[] next = new Intent[1];
		// The array hands the found intent out of the lambda; each successful poll takes that
		// screen off the queue.
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the next started screen, which must be of the given class. */
	static <T extends Activity> T open(Class<T> cls) {
		Intent intent = started();
		// A different class fails the test here rather than later on a wrong cast.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Taps the view and opens the screen that it starts. */
	static <T extends Activity> T tap(View view, Class<T> cls) {
		view.performClick();
		return open(cls);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void toast(String text) {
		// Waits until the latest toast has exactly this text; an earlier toast with other text
		// does not count.
		TestEnv.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The texts of the view with the id in each shown row of the list or grid. */
	static List<String> column(AbsListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Reads only the rows that currently exist as child views, so the list must be laid out
		// first.
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			// A row that lacks the view, or has it hidden or gone, adds nothing, so the result can
			// be shorter than the number of rows.
			if (view != null && view.getVisibility() == View.VISIBLE) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	/** Waits until the list shows the texts in the view with the id of its rows, in this order. */
	static void shows(AbsListView list, int id, String... texts) {
		List<String> expected = Arrays.asList(texts);
		TestEnv.until(() -> {
			layOut(list);
			// The whole sequence must match, so extra, missing or reordered rows keep the wait
			// going.
			return expected.equals(column(list, id));
		});
	}

	/** Lays the list out tall enough for all its rows, as in a screen that scrolls (grids inside a ScrollView). */
	private static void layOut(AbsListView list) {
		// An exact 1080 by 4000 pixel layout creates every row that fits in that area at once;
		// rows beyond it would not become children.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
	}

	/** The row of the list that shows the text, once it shows it. */
	static View row(AbsListView list, String text) {
		View[] row = new View[1];
		TestEnv.until(() -> {
			layOut(list);
			// Stops at the first row that shows the text in any of its visible views.
			for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
				if (contains(list.getChildAt(i), text)) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		return row[0];
	}

	/** Taps the row that shows the text as an item of the list (its item click listener). */
	static void item(AbsListView list, String text) {
		View row = row(list, text);
		// performItemClick needs the row's position and id, so the child view is mapped back to
		// its position and the id is looked up there, as a real tap would pass them.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static boolean contains(View view, String text) {
		// A hidden or gone view never counts as showing the text, and neither does anything inside
		// it.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		// The whole text must be equal; a substring does not match.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
