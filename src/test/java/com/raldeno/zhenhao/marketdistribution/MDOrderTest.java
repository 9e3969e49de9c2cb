/*
 * Robolectric tests run the market-delivery flow against the stub server: store list, a store's
 * product list with its basket, checkout, coupon and address pickers, payment and the store detail
 * page. setUp makes U1 of community C1 the current user, and guest tests replace it with null. The
 * helpers wait for asynchronous work: next polls for the next recorded activity start, row waits
 * for a laid-out list child, and open checks an intent's target before building the screen.
 * Screens that return results are built from the started intent, and their result goes back with
 * receiveResult.
 */
package com.raldeno.zhenhao.marketdistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.housekeeping.activity.HKddyhActivity;
import com.raldeno.zhenhao.market.activity.MarketMineAddressActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDOrderActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDfenleiActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDpeisongActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDproductdetailActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDqrzfActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDstoredetailActivity;
import com.raldeno.zhenhao.marketdistribution.activity.MDzfcgActivity;
import com.raldeno.zhenhao.my.activity.MymdorderInfoActivity;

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

import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MDOrderTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		// Relies on getSysUser returning a bean at this point; its fields are overwritten in place
		// and the same object is set back.
		UserBean user = ZhenhaoApplication.getInstance().getSysUser();
		user.setUcode("U1");
		user.setUname("张三");
		user.setPhone("13800000001");
		user.setComCode("C1");
		user.setComName("阳光小区");
		ZhenhaoApplication.getInstance().setSysUser(user);
	}

	private static Intent next() {
		// The one-element array lets the lambda store the intent; getNextStartedActivity removes
		// it from the queue, so each call returns a newer start.
		Intent[] next = new Intent[1];
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails at once if the intent targets another screen, before the wrong activity is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListView list(Activity activity, int id) {
		// The pull-to-refresh widget wraps the real ListView that holds the rows.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static View row(AbsListView list, int position) {
		// getChildAt counts laid-out children, so this waits until at least position + 1 rows
		// exist; the index is relative to the first visible row.
		TestEnv.until(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	/** The store list of the category, then the products of its first open store. */
	private ActivityController<MDfenleiActivity> openStore(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDpeisongActivity.class);
		intent.putExtra("uname", "超市配送");
		intent.putExtra("category", category);
		MDpeisongActivity stores = Robolectric.buildActivity(MDpeisongActivity.class, intent).setup().get();
		row(list(stores, R.id.pullRLvi), 0).performClick();
		// The controller is returned so tests can pause and resume the product screen around
		// visits elsewhere.
		return Robolectric.buildActivity(MDfenleiActivity.class, next()).setup();
	}

	/** The checkout screen of a basket holding the given counts of the first products of the store's list. */
	private MDOrderActivity checkout(ActivityController<MDfenleiActivity> shop, int... counts) {
		ListView products = list(shop.get(), R.id.pullRLvi);
		for (int i = 0; i < counts.length; i++) {
			// Row i's add button is tapped counts[i] times: checkout(shop, 3, 8) taps row 0 three
			// times and row 1 eight times.
			for (int n = 0; n < counts[i]; n++) {
				row(products, i).findViewById(R.id.btn_add).performClick();
			}
		}
		shop.get().findViewById(R.id.txt_queren).performClick();
		Intent intent = next();
		// The shop is paused, as when it leaves the foreground, before the order screen is built.
		shop.pause();
		return open(MDOrderActivity.class, intent);
	}

	private static void chooseFirstAddress(MDOrderActivity order) {
		order.findViewById(R.id.rly_addressno).performClick();
		Intent pick = next();
		MarketMineAddressActivity addresses = open(MarketMineAddressActivity.class, pick);
		ListView list = (ListView) addresses.findViewById(R.id.listview_mine_address);
		list.performItemClick(row(list, 0), 0, 0);
		// The order screen gets the address list's result through the intent that started it.
		shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void orderGoodsAndPayFromTheBalance() {
		ActivityController<MDfenleiActivity> shop = openStore("0");
		assertEquals("农夫山泉550ml", ((TextView) row(list(shop.get(), R.id.pullRLvi), 0).findViewById(R.id.txt_name)).getText().toString());
		MDOrderActivity order = checkout(shop, 3, 8);
		// Three of the first product and eight of the second total 30.00.
		assertEquals("实际付款：30.00", text(order, R.id.txt_shijifukuang));
		order.findViewById(R.id.lly_youhui).performClick();
		Intent pick = next();
		// The coupon picker gets the order total as minCash; taking its first coupon lowers the
		// payment by 5.00, to 25.00.
		assertEquals("30.00", pick.getStringExtra("minCash"));
		HKddyhActivity coupons = open(HKddyhActivity.class, pick);
		row(list(coupons, R.id.pullRLvi), 0).performClick();
		shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("实际付款：25.00", text(order, R.id.txt_shijifukuang));
		chooseFirstAddress(order);
		order.findViewById(R.id.btn_tjdd).performClick();

		MDqrzfActivity pay = open(MDqrzfActivity.class, next());
		// Submitting finishes the product screen and creates an order with status "0" and address
		// code "1", and the coupon it references has flag "0".
		assertTrue(shop.get().isFinishing());
		Map<String, Object> placed = server.db.find("md_orders", "ucode", pay.getIntent().getStringExtra("ucode"));
		assertEquals("0", placed.get("statu"));
		assertEquals("1", placed.get("addressCode"));
		assertEquals("0", server.db.find("coupons", "ucode", placed.get("coupons")).get("flag"));
		pay.findViewById(R.id.img_qrzf_yuezhifu).performClick();
		pay.findViewById(R.id.btn_qrzf_queren).performClick();
		MDzfcgActivity done = open(MDzfcgActivity.class, next());
		// placed is the same row the server updates, so paying 25.00 from the balance shows here
		// as status "1", leaving a balance of 475.00.
		assertEquals("1", placed.get("statu"));
		assertEquals("475.00", Db.s(server.db.find("accounts", "userCode", "U1"), "balance"));
		done.findViewById(R.id.btn_ddxq).performClick();
		Intent detail = next();
		assertEquals(MymdorderInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(placed.get("ucode"), detail.getStringExtra("ucode"));
		// A newly opened store shows an empty basket after the order.
		assertEquals("共0件", text(openStore("0").get(), R.id.txt_count));
	}

	@Test
	public void browseByDetailSearchAndCategoryKeepsTheBasket() {
		ActivityController<MDfenleiActivity> shop = openStore("0");
		ListView products = list(shop.get(), R.id.pullRLvi);
		row(products, 0).findViewById(R.id.img_logo).performClick();
		Intent intent = next();
		shop.pause();
		ActivityController<MDproductdetailActivity> detail = Robolectric.buildActivity(MDproductdetailActivity.class, intent).setup();
		// The evaluation count shows that the detail page has loaded before its add button is
		// tapped.
		TestEnv.until(() -> "评价（1）".equals(text(detail.get(), R.id.txt_pingjia)));
		detail.get().findViewById(R.id.btn_add).performClick();
		detail.pause();
		shop.resume();
		// An add on the detail page shows in the paused shop once it resumes, both in the total
		// and on the product's row.
		assertEquals("共1件", text(shop.get(), R.id.txt_count));
		assertEquals("1", ((TextView) row(products, 0).findViewById(R.id.countTextView)).getText().toString());

		((EditText) shop.get().findViewById(R.id.edInput)).setText("可乐");
		shop.get().findViewById(R.id.btnSearch).performClick();
		// The search for "可乐" must leave exactly one product, read through the adapter.
		TestEnv.until(() -> products.getAdapter().getCount() == 1 && !products.getAdapter().isEmpty()
				&& "可口可乐330ml".equals(((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.txt_name))
						.getText().toString()));

		shop.get().findViewById(R.id.txt_class).performClick();
		TestEnv.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		GridView menu = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu);
		// The category popup is a GridView; its third entry switches to "休闲零食" with one product,
		// and the basket total is kept.
		row(menu, 2).performClick();
		TestEnv.until(() -> "休闲零食".equals(text(shop.get(), R.id.txt_fenleititle)) && !products.getAdapter().isEmpty()
				&& "乐事薯片".equals(((TextView) products.getAdapter().getView(0, null, products).findViewById(R.id.txt_name))
						.getText().toString()));
		assertEquals(1, products.getAdapter().getCount());
		assertEquals("共1件", text(shop.get(), R.id.txt_count));
	}

	@Test
	public void aGuestsCheckoutGoesOnAfterTheDialogLoginEvenAfterADetailVisit() {
		// A guest can fill the basket; the login dialog appears at confirmation, and logging in
		// from it opens the order screen even though a detail screen was created and destroyed in
		// between.
		ZhenhaoApplication.getInstance().setSysUser(null);
		ActivityController<MDfenleiActivity> shop = openStore("0");
		ListView products = list(shop.get(), R.id.pullRLvi);
		row(products, 0).findViewById(R.id.btn_add).performClick();
		row(products, 0).findViewById(R.id.img_logo).performClick();
		Intent intent = next();
		shop.pause();
		Robolectric.buildActivity(MDproductdetailActivity.class, intent).setup().pause().destroy();
		shop.resume();
		shop.get().findViewById(R.id.txt_queren).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MDOrderActivity.class.getName(), next().getComponent().getClassName());
		shop.pause();
	}

	@Test
	public void checkoutNeedsGoodsAnAddressAndStock() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDpeisongActivity.class);
		intent.putExtra("category", "0");
		MDpeisongActivity stores = Robolectric.buildActivity(MDpeisongActivity.class, intent).setup().get();
		View closed = row(list(stores, R.id.pullRLvi), 1);
		// The second store is marked closed, and tapping it starts no screen.
		assertEquals("商家休息", ((TextView) closed.findViewById(R.id.txt_biaozhi)).getText().toString());
		closed.performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ActivityController<MDfenleiActivity> shop = openStore("0");
		row(list(shop.get(), R.id.pullRLvi), 0);
		shop.get().findViewById(R.id.txt_queren).performClick();
		// With the product list loaded but the basket empty, confirming is refused.
		assertEquals("您还没有选择商品，请先选择商品", ShadowToast.getTextOfLatestToast());

		MDOrderActivity order = checkout(shop, 2);
		order.findViewById(R.id.btn_tjdd).performClick();
		assertEquals("请你选择地址", ShadowToast.getTextOfLatestToast());
		chooseFirstAddress(order);
		// P001, the first product, drops to a stock of 1 while the basket holds two, so submitting
		// raises a stock alert; ProgressDialog is an AlertDialog subclass, so the wait skips it.
		server.db.find("md_products", "ucode", "P001").put("stock", "1");
		order.findViewById(R.id.btn_tjdd).performClick();
		TestEnv.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("农夫山泉550ml库存不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(server.db.where("md_orders", "userCode", "U1").size() == 2);
	}

	@Test
	public void theBasketWorksBeforeTheProductsArriveAndAddingLeavesNoLayers() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDpeisongActivity.class);
		intent.putExtra("category", "0");
		MDpeisongActivity stores = Robolectric.buildActivity(MDpeisongActivity.class, intent).setup().get();
		row(list(stores, R.id.pullRLvi), 0).performClick();
		ActivityController<MDfenleiActivity> shop = Robolectric.buildActivity(MDfenleiActivity.class, next());
		// Inside this block the basket is used while the product list may still be empty:
		// confirming is refused, and a pause and resume keeps "共0件".
		synchronized (server.db) {
			shop.setup().get().findViewById(R.id.txt_queren).performClick();
			assertEquals("您还没有选择商品，请先选择商品", ShadowToast.getTextOfLatestToast());
			shop.pause().resume();
			assertEquals("共0件", text(shop.get(), R.id.txt_count));
		}
		ListView products = list(shop.get(), R.id.pullRLvi);
		TestEnv.until(() -> !products.getAdapter().isEmpty());
		row(products, 0).findViewById(R.id.btn_add).performClick();
		View decor = shop.get().getWindow().getDecorView();
		// After an add, the total must read "共1件", and no view with id Integer.MAX_VALUE - 1 may
		// remain in the window's decor view.
		TestEnv.until(() -> "共1件".equals(text(shop.get(), R.id.txt_count)) && decor.findViewById(Integer.MAX_VALUE - 1) == null);
		shop.pause();
	}

	@Test
	public void unpaidOrderStaysUnpaidWhenPaymentFails() {
		Map<String, Object> unpaid = server.db.find("md_orders", "ucode", "MD01");
		// The seeded order MD01 is reset to unpaid, and U1's balance is set to 10.00, below the
		// 32.00 price.
		unpaid.put("statu", "0");
		server.db.find("accounts", "userCode", "U1").put("balance", "10.00");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDqrzfActivity.class);
		intent.putExtra("ucode", "MD01");
		intent.putExtra("uname", "华联超市");
		intent.putExtra("price", "32.0");
		MDqrzfActivity pay = Robolectric.buildActivity(MDqrzfActivity.class, intent).setup().get();
		// The "32.0" extra is shown with two decimals.
		assertEquals("支付金额：￥32.00", text(pay, R.id.txt_qrzf_price));
		pay.findViewById(R.id.btn_qrzf_queren).performClick();
		// Confirming with no payment method chosen is refused; choosing the balance then fails
		// with the low-balance toast, and the order status, the balance and the started screens
		// stay unchanged.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.img_qrzf_yuezhifu).performClick();
		pay.findViewById(R.id.btn_qrzf_queren).performClick();
		TestEnv.until(() -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", unpaid.get("statu"));
		assertEquals("10.00", Db.s(server.db.find("accounts", "userCode", "U1"), "balance"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void storeDetailFavouriteAsksAGuestToLogIn() {
		ZhenhaoApplication.getInstance().setSysUser(null);
		ActivityController<MDfenleiActivity> shop = openStore("1");
		shop.get().findViewById(R.id.txt_comm_head_rght).performClick();
		Intent intent = next();
		shop.pause();
		MDstoredetailActivity store = open(MDstoredetailActivity.class, intent);
		// Waits for the store detail to load before reading its name and opening hours.
		TestEnv.until(() -> "免25元包邮".equals(text(store, R.id.txt_mfps)));
		assertEquals("鲜果园", text(store, R.id.txt_name));
		assertEquals("07:00——21:00", text(store, R.id.txt_time));

		// As a guest, the favourite button opens a login dialog; after login the store is saved
		// once in collects and the button's background switches to shoucanghou.
		store.findViewById(R.id.btn_comm_head_right).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		View favourite = store.findViewById(R.id.btn_comm_head_right);
		TestEnv.until(() -> shadowOf(favourite.getBackground()).getCreatedFromResId() == R.drawable.shoucanghou);
		assertEquals(1, server.db.where("collects", "userCode", "U1", "type", "com", "style", "1", "code", "S11").size());
		// A second tap answers with the already-collected toast, which points to the My tab for
		// removal.
		store.findViewById(R.id.btn_comm_head_right).performClick();
		assertEquals("您已经收藏，如取消收藏，请去“我的”中取消收藏", ShadowToast.getTextOfLatestToast());
	}
}
