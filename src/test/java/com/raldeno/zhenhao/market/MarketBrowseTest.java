/*
 * Walks the mall screens as U1: categories with sorting, search with history, product detail with
 * reviews, shops with filters and collecting, the flash sale, the time-limited buy and the banner
 * promotion. Before each test, setUp takes the server from TestEnv and puts U1 into the
 * application. Each test builds or taps into activities with Mall and waits for the rows and texts
 * that the responses fill in. It then checks the intent extras of the screens they start and, for
 * collecting, counts the matching rows in the server's collects table.
 */
package com.raldeno.zhenhao.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.homepage.fragment.MarketFragment;
import com.raldeno.zhenhao.market.activity.MarketActivity;
import com.raldeno.zhenhao.market.activity.MarketAdActivity;
import com.raldeno.zhenhao.market.activity.MarketClassActivity;
import com.raldeno.zhenhao.market.activity.MarketGoodsCommentActivity;
import com.raldeno.zhenhao.market.activity.MarketGoodsDetailActivity;
import com.raldeno.zhenhao.market.activity.MarketMiaoshaActivity;
import com.raldeno.zhenhao.market.activity.MarketSearchActivity;
import com.raldeno.zhenhao.market.activity.MarketSearchHistoryActivity;
import com.raldeno.zhenhao.market.activity.MarketShoppingCartActivity;
import com.raldeno.zhenhao.market.activity.MarketStoreActivity;
import com.raldeno.zhenhao.market.activity.MarketTimeLimitBuyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketBrowseTest {

	/**
	 * The server whose collects rows are counted, and whose mall_seckills table the flash sale
	 * test edits before any screen is built.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		// U1 is set before any screen is built, so every screen starts with a logged-in user.
		Mall.logInU1();
	}

	private static ListView list(Activity screen, int id) {
		// These ids name PullToRefreshListView wrappers; the rows live in the ListView each one
		// wraps, which is what Mall's helpers read.
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/**
	 * Opens a product's detail directly with a goodsId string extra, the same extra the lists put
	 * on the intents they start.
	 */
	private static MarketGoodsDetailActivity goods(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketGoodsDetailActivity.class);
		intent.putExtra("goodsId", goodsId);
		return Mall.start(MarketGoodsDetailActivity.class, intent);
	}

	/** The 商城 tab opens the mall home, whose 分类 lists the first category's goods; a sort and another category reorder them. */
	@Test
	public void browseGoodsByCategoryWithSorting() {
		MainActivity main = Mall.start(MainActivity.class);
		Mall.click(main, R.id.rdoBtn_tab_shopping);
		Fragment[] tab = new Fragment[1];
		// The tab fragment is found by its class name as tag once the tab click has added it.
		TestEnv.until(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag(MarketFragment.class.getName())) != null);
		MarketActivity home = Mall.tap(tab[0].getView().findViewById(R.id.lly_market), MarketActivity.class);
		MarketClassActivity screen = Mall.tap(home.findViewById(R.id.txt_class), MarketClassActivity.class);
		ListView categories = (ListView) screen.findViewById(R.id.list_class_main);
		ListView goods = list(screen, R.id.list_class_goods);
		// The left list shows the categories, while the goods list starts with the first
		// category's goods in their unsorted order.
		Mall.shows(categories, R.id.vClass, "食品饮料", "服装鞋帽", "数码家电", "家居日用");
		Mall.shows(goods, R.id.txt_productname, "坚果礼盒", "手工牛肉干", "鲜榨橙汁");

		// After the low-price sort the same three goods must come in reverse order.
		Mall.click(screen, R.id.btn_lowprice);
		Mall.shows(goods, R.id.txt_productname, "鲜榨橙汁", "手工牛肉干", "坚果礼盒");
		// Picking another category through its item click listener replaces the goods with that
		// category's goods.
		Mall.item(categories, "服装鞋帽");
		Mall.shows(goods, R.id.txt_productname, "遮阳帽", "纯棉T恤", "休闲牛仔裤");

		Mall.row(goods, "纯棉T恤").performClick();
		// A goods row click must start the detail with the product's id as a string; 104 is the
		// product the detail test opens as 纯棉T恤.
		assertEquals("104", Mall.started().getStringExtra("goodsId"));
	}

	/** A search keeps its keyword in the history, lists the matching goods and sorts them. */
	@Test
	public void searchGoodsWithHistory() {
		MarketClassActivity classes = Mall.start(MarketClassActivity.class);
		MarketSearchHistoryActivity history = Mall.tap(classes.findViewById(R.id.btn_right), MarketSearchHistoryActivity.class);
		Mall.click(history, R.id.btnSearch_shop);
		// Searching with an empty input must answer with this toast.
		Mall.toast("请输入要搜索的内容");

		((EditText) history.findViewById(R.id.edInput_shop)).setText("牛");
		// Both goods whose names contain the keyword must be listed, in this order, in
		// MarketSearchActivity.
		MarketSearchActivity search = Mall.tap(history.findViewById(R.id.btnSearch_shop), MarketSearchActivity.class);
		ListView found = list(search, R.id.listview_shops);
		Mall.shows(found, R.id.txt_productname, "手工牛肉干", "休闲牛仔裤");
		// The highest-price sort must put 休闲牛仔裤 before 手工牛肉干.
		Mall.click(search, R.id.btn_hightestprice);
		Mall.shows(found, R.id.txt_productname, "休闲牛仔裤", "手工牛肉干");

		// A new history screen must list the keyword from the earlier search, and tapping it must
		// pass the keyword on as searchKey.
		MarketSearchHistoryActivity again = Mall.start(MarketSearchHistoryActivity.class);
		Mall.item((ListView) again.findViewById(R.id.list_history), "牛");
		assertEquals("牛", Mall.started().getStringExtra("searchKey"));
	}

	/** A product shows its details and first reviews, opens all reviews and its shop, and is collected. */
	@Test
	public void productDetailReviewsShopAndFavourite() {
		MarketGoodsDetailActivity detail = goods("104");
		ListView page = (ListView) detail.findViewById(R.id.list_comment);
		// The detail fields are filled in when the response arrives, so the name is awaited before
		// the other texts are read.
		TestEnv.until(() -> "纯棉T恤".equals(Mall.text(detail, R.id.vName)));
		assertEquals("¥79.00", Mall.text(detail, R.id.vMoney));
		assertEquals("潮流服饰店", Mall.text(detail, R.id.vStore));
		Mall.shows(page, R.id.comment_user_name, "李四");
		// U1 has not collected product 104 yet, so the label must read 添加收藏 before the tap.
		TestEnv.until(() -> "添加收藏".equals(Mall.text(detail, R.id.txt_collect)));

		Mall.click(detail, R.id.linCollection);
		TestEnv.until(() -> "已收藏".equals(Mall.text(detail, R.id.txt_collect)));
		// Collecting must add exactly one collects row for U1, with type pro, style 0 and code
		// 104.
		assertEquals(1, server.db.where("collects", "userCode", "U1", "type", "pro", "style", "0", "code", "104").size());
		Mall.click(detail, R.id.linStore);
		// The store link passes the shop's id as an int extra; the 0 default would show that it
		// was missing.
		assertEquals(2, Mall.started().getIntExtra("shopId", 0));

		MarketGoodsDetailActivity nuts = goods("101");
		// Product 101's comment list ends in a row whose more button opens all of its reviews.
		Mall.row((ListView) nuts.findViewById(R.id.list_comment), "查看更多评价").findViewById(R.id.btn_more).performClick();
		MarketGoodsCommentActivity reviews = Mall.open(MarketGoodsCommentActivity.class);
		Mall.shows(list(reviews, R.id.list_comment), R.id.comment_user_name, "张三", "李四");
	}

	/** A shop lists its goods, filters them by its category popup, sorts, searches inside and is collected. */
	@Test
	public void visitShopFilterSortSearchAndFavourite() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketStoreActivity.class);
		// shopId is an int extra here, as the detail page's store link passes it.
		intent.putExtra("shopId", 1);
		MarketStoreActivity shop = Mall.start(MarketStoreActivity.class, intent);
		GridView grid = (GridView) shop.findViewById(R.id.market_store_gvOther);
		TestEnv.until(() -> "阳光生活馆".equals(Mall.text(shop, R.id.market_store_vName)));
		Mall.shows(grid, R.id.vDesc, "坚果礼盒", "手工牛肉干", "鲜榨橙汁", "收纳箱");
		// Shop 1 must already show as collected for U1 without any tap.
		TestEnv.until(() -> "已收藏".equals(Mall.text(shop, R.id.market_store_btnCollection)));

		Mall.click(shop, R.id.item_linPrice);
		// The price sort must reorder the four goods of the grid.
		Mall.shows(grid, R.id.vDesc, "鲜榨橙汁", "收纳箱", "手工牛肉干", "坚果礼盒");
		Mall.click(shop, R.id.item_linClass);
		// The category filter is a popup window, not a screen, so its list is reached through the
		// latest popup's content view.
		ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.titlelist);
		Mall.item(kinds, "休闲零食");
		Mall.shows(grid, R.id.vDesc, "手工牛肉干", "坚果礼盒");
		// The chosen category's name replaces the label of the filter button.
		assertEquals("休闲零食", Mall.text(shop, R.id.marketstore_tv_linClass));

		MarketSearchActivity search = Mall.tap(shop.findViewById(R.id.item_linSearch), MarketSearchActivity.class);
		((EditText) search.findViewById(R.id.edInput_shop)).setText("箱");
		Mall.click(search, R.id.btnSearch_shop);
		// The search started from the shop must list only 收纳箱 for this keyword.
		Mall.shows(list(search, R.id.listview_shops), R.id.txt_productname, "收纳箱");

		// The same intent object is reused with a new shopId, for shop 3, which must not be
		// collected before the tap.
		intent.putExtra("shopId", 3);
		MarketStoreActivity other = Mall.start(MarketStoreActivity.class, intent);
		TestEnv.until(() -> "数码小铺".equals(Mall.text(other, R.id.market_store_vName)));
		Mall.click(other, R.id.market_store_btnCollection);
		TestEnv.until(() -> "已收藏".equals(Mall.text(other, R.id.market_store_btnCollection)));
		// Type com marks a shop collect, just as pro marks a product collect, and both are stored
		// in collects.
		assertEquals(1, server.db.where("collects", "userCode", "U1", "type", "com", "style", "0", "code", "3").size());
	}

	/** The flash sale lists the goods of the nearest session at their sale price and opens them. */
	@Test
	public void flashSale() {
		// Removes an entry from mall_seckills before the sale screen asks for it, so the rows
		// expected below come from the data that remains.
		server.db.table("mall_seckills").remove(1);
		MarketActivity home = Mall.start(MarketActivity.class);
		MarketMiaoshaActivity sale = Mall.tap(home.findViewById(R.id.txt_miaosha), MarketMiaoshaActivity.class);
		ListView goods = list(sale, R.id.list_miaosha);
		Mall.shows(goods, R.id.name, "手工牛肉干", "蓝牙耳机");
		// The sale prices are shown without a currency sign, in the same row order as the names.
		Mall.shows(goods, R.id.txt_price, "19.90", "99.00");

		// The row's image area, not the row itself, opens the product.
		Mall.row(goods, "蓝牙耳机").findViewById(R.id.layout_img).performClick();
		assertEquals("107", Mall.started().getStringExtra("goodsId"));
		// The right title button must lead to the shopping cart.
		Mall.tap(sale.findViewById(R.id.btn_right), MarketShoppingCartActivity.class);
	}

	/** The time-limited buy shows its three tabs and an empty list, as its code goes. */
	@Test
	public void timeLimitedBuy() {
		MarketActivity home = Mall.start(MarketActivity.class);
		MarketTimeLimitBuyActivity buy = Mall.tap(home.findViewById(R.id.txt_limitbuy), MarketTimeLimitBuyActivity.class);
		assertEquals("限时抢购", Mall.text(buy, R.id.text_title));
		// Tapping the second tab must check it, and the list then stays empty.
		Mall.click(buy, R.id.rb2);
		assertTrue(((RadioButton) buy.findViewById(R.id.rb2)).isChecked());
		ListView goods = list(buy, R.id.listview);
		// Header views are subtracted because getCount includes them.
		assertEquals(0, goods.getCount() - goods.getHeaderViewsCount());
	}

	/** The mall home banner opens its promotion with the goods of the activity; an unknown one is refused. */
	@Test
	public void promotionPageFromTheBanner() {
		MarketActivity home = Mall.start(MarketActivity.class);
		MarketAdActivity ad = Mall.tap(home.findViewById(R.id.txt_banner), MarketAdActivity.class);
		GridView grid = (GridView) ad.findViewById(R.id.grid_ad);
		Mall.shows(grid, R.id.vDesc, "坚果礼盒", "鲜榨橙汁", "纯棉T恤", "电热水壶");
		// An item click on a grid cell must start that product's detail with its id.
		Mall.item(grid, "电热水壶");
		assertEquals("108", Mall.started().getStringExtra("goodsId"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketAdActivity.class);
		// An unknown refId must be answered with this toast; showedToast looks at every toast
		// shown so far, not only the latest.
		intent.putExtra("refId", "none");
		Mall.start(MarketAdActivity.class, intent);
		TestEnv.until(() -> ShadowToast.showedToast("活动不存在"));
	}
}
