/*
 * Follows the user's leisure orders from the "my" order hub into their detail pages. The detail's
 * bottom button and header text change with the order's status. order() reaches a row of the list,
 * checks its status, opens its detail with a controller and waits for the detail to show that
 * status. Each test then acts through the detail: paying, cancelling, deleting or reviewing. It
 * also checks the stub server's et_orders, et_comments and accounts tables, sometimes after
 * editing seed rows in place first.
 */
package com.raldeno.zhenhao.entertainment;

import static com.raldeno.zhenhao.housekeeping.Steps.click;
import static com.raldeno.zhenhao.housekeeping.Steps.list;
import static com.raldeno.zhenhao.housekeeping.Steps.open;
import static com.raldeno.zhenhao.housekeeping.Steps.row;
import static com.raldeno.zhenhao.housekeeping.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.entertainment.activity.ETqrzfActivity;
import com.raldeno.zhenhao.housekeeping.Steps;
import com.raldeno.zhenhao.my.activity.MyOrderDetailETActivity;
import com.raldeno.zhenhao.my.activity.MyOrderListActivity;
import com.raldeno.zhenhao.my.activity.MyetcommentActivity;
import com.raldeno.zhenhao.my.activity.MyorderHomepageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

/** Follow a leisure order from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class ETOrderFollowTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Steps.login();
	}

	/** Opens the order at a row of my leisure orders, newest first (seed: ETO3 待付款, ETO1 已付款, ETO2 已消费). */
	private ActivityController<MyOrderDetailETActivity> order(int rows, int position, String status) {
		// Starts at MyorderHomepageActivity and taps the leisure entry every time, so each call
		// sees the list as it stands on the server now.
		MyorderHomepageActivity orders = Robolectric.buildActivity(MyorderHomepageActivity.class).setup().get();
		click(orders, R.id.rly_et);
		MyOrderListActivity et = open(MyOrderListActivity.class);
		assertEquals("休闲娱乐", text(et, R.id.txt_comm_head_title));
		View row = row(list(et, rows), position);
		assertEquals(status, ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
		row.performClick();
		// The detail is built from the intent the row click started and returned as a controller.
		// Callers can then pause and resume it to force a reload.
		ActivityController<MyOrderDetailETActivity> detail = Robolectric.buildActivity(MyOrderDetailETActivity.class,
				Steps.next(MyOrderDetailETActivity.class)).setup();
		TestEnv.until(() -> status.equals(text(detail.get(), R.id.txt_status)));
		return detail;
	}

	@Test
	public void aPendingOrderGoesToPaymentOrIsCancelledAndAConsumedOneIsReviewed() {
		ActivityController<MyOrderDetailETActivity> pending = order(3, 0, "待付款");
		MyOrderDetailETActivity detail = pending.get();
		// A pending order offers 付款 on the bottom button and 取消订单 in the header.
		assertEquals("付款", text(detail, R.id.btn_tjdd));
		assertEquals("取消订单", text(detail, R.id.txt_comm_head_rght));
		click(detail, R.id.txt_comm_head_rght);
		Steps.untilToast("取消订单成功");
		// After cancelling, the status turns to 已取消 and the same button becomes 删除. Deleting
		// removes ETO3 from et_orders.
		TestEnv.until(() -> "已取消".equals(text(detail, R.id.txt_status)));
		assertEquals("删除", text(detail, R.id.btn_tjdd));
		click(detail, R.id.btn_tjdd);
		Steps.untilToast("删除订单成功");
		assertNull(server.db.find("et_orders", "ucode", "ETO3"));

		// With ETO3 gone the list has two rows: ETO1 (已付款) at 0 and ETO2 (已消费) at 1. The paid
		// order shows its voucher code and an image for it.
		MyOrderDetailETActivity paid = order(2, 0, "已付款").get();
		assertEquals("消费券：820012345678", text(paid, R.id.text_code));
		assertNotNull(((ImageView) paid.findViewById(R.id.img_code)).getDrawable());

		ActivityController<MyOrderDetailETActivity> consumed = order(2, 1, "已消费");
		assertEquals("评价", text(consumed.get(), R.id.btn_tjdd));
		click(consumed.get(), R.id.btn_tjdd);
		MyetcommentActivity comment = open(MyetcommentActivity.class);
		assertEquals("双人套餐", text(comment, R.id.txt_name));
		((RatingBar) comment.findViewById(R.id.ratb_pingjia)).setRating(5);
		((EditText) comment.findViewById(R.id.edt_pingjia)).setText("环境好，上菜快。");
		click(comment, R.id.btn_tjdd);
		Steps.untilToast("提交成功");
		// The five-star rating reaches the server as "5.0" on the comment keyed by order ETO2.
		assertEquals("5.0", server.db.find("et_comments", "orderCode", "ETO2").get("star"));
		// The status changes to 已评价 only after the detail is paused and resumed, which makes it
		// reload.
		consumed.pause().resume();
		TestEnv.until(() -> "已评价".equals(text(consumed.get(), R.id.txt_status)));
		assertEquals("删除", text(consumed.get(), R.id.btn_tjdd));
	}

	@Test
	public void aPendingOrderIsPaidFromTheBalanceAtItsPriceLessTheCoupon() {
		// The seed row is edited in place before the list loads. The pay screen must then show
		// 53.00, and the balance ends at 447.00, which is 500.00 − 53.00.
		Map<String, Object> pending = server.db.find("et_orders", "ucode", "ETO3");
		pending.put("couCash", "5.00");
		pending.put("totalMoney", "53.00");
		MyOrderDetailETActivity detail = order(3, 0, "待付款").get();
		click(detail, R.id.btn_tjdd);
		ETqrzfActivity pay = open(ETqrzfActivity.class);
		assertEquals("订单名称：足道60分钟", text(pay, R.id.txt_qrzf_name));
		assertEquals("支付金额：￥53.00", text(pay, R.id.txt_qrzf_price));
		click(pay, R.id.img_qrzf_yuezhifu);
		click(pay, R.id.btn_qrzf_queren);
		TestEnv.until(pay::isFinishing);
		assertEquals("447.00", server.db.find("accounts", "userCode", "U1").get("balance"));
	}

	@Test
	public void aReviewNeedsStarsAndIsRefusedOnceTheOrderIsReviewed() {
		// ETO2 is the third row while ETO3 still exists.
		MyOrderDetailETActivity consumed = order(3, 2, "已消费").get();
		click(consumed, R.id.btn_tjdd);
		MyetcommentActivity comment = open(MyetcommentActivity.class);
		((EditText) comment.findViewById(R.id.edt_pingjia)).setText("不错");
		click(comment, R.id.btn_tjdd);
		// Submitting without stars is refused with this toast.
		Steps.untilToast("请给出评价星级");

		// With the order's status changed to "9" on the server, a rated submit gets 提交失败.
		// et_comments still holds exactly one row.
		server.db.find("et_orders", "ucode", "ETO2").put("status", "9");
		((RatingBar) comment.findViewById(R.id.ratb_pingjia)).setRating(3);
		click(comment, R.id.btn_tjdd);
		Steps.untilToast("提交失败");
		assertEquals(1, server.db.table("et_comments").size());
	}
}
