/*
 * End-to-end tests of the property fee path against the StubServer: logging in from the fee tile,
 * picking community, building and room, ticking months on the bill, recording the payment, and
 * opening the Alipay screen, plus every refusal along the way. Robolectric does not start
 * activities by itself, so next() takes the intent the app started and open() builds that
 * activity, while picker results are handed back by hand with receiveResult. The static helpers
 * are package-visible and DSServicesTest reuses them.
 */
package com.raldeno.zhenhao.districtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.districtservice.activity.DSHomePageActivity;
import com.raldeno.zhenhao.districtservice.activity.DSShjfActivity;
import com.raldeno.zhenhao.districtservice.activity.DSZhifubaoActivity;
import com.raldeno.zhenhao.districtservice.activity.DSfangjianActivity;
import com.raldeno.zhenhao.districtservice.activity.DSloudongActivity;
import com.raldeno.zhenhao.districtservice.activity.DSwyjiaofeiActivity;
import com.raldeno.zhenhao.districtservice.activity.DSwyjiaofeiOrderActivity;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.login.activity.NeighborhoodsSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.StubServer;

/** The property fee and the utility tiles. */
@RunWith(RobolectricTestRunner.class)
public class DSPropertyFeeTest {

	/**
	 * Kept so tests can read and change the server's tables directly.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		// By default a guest who has only chosen community C1, so member-only tiles ask for a
		// login first.
		logIn(false);
	}

	/** The user of the seed (U1), or a guest who has only chosen the community. */
	static void logIn(boolean member) {
		// Changes the application's shared user object and stores it back; a guest gets empty
		// code, name and phone, but still the community.
		UserBean user = ZhenhaoApplication.getInstance().getSysUser();
		user.setUcode(member ? "U1" : "");
		user.setUname(member ? "张三" : "");
		user.setPhone(member ? "13800000001" : "");
		user.setComCode("C1");
		user.setComName("阳光小区");
		ZhenhaoApplication.getInstance().setSysUser(user);
	}

	static Intent next() {
		Intent[] next = new Intent[1];
		// Pops the next intent from the application's queue, so each call consumes exactly one
		// started activity; it fails after the until() timeout if none appears.
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checks the target class first, so a wrong navigation fails with both class names rather
		// than inside the wrong screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ListView list(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A PullToRefreshListView wraps a ListView, and the inner one holds the rows.
		return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
	}

