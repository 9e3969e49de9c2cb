/*
 * Drives the housekeeping booking flow against the StubServer, from the downstairs-merchants
 * screen through a cleaning company's service and its order form to the success screen and the
 * order lists. The helpers service and orderForm walk the shared path, and each returns the screen
 * it ends on, so every test starts from real navigation rather than a hand-built intent. Each
 * click starts the next activity, which Steps.open then builds, so the steps must come in screen
 * order. Assertions read the StubServer tables to check what the app sent, and setUp logs in user
 * U1 before each test.
 */
package com.raldeno.zhenhao.housekeeping;

import static com.raldeno.zhenhao.housekeeping.Steps.click;
import static com.raldeno.zhenhao.housekeeping.Steps.list;
import static com.raldeno.zhenhao.housekeeping.Steps.open;
import static com.raldeno.zhenhao.housekeeping.Steps.row;
import static com.raldeno.zhenhao.housekeeping.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.homepage.activity.LouxiashangjiaActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKHomePageActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKcfqjActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKjzbjActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKjzbjCompanyActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKordersuccessActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKtjddActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.activity.MyOrderListActivity;
import com.raldeno.zhenhao.my.activity.MyorderHomepageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Book a housekeeping service. */
@RunWith(RobolectricTestRunner.class)
public class HKBookingTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		// Every flow here starts logged in as U1; the guest test clears this itself.
		Steps.login();
	}

	/** From the downstairs-merchants page to the cleaning company's second service. */
	private HKcfqjActivity service() {
		// setup() runs create, start and resume, so the hub's views exist before the click.
		LouxiashangjiaActivity hub = Robolectric.buildActivity(LouxiashangjiaActivity.class).setup().get();
		click(hub, R.id.img_bmjz);
		HKHomePageActivity home = open(HKHomePageActivity.class);
		click(home, R.id.txt_jzbj);
		HKjzbjActivity companies = open(HKjzbjActivity.class);
		assertEquals("家政保洁", text(companies, R.id.txt_comm_head_title));
		// The company list fills in after a server reply, so list waits for at least two rows
		// before row 0 is read.
		View first = row(list(companies, 2), 0);
		assertEquals("洁家保洁", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
		first.performClick();
		HKjzbjCompanyActivity company = open(HKjzbjCompanyActivity.class);
		ListView services = list(company, 3);
		row(services, 2).performClick();
		HKcfqjActivity service = open(HKcfqjActivity.class);
		// The service detail also arrives from a reply, so the title is polled before the price
		// and shop are read.
		TestEnv.until(() -> "深度保洁".equals(text(service, R.id.txt_cfqj_t)));
		assertEquals("50.0元/小时", text(service, R.id.txt_feiyong));
		assertEquals("洁家保洁", text(service, R.id.txt_sjxx));
		return service;
	}

	/** The order form of the service, opened after the service is made a favourite. */
	private HKtjddActivity orderForm() {
		HKcfqjActivity service = service();
		click(service, R.id.img_soucang);
		// Waits until the favourite is stored as a collects row for U1, style "2" and code HKS2,
		// so the buy click does not race the favourite request.
		TestEnv.until(() -> !server.db.where("collects", "userCode", "U1", "style", "2", "code", "HKS2").isEmpty());
		click(service, R.id.btn_ljqg);
		HKtjddActivity form = open(HKtjddActivity.class);
		assertEquals("深度保洁", text(form, R.id.txt_ddmc));
		return form;
	}

	@Test
	public void bookingAServiceShowsTheOrderInMyHousekeepingOrders() {
		HKtjddActivity form = orderForm();
		// The contact name appears only once U1's receiver address has loaded, which the submit
		// needs.
		TestEnv.until(() -> "张三".equals(text(form, R.id.txt_lxr)));
		((EditText) form.findViewById(R.id.txt_note)).setText("请带梯子");
		click(form, R.id.btn_tjdd);
		// Submitting finishes the form and starts the success screen; waiting for isFinishing
		// makes sure that intent is queued before open reads it.
		TestEnv.until(form::isFinishing);
		HKordersuccessActivity success = open(HKordersuccessActivity.class);
		click(success, R.id.btn_ddxq);
		MyOrderDetailHKActivity detail = open(MyOrderDetailHKActivity.class);
		// A freshly booked order shows "待确认" with the cancel-request button.
		TestEnv.until(() -> "待确认".equals(text(detail, R.id.txt_status)));
		assertEquals("深度保洁", text(detail, R.id.txt_name));
		assertEquals("备注：请带梯子", text(detail, R.id.txt_beizhu));
		assertEquals("申请取消预约", text(detail, R.id.btn_tjdd));

		// A fresh orders hub is used to check that the new order comes first, in row 0 of the
		// housekeeping list.
		MyorderHomepageActivity orders = Robolectric.buildActivity(MyorderHomepageActivity.class).setup().get();
		click(orders, R.id.rly_hkservice);
		MyOrderListActivity hk = open(MyOrderListActivity.class);
		View newest = row(list(hk, 3), 0);
		assertEquals("深度保洁", ((TextView) newest.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("待确认", ((TextView) newest.findViewById(R.id.txt_status)).getText().toString());
	}

	@Test
	public void aGuestsBuyGoesOnToTheFormWithTheUsersAddressAfterTheDialogLogin() {
		// Without a user, the buy button must ask for a login instead of opening the form.
		ZhenhaoApplication.getInstance().setSysUser(null);
		click(service(), R.id.btn_ljqg);
		// The login prompt is a dialog on the service screen, not a new activity.
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// peek leaves the started intent in the queue, so open below can still take it.
		TestEnv.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		HKtjddActivity form = open(HKtjddActivity.class);
		TestEnv.until(() -> "张三".equals(text(form, R.id.txt_lxr)));
	}

	@Test
	public void anOrderWithAPastTimeOrWithoutAddressIsNotSent() {
		HKtjddActivity form = orderForm();
		TestEnv.until(() -> "张三".equals(text(form, R.id.txt_lxr)));
		click(form, R.id.rly_yysh);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2020, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestEnv.until(() -> text(form, R.id.txt_yysj).startsWith("2020-01-01"));
		// the form's own checks toast at once; a late reply of the service screen may toast after them
		click(form, R.id.btn_tjdd);
		assertEquals("预约时间小于当前时间, 请重新选择时间", ShadowToast.getTextOfLatestToast());

		// With U1's receivers deleted, the next form loads with no address.
		server.db.table("receivers").removeIf(r -> "U1".equals(r.get("userCode")));
		HKtjddActivity noAddress = orderForm();
		TestEnv.until(() -> noAddress.findViewById(R.id.rly_addressno).getVisibility() == View.VISIBLE);
		click(noAddress, R.id.btn_tjdd);
		assertEquals("请填写您的住址!", ShadowToast.getTextOfLatestToast());
		// No screen was started, and no hk_orders row exists for HKS2, so neither refused attempt
		// reached the server.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(server.db.where("hk_orders", "itemCode", "HKS2").isEmpty());
	}
}
