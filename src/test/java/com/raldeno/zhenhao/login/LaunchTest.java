/*
 * Tests app start-up: the version check and download, the first launch's guide with its city and
 * community choice, and the main screen's tabs. Each test builds the screen it starts from and
 * follows the started intents with Screens.open, while the StubServer answers the version, city,
 * community and login requests. Tests that need a user call Screens.logInU1 first; the others run
 * as a guest. readAll turns the downloaded file into bytes for the package check.
 */
package com.raldeno.zhenhao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.GuideActivity;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.activity.StartActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.util.SharedPreferencesUtil;
import com.raldeno.zhenhao.homepage.fragment.HomepageFragment;
import com.raldeno.zhenhao.homepage.fragment.MarketFragment;
import com.raldeno.zhenhao.homepage.fragment.PlayCommunityFragment;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.login.activity.LoginActivity;
import com.raldeno.zhenhao.login.activity.NeighborhoodsSelectActivity;
import com.raldeno.zhenhao.my.UpdateVersionAlertDialog;
import com.raldeno.zhenhao.my.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The launch with its version check, the first launch's city and community, the tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
	}

	@Test
	public void newerVersionIsDownloadedFromTheServerAndInstalled() {
		// A server version of 9.9 for platform "1" makes the launch's check find an update.
		server.db.find("versions", "sysPlatform", "1").put("sysVersion", "9.9");
		SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "0", "1");
		Robolectric.buildActivity(StartActivity.class).setup();
		// ProgressDialog is itself an AlertDialog, so the wait passes over a progress dialog and
		// stops at the update prompt.
		TestEnv.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Accepting the prompt starts the download, which UpdateVersionAlertDialog shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestEnv.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionAlertDialog);
		assertEquals("正在下载新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vTitle)).getText());

		// The finished download starts an install intent for the saved file.
		Intent install = Screens.started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file must begin with "PK", the ZIP signature that every APK carries.
		assertTrue(new String(readAll(new File(install.getData().getPath()))).startsWith("PK"));
	}

	@Test
	public void checkForUpdatesOnTheMyTabWhenUpToDate() {
		Screens.logInU1();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rdoBtn_tab_my).performClick();
		Screens.fragment(main, MyFragment.class).getView().findViewById(R.id.lLyt_check_update).performClick();
		// With no newer version on the server, the check toasts that the app is current.
		TestEnv.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void firstLaunchPicksCityAndCommunityThenOpensTheHomePage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.vp_guide);
		// The pager holds only pages near the current one, so after moving to page 2 the loop
		// clicks the start button on whichever child shows it.
		pager.setCurrentItem(2);
		TestEnv.until(() -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.btn_guide_start);
			if (start.getVisibility() == View.VISIBLE) {
				start.performClick();
			}
		}

		LocationCityActivity city = Screens.open(LocationCityActivity.class);
		TextView located = city.findViewById(R.id.txt_default_city);
		// The located city arrives from a reply.
		TestEnv.until(() -> "郑州市".equals(located.getText().toString()));
		ListView hot = city.findViewById(R.id.lVi_hot_cities);
		ListView normal = city.findViewById(R.id.lVi_normal_cities);
		// There are two hot cities and four others, and the search narrows the other list to one.
		assertEquals(2, hot.getAdapter().getCount());
		assertEquals(4, normal.getAdapter().getCount());
		Screens.type(city, R.id.edtTxt_login_city_input, "宁波");
		city.findViewById(R.id.btn_login_city_search).performClick();
		TestEnv.until(() -> normal.getAdapter().getCount() == 1);
		// Tapping a hot city opens the community picker for that city.
		Screens.tapRow(hot, "杭州市");

		NeighborhoodsSelectActivity community = Screens.open(NeighborhoodsSelectActivity.class);
		ListView list = community.findViewById(R.id.lVi_login_neighborhoods_select);
		// Three communities load for the chosen city, and the search keeps one.
		TestEnv.until(() -> list.getAdapter().getCount() == 3);
		Screens.type(community, R.id.edtTxt_login_neighborhoods_select, "翠苑");
		community.findViewById(R.id.btn_login_neighborhoods_select).performClick();
		TestEnv.until(() -> list.getAdapter().getCount() == 1);
		Screens.tapRow(list, "翠苑小区");

		MainActivity main = Screens.open(MainActivity.class);
		TextView name = Screens.fragment(main, HomepageFragment.class).getView().findViewById(R.id.txt_community_name);
		assertEquals("翠苑小区", name.getText().toString());
		// The chosen community is stored on the user as C2 and shown on the home page, and the
		// city picker has finished.
		assertEquals("C2", ZhenhaoApplication.getInstance().getSysUser().getComCode());
		assertTrue(city.isFinishing());
	}

	@Test
	public void homePageChangesTheCurrentCityAndCommunity() {
		Screens.logInU1();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On the home page, the community row reopens the city picker, as on the first launch.
		Screens.fragment(main, HomepageFragment.class).getView().findViewById(R.id.lly_community).performClick();

		LocationCityActivity city = Screens.open(LocationCityActivity.class);
		Screens.tapRow(city.findViewById(R.id.lVi_hot_cities), "上海市");
		NeighborhoodsSelectActivity community = Screens.open(NeighborhoodsSelectActivity.class);
		Screens.tapRow(community.findViewById(R.id.lVi_login_neighborhoods_select), "浦东花园");

		MainActivity again = Screens.open(MainActivity.class);
		TextView name = Screens.fragment(again, HomepageFragment.class).getView().findViewById(R.id.txt_community_name);
		assertEquals("浦东花园", name.getText().toString());
		// 浦东花园 is stored as C4.
		assertEquals("C4", ZhenhaoApplication.getInstance().getSysUser().getComCode());
		assertTrue(city.isFinishing());
	}

	@Test
	public void tabsSwitchTheMyTabAsksForALoginAndADoubleBackQuits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rdoBtn_tab_shopping).performClick();
		Screens.fragment(main, MarketFragment.class);
		main.findViewById(R.id.rdoBtn_tab_enjoy_neighborhood).performClick();
		Screens.fragment(main, PlayCommunityFragment.class);
		// A guest on the my tab is sent to login, and the main screen finishes.
		main.findViewById(R.id.rdoBtn_tab_my).performClick();
		Screens.open(LoginActivity.class);
		assertTrue(main.isFinishing());

		Screens.logInU1();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Kept so the test can check below that returning to the home tab reuses this same
		// fragment.
		Fragment home = Screens.fragment(main, HomepageFragment.class);
		main.findViewById(R.id.rdoBtn_tab_my).performClick();
		TextView nick = Screens.fragment(main, MyFragment.class).getView().findViewById(R.id.txt_nick_name);
		assertEquals("张三", nick.getText().toString());
		main.findViewById(R.id.rdoBtn_tab_homepage).performClick();
		assertSame(home, Screens.fragment(main, HomepageFragment.class));
		// Only the two visited tabs have fragments, so a tab's fragment is added on its first
		// visit and kept afterwards.
		assertEquals(2, main.getSupportFragmentManager().getFragments().size());

		// The first back press only shows a toast; the second finishes the screen and kills the
		// process.
		main.onBackPressed();
		assertEquals("再按一次确定退出", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * Wraps the checked IOException so the read can sit inside an assertion expression.
	 */
	private static byte[] readAll(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
