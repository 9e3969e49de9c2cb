/*
 * Exercises the purchase path for leisure items, from the detail page through the order form, the
 * coupon picker, the payment confirmation and the success page, into the order detail. orderForm()
 * opens item ETI1 (88.00 each) and returns its order form. The coupon picker's answer is handed
 * back by hand with receiveResult. Every outcome is checked against the stub server's et_orders,
 * accounts and coupons tables. The tests cover a balance payment with a coupon, a guest who must
 * log in first, and a payment that ends unpaid.
 */
package com.raldeno.zhenhao.entertainment;

import static com.raldeno.zhenhao.housekeeping.Steps.click;
import static com.raldeno.zhenhao.housekeeping.Steps.list;
import static com.raldeno.zhenhao.housekeeping.Steps.next;
import static com.raldeno.zhenhao.housekeeping.Steps.open;
import static com.raldeno.zhenhao.housekeeping.Steps.row;
import static com.raldeno.zhenhao.housekeeping.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.entertainment.activity.ETcompanyInfoActivity;
import com.raldeno.zhenhao.entertainment.activity.ETorderActivity;
import com.raldeno.zhenhao.entertainment.activity.ETqrzfActivity;
import com.raldeno.zhenhao.entertainment.activity.ETserviceInfoActivity;
import com.raldeno.zhenhao.entertainment.activity.ETzfcgActivity;
import com.raldeno.zhenhao.housekeeping.Steps;
import com.raldeno.zhenhao.housekeeping.activity.HKddyhActivity;
import com.raldeno.zhenhao.my.activity.MyOrderDetailETActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingStandIn;
import stubserver.StubServer;

