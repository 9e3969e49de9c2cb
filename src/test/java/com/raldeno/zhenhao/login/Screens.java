/*
 * Holds the screen steps the login tests share: finding and opening the next activity the app
 * starts, typing into fields, logging in, and waiting for list rows and fragments. Every wait goes
 * through TestEnv.until, which polls until the app's asynchronous work shows its effect. The next
 * started activity is taken off the application shadow's queue, so each call to started, open or
 * logIn consumes one entry.
 */
package com.raldeno.zhenhao.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps a user takes through the login screens, shared by this folder's tests. */
final class Screens {

	private Screens() {
	}

	/** The next screen the app starts, once it has started one. */
	static Intent started() {
		// A one-element array lets the lambda hand back the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the next started screen, which must be of the given class. */
	static <T extends Activity> T open(Class<T> cls) {
		Intent intent = started();
		// Fails at once when the app started a different screen from the one the test expects.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Logs in on the login screen; the next started screen, or null when a toast tells why not. */
	static Intent logIn(LoginActivity login, String phone, String pwd) {
		type(login, R.id.edtTxt_username, phone);
		type(login, R.id.edtTxt_password, pwd);
		// Clears earlier toasts so that a toast from a previous step cannot end the wait early.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		Intent[] next = new Intent[1];
		// Stops on whichever comes first: a started screen means success, while a toast means
		// refusal and leaves next[0] null.
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| ShadowToast.getTextOfLatestToast() != null);
		return next[0];
	}

	/** Taps the first row showing the text, once the list shows it. */
	static void tapRow(ListView list, String text) {
		TestEnv.until(() -> {
			// populateItems makes the list build its rows from the adapter, so rows added by a
			// late response become searchable.
			shadowOf(list).populateItems();
			return shadowOf(list).findIndexOfItemContainingText(text) >= 0;
		});
		shadowOf(list).clickFirstItemContainingText(text);
	}

	static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> cls) {
		Fragment[] fragment = new Fragment[1];
		// A fragment can be found by its tag before it is shown, so the wait also requires it to
		// be visible.
		TestEnv.until(() -> (fragment[0] = screen.getSupportFragmentManager().findFragmentByTag(cls.getName())) != null
				&& fragment[0].isVisible());
		return fragment[0];
	}

	/** The seed user U1 (13800000001 / 123456, 阳光小区) as the app keeps it after a login. */
	static UserBean logInU1() {
		// Fills in the application's existing user object instead of a new one, then sets it back
		// on the application.
		ZhenhaoApplication app = ZhenhaoApplication.getInstance();
		UserBean user = app.getSysUser();
		user.setUcode("U1");
		user.setUname("张三");
		user.setPhone("13800000001");
		user.setPwd("123456");
		user.setComCode("C1");
		user.setComName("阳光小区");
		app.setSysUser(user);
		return user;
	}
}
