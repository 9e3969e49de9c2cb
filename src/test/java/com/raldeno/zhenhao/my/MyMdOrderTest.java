/*
 * Walks a market-delivery order through its states from the order list to the detail screen. The
 * detail's one bottom button changes its label as the order advances, and each step is checked
 * both on screen and in the server's md_orders row. setUp gives the signed-in user ucode U1 before
 * any screen is built, so every request the activities send runs as that user. Every helper waits
 * through TestEnv.until because screens fill in only after asynchronous server replies.
 */
package com.raldeno.zhenhao.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.marketdistribution.activity.MDqrzfActivity;
import com.raldeno.zhenhao.my.activity.MyOrderListActivity;
import com.raldeno.zhenhao.my.activity.MymdcommentActivity;
import com.raldeno.zhenhao.my.activity.MymdorderInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyMdOrderTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		UserBean user = ZhenhaoApplication.getInstance().getSysUser();
		user.setUcode("U1");
		user.setUname("张三");
		ZhenhaoApplication.getInstance().setSysUser(user);
	}

	private static Intent next() {
		Intent[] next = new Intent[1];
		// A lambda cannot assign a local variable, so the one-element array carries the intent
		// out. getNextStartedActivity also removes the intent from the queue, so each launch is
		// returned only once.
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	private static View row(ListView list, int position) {
		// Rows appear only after the adapter is filled from a server reply, so the wait keeps
		// getChildAt from returning null; the index counts the views currently laid out.
		TestEnv.until(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void operate(MymdorderInfoActivity order, String label) {
		// The button label depends on the order status, and the bottom bar appears only after the
		// detail loads, so clicking before both hold would trigger a stale action.
		TestEnv.until(() -> label.equals(text(order, R.id.btn_operate)) && order.findViewById(R.id.lly_bottom).getVisibility() == View.VISIBLE);
		order.findViewById(R.id.btn_operate).performClick();
	}

	private static void confirm() {
		((MBAlertDialog) ShadowDialog.getLatestDialog()).getSureButton().performClick();
	}

	private static MymdorderInfoActivity openOrder(String ucode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MymdorderInfoActivity.class);
		intent.putExtra("ucode", ucode);
		// Builds the detail straight from an order code, skipping the list, for tests that first
		// edit the order row.
		return Robolectric.buildActivity(MymdorderInfoActivity.class, intent).setup().get();
	}

	@Test
	public void followAShippedOrderToReceiptReviewAndDeletion() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class);
		intent.putExtra("category", "1");
		intent.putExtra("uname", "超市果蔬");
		MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
		View shipped = row(((PullToRefreshListView) orders.findViewById(R.id.pullRLvi)).getRefreshableView(), 1);
		assertEquals("已发货", ((TextView) shipped.findViewById(R.id.txt_status)).getText().toString());
		shipped.performClick();
		Intent detail = next();
		assertEquals("MD01", detail.getStringExtra("ucode"));
		MymdorderInfoActivity order = Robolectric.buildActivity(MymdorderInfoActivity.class, detail).setup().get();

		// The info tab holds the shop, payment and delivery fields; the status tab is selected
		// again afterwards because the operate button is read there.
		order.findViewById(R.id.rb_orderinfo).performClick();
		TestEnv.until(() -> "华联超市".equals(text(order, R.id.txt_shopname)));
		assertEquals("实际付款：32.00", text(order, R.id.txt_shijifukuang));
		assertEquals("送货上门", text(order, R.id.txt_peisong));
		order.findViewById(R.id.rb_status).performClick();

		operate(order, "确认收货");
		confirm();
		TestEnv.until(() -> "收货成功!".equals(ShadowToast.getTextOfLatestToast()));
		// This map is read again after the review and the deletion, so those assertions expect the
		// server to change this same row in place.
		Map<String, Object> row = server.db.find("md_orders", "ucode", "MD01");
		assertEquals("7", row.get("statu"));

		operate(order, "商家评价");
		Intent review = next();
		MymdcommentActivity comment = Robolectric.buildActivity(MymdcommentActivity.class, review).setup().get();
		assertEquals("华联超市", text(comment, R.id.txt_name));
		ListView items = (ListView) comment.findViewById(R.id.lv_comment);
		// Both rows need a rating and text, and the server is then expected to hold exactly two
		// comment rows for MD01.
		for (int i = 0; i < 2; i++) {
			((RatingBar) row(items, i).findViewById(R.id.ratb_pingjia)).setRating(4);
			((EditText) row(items, i).findViewById(R.id.txt_comment)).setText("很好");
		}
		comment.findViewById(R.id.btn_submit).performClick();
		TestEnv.until(comment::isFinishing);
		assertEquals("9", row.get("statu"));
		assertEquals(2, server.db.where("md_comments", "orderCode", "MD01").size());
		// Robolectric does not pass results between separately built activities, so the review
		// screen's result is handed to the detail by hand, after which the detail offers the
		// delete action.
		shadowOf(order).receiveResult(review, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());

		operate(order, "删除");
		confirm();
		TestEnv.until(order::isFinishing);
		assertEquals("10", row.get("statu"));
	}

	@Test
	public void unpaidOrderOffersPaymentAndCancelling() {
		Map<String, Object> row = server.db.find("md_orders", "ucode", "MD01");
		// Turns the row into an unpaid order that uses coupon CP2 with 5.00 coupon cash, and marks
		// that coupon flag "0", which sets up the state that cancelling must undo.
		row.put("statu", "0");
		row.put("coupons", "CP2");
		row.put("couCash", "5.00");
		server.db.find("coupons", "ucode", "CP2").put("flag", "0");
		MymdorderInfoActivity order = openOrder("MD01");
		operate(order, "去支付");
		Intent pay = next();
		assertEquals(MDqrzfActivity.class.getName(), pay.getComponent().getClassName());
		// The price is compared as an exact string with one decimal place, after the 5.00 coupon
		// cash set above.
		assertEquals("27.0", pay.getStringExtra("price"));

		assertEquals("取消订单", text(order, R.id.txt_comm_head_rght));
		order.findViewById(R.id.txt_comm_head_rght).performClick();
		confirm();
		TestEnv.until(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Once cancelled, the bottom bar hides and the header's cancel text is cleared, so neither
		// action can be repeated from this screen.
		TestEnv.until(() -> order.findViewById(R.id.lly_bottom).getVisibility() != View.VISIBLE);
		assertEquals("", text(order, R.id.txt_comm_head_rght));
		assertEquals("8", row.get("statu"));
		// The coupon's flag goes back from "0" to "1", so cancelling returns the coupon.
		assertEquals("1", server.db.find("coupons", "ucode", "CP2").get("flag"));
	}
}
