/*
 * Drives the mall's cart, checkout and payment screens under Robolectric against the stub server,
 * then checks both what the screens show and the rows the server stored. Each test starts from the
 * server returned by TestEnv.server() with U1 logged in, so the seeded goods, shops, receivers,
 * wallet and orders are shared starting data, and tests edit that data directly to set up a case.
 * The helpers open the goods page's spec popup, send touch taps, find the cart's shop list and the
 * checkout total, and read back the newest order or U1's cart line. Each test follows the user's
 * path: goods page, popup, cart or checkout, pay screen, success screen.
 */
package com.raldeno.zhenhao.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.market.activity.MarketChosePayTypeActivity;
import com.raldeno.zhenhao.market.activity.MarketConfirmBillActivity;
import com.raldeno.zhenhao.market.activity.MarketConfirmBillSuccessActivity;
import com.raldeno.zhenhao.market.activity.MarketGoodsDetailActivity;
import com.raldeno.zhenhao.market.activity.MarketMineAddressActivity;
import com.raldeno.zhenhao.market.activity.MarketShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketCartOrderTest {

	/**
	 * Stub backend for the current test; its db is seeded data that tests read for assertions and
	 * edit to force cases.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Mall.logInU1();
	}

	/** The spec popup of the goods page, opened by the button (加入购物车 or 立即购买). */
	private static View popup(String goodsId, int button) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketGoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		MarketGoodsDetailActivity detail = Mall.start(MarketGoodsDetailActivity.class, intent);
		// Waits for the goods name before clicking, so the button acts on loaded goods, then waits
		// for the popup's product name so the spec grid is filled when the popup is returned.
		TestEnv.until(() -> !Mall.text(detail, R.id.vName).isEmpty());
		Mall.click(detail, button);
		// The popup is taken as the application's most recent popup window, so it must be the one
		// the click just opened.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TestEnv.until(() -> !((TextView) menu.findViewById(R.id.shop_car_prodt_name)).getText().toString().isEmpty());
		return menu;
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// A down and an up event 50 ms apart at (1,1) form a tap that goes through the view's
		// touch handling instead of performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		TestEnv.until(() -> true);
	}

	private static ListView shops(MarketShoppingCartActivity cart) {
		// The pull-to-refresh wrapper holds the real ListView, with one row per shop in the cart.
		return ((PullToRefreshListView) cart.findViewById(R.id.market_car_shoplist)).getRefreshableView();
	}

	private static void confirm() {
		// Presses the right-hand button of the newest dialog, which the tests use to accept a
		// delete confirmation.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_hema_right).performClick();
	}

	/** The order total in the checkout's footer. */
	private static String total(MarketConfirmBillActivity bill) {
		// The price is looked up inside the parent of txt_count, so it is the txt_price sitting
		// next to the count in the footer rather than another view with that id.
		return ((TextView) ((View) bill.findViewById(R.id.txt_count).getParent()).findViewById(R.id.txt_price))
				.getText().toString();
	}

	private Map<String, Object> lastOrder() {
		// The newest order is taken as the table's last row, so this relies on new orders being
		// appended at the end.
		return server.db.table("mall_orders").get(server.db.table("mall_orders").size() - 1);
	}

	private Map<String, Object> cartLine() {
		// Takes U1's first cart row; the tests that call this keep U1 with a single cart line.
		return server.db.where("mall_carts", "clientId", "U1").get(0);
	}

	/** A spec and a quantity go to the cart, which then changes the quantity, picks and deletes the line. */
	@Test
	public void addToCartAndManageIt() {
		// Goods 104 offers specs, so the popup needs one picked before OK is accepted.
		View menu = popup("104", R.id.btnCar);
		Mall.item((GridView) menu.findViewById(R.id.specificationsView), "黑色 XL");
		// The quantity starts at 1; one press of the right button makes it 2, as the stored count
		// confirms.
		menu.findViewById(R.id.amount_right_btn).performClick();
		menu.findViewById(R.id.btnOk).performClick();
		Mall.toast("商品已成功加入购物车");
		assertEquals("黑色 XL", cartLine().get("spec"));
		assertEquals("2", Db.s(cartLine(), "count"));

		MarketShoppingCartActivity cart = Mall.start(MarketShoppingCartActivity.class);
		View shop = Mall.row(shops(cart), "潮流服饰店");
		shop.findViewById(R.id.tv_market_car_name).performClick();
		// Clicking the shop's name starts its shop page with shopId 2.
		assertEquals(2, Mall.started().getIntExtra("shopId", 0));
		Mall.row((ListView) shop.findViewById(R.id.lv_market_car_shops), "纯棉T恤").findViewById(R.id.btn_add).performClick();
		// The plus button updates the server before the row changes, so the test waits for the
		// stored count to reach 3.
		TestEnv.until(() -> "3".equals(Db.s(cartLine(), "count")));
		Mall.shows((ListView) shop.findViewById(R.id.lv_market_car_shops), R.id.tv_goods_number, "3");
		View row = Mall.row((ListView) shop.findViewById(R.id.lv_market_car_shops), "纯棉T恤");
		// While the line is ticked the sum is 3 × 79.0 = 237.0.
		assertEquals("合计：￥237.0", ((TextView) shop.findViewById(R.id.tv_market_car_heji)).getText().toString());
		// Unticking the only line drops the sum to 0.0 and leaves its box unchecked.
		tap(row.findViewById(R.id.cb_goods_item));
		assertEquals("合计：￥0.0", ((TextView) shop.findViewById(R.id.tv_market_car_heji)).getText().toString());
		assertFalse(((CheckBox) row.findViewById(R.id.cb_goods_item)).isChecked());

		row.findViewById(R.id.iv_trash).performClick();
		// Deleting asks for confirmation first; afterwards the empty view shows and U1 has no cart
		// rows.
		confirm();
		TestEnv.until(() -> cart.findViewById(R.id.market_car_empty).getVisibility() == View.VISIBLE);
		assertTrue(server.db.where("mall_carts", "clientId", "U1").isEmpty());
	}

	/** Cart rules: a spec must be picked, and the quantity can't pass the stock. */
	@Test
	public void cartRefusesNoSpecAndTooMany() {
		View menu = popup("104", R.id.btnCar);
		// No spec is picked yet, so OK is refused with a prompt to choose one.
		menu.findViewById(R.id.btnOk).performClick();
		Mall.toast("请选择型号");
		Mall.item((GridView) menu.findViewById(R.id.specificationsView), "白色 L");
		((EditText) menu.findViewById(R.id.amount_txt)).setText("11");
		menu.findViewById(R.id.btnOk).performClick();
		Mall.toast("库存不足！");
		assertTrue(server.db.where("mall_carts", "clientId", "U1").isEmpty());
	}

	/** Buy now, pay online from the wallet; the order is paid and the stock and balance go down. */
	@Test
	public void buyNowAndPayFromTheBalance() {
		// No spec is picked here; OK with quantity 2 leads straight to checkout.
		View menu = popup("102", R.id.btnBuy);
		menu.findViewById(R.id.amount_right_btn).performClick();
		menu.findViewById(R.id.btnOk).performClick();
		MarketConfirmBillActivity bill = Mall.open(MarketConfirmBillActivity.class);
		// Checkout loads the default receiver asynchronously, so the total is read only after it
		// appears.
		TestEnv.until(() -> "收货人：张三".equals(Mall.text(bill, R.id.txt_addressee)));
		assertEquals("¥70.00", total(bill));

		MarketChosePayTypeActivity pay = Mall.tap(bill.findViewById(R.id.btn_ok), MarketChosePayTypeActivity.class);
		assertEquals("支付金额：￥70.00", Mall.text(pay, R.id.txt_qrzf_price));
		// Confirming before a pay method is chosen is refused with 支付未完成.
		Mall.click(pay, R.id.btn_qrzf_queren);
		Mall.toast("支付未完成");
		// With the wallet chosen, confirm reaches the success screen: balance 500.00 − 70.00 =
		// 430.00, and the stock falls by the 2 bought to 38.
		Mall.click(pay, R.id.img_qrzf_yuezhifu);
		Mall.tap(pay.findViewById(R.id.btn_qrzf_queren), MarketConfirmBillSuccessActivity.class);
		Map<String, Object> order = lastOrder();
		// Status "2" is the value the server is expected to write after a successful payment.
		assertEquals("2", Db.s(order, "orderStatus"));
		assertEquals("430.00", server.db.find("accounts", "userCode", "U1").get("balance"));
		assertEquals("38", Db.s(server.db.find("mall_goods", "id", "102"), "stock"));
	}

	/** The ticked cart lines are ordered, paid on delivery, and leave the cart. */
	@Test
	public void orderFromTheCartPayingOnDelivery() {
		// Two cart lines at shop 1, one of them without a spec, plus a second, non-default
		// receiver used later to swap the address.
		server.db.insert("mall_carts", Db.row("id", "7", "clientId", "U1", "shopId", "1", "goodsId", "103", "spec", "", "count", 2));
		server.db.insert("mall_carts", Db.row("id", "8", "clientId", "U1", "shopId", "1", "goodsId", "101", "spec", "500g", "count", 1));
		server.db.insert("receivers", Db.row("id", "9", "userCode", "U1", "name", "王五", "phone", "13900000009",
				"detailAddress", "浙江省杭州市上城区解放路1号", "districtId", "330102", "isDefault", 0));
		MarketShoppingCartActivity cart = Mall.start(MarketShoppingCartActivity.class);
		View shop = Mall.row(shops(cart), "阳光生活馆");
		// Nothing is ticked yet, so settling the shop is refused.
		shop.findViewById(R.id.btn_market_car_jiesuan).performClick();
		Mall.toast("请选择要支付的商品");
		// Ticking the shop's own checkbox selects its lines, so checkout now opens with the
		// default receiver.
		tap(shop.findViewById(R.id.cb_market_car_selection));
		MarketConfirmBillActivity bill = Mall.tap(shop.findViewById(R.id.btn_market_car_jiesuan), MarketConfirmBillActivity.class);
		TestEnv.until(() -> "收货人：张三".equals(Mall.text(bill, R.id.txt_addressee)));
		// The 94.00 total covers both cart lines.
		assertEquals("¥94.00", total(bill));
		ListView goods = (ListView) bill.findViewById(R.id.list_goods);
		int juice = goods.getPositionForView(Mall.row(goods, "鲜榨橙汁"));
		// Binds the juice position into the row view that showed the 500g spec; its spec text must
		// come back empty, so a reused row never keeps another line's spec.
		View reused = goods.getAdapter().getView(juice, Mall.row(goods, "规格：500g"), goods);
		assertEquals("", ((TextView) reused.findViewById(R.id.txt_specification)).getText().toString());
		Mall.click(bill, R.id.layout_addr);
		// The address book is started for a result; its result is then handed back to the checkout
		// by hand through receiveResult.
		Intent pick = Mall.started();
		MarketMineAddressActivity book = Mall.start(MarketMineAddressActivity.class, pick);
		Mall.item((ListView) book.findViewById(R.id.listview_mine_address), "王五");
		shadowOf(bill).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("收货人：王五", Mall.text(bill, R.id.txt_addressee));
		// rb_outline selects payment on delivery, stored as paymentType "0", and confirm goes
		// straight to the success screen without the pay screen.
		Mall.click(bill, R.id.rb_outline);
		Mall.tap(bill.findViewById(R.id.btn_ok), MarketConfirmBillSuccessActivity.class);

		Map<String, Object> order = lastOrder();
		assertEquals("2", Db.s(order, "orderStatus"));
		assertEquals("0", Db.s(order, "paymentType"));
		assertEquals("王五", order.get("name"));
		assertEquals("94.00", order.get("totalAmount"));
		// The ordered lines have left U1's cart.
		assertTrue(server.db.where("mall_carts", "clientId", "U1").isEmpty());
	}

	/** Order rules: the stock must still suffice, an order needs an address, and the wallet must hold the amount. */
	@Test
	public void orderRefusesNoStockNoAddressAndTooLittleBalance() {
		// Buy now on goods 107 with the default quantity; the start intent is kept so a fresh
		// checkout can be opened with it later.
		View menu = popup("107", R.id.btnBuy);
		menu.findViewById(R.id.btnOk).performClick();
		Intent buyNow = Mall.started();
		MarketConfirmBillActivity bill = Mall.start(MarketConfirmBillActivity.class, buyNow);
		TestEnv.until(() -> "收货人：张三".equals(Mall.text(bill, R.id.txt_addressee)));
		// The stock drops to 0 only after checkout has loaded, so the check happens on submit and
		// the server answers with an error-list dialog.
		server.db.find("mall_goods", "id", "107").put("stock", 0);
		Mall.click(bill, R.id.btn_ok);
		// Waits for the error dialog's own OK view, so a loading dialog is not mistaken for it.
		TestEnv.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok) != null);
		Mall.shows((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list), R.id.txt_err_msg, "库存不足");
		// No order was added; the seeded table still holds 2.
		assertEquals(2, server.db.table("mall_orders").size());

		// Removing all of U1's receivers makes a fresh checkout show the no-address layout.
		server.db.table("receivers").removeIf(r -> "U1".equals(r.get("userCode")));
		MarketConfirmBillActivity noAddress = Mall.start(MarketConfirmBillActivity.class, buyNow);
		TestEnv.until(() -> noAddress.findViewById(R.id.layout_addr_no).getVisibility() == View.VISIBLE);
		Mall.click(noAddress, R.id.btn_ok);
		Mall.toast("请填写地址");

		// Order 2 is set back to status 0 and the wallet to 10.00, below its 79.00, so the balance
		// payment is refused and the status stays 0.
		server.db.find("mall_orders", "id", "2").put("orderStatus", 0);
		server.db.find("accounts", "userCode", "U1").put("balance", "10.00");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketChosePayTypeActivity.class);
		intent.putExtra("orderId", "2");
		intent.putExtra("totalAmount", "79.00");
		MarketChosePayTypeActivity pay = Mall.start(MarketChosePayTypeActivity.class, intent);
		Mall.click(pay, R.id.img_qrzf_yuezhifu);
		Mall.click(pay, R.id.btn_qrzf_queren);
		TestEnv.until(() -> ShadowToast.showedToast("余额不足，请选择其他支付方式"));
		assertEquals("0", Db.s(server.db.find("mall_orders", "id", "2"), "orderStatus"));
	}
}
