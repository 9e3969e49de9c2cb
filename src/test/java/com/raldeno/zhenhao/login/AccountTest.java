/*
 * Robolectric tests drive the registration, password-reset and phone-change screens against the
 * stub server from TestEnv, then check both the server's users table and whether the new
 * credentials log in. Each test starts on the login screen or, through fromTheMyTab, as the
 * logged-in U1 on the My tab, and moves between screens with Screens.open. pick hands a picker's
 * result code and intent to the calling screen with receiveResult, because separately built
 * activities do not deliver results to each other. The seeded U1 has phone 13800000001 and
 * password 123456; 13800000002 belongs to U2.
 */
package com.raldeno.zhenhao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.login.activity.LoginActivity;
import com.raldeno.zhenhao.login.activity.NeighborhoodsSelectActivity;
import com.raldeno.zhenhao.login.activity.Register1AccountNumberActivity;
import com.raldeno.zhenhao.login.activity.Register3WriteInfoActivity;
import com.raldeno.zhenhao.login.activity.ResetPasswordActivity;
import com.raldeno.zhenhao.my.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Registration, a forgotten password, changing the password and the phone, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
	}

	/** Step 1 opened from the login screen's link, filled and sent on. */
	private static void step1(int link, String phone, String pwd) {
		// A fresh login screen is built each time, and the given link, register or forgot
		// password, opens the shared step-1 screen.
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(link).performClick();
		Register1AccountNumberActivity step1 = Screens.open(Register1AccountNumberActivity.class);
		Screens.type(step1, R.id.edtTxt_phone, phone);
		Screens.type(step1, R.id.edtTxt_password, pwd);
		step1.findViewById(R.id.btn_next).performClick();
	}

	/** Taps a picker's field, picks a row there and hands the picker's result back. */
	private static void pick(Activity caller, int field, Class<? extends Activity> picker, int list, String row) {
		// Tapping the field records an activity start; the picker is built from that intent, and
		// the same intent goes to receiveResult so the caller can match the result to its request.
		caller.findViewById(field).performClick();
		Intent intent = Screens.started();
		Activity screen = Robolectric.buildActivity(picker, intent).setup().get();
		Screens.tapRow(screen.findViewById(list), row);
		// A picker that did not finish on the row tap fails here, before its result is read.
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static void newPassword(String pwd, String repeat) {
		ResetPasswordActivity reset = Screens.open(ResetPasswordActivity.class);
		Screens.type(reset, R.id.edtTxt_new_password, pwd);
		Screens.type(reset, R.id.edtTxt_repeat_password, repeat);
		reset.findViewById(R.id.btn_submit).performClick();
	}

	private static Register1AccountNumberActivity fromTheMyTab(int row) {
		// The My tab rows are reached as the logged-in U1, so the step-1 screen works on U1's
		// account.
		Screens.logInU1();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rdoBtn_tab_my).performClick();
		Screens.fragment(main, MyFragment.class).getView().findViewById(row).performClick();
		return Screens.open(Register1AccountNumberActivity.class);
	}

	@Test
	public void registerWithCityAndCommunityThenTheNewUserLogsIn() {
		step1(R.id.txt_register, "13800000009", "abc123");
		Register3WriteInfoActivity step3 = Screens.open(Register3WriteInfoActivity.class);
		Screens.type(step3, R.id.edtTxt_nick_name, "小王");
		pick(step3, R.id.edtTxt_city_select, LocationCityActivity.class, R.id.lVi_hot_cities, "杭州市");
		pick(step3, R.id.edtTxt_neighborhood_select, NeighborhoodsSelectActivity.class, R.id.lVi_login_neighborhoods_select, "翠苑小区");
		// Enroll is enabled once nickname, city and community are filled, and clearing the
		// nickname alone disables it again.
		assertTrue(step3.findViewById(R.id.btn_enroll).isEnabled());
		Screens.type(step3, R.id.edtTxt_nick_name, "");
		assertFalse(step3.findViewById(R.id.btn_enroll).isEnabled());
		Screens.type(step3, R.id.edtTxt_nick_name, "小王");
		assertEquals("翠苑小区", ((TextView) step3.findViewById(R.id.edtTxt_neighborhood_select)).getText().toString());
		step3.findViewById(R.id.btn_enroll).performClick();
		Screens.open(MainActivity.class);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		Map<String, Object> user = server.db.find("users", "phone", "13800000009");
		assertEquals("小王", user.get("uname"));
		// The picked rows are stored as codes: "翠苑小区" as C2 and "杭州市" as A1.
		assertEquals("C2", user.get("comCode"));
		assertEquals("A1", user.get("city"));

		// Clearing the current user makes the second half prove that the stored phone and password
		// log in through the normal login screen.
		ZhenhaoApplication.getInstance().setSysUser(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.logIn(login, "13800000009", "abc123");
		assertEquals(user.get("ucode"), ZhenhaoApplication.getInstance().getSysUser().getUcode());
	}

	@Test
	public void forgottenPasswordIsResetAndOnlyTheNewOneWorks() {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.txt_forget_password).performClick();
		Register1AccountNumberActivity step1 = Screens.open(Register1AccountNumberActivity.class);
		assertEquals("找回密码", ((TextView) step1.findViewById(R.id.txt_comm_head_title)).getText().toString());
		Screens.type(step1, R.id.edtTxt_phone, "13800000002");
		// No password is typed on the reset path's step 1; the new one is set on the reset screen
		// that follows.
		step1.findViewById(R.id.btn_next).performClick();
		newPassword("654321", "654321");
		// The toast follows a server round trip, so it is awaited with TestEnv.until rather than
		// asserted at once.
		TestEnv.until(() -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast()));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Screens.logIn yields null on a failed login and the started intent on success: the old
		// password is refused and the new one leads to MainActivity as U2.
		assertNull(Screens.logIn(login, "13800000002", "123456"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), Screens.logIn(login, "13800000002", "654321").getComponent().getClassName());
		assertEquals("U2", ZhenhaoApplication.getInstance().getSysUser().getUcode());
	}

	@Test
	public void passwordIsChangedFromTheMyTab() {
		Register1AccountNumberActivity step1 = fromTheMyTab(R.id.lLyt_update_password);
		assertEquals("修改密码", ((TextView) step1.findViewById(R.id.txt_comm_head_title)).getText().toString());
		Screens.type(step1, R.id.edtTxt_phone, "13800000001");
		step1.findViewById(R.id.btn_next).performClick();
		newPassword("abcdef", "abcdef");
		TestEnv.until(() -> "修改密码成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("abcdef", server.db.find("users", "ucode", "U1").get("pwd"));
		// The new password must reach the server's users table but must not be any value saved in
		// the "user_bean" preferences.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_bean", 0).getAll().containsValue("abcdef"));
	}

	@Test
	public void phoneIsChangedFromTheMyTabAndOnlyTheNewNumberLogsIn() {
		Screens.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "123456");
		Register1AccountNumberActivity step1 = fromTheMyTab(R.id.lLyt_update_tel);
		Screens.type(step1, R.id.edtTxt_phone, "13800000001");
		step1.findViewById(R.id.btn_next).performClick();
		// A second step-1 screen, hinted for the new number, follows the check of the current
		// number.
		Register1AccountNumberActivity step2 = Screens.open(Register1AccountNumberActivity.class);
		assertEquals("请输入新的手机号", ((TextView) step2.findViewById(R.id.edtTxt_phone)).getHint().toString());
		Screens.type(step2, R.id.edtTxt_phone, "13800000002");
		step2.findViewById(R.id.btn_next).performClick();
		// 13800000002 already belongs to U2, so this change is refused with a toast.
		TestEnv.until(() -> "手机号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		Screens.type(step2, R.id.edtTxt_phone, "13800000009");
		step2.findViewById(R.id.btn_next).performClick();
		TestEnv.until(step2::isFinishing);
		assertEquals("修改手机号成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000009", ZhenhaoApplication.getInstance().getSysUser().getPhone());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// After the change the old number no longer logs in, while the new number with the
		// unchanged password logs in as U1.
		assertNull(Screens.logIn(login, "13800000001", "123456"));
		assertEquals(MainActivity.class.getName(), Screens.logIn(login, "13800000009", "123456").getComponent().getClassName());
		assertEquals("U1", ZhenhaoApplication.getInstance().getSysUser().getUcode());
	}

	@Test
	public void registrationRefusesABadPhoneAnEmptyPasswordAndARegisteredPhone() {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.txt_register).performClick();
		Register1AccountNumberActivity step1 = Screens.open(Register1AccountNumberActivity.class);
		// Seven digits fail the phone check; once the phone is valid, the empty password is the
		// next refusal.
		Screens.type(step1, R.id.edtTxt_phone, "1380000");
		step1.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		Screens.type(step1, R.id.edtTxt_phone, "13800000001");
		step1.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		Screens.type(step1, R.id.edtTxt_password, "abc123");
		step1.findViewById(R.id.btn_next).performClick();

		Register3WriteInfoActivity step3 = Screens.open(Register3WriteInfoActivity.class);
		// Choosing a community before any city is refused with a toast.
		step3.findViewById(R.id.edtTxt_neighborhood_select).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		Screens.type(step3, R.id.edtTxt_nick_name, "重复");
		pick(step3, R.id.edtTxt_city_select, LocationCityActivity.class, R.id.lVi_hot_cities, "杭州市");
		pick(step3, R.id.edtTxt_neighborhood_select, NeighborhoodsSelectActivity.class, R.id.lVi_login_neighborhoods_select, "阳光小区");
		// 13800000001 is U1's number, so the server refuses the enrolment, step 3 finishes, and
		// the table still holds exactly one user with that phone, still U1.
		step3.findViewById(R.id.btn_enroll).performClick();
		TestEnv.until(step3::isFinishing);
		assertEquals("手机号已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.db.where("users", "phone", "13800000001").size());
		assertEquals("U1", server.db.find("users", "phone", "13800000001").get("ucode"));
	}

	@Test
	public void passwordChangeRefusesAnotherPhoneAndMismatchedPasswords() {
		Register1AccountNumberActivity step1 = fromTheMyTab(R.id.lLyt_update_password);
		Screens.type(step1, R.id.edtTxt_phone, "13800000002");
		step1.findViewById(R.id.btn_next).performClick();
		// On the change-password path the typed phone must match the logged-in U1.
		assertEquals("手机号与当前账号不一致", ShadowToast.getTextOfLatestToast());
		Screens.type(step1, R.id.edtTxt_phone, "13800000001");
		step1.findViewById(R.id.btn_next).performClick();

		ResetPasswordActivity reset = Screens.open(ResetPasswordActivity.class);
		Screens.type(reset, R.id.edtTxt_new_password, "abcdef");
		Screens.type(reset, R.id.edtTxt_repeat_password, "abcdeg");
		reset.findViewById(R.id.btn_submit).performClick();
		assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		// A mismatch clears the repeat field and disables submit, and the stored password stays
		// 123456.
		assertEquals("", ((TextView) reset.findViewById(R.id.edtTxt_repeat_password)).getText().toString());
		assertTrue(!reset.findViewById(R.id.btn_submit).isEnabled());
		assertEquals("123456", server.db.find("users", "ucode", "U1").get("pwd"));
	}
}
