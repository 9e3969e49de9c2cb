/*
 * Pays a housekeeping order that is reached by scanning a code on the housekeeping home page, with
 * or without a coupon, by balance or by another method. scan sets the text the scanner returns,
 * taps the header's scan action and opens the pay screen once the order's title has loaded.
 * Payment then goes through the confirm screen to the success screen. Assertions read the
 * StubServer's accounts, hk_orders and coupons rows to check what was charged and what changed.
 */
package com.raldeno.zhenhao.housekeeping;

import static com.raldeno.zhenhao.housekeeping.Steps.click;
import static com.raldeno.zhenhao.housekeeping.Steps.next;
import static com.raldeno.zhenhao.housekeeping.Steps.open;
import static com.raldeno.zhenhao.housekeeping.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.housekeeping.activity.HKHomePageActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKddyhActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKqrzfActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKzfcgActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.activity.MyhkOrderPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.BillingStandIn;
import scanner.ScannerStandIn;
import stubserver.StubServer;

/** Pay a housekeeping order from the code that the provider shows. */
@RunWith(RobolectricTestRunner.class)
public class HKOrderPayTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Steps.login();
		// Each test starts with BillingStandIn reporting not paid, which the failure test relies
		// on.
		BillingStandIn.setPaid(false);
	}

	/** Scans the code from the housekeeping page and waits for the pay screen to show the order. */
	private MyhkOrderPayActivity scan(String code) {
		ScannerStandIn.setText(code);
		HKHomePageActivity home = Robolectric.buildActivity(HKHomePageActivity.class).setup().get();
		assertEquals("扫一扫", text(home, R.id.txt_comm_head_rght));
		click(home, R.id.txt_comm_head_rght);
		MyhkOrderPayActivity pay = open(MyhkOrderPayActivity.class);
		// The pay screen loads the order by its code; an empty title means the reply has not
		// arrived yet.
		TestEnv.until(() -> !text(pay, R.id.txt_title).isEmpty());
		return pay;
	}

	@Test
	public void scanningTheProvidersCodePaysTheOrderWithACouponFromTheBalance() {
		MyhkOrderPayActivity pay = scan("HKO1");
		assertEquals("日常保洁", text(pay, R.id.txt_title));
		assertEquals("35", text(pay, R.id.txt_pay));

		click(pay, R.id.rly_youhui);
		Intent pick = next(HKddyhActivity.class);
		// The coupon picker gets the order amount as minCash, the text "35".
		assertEquals("35", pick.getStringExtra("minCash"));
		HKddyhActivity coupons = Robolectric.buildActivity(HKddyhActivity.class, pick).setup().get();
		Steps.row(Steps.list(coupons, 2), 0).performClick();
		// Handing the picker's result back with the same intent runs the pay screen's result
		// handling with the chosen coupon.
		shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// The coupon takes 35 down to 30.00, now shown with two decimals.
		assertEquals("30.00", text(pay, R.id.txt_pay));

		click(pay, R.id.btn_tjdd);
		HKqrzfActivity confirm = open(HKqrzfActivity.class);
		assertEquals("支付金额：￥30.00", text(confirm, R.id.txt_qrzf_price));
		click(confirm, R.id.img_qrzf_yuezhifu);
		click(confirm, R.id.btn_qrzf_queren);
		TestEnv.until(() -> confirm.isFinishing());
		HKzfcgActivity done = open(HKzfcgActivity.class);
		// After paying, the balance reads 470.00, HKO1 moves to statu "7" and coupon HKCP2's flag
		// becomes "0".
		assertEquals("470.00", server.db.find("accounts", "userCode", "U1").get("balance"));
		assertEquals("7", server.db.find("hk_orders", "ucode", "HKO1").get("statu"));
		assertEquals("0", server.db.find("coupons", "ucode", "HKCP2").get("flag"));

		click(done, R.id.btn_ddxq);
		MyOrderDetailHKActivity detail = open(MyOrderDetailHKActivity.class);
		// The detail shows the order awaiting review with the 30.00 actually paid.
		TestEnv.until(() -> "待评价".equals(text(detail, R.id.txt_status)));
		assertEquals("实付：30.00", text(detail, R.id.txt_shifu));
		assertEquals("评价", text(detail, R.id.btn_tjdd));
	}

	@Test
	public void aPaymentThatDoesNotGoThroughLeavesTheOrderUnpaid() {
		MyhkOrderPayActivity pay = scan("HKO1");
		click(pay, R.id.btn_tjdd);
		HKqrzfActivity confirm = open(HKqrzfActivity.class);
		click(confirm, R.id.img_qrzf_zhifubao);
		click(confirm, R.id.btn_qrzf_queren);
		// With BillingStandIn unpaid, the other method ends in a not-completed toast and the
		// confirm screen stays open.
		Steps.untilToast("支付未完成");

		// No coupon was picked in this test, so 20.00 is below the 35 due.
		server.db.find("accounts", "userCode", "U1").put("balance", "20.00");
		click(confirm, R.id.img_qrzf_yuezhifu);
		click(confirm, R.id.btn_qrzf_queren);
		Steps.untilToast("余额不足，请选择其他支付方式");
		// Neither attempt starts a screen, HKO1 stays at statu "1" and the balance stays at 20.00.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("1", server.db.find("hk_orders", "ucode", "HKO1").get("statu"));
		assertEquals("20.00", server.db.find("accounts", "userCode", "U1").get("balance"));
	}

	@Test
	public void aScanThatReadsNoOrderOpensNoPayment() {
		// A null scan result starts no screen at all.
		ScannerStandIn.setText(null);
		HKHomePageActivity home = Robolectric.buildActivity(HKHomePageActivity.class).setup().get();
		click(home, R.id.txt_comm_head_rght);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Text that is not an order still opens the pay screen, which toasts that the order does
		// not exist and leaves the title empty.
		ScannerStandIn.setText("http://example.invalid/not-an-order");
		click(home, R.id.txt_comm_head_rght);
		MyhkOrderPayActivity pay = open(MyhkOrderPayActivity.class);
		Steps.untilToast("订单不存在");
		assertEquals("", text(pay, R.id.txt_title));
	}
}
