/*
 * Covers the mall order screens: the tabbed order list, order detail, payment of an existing order
 * and goods review, all under Robolectric against the stub server. setUp adds an unpaid order 3
 * for U1 at shop 1, so U1 starts with three orders: 3 plus the seeded 1 and 2. A screen started
 * for a result is opened by forResult, which keeps its start intent in request; returnResult later
 * hands the child's result code back with that intent, so the two calls must be paired in that
 * order. Order statuses are read back from the stub database as strings through status.
 */
package com.raldeno.zhenhao.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.market.activity.MaketOrderCommentActivity;
import com.raldeno.zhenhao.market.activity.MarketChosePayTypeActivity;
import com.raldeno.zhenhao.market.activity.MarketGoodsDetailActivity;
import com.raldeno.zhenhao.market.activity.MarketOrderActivity;
import com.raldeno.zhenhao.market.activity.MarketOrderDetailActivity;
import com.raldeno.zhenhao.my.activity.MyorderHomepageActivity;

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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketOrderTest {

	private StubServer server;
	/**
	 * Start intent of the latest screen opened by forResult; returnResult passes it back so the
	 * result matches the request.
	 */
	private Intent request;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Mall.logInU1();
		// Order 1 is copied so the new order takes its fields while the edits below leave order
		// 1's row unchanged.
		Map<String, Object> unpaid = new LinkedHashMap<String, Object>(server.db.find("mall_orders", "id", "1"));
		List<Object> items = new ArrayList<Object>();
		// Two goods lines: the 101 line has a spec and the 103 line an empty one, the pair used by
		// the row-reuse check.
		items.add(Db.row("goodsId", "101", "shopId", "1", "goodsName", "坚果礼盒", "spec", "500g", "price", "0.00", "quantity", "1",
				"thumbnailUrl", "", "score", 5, "content", ""));
		items.add(Db.row("goodsId", "103", "shopId", "1", "goodsName", "鲜榨橙汁", "spec", "", "price", "12.50", "quantity", "1",
				"thumbnailUrl", "", "score", 5, "content", ""));
		// Id 3, status 0, online payment; the total is 0.00 + 12.50 + 5.00 postage = 17.50.
		unpaid.putAll(Db.row("id", "3", "orderStatus", 0, "orderStatusName", "待付款", "paymentType", 1, "paymentTypeName", "在线支付",
				"totalAmount", "17.50", "postFee", "5.00", "goodsList", items));
		server.db.insert("mall_orders", unpaid);
	}

	/** Opens the screen that was started for a result. */
	private <T extends Activity> T forResult(Class<T> cls) {
		request = Mall.started();
		// Checks the started screen is the expected one before building it from that same intent.
		assertEquals(cls.getName(), request.getComponent().getClassName());
		return Mall.start(cls, request);
	}

	/** Hands the finished screen's result back to the activity that started it. */
	private void returnResult(Activity from, Activity child) {
		// Waits until the child finishes so its result code is set; no data intent is passed back.
		TestEnv.until(child::isFinishing);
		shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), null);
	}

	/** The order list of the tab page (0 全部, 1 待付款, 2 待收货, 3 待评价). */
	private static ListView tab(MarketOrderActivity orders, int page) {
		ViewGroup pages = (ViewGroup) orders.findViewById(R.id.container);
		// The container gets its four tab pages asynchronously, and getChildAt needs them present.
		TestEnv.until(() -> pages.getChildCount() == 4);
		return ((PullToRefreshListView) pages.getChildAt(page).findViewById(R.id.ptfv)).getRefreshableView();
	}

	private static void dialog(String message) {
		// Polls because the dialog appears only after the server replies.
		TestEnv.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	private String status(String id) {
		Map<String, Object> order = server.db.find("mall_orders", "id", id);
		// Null means the order row no longer exists, which is how the tests check deletion.
		return order == null ? null : Db.s(order, "orderStatus");
	}

	/** From 我的 → 我的订单 → 商城, the tabs list the orders; an order is paid, one is received, one deleted. */
	@Test
	public void followMallOrdersByTab() {
		MyorderHomepageActivity my = Mall.start(MyorderHomepageActivity.class);
		MarketOrderActivity orders = Mall.tap(my.findViewById(R.id.rly_market), MarketOrderActivity.class);
		ListView all = tab(orders, 0);
		// The 全部 tab lists all three of U1's orders.
		Mall.shows(all, R.id.txt_order_status, "待付款", "已完成", "已发货");

		Mall.click(orders, R.id.btn_pending_pay);
		ListView toPay = tab(orders, 1);
		// Order 3 is paid from the 待付款 tab with the wallet; once the result is returned the list
		// reloads, showing order 3 as 待发货 and stored as status 2.
		Mall.row(toPay, "立即支付").findViewById(R.id.txt_oper_order).performClick();
		MarketChosePayTypeActivity pay = forResult(MarketChosePayTypeActivity.class);
		Mall.click(pay, R.id.img_qrzf_yuezhifu);
		Mall.click(pay, R.id.btn_qrzf_queren);
		returnResult(orders, pay);
		Mall.shows(all, R.id.txt_order_status, "待发货", "已完成", "已发货");
		assertEquals("2", status("3"));

		Mall.click(orders, R.id.btn_pending_receive);
		ListView toReceive = tab(orders, 2);
		// Confirming receipt of order 1 stores status 7; the 待收货 tab then holds only order 3.
		Mall.row(toReceive, "确认收货").findViewById(R.id.txt_oper_order).performClick();
		dialog("您已确认收货成功");
		assertEquals("7", status("1"));
		Mall.shows(toReceive, R.id.txt_order_status, "待发货");

		Mall.click(orders, R.id.btn_all);
		// Deleting order 2, the 潮流服饰店 one, removes it; the two orders left are both from 阳光生活馆.
		Mall.row(all, "潮流服饰店").findViewById(R.id.txt_cancel_order).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_hema_right).performClick();
		Mall.toast("删除成功");
		assertNull(status("2"));
		Mall.shows(all, R.id.txt_shopname, "阳光生活馆", "阳光生活馆");

		// Tapping a product inside an order's goods list opens that order's detail; for a 待发货
		// order the cancel button is hidden.
		Mall.item((ListView) Mall.row(all, "待发货").findViewById(R.id.listview_product), "鲜榨橙汁");
		MarketOrderDetailActivity detail = forResult(MarketOrderDetailActivity.class);
		TestEnv.until(() -> "待发货".equals(Mall.text(detail, R.id.txt_oder_status)));
		assertEquals(View.GONE, detail.findViewById(R.id.txt_cancel_order).getVisibility());
	}

	/** The second page of 全部 is loaded once; a tab switch or a return starts again at the first page. */
	@Test
	public void allOrdersStartAgainAtTheFirstPageOnATabSwitchAndAReturn() {
		// Ten copies of order 1 bring U1 to 3 + 10 = 13 orders: the first page shows 10 and
		// pulling for more adds the last 3.
		for (int i = 10; i < 20; i++) {
			Map<String, Object> order = new LinkedHashMap<String, Object>(server.db.find("mall_orders", "id", "1"));
			order.put("id", "" + i);
			server.db.insert("mall_orders", order);
		}
		ActivityController<MarketOrderActivity> controller = Robolectric.buildActivity(MarketOrderActivity.class).setup();
		MarketOrderActivity orders = controller.get();
		ListView all = tab(orders, 0);
		TestEnv.until(() -> all.getCount() == 10);
		TestEnv.pull(all, false);
		TestEnv.until(() -> all.getCount() == 13);
		Mall.click(orders, R.id.btn_pending_pay);
		// Leaving 全部 and coming back reloads from the first page, dropping back to 10 rows.
		Mall.click(orders, R.id.btn_all);
		TestEnv.until(() -> all.getCount() == 10);
		TestEnv.pull(all, false);
		TestEnv.until(() -> all.getCount() == 13);
		// Pausing and resuming the screen also restarts from page one.
		controller.pause().resume();
		TestEnv.until(() -> all.getCount() == 10);
	}

	/** The detail of an unpaid order cancels it, then deletes it and tells the list to reload. */
	@Test
	public void orderDetailCancelsThenDeletes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketOrderDetailActivity.class);
		intent.putExtra("orderId", "3");
		MarketOrderDetailActivity detail = Mall.start(MarketOrderDetailActivity.class, intent);
		// Waits until order 3 has loaded into the detail screen.
		TestEnv.until(() -> "待付款".equals(Mall.text(detail, R.id.txt_oder_status)));
		assertEquals("收货人：张三", Mall.text(detail, R.id.txt_addressee));
		ListView goods = (ListView) detail.findViewById(R.id.list_goods);
		int juice = goods.getPositionForView(Mall.row(goods, "鲜榨橙汁"));
		// Binds the juice line into the row that showed the 500g spec; the spec text must come
		// back empty.
		View reused = goods.getAdapter().getView(juice, Mall.row(goods, "规格：500g"), goods);
		assertEquals("", ((TextView) reused.findViewById(R.id.txt_specification)).getText().toString());
		// On an unpaid order the button cancels: the status becomes 5 and goods 103's stock is
		// expected at 101.
		Mall.click(detail, R.id.txt_cancel_order);
		Mall.toast("订单已取消");
		assertEquals("已取消", Mall.text(detail, R.id.txt_oder_status));
		assertEquals("5", status("3"));
		assertEquals("101", Db.s(server.db.find("mall_goods", "id", "103"), "stock"));

		// The same button now deletes after confirmation; the screen finishes with result code 267
		// and the order row is gone.
		Mall.click(detail, R.id.txt_cancel_order);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_hema_right).performClick();
		TestEnv.until(detail::isFinishing);
		assertEquals(267, shadowOf(detail).getResultCode());
		assertNull(status("3"));
	}

	/** Order rules: an action on an order whose state has moved on, or paying it twice, is refused. */
	@Test
	public void staleOrderActionsAreRefused() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketOrderDetailActivity.class);
		intent.putExtra("orderId", "1");
		MarketOrderDetailActivity detail = Mall.start(MarketOrderDetailActivity.class, intent);
		TestEnv.until(() -> "确认收货".equals(Mall.text(detail, R.id.txt_oper_order)));
		// The status changes on the server after the detail has loaded, so the screen still offers
		// 确认收货; the server refuses with a status-changed toast and status 5 remains.
		server.db.find("mall_orders", "id", "1").put("orderStatus", 5);
		Mall.click(detail, R.id.txt_oper_order);
		TestEnv.until(() -> ShadowToast.showedToast("订单状态已变更，请刷新"));
		assertEquals("5", status("1"));

		intent = new Intent(RuntimeEnvironment.getApplication(), MarketChosePayTypeActivity.class);
		// Order 2 can't be paid, so the wallet payment is refused and the balance stays at 500.00.
		intent.putExtra("orderId", "2");
		intent.putExtra("totalAmount", "79.00");
		MarketChosePayTypeActivity pay = Mall.start(MarketChosePayTypeActivity.class, intent);
		Mall.click(pay, R.id.img_qrzf_yuezhifu);
		Mall.click(pay, R.id.btn_qrzf_queren);
		TestEnv.until(() -> ShadowToast.showedToast("该订单不能支付"));
		assertEquals("500.00", server.db.find("accounts", "userCode", "U1").get("balance"));
	}

	/** A finished order's goods are reviewed from 待评价; the review then shows on the product. */
	@Test
	public void reviewPurchasedGoods() {
		MarketOrderActivity orders = Mall.start(MarketOrderActivity.class);
		Mall.click(orders, R.id.btn_pending_comment);
		ListView toReview = tab(orders, 3);
		// The 待评价 tab's 评价商品 button opens the review screen, whose 纯棉T恤 line starts at 5 stars.
		Mall.row(toReview, "评价商品").findViewById(R.id.txt_oper_order).performClick();
		MaketOrderCommentActivity review = forResult(MaketOrderCommentActivity.class);
		View item = Mall.row((ListView) review.findViewById(R.id.list_goods), "纯棉T恤");
		assertEquals(5, ((RatingBar) item.findViewById(R.id.ratingBar)).getRating(), 0);
		((RatingBar) item.findViewById(R.id.ratingBar)).setRating(4);
		((EditText) item.findViewById(R.id.edt_msg)).setText("颜色很正");
		Mall.click(review, R.id.btn_ok);
		dialog("您已评价成功");
		// Accepting the success dialog finishes the review screen with 267; order 2 gets
		// reviewStatus 1 and the review is stored with score 4.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		returnResult(orders, review);
		assertEquals(267, shadowOf(review).getResultCode());
		assertEquals("1", Db.s(server.db.find("mall_orders", "id", "2"), "reviewStatus"));
		assertEquals("4", Db.s(server.db.find("mall_reviews", "content", "颜色很正"), "score"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketGoodsDetailActivity.class);
		intent.putExtra("goodsId", "104");
		MarketGoodsDetailActivity goods = Mall.start(MarketGoodsDetailActivity.class, intent);
		// Goods 104's page then lists the new review before the seeded one.
		Mall.shows((ListView) goods.findViewById(R.id.list_comment), R.id.comment_content, "颜色很正", "面料舒服，尺码标准。");
	}
}
