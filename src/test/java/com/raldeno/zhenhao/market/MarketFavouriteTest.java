/*
 * Checks the mall's goods and shop favourite lists under Robolectric against the stub server:
 * listing, opening an entry, batch deletion, and the guards for a guest and for an empty
 * selection. The delete helper runs the whole delete-mode sequence, so a caller only names the
 * screen, the list, the row text and the id of the row's checkbox.
 */
package com.raldeno.zhenhao.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.market.activity.MarketActivity;
import com.raldeno.zhenhao.market.activity.MarketMineCommodityActivity;
import com.raldeno.zhenhao.market.activity.MarketMineStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MarketFavouriteTest {

	private StubServer server;

	@Before
	public void setUp() {
		// Login is left to each test, since one of them starts as a guest.
		server = TestEnv.server();
	}

	/** Ticks the row showing the text in delete mode, then deletes the ticked rows after the confirmation. */
	private static void delete(android.app.Activity screen, AbsListView list, String text, int check) {
		// title_right switches the screen into delete mode, which must happen before a row's
		// checkbox is ticked.
		Mall.click(screen, R.id.title_right);
		((CheckBox) Mall.row(list, text).findViewById(check)).setChecked(true);
		Mall.click(screen, R.id.btn_del);
		// Deletion runs only after the dialog's right button confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_hema_right).performClick();
		Mall.toast("删除成功");
	}

	/** The mall home opens the goods and the shop favourites, which open their page and delete in batch. */
	@Test
	public void mallFavouritesOfGoodsAndShops() {
		Mall.logInU1();
		// Adds a favourite of goods 107 beside the seeded one, so the grid holds two goods.
		server.db.insert("collects", Db.row("ucode", "FV9", "userCode", "U1", "type", "pro", "style", "0", "code", "107"));
		MarketActivity home = Mall.start(MarketActivity.class);
		MarketMineCommodityActivity goods = Mall.tap(home.findViewById(R.id.txt_collect_goods), MarketMineCommodityActivity.class);
		AbsListView grid = ((PullToRefreshGridView) goods.findViewById(R.id.gridview_goods)).getRefreshableView();
		Mall.shows(grid, R.id.vDesc, "蓝牙耳机", "坚果礼盒");
		Mall.item(grid, "蓝牙耳机");
		// Tapping a goods tile opens its goods page with goodsId 107.
		assertEquals("107", Mall.started().getStringExtra("goodsId"));
		delete(goods, grid, "坚果礼盒", R.id.market_cb);
		Mall.shows(grid, R.id.vDesc, "蓝牙耳机");
		// The seeded favourite FV2 is removed from the server by the delete.
		assertNull(server.db.find("collects", "ucode", "FV2"));

		MarketMineStoreActivity shops = Mall.tap(home.findViewById(R.id.txt_collect_store), MarketMineStoreActivity.class);
		ListView list = ((PullToRefreshListView) shops.findViewById(R.id.listview_mine_store)).getRefreshableView();
		Mall.shows(list, R.id.market_mine_store_name, "阳光生活馆");
		Mall.item(list, "阳光生活馆");
		// Tapping a shop opens its shop page with shopId 1.
		assertEquals(1, Mall.started().getIntExtra("shopId", 0));
		delete(shops, list, "阳光生活馆", R.id.market_mine_store_cbCheck);
		// After its only shop is deleted, the list is checked with no names expected.
		Mall.shows(list, R.id.market_mine_store_name);
		assertNull(server.db.find("collects", "ucode", "FV5"));
	}

	/** Favourite rules: the favourites ask a logged-out user to log in, and deleting needs a ticked row. */
	@Test
	public void favouritesNeedLoginAndATick() {
		// With no user set, the favourites entry shows a login dialog and starts no screen.
		ZhenhaoApplication.getInstance().setSysUser(null);
		MarketActivity home = Mall.start(MarketActivity.class);
		Mall.click(home, R.id.txt_collect_goods);
		assertEquals("请先登录", String.valueOf(shadowOf(ShadowDialog.getLatestDialog()).getTitle()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		Mall.logInU1();
		MarketMineStoreActivity shops = Mall.start(MarketMineStoreActivity.class);
		Mall.shows(((PullToRefreshListView) shops.findViewById(R.id.listview_mine_store)).getRefreshableView(),
				R.id.market_mine_store_name, "阳光生活馆");
		// Delete mode with nothing ticked is refused, and FV5 stays on the server.
		Mall.click(shops, R.id.title_right);
		Mall.click(shops, R.id.btn_del);
		Mall.toast("请勾选要删除的店铺");
		assertNotNull(server.db.find("collects", "ucode", "FV5"));
	}
}