	static View row(ListView list, int position) {
		// Waits until position + 1 children are laid out; children count from the first visible
		// row, not from the adapter start.
		TestEnv.until(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Taps a form row, picks the item at position in the picker it opens and hands the picker's result back. */
	private static void pick(Activity form, int control, Class<? extends Activity> type, int position) {
		form.findViewById(control).performClick();
		Intent intent = next();
		Activity picker = open(type, intent);
		row(list(picker, R.id.pullRLvi), position).performClick();
		// Hands the picker's result to the form with the intent that started the picker, as the
		// system's onActivityResult would.
		shadowOf(form).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static void pickCommunity(DSwyjiaofeiActivity form) {
		form.findViewById(R.id.lly_xiaoqu).performClick();
		Intent cityIntent = next();
		LocationCityActivity city = open(LocationCityActivity.class, cityIntent);
		ListView hot = list(city, R.id.lVi_hot_cities);
		// performItemClick fires the list's item click listener, which a plain performClick on the
		// row would not.
		hot.performItemClick(row(hot, 0), 0, 0);
		Intent communityIntent = next();
		NeighborhoodsSelectActivity community = open(NeighborhoodsSelectActivity.class, communityIntent);
		ListView communities = list(community, R.id.lVi_login_neighborhoods_select);
		communities.performItemClick(row(communities, 0), 0, 0);
		// Results are passed back innermost first: community to the city screen, then the city
		// screen's result to the form.
		shadowOf(city).receiveResult(communityIntent, shadowOf(community).getResultCode(), shadowOf(community).getResultIntent());
		shadowOf(form).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
	}

	/**
	 * Opens the bill directly with the extras the form would pass, and waits until the adapter is
	 * set, meaning the months have loaded.
	 */
	private static DSwyjiaofeiOrderActivity bill(String community, String building, String room, String owner) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSwyjiaofeiOrderActivity.class);
		intent.putExtra("code_xiaoqu", community);
		intent.putExtra("code_loudong", building);
		intent.putExtra("code_fangjian", room);
		intent.putExtra("ownerCode", owner);
		DSwyjiaofeiOrderActivity bill = open(DSwyjiaofeiOrderActivity.class, intent);
		TestEnv.until(() -> list(bill, R.id.lv_cashlist).getAdapter() != null);
		return bill;
	}

	@Test
	public void payThePropertyFeeAfterLoggingInFromTheFeeTile() {
		ActivityController<DSHomePageActivity> home = Robolectric.buildActivity(DSHomePageActivity.class).setup();
		// back on the page from another tile before tapping the fee tile
		home.pause().resume();
		home.get().findViewById(R.id.txt_shjf).performClick();
		// The guest tapping a member tile gets the login dialog instead of the fee screen.
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		DSShjfActivity fees = open(DSShjfActivity.class, next());
		home.pause();

		fees.findViewById(R.id.txt_wuye).performClick();
		DSwyjiaofeiActivity form = open(DSwyjiaofeiActivity.class, next());
		pickCommunity(form);
		assertEquals("阳光小区", text(form, R.id.txt_xiaoqu));
		// Position 0 picks the first building and the first room, whose names the next two
		// assertions check.
		pick(form, R.id.lly_loudong, DSloudongActivity.class, 0);
		pick(form, R.id.lly_fangjian, DSfangjianActivity.class, 0);
		assertEquals("1号楼", text(form, R.id.txt_loudong));
		assertEquals("1单元101室", text(form, R.id.txt_fangjian));
		form.findViewById(R.id.btn_next).performClick();

		DSwyjiaofeiOrderActivity bill = open(DSwyjiaofeiOrderActivity.class, next());
		ListView months = list(bill, R.id.lv_cashlist);
		assertEquals("阳光小区1号楼1单元101室", text(bill, R.id.txt_address));
		// Three unpaid months are listed, the first being 2026-10.
		assertEquals("2026-10", text(row(months, 0), R.id.txt_month));
		assertEquals(3, months.getAdapter().getCount());
		assertEquals("89.5", text(bill, R.id.txt_area));
		// Ticks the first month through its cost area and the second through its logo image; the
		// two together total 268.5.
		row(months, 0).findViewById(R.id.rly_cost).performClick();
		row(months, 1).findViewById(R.id.img_logo).performClick();
		assertEquals("268.5", text(bill, R.id.txt_money));
		// a row scrolled out and reused for a month not ticked
		View reused = months.getAdapter().getView(2, row(months, 0), months);
		// The reused row must show the unticked drawable, so the tick state comes from the month's
		// data and not from the recycled view.
		assertEquals(R.drawable.xz_gray_nomal, shadowOf(reused.findViewById(R.id.img_logo).getBackground()).getCreatedFromResId());
		bill.findViewById(R.id.btn_jiaofei).performClick();

		DSZhifubaoActivity alipay = open(DSZhifubaoActivity.class, next());
		// Tapping pay has already flagged cost records CO2 and CO3 on the server while CO4 stays
		// open, so the months are booked before the Alipay step.
		assertEquals("1", Db.s(server.db.find("ds_costs", "ucode", "CO2"), "flag"));
		assertEquals("1", Db.s(server.db.find("ds_costs", "ucode", "CO3"), "flag"));
		assertEquals("0", Db.s(server.db.find("ds_costs", "ucode", "CO4"), "flag"));
		// The bank account arrives by its own request, so the test waits for it before reading the
		// screen.
		TestEnv.until(() -> !text(alipay, R.id.txt_yinhanghao).isEmpty());
		assertEquals("缴费金额：268.5元", text(alipay, R.id.txt_qianshu));
		assertEquals("6222021202001234567", text(alipay, R.id.txt_yinhanghao));
		assertEquals("杭州阳光物业管理有限公司", text(alipay, R.id.txt_zhanghu));
		((EditText) alipay.findViewById(R.id.edt_zhifubao)).setText(" zhangsan@example.com ");
		alipay.findViewById(R.id.btn_next).performClick();
		// No Alipay app exists under Robolectric, so this toast ends the flow, yet the account and
		// the paid status have been saved by then.
		TestEnv.until(() -> "没有安装".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("zhangsan@example.com", Db.s(server.db.find("ds_owners", "ucode", "OW1"), "alipay"));
		assertEquals("1", Db.s(server.db.where("ds_payments", "ownCode", "OW1", "code", "CO2,CO3").get(0), "status"));

		// Reopened for the same room, the bill lists only the month left unpaid, 2026-12.
		DSwyjiaofeiOrderActivity again = bill("C1", "B1", "R1101", "OW1");
		assertEquals(1, list(again, R.id.lv_cashlist).getAdapter().getCount());
		assertEquals("2026-12", text(row(list(again, R.id.lv_cashlist), 0), R.id.txt_month));
	}

	@Test
	public void aFailedLoginFromTheFeeTileOpensNothing() {
		ActivityController<DSHomePageActivity> home = Robolectric.buildActivity(DSHomePageActivity.class).setup();
		home.get().findViewById(R.id.txt_shjf).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("654321");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password shows this toast, and the home page starts nothing.
		TestEnv.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		home.pause();
	}

	@Test
	public void theFeeFormTheBillAndThePaymentRefuseWhatIsMissingOrAlreadyPaid() {
		// A member, so the form works without asking for a login.
		logIn(true);
		DSwyjiaofeiActivity form = Robolectric.buildActivity(DSwyjiaofeiActivity.class).setup().get();
		// Both next and the building row refuse until a community is chosen.
		form.findViewById(R.id.btn_next).performClick();
		assertEquals("请先选择您所在小区!", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.lly_loudong).performClick();
		assertEquals("请先选择您所在小区!", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.lly_xiaoqu).performClick();
		// Skips the city picker by handing back a result that carries the community extras
		// directly.
		shadowOf(form).receiveResult(next(), Activity.RESULT_OK,
				new Intent().putExtra("neighborhood_id", "C1").putExtra("neighborhood_name", "阳光小区"));
		form.findViewById(R.id.lly_fangjian).performClick();
		assertEquals("请先选择您所在楼栋!", ShadowToast.getTextOfLatestToast());
		// The second building, so the room row becomes usable, but next still refuses without a
		// room.
		pick(form, R.id.lly_loudong, DSloudongActivity.class, 1);
		form.findViewById(R.id.btn_next).performClick();
		assertEquals("请先选择您所在房间!", ShadowToast.getTextOfLatestToast());
		// None of the refused taps started an activity.
		assertNull(shadowOf(form).getNextStartedActivity());

		// Two bills for the same owner and room, open at once, both try to pay the same month.
		DSwyjiaofeiOrderActivity first = bill("C1", "B2", "R2201", "OW3");
		DSwyjiaofeiOrderActivity second = bill("C1", "B2", "R2201", "OW3");
		// Nothing ticked yet, so pay is refused locally.
		first.findViewById(R.id.btn_jiaofei).performClick();
		assertEquals("您的账单都已缴清，无需缴费!", ShadowToast.getTextOfLatestToast());
		row(list(first, R.id.lv_cashlist), 0).findViewById(R.id.rly_cost).performClick();
		first.findViewById(R.id.btn_jiaofei).performClick();
		DSZhifubaoActivity alipay = open(DSZhifubaoActivity.class, next());
		// The second bill pays the month the first has already booked; the server refuses, the app
		// shows a toast and a failure dialog, and OW3 still has one payment record.
		row(list(second, R.id.lv_cashlist), 0).findViewById(R.id.rly_cost).performClick();
		second.findViewById(R.id.btn_jiaofei).performClick();
		TestEnv.until(() -> ShadowToast.showedToast("所选月份已缴费或不存在"));
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("缴费失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, server.db.where("ds_payments", "ownCode", "OW3").size());

		TestEnv.until(() -> !text(alipay, R.id.txt_yinhanghao).isEmpty());
		// An empty Alipay account is refused before anything is sent, so the payment stays at
		// status "0".
		alipay.findViewById(R.id.btn_next).performClick();
		assertEquals("请填写您的支付宝帐号", ShadowToast.getTextOfLatestToast());
		assertEquals("0", Db.s(server.db.where("ds_payments", "ownCode", "OW3").get(0), "status"));

		// Flagging CO5 directly in the table leaves the bill for R1102 with no unpaid month. The
		// list then shows a single placeholder row, which is itself a TextView, and pay is
		// disabled.
		server.db.find("ds_costs", "ucode", "CO5").put("flag", "1");
		DSwyjiaofeiOrderActivity paidUp = bill("C1", "B1", "R1102", "OW2");
		assertEquals("暂无数据", ((TextView) row(list(paidUp, R.id.lv_cashlist), 0)).getText().toString());
		assertFalse(paidUp.findViewById(R.id.btn_jiaofei).isEnabled());
	}

	@Test
	public void theUtilityTilesOnlySayTheyAreNotOpenYet() {
		logIn(true);
		// The utility tiles only toast and start nothing.
		DSShjfActivity fees = Robolectric.buildActivity(DSShjfActivity.class).setup().get();
		fees.findViewById(R.id.txt_gongshui).performClick();
		assertEquals("尊敬的用户，该功能暂未开放，敬请期待!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(fees).getNextStartedActivity());
	}
}
