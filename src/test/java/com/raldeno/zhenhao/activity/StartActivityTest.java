/*
 * Tests where the launcher sends the user. With fresh preferences it starts the guide. With the
 * saved preference it goes to MainActivity on the home tab. When the server reports a newer
 * version, it shows an update dialog and starts nothing. launch() builds the launcher and waits
 * until either an activity has been started or a non-progress alert dialog has appeared, then
 * returns the started intent or null.
 */
package com.raldeno.zhenhao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.base.util.SharedPreferencesUtil;
import com.raldeno.zhenhao.homepage.fragment.HomepageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StubServer server;
	/**
	 * A one-element array so the lambda inside until() can store the intent it polls.
	 */
	private final Intent[] next = new Intent[1];

	@Before
	public void setUp() {
		server = TestEnv.server();
	}

	private Intent launch() {
		Robolectric.buildActivity(StartActivity.class).setup();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The && binds before the ||. ProgressDialog is an AlertDialog subclass and is excluded,
		// so the waiting dialog shown during the version request does not end the wait.
		TestEnv.until(() -> (next[0] = app.getNextStartedActivity()) != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return next[0];
	}

	@Test
	public void firstLaunchShowsTheGuide() {
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void laterLaunchChecksTheVersionAndOpensTheHomeTab() {
		// The same preference written here turns both this test and the next into a later launch
		// rather than a first one.
		SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "0", "1");
		Intent intent = launch();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// Built with the launcher's intent so MainActivity receives whatever extras it set.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The fragment is added after setup, so the test waits for it before checking the tab.
		TestEnv.until(() -> main.getSupportFragmentManager().findFragmentByTag(HomepageFragment.class.getName()) != null);
		assertTrue(((RadioButton) main.findViewById(R.id.rdoBtn_tab_homepage)).isChecked());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomepageFragment.class.getName()).isVisible());
	}

	@Test
	public void newerVersionOnTheServerShowsTheUpdateDialogInstead() {
		// Raises the server's version record for platform "1" above what the app reports; launch()
		// then returns null because only the dialog ended the wait.
		server.db.find("versions", "sysPlatform", "1").put("sysVersion", "9.9");
		SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "0", "1");
		assertNull(launch());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
	}
}
