/*
 * Drives the leisure browsing screens under Robolectric against a StubServer, with a logged-in
 * user for every test. Both tests begin at items(), which opens the downstairs-merchant hub and
 * taps its leisure entry. From there they narrow the list by category or keyword, open an item's
 * detail page, use its favourite button and visit its merchant. Results are checked on screen and
 * in the server's db, where the "collects" table holds U1's favourites with style "3".
 */
package com.raldeno.zhenhao.entertainment;

import static com.raldeno.zhenhao.housekeeping.Steps.click;
import static com.raldeno.zhenhao.housekeeping.Steps.list;
import static com.raldeno.zhenhao.housekeeping.Steps.open;
import static com.raldeno.zhenhao.housekeeping.Steps.row;
import static com.raldeno.zhenhao.housekeeping.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.entertainment.activity.ETcompanyInfoActivity;
import com.raldeno.zhenhao.entertainment.activity.ETfenleiActivity;
import com.raldeno.zhenhao.entertainment.activity.ETserviceInfoActivity;
import com.raldeno.zhenhao.homepage.activity.LouxiashangjiaActivity;
import com.raldeno.zhenhao.housekeeping.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Browse leisure services and merchants. */
@RunWith(RobolectricTestRunner.class)
public class ETBrowseTest {

	/**
	 * Set in setUp from TestEnv.server(), so each test reads the same db the app's requests go to.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		Steps.login();
	}

	/**
	 * Opens a fresh hub each time, so every caller starts from the same unfiltered category list.
	 * The second test calls it again for a new list because its first list has been searched down
	 * to nothing.
	 */
	private ETfenleiActivity items() {
		LouxiashangjiaActivity hub = Robolectric.buildActivity(LouxiashangjiaActivity.class).setup().get();
		click(hub, R.id.img_xxyl);
		ETfenleiActivity items = open(ETfenleiActivity.class);
		list(items, 5);
		return items;
	}

	/**
	 * Reads the txt_name label of the given row; the row is looked up through Steps.row, so
	 * callers pass only the list and a position.
	 */
	private static String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.txt_name)).getText().toString();
	}

	/** Waits for the app to take the favourite's reply: the icon turns to the collected one. */
	private static void collected(ETserviceInfoActivity item) {
		// Checks which drawable resource the background was created from rather than the server
		// row. The row can exist before the app has handled the reply, and only the icon change
		// shows that the reply was taken.
		TestEnv.until(() -> shadowOf(item.findViewById(R.id.img_soucang).getBackground())
				.getCreatedFromResId() == R.drawable.shoucanghou);
	}

	@Test
	public void aCategoryLeadsToAnItemItsFavouriteAndItsMerchant() {
		ETfenleiActivity items = items();
		click(items, R.id.txt_class);
		// The category menu is a PopupWindow, not part of the activity's view tree, so it is
		// reached through the application shadow once one has been shown.
		TestEnv.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_menu);
		// Builds and clicks the third grid cell (index 2). The next wait expects this to set the
		// title to 电影 and to leave exactly one row, 2D电影票单人.
		grid.getAdapter().getView(2, null, grid).performClick();
		TestEnv.until(() -> "电影".equals(text(items, R.id.txt_fenleititle)) && list(items, 1).getAdapter().getCount() == 1
				&& !list(items, 1).getAdapter().isEmpty() && "2D电影票单人".equals(name(list(items, 1), 0)));
		row(list(items, 1), 0).performClick();

		ETserviceInfoActivity item = open(ETserviceInfoActivity.class);
		TestEnv.until(() -> "2D电影票单人".equals(text(item, R.id.txt_cfqj_t)));
		assertEquals("29.90", text(item, R.id.txt_servicePrice));
		assertEquals("星光影城 (点击可查看商铺详情)", text(item, R.id.txt_sjxx));
		click(item, R.id.img_soucang);
		// Waits for a favourite keyed by user U1, style "3" and code ETI3. The merchant page's
		// item row later passes on this same code.
		TestEnv.until(() -> !server.db.where("collects", "userCode", "U1", "style", "3", "code", "ETI3").isEmpty());
		collected(item);

		click(item, R.id.rly_store);
		ETcompanyInfoActivity merchant = open(ETcompanyInfoActivity.class);
		assertEquals("星光影城", text(merchant, R.id.txt_comm_head_title));
		// On the merchant list, row 0 shows the merchant name and row 1 the item. Clicking row 1
		// is checked to start ETserviceInfoActivity with ucode ETI3.
		ListView rows = list(merchant, 2);
		assertEquals("星光影城", ((TextView) row(rows, 0).findViewById(R.id.txt_name)).getText().toString());
		assertEquals("2D电影票单人", name(rows, 1));
		row(rows, 1).performClick();
		assertEquals("ETI3", Steps.next(ETserviceInfoActivity.class).getStringExtra("ucode"));
	}

	@Test
	public void aSearchShowsOnlyMatchingItemsAndAFavouriteIsTakenOnce() {
		ETfenleiActivity items = items();
		((EditText) items.findViewById(R.id.edInput)).setText("套餐");
		click(items, R.id.btnSearch);
		// 套餐 is expected to match exactly two items, both ending in the keyword. 滑雪 then matches
		// none and empties the adapter.
		TestEnv.until(() -> list(items, 1).getAdapter().getCount() == 2);
		assertTrue(name(list(items, 1), 0).endsWith("套餐") && name(list(items, 1), 1).endsWith("套餐"));
		((EditText) items.findViewById(R.id.edInput)).setText("滑雪");
		click(items, R.id.btnSearch);
		TestEnv.until(() -> list(items, 1).getAdapter().isEmpty());

		// The filtered list is empty at this point, so a new unfiltered list from items() supplies
		// row 0.
		row(list(items(), 5), 0).performClick();
		ETserviceInfoActivity item = open(ETserviceInfoActivity.class);
		TestEnv.until(() -> !text(item, R.id.txt_cfqj_t).isEmpty());
		click(item, R.id.img_soucang);
		// Counts all of U1's style "3" favourites, not one code, so the check after the second
		// click shows that no row was added anywhere. collected() in between makes sure the repeat
		// click meets the collected state.
		TestEnv.until(() -> server.db.where("collects", "userCode", "U1", "style", "3").size() == 1);
		collected(item);
		click(item, R.id.img_soucang);
		Steps.untilToast("您已经收藏，如取消收藏，请去“我的”中取消收藏");
		assertTrue(server.db.where("collects", "userCode", "U1", "style", "3").size() == 1);
	}
}