/** Buy a leisure service. */
@RunWith(RobolectricTestRunner.class)
public class ETBuyTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Steps.login();
		// Every test starts with setPaid(false); the WeChat payment in the last test depends on
		// this to end with "支付未完成".
		BillingStandIn.setPaid(false);
	}

	/** The order form of the two-person meal (88.00), opened from its detail page. */
	private ETorderActivity orderForm() {
		// Built directly with the ucode and uname extras, so no list screen is needed. The wait on
		// the title makes sure the detail has loaded before "buy" is tapped.
		ETserviceInfoActivity item = Robolectric.buildActivity(ETserviceInfoActivity.class,
				new Intent().putExtra("ucode", "ETI1").putExtra("uname", "双人套餐")).setup().get();
		TestEnv.until(() -> "双人套餐".equals(text(item, R.id.txt_cfqj_t)));
		click(item, R.id.btn_ljqg);
		ETorderActivity form = open(ETorderActivity.class);
		assertEquals("双人套餐", text(form, R.id.txt_ddmc));
		return form;
	}

	@Test
	public void buyingTwoWithACouponFromTheBalanceShowsTheVoucher() {
		ETorderActivity form = orderForm();
		// img_right raises the quantity from 1 to 2, giving 2 × 88.00 = 176.00.
		click(form, R.id.img_right);
		assertEquals("176.00", text(form, R.id.txt_paymoney));
		click(form, R.id.img_discount);
		// The coupon picker gets the current total as minCash. At this point it is formatted
		// "176.0", unlike the two-decimal text on screen.
		assertEquals("176.0", next(HKddyhActivity.class).getStringExtra("minCash"));
		click(form, R.id.rly_yysh);
		Intent pick = next(HKddyhActivity.class);
		HKddyhActivity coupons = Robolectric.buildActivity(HKddyhActivity.class, pick).setup().get();
		row(list(coupons, 4), 0).performClick();
		// Robolectric does not deliver activity results by itself. The picker's result code and
		// intent are therefore fed to the form. The shown total then drops from 176.00 to 166.00,
		// so the picked coupon is worth 10.
		shadowOf(form).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("166.00", text(form, R.id.txt_paymoney));

		click(form, R.id.btn_tjdd);
		// Submitting closes the form, and only after that is the confirm screen expected to have
		// been started.
		TestEnv.until(form::isFinishing);
		ETqrzfActivity confirm = open(ETqrzfActivity.class);
		assertEquals("支付金额：￥166.00", text(confirm, R.id.txt_qrzf_price));
		click(confirm, R.id.img_qrzf_yuezhifu);
		click(confirm, R.id.btn_qrzf_queren);
		TestEnv.until(confirm::isFinishing);
		// Status "2" marks the order paid by balance. The balance becomes 334.00, which is 500.00
		// − 166.00, and the used coupon HKCP1's flag goes from "1" to "0".
		Map<String, Object> order = server.db.where("et_orders", "proCode", "ETI1", "status", "2").get(0);
		assertEquals("166.00", order.get("totalMoney"));
		assertEquals("334.00", server.db.find("accounts", "userCode", "U1").get("balance"));
		assertEquals("0", server.db.find("coupons", "ucode", "HKCP1").get("flag"));

		ETzfcgActivity done = open(ETzfcgActivity.class);
		// The voucher line must carry the costCode the server stored on the order. The wait is
		// needed because the success page loads it after opening.
		TestEnv.until(() -> text(done, R.id.txt_voucher).equals("消费券：" + order.get("costCode")));
		assertEquals("订单名称：双人套餐", text(done, R.id.txt_ordername));
		assertNotNull(((ImageView) done.findViewById(R.id.img_paylogo)).getDrawable());
		click(done, R.id.btn_ddxq);
		MyOrderDetailETActivity detail = open(MyOrderDetailETActivity.class);
		TestEnv.until(() -> "已付款".equals(text(detail, R.id.txt_status)));
		assertEquals("实付：166.00", text(detail, R.id.txt_shifu));
	}

	@Test
	public void aGuestsBuyGoesOnAfterTheDialogLoginEvenAfterAMerchantVisit() {
		// Clearing the user makes the buy button show the login dialog instead of opening the
		// order form.
		ZhenhaoApplication.getInstance().setSysUser(null);
		ActivityController<ETserviceInfoActivity> item = Robolectric.buildActivity(ETserviceInfoActivity.class,
				new Intent().putExtra("ucode", "ETI1").putExtra("uname", "双人套餐")).setup();
		TestEnv.until(() -> "双人套餐".equals(text(item.get(), R.id.txt_cfqj_t)));
		click(item.get(), R.id.rly_store);
		Intent merchant = next(ETcompanyInfoActivity.class);
		// Visiting the merchant page, pausing the detail, running that page's lifecycle through
		// destroy and resuming the detail checks that the buy flow still works after such a round
		// trip.
		item.pause();
		Robolectric.buildActivity(ETcompanyInfoActivity.class, merchant).setup().pause().destroy();
		item.resume();
		click(item.get(), R.id.btn_ljqg);
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// The dialog login is asynchronous. The next started activity appears only after it
		// completes, and it must be ETorderActivity.
		TestEnv.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		next(ETorderActivity.class);
		item.pause();
	}

	@Test
	public void theQuantityStaysAtLeastOneAndAnUnpaidPaymentLeavesTheOrderPending() {
		ETorderActivity form = orderForm();
		click(form, R.id.rly_yysh);
		Intent pick = next(HKddyhActivity.class);
		HKddyhActivity coupons = Robolectric.buildActivity(HKddyhActivity.class, pick).setup().get();
		row(list(coupons, 4), 0).performClick();
		shadowOf(form).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// img_left at quantity 1 must keep the count at 1. The confirm screen then asks for 88.00,
		// even though a coupon was picked above.
		click(form, R.id.img_left);
		assertEquals("1", text(form, R.id.txt_ddsl));
		click(form, R.id.btn_tjdd);
		TestEnv.until(form::isFinishing);
		ETqrzfActivity confirm = open(ETqrzfActivity.class);
		assertEquals("支付金额：￥88.00", text(confirm, R.id.txt_qrzf_price));
		click(confirm, R.id.img_qrzf_weixin);
		click(confirm, R.id.btn_qrzf_queren);
		// The unpaid payment leaves order ETI1 at status "0" (待付款) with a total of 88.00. Coupon
		// HKCP1 keeps flag "1" and the balance stays at 500.00.
		Steps.untilToast("支付未完成");
		assertEquals("待付款", server.db.where("et_orders", "proCode", "ETI1", "status", "0").get(0).get("statusName"));
		assertEquals("88.00", server.db.where("et_orders", "proCode", "ETI1", "status", "0").get(0).get("totalMoney"));
		assertEquals("1", server.db.find("coupons", "ucode", "HKCP1").get("flag"));
		assertEquals("500.00", server.db.find("accounts", "userCode", "U1").get("balance"));
	}
}
