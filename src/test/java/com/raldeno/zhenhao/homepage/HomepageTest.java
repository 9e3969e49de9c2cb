/*
 * Covers the home tab and what it leads to: messages, the welfare lottery, the downstairs-merchant
 * hub and opened push notifications. Screens are mostly not opened by the app itself. started()
 * takes the next intent the app tried to start and checks its target, and a screen is built from
 * that intent when the test needs it. logIn() puts a fixed user (U1) straight into
 * ZhenhaoApplication. The messages and lottery tests also read the stub server's db, and the
 * lottery test fetches pages from it over HTTP.
 */
package com.raldeno.zhenhao.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.districtservice.activity.DSJuweihuiDetailActivity;
import com.raldeno.zhenhao.districtservice.activity.DSWuyeDetailActivity;
import com.raldeno.zhenhao.entertainment.activity.ETfenleiActivity;
import com.raldeno.zhenhao.homepage.activity.LotteryWebActivity;
import com.raldeno.zhenhao.homepage.activity.LouxiashangjiaActivity;
import com.raldeno.zhenhao.homepage.activity.MessageActivity;
import com.raldeno.zhenhao.homepage.activity.WelfareActivity;
import com.raldeno.zhenhao.homepage.bean.MessageBean;
import com.raldeno.zhenhao.homepage.fragment.HomepageFragment;
import com.raldeno.zhenhao.housekeeping.activity.HKHomePageActivity;
import com.raldeno.zhenhao.login.activity.LoginActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDpeisongActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

	private StubServer server;
	/**
	 * The application shadow collects the activities the app starts. started(), push() and the
	 * waits all consume or peek at its queue.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		server = TestEnv.server();
	}

	/**
	 * Sets U1 directly on the application instead of going through a login screen. Tests that need
	 * a guest simply don't call it.
	 */
	public static void logIn() {
		ZhenhaoApplication.getInstance().getSysUser();
		UserBean user = new UserBean();
		user.setUcode("U1");
		user.setUname("张三");
		user.setPhone("13800000001");
		user.setComCode("C1");
		user.setComName("阳光小区");
		ZhenhaoApplication.getInstance().setSysUser(user);
	}

	/**
	 * Clicks a bottom-tab button and waits until the fragment is registered under its class name
	 * as tag. Only then does getView() have something to return.
	 */
	private Fragment tab(MainActivity main, int button, Class<?> fragment) {
		main.findViewById(button).performClick();
		TestEnv.until(() -> main.getSupportFragmentManager().findFragmentByTag(fragment.getName()) != null);
		return main.getSupportFragmentManager().findFragmentByTag(fragment.getName());
	}

	/**
	 * Consumes the next started intent, so each call checks one distinct start. It fails on the
	 * class name if a different screen was started.
	 */
	private Intent started(Class<?> screen) {
		Intent intent = app.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * The messages list is wrapped in a PullToRefreshListView; the inner ListView holds the
	 * adapter the tests count.
	 */
	private static ListView rows(Activity messages) {
		return ((PullToRefreshListView) messages.findViewById(R.id.ptrlv_collection_shops)).getRefreshableView();
	}

	@Test
	public void messagesOpenFromHomeAndMyTabAndGoToTheOrderByCategory() {
		logIn();
		// Category 7 with viewCode HKO1 is expected to open the housekeeping order detail for
		// HKO1. The test expects this message at row 0.
		server.db.insert("messages", Db.row("ucode", "MT", "receiver", "U1", "category", "7", "cateName", "预约通知",
				"content", "您预约的家政服务已被商家确认。", "rcdtime", "2099-01-01 08:00:00", "read", "0", "viewCode", "HKO1"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, R.id.rdoBtn_tab_homepage, HomepageFragment.class).getView().findViewById(R.id.btn_comm_head_right)
				.performClick();
		// The home tab's header button must start MessageActivity. The My tab's button must be
		// visible and do the same.
		started(MessageActivity.class);
		View myMessages = tab(main, R.id.rdoBtn_tab_my, MyFragment.class).getView().findViewById(R.id.btn_comm_head_right);
		assertEquals(View.VISIBLE, myMessages.getVisibility());
		myMessages.performClick();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class))
				.setup().get();
		ListView rows = rows(messages);
		// The first page holds 10 rows.
		TestEnv.until(() -> rows.getAdapter().getCount() == 10);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("预约通知", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
		row.performClick();
		// Tapping a row marks it read on the server ("1") and starts MyOrderDetailHKActivity with
		// ucode HKO1.
		TestEnv.until(() -> "1".equals(server.db.find("messages", "ucode", "MT").get("read")));
		TestEnv.until(() -> app.peekNextStartedActivity() != null);
		assertEquals("HKO1", started(MyOrderDetailHKActivity.class).getStringExtra("ucode"));
	}

	@Test
	public void deletingMessagesNeedsAPickAndRemovesThemOnTheServer() {
		logIn();
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
		MessageActivity messages = controller.get();
		ListView rows = rows(messages);
		TestEnv.until(() -> rows.getAdapter().getCount() == 10);
		// The header text switches to edit mode. Pressing delete with nothing checked only shows
		// the 请您选择要删除的消息 toast.
		messages.findViewById(R.id.txt_comm_head_rght).performClick();
		messages.findViewById(R.id.btnDelete).performClick();
		assertEquals("请您选择要删除的消息", ShadowToast.getTextOfLatestToast());
		// The expected server count is taken before deleting: U1's current messages minus the one
		// about to be checked.
		int left = server.db.where("messages", "receiver", "U1").size() - 1;
		String picked = ((MessageBean) rows.getAdapter().getItem(1)).getUcode();
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.ckEdit).performClick();
		messages.findViewById(R.id.btnDelete).performClick();
		TestEnv.until(() -> "删除数据成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.db.find("messages", "ucode", picked));
		assertEquals(9, rows.getAdapter().getCount());
		assertEquals(left, server.db.where("messages", "receiver", "U1").size());

		// Pause and resume leave edit mode, with btnDelete gone, and reload the first 10. Pulling
		// up (false) then loads more than 10 rows.
		controller.pause().resume();
		assertEquals(View.GONE, messages.findViewById(R.id.btnDelete).getVisibility());
		TestEnv.until(() -> rows.getAdapter().getCount() == 10);
		TestEnv.pull(rows, false);
		TestEnv.until(() -> rows.getAdapter().getCount() > 10);
	}

	@Test
	public void welfareLotteryAsksForLoginThenShowsTheWheelWhosePrizeIsACoupon() throws Exception {
		WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
		welfare.findViewById(R.id.img_redenvelope).performClick();
		// The red envelope entry only shows a not-yet-available toast. The lottery entry asks a
		// guest to log in through a dialog.
		assertEquals("暂未开发，敬请期待", ShadowToast.getTextOfLatestToast());
		welfare.findViewById(R.id.img_lottery).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		TestEnv.until(() -> app.peekNextStartedActivity() != null);
		LotteryWebActivity lottery = Robolectric.buildActivity(LotteryWebActivity.class,
				started(LotteryWebActivity.class)).setup().get();
		String url = shadowOf((WebView) lottery.findViewById(R.id.webview_reg)).getLastLoadedUrl();
		// The wheel page must be loaded from the stub server's turnplate/show.do with a token
		// starting "T" and ending in &userCode=U1. The page itself must greet 张三.
		assertTrue(url, url.startsWith(server.base + "turnplate/show.do?token=T") && url.endsWith("&userCode=U1"));
		assertTrue(get(url).contains("张三"));
		int coupons = server.db.where("coupons", "userCode", "U1").size();
		// A draw has two outcomes. A win of N yuan adds one coupon for U1 whose cash is N.
		// Otherwise the page says 没有中奖 and the coupon count is unchanged.
		String page = get(url + "&draw=1");
		List<Map<String, Object>> after = server.db.where("coupons", "userCode", "U1");
		Matcher won = Pattern.compile("恭喜您获得(\\d+)元优惠券").matcher(page);
		if (won.find()) {
			assertEquals(coupons + 1, after.size());
			assertEquals(won.group(1), after.get(after.size() - 1).get("cash"));
		} else {
			assertTrue(page, page.contains("没有中奖"));
			assertEquals(coupons, after.size());
		}
	}

	/**
	 * Reads the whole response body as UTF-8. InputStream.readAllBytes needs Java 9 or later.
	 */
	private static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void downstairsMerchantsOpenHousekeepingDeliveryAndLeisure() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, R.id.rdoBtn_tab_homepage, HomepageFragment.class).getView().findViewById(R.id.txt_lxsj).performClick();
		Activity hub = Robolectric.buildActivity(LouxiashangjiaActivity.class, started(LouxiashangjiaActivity.class))
				.setup().get();
		// Each hub button starts its own screen. The two delivery entries share MDpeisongActivity
		// and differ by the category extra: "0" for 超市配送 and "1" for img_gsps.
		hub.findViewById(R.id.img_bmjz).performClick();
		started(HKHomePageActivity.class);
		hub.findViewById(R.id.img_market).performClick();
		Intent market = started(MDpeisongActivity.class);
		assertEquals("0", market.getStringExtra("category"));
		assertEquals("超市配送", market.getStringExtra("uname"));
		hub.findViewById(R.id.img_gsps).performClick();
		assertEquals("1", started(MDpeisongActivity.class).getStringExtra("category"));
		hub.findViewById(R.id.img_xxyl).performClick();
		started(ETfenleiActivity.class);
	}

	/**
	 * Sends the JPush "notification opened" broadcast. Its extra is JSON whose "from" field is
	 * itself a JSON string holding category and url. For category "1" it reads
	 * {"from":"{\"category\":\"1\",\"url\":\"<base>notice/1\"}"}. It waits for a start and
	 * consumes it.
	 */
	private Intent push(String category) {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"from\":\"{\\\"category\\\":\\\"" + category
				+ "\\\",\\\"url\\\":\\\"" + server.base + "notice/1\\\"}\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		TestEnv.until(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	@Test
	public void openedNotificationGoesToTheNoticeByCategoryOrTheMessagesOrTheLogin() {
		// For a guest any push leads to LoginActivity. After logIn, category 1 opens the property
		// notice with its url and FLAG_ACTIVITY_NEW_TASK, 2 opens the committee notice and 4 opens
		// the messages.
		assertEquals(LoginActivity.class.getName(), push("1").getComponent().getClassName());
		logIn();
		Intent property = push("1");
		assertEquals(DSWuyeDetailActivity.class.getName(), property.getComponent().getClassName());
		assertEquals(server.base + "notice/1", property.getStringExtra("url"));
		assertTrue((property.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(DSJuweihuiDetailActivity.class.getName(), push("2").getComponent().getClassName());
		assertEquals(MessageActivity.class.getName(), push("4").getComponent().getClassName());
		// Each push must have started exactly one screen, so nothing is left in the queue.
		assertNull(app.peekNextStartedActivity());
	}
}
