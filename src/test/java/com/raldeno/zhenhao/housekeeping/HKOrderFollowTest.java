/*
 * Follows housekeeping orders from the "my" tab through cancelling, deleting and reviewing, and
 * checks both the status the screens show and the rows the StubServer keeps. order walks from the
 * orders hub to one order's detail and returns its controller, so a test can pause and resume it.
 * review goes from a reviewable order's detail to the review screen. Row positions follow the
 * newest-first order HKO3, HKO1, HKO2 and shift once the first test deletes HKO3.
 */
package com.raldeno.zhenhao.housekeeping;

import static com.raldeno.zhenhao.housekeeping.Steps.click;
import static com.raldeno.zhenhao.housekeeping.Steps.list;
import static com.raldeno.zhenhao.housekeeping.Steps.open;
import static com.raldeno.zhenhao.housekeeping.Steps.row;
import static com.raldeno.zhenhao.housekeeping.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.my.activity.MyOrderDetailHKActivity;
import com.raldeno.zhenhao.my.activity.MyOrderListActivity;
import com.raldeno.zhenhao.my.activity.MyhkcommentActivity;
import com.raldeno.zhenhao.my.activity.MyorderHomepageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Follow a housekeeping order from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class HKOrderFollowTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Steps.login();
	}

	/** Opens the order at a row of my housekeeping orders, newest first (seed: HKO3 待确认, HKO1, HKO2 待评价). */
	private ActivityController<MyOrderDetailHKActivity> order(int rows, int position, String status) {
		MyorderHomepageActivity orders = Robolectric.buildActivity(MyorderHomepageActivity.class).setup().get();
		click(orders, R.id.rly_hkservice);
		MyOrderListActivity hk = open(MyOrderListActivity.class);
		assertEquals("便民家政", text(hk, R.id.txt_comm_head_title));
		View row = row(list(hk, rows), position);
		assertEquals(status, ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
		row.performClick();
		// The detail is built from the intent the row click started and kept as a controller
		// rather than opened through Steps.open, so lifecycle calls stay possible.
		ActivityController<MyOrderDetailHKActivity> detail = Robolectric.buildActivity(MyOrderDetailHKActivity.class,
				Steps.next(MyOrderDetailHKActivity.class)).setup();
		// Waits for the server-backed status to match the list's, so callers get a loaded detail.
		TestEnv.until(() -> status.equals(text(detail.get(), R.id.txt_status)));
		return detail;
	}

	/** From the detail of an order to be reviewed, the review screen. */
	private MyhkcommentActivity review(MyOrderDetailHKActivity detail) {
		// The button reads "评价" only for an order awaiting review.
		assertEquals("评价", text(detail, R.id.btn_tjdd));
		click(detail, R.id.btn_tjdd);
		MyhkcommentActivity comment = open(MyhkcommentActivity.class);
		assertEquals("家电维修", text(comment, R.id.txt_name));
		assertEquals("快修师傅家电维修", text(comment, R.id.txt_shopname));
		return comment;
	}

	@Test
	public void cancellingDeletingAndReviewingChangeTheStatusShown() {
		MyOrderDetailHKActivity detail = order(3, 0, "待确认").get();
		assertEquals("申请取消预约", text(detail, R.id.btn_tjdd));
		click(detail, R.id.btn_tjdd);
		Steps.untilToast("您的申请已提交，等待商家确认！");
		// The cancel request finishes the detail; reopening row 0 then shows the same order as
		// cancelled.
		TestEnv.until(detail::isFinishing);

		MyOrderDetailHKActivity cancelled = order(3, 0, "已取消").get();
		assertEquals("删除", text(cancelled, R.id.btn_tjdd));
		click(cancelled, R.id.btn_tjdd);
		Steps.untilToast("删除订单成功");
		// Deleting removes HKO3 from the server, which leaves two rows with HKO2 at position 1.
		assertNull(server.db.find("hk_orders", "ucode", "HKO3"));

		ActivityController<MyOrderDetailHKActivity> reviewed = order(2, 1, "待评价");
		MyhkcommentActivity comment = review(reviewed.get());
		((RatingBar) comment.findViewById(R.id.ratb_pingjia)).setRating(4);
		((EditText) comment.findViewById(R.id.edt_pingjia)).setText("师傅很专业，洗衣机修好了。");
		click(comment, R.id.btn_tjdd);
		Steps.untilToast("提交成功");
		// A 4-star rating is stored as the text "4.0".
		assertEquals("4.0", server.db.find("hk_comments", "orderCode", "HKO2").get("star"));
		// Pausing and resuming makes the detail reload, which brings in the reviewed status and
		// the delete button.
		reviewed.pause().resume();
		TestEnv.until(() -> "已评价".equals(text(reviewed.get(), R.id.txt_status)));
		assertEquals("删除", text(reviewed.get(), R.id.btn_tjdd));
	}

	@Test
	public void aReviewNeedsStarsAndWords() {
		// Position 2 of three rows is HKO2.
		MyhkcommentActivity comment = review(order(3, 2, "待评价").get());
		click(comment, R.id.btn_tjdd);
		Steps.untilToast("请给出评价星级");
		((RatingBar) comment.findViewById(R.id.ratb_pingjia)).setRating(5);
		click(comment, R.id.btn_tjdd);
		Steps.untilToast("请填写评语");
		// Both refused submits leave HKO2 at statu "7", the awaiting-review status its row showed.
		assertEquals("7", server.db.find("hk_orders", "ucode", "HKO2").get("statu"));
	}
}
