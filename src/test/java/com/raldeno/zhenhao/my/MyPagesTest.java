/*
 * Drives each entry of the "my" tab into its page and checks what the page shows and what it
 * changes in the server's tables. Every test starts the same way: build MainActivity, check the
 * my-tab radio button, wait for MyFragment, click an entry, take the launched intent, assert its
 * target class and build that activity. setUp replaces the signed-in user with one parsed from
 * JSON (ucode U1, community C1), so pages read their profile fields and send requests as that
 * user. Later screens are built from the intents the previous screen launched, and results are
 * passed back by hand with receiveResult.
 */
package com.raldeno.zhenhao.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.bean.rep.MyCouponBean;
import com.raldeno.zhenhao.districtservice.activity.DSfangjianActivity;
import com.raldeno.zhenhao.districtservice.activity.DSloudongActivity;
import com.raldeno.zhenhao.housekeeping.activity.HKcfqjActivity;
import com.raldeno.zhenhao.market.activity.MarketMineAddressActivity;
import com.raldeno.zhenhao.market.activity.MarketMineAddressEditActivity;
import com.raldeno.zhenhao.market.common.HemaButtonDialog;
import com.raldeno.zhenhao.marketdistribution.activity.MDstoredetailActivity;
import com.raldeno.zhenhao.my.activity.AboutUsActivity;
import com.raldeno.zhenhao.my.activity.IPublishArticleActivity;
import com.raldeno.zhenhao.my.activity.MYsetxiaoquActivity;
import com.raldeno.zhenhao.my.activity.MyCollectionActivity;
import com.raldeno.zhenhao.my.activity.MyCollectionGoodsActivity;
import com.raldeno.zhenhao.my.activity.MyCollectionShopsActivity;
import com.raldeno.zhenhao.my.activity.MyCouponsActivity;
import com.raldeno.zhenhao.my.activity.MyWalletActivity;
import com.raldeno.zhenhao.my.activity.MypersoninfoActivity;
import com.raldeno.zhenhao.my.activity.MywalletqrzfActivity;
import com.raldeno.zhenhao.my.activity.MyxiaoquinfoActivity;
import com.raldeno.zhenhao.my.activity.PersonalCodeActivity;
import com.raldeno.zhenhao.my.activity.PersonalDetailActivity;
import com.raldeno.zhenhao.my.fragment.MyFragment;
import com.raldeno.zhenhao.neighborhood.group.activity.NGDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		ZhenhaoApplication.getInstance().getSysUser();
		ZhenhaoApplication.getInstance().setSysUser(JsonUtility.fromJson("{\"ucode\":\"U1\",\"uname\":\"张三\",\"phone\":\"13800000001\","
				+ "\"level\":\"Lev2\",\"comCode\":\"C1\",\"comName\":\"阳光小区\"}", UserBean.class));
	}

	/** The screen that the entry of the "my" tab opens. */
	private static <T extends Activity> T fromMyTab(int entry, Class<T> type) {
		// Each call builds a fresh MainActivity, so one test's calls share no screen state.
		return open(type, tapMyTab(entry));
	}

	private static Intent tapMyTab(int entry) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.rdoBtn_tab_my)).setChecked(true);
		// Checking the radio button adds MyFragment under its class name as tag, and the fragment
		// can appear after this call returns, so the lookup waits for it.
		TestEnv.until(() -> main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()) != null);
		main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView().findViewById(entry).performClick();
		// The entry's click launches an activity rather than switching views inside the tab, so
		// the caller builds the screen from the returned intent.
		return next();
	}

	private static Intent next() {
		Intent[] next = new Intent[1];
		TestEnv.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checking the target first makes a wrong navigation fail with both class names, rather
		// than later on a cast or a missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListView list(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Pull-to-refresh lists wrap their ListView, so rows and adapters are reached through
		// getRefreshableView; plain ListViews are returned as they are.
		return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
	}

	private static View row(ListView list, int position) {
		// Rows are added only once the server reply fills the adapter; waiting for more than
		// position children keeps getChildAt from returning null.
		TestEnv.until(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void confirm() {
		((MBAlertDialog) ShadowDialog.getLatestDialog()).getSureButton().performClick();
	}

	@Test
	public void personalPageShowsMyProfile() {
		PersonalDetailActivity page = fromMyTab(R.id.cicImgView_person, PersonalDetailActivity.class);
		// The decor view is passed because text() searches any View, not only an Activity.
		View root = page.getWindow().getDecorView();
		assertEquals("张三", text(root, R.id.txt_nick_name));
		assertEquals("13800000001", text(root, R.id.txt_phone));
		assertEquals("Lev2", text(root, R.id.txt_user_level));
	}

	@Test
	public void qrCodeShowsMyCode() {
		PersonalCodeActivity page = fromMyTab(R.id.lLyt_my_QR_code, PersonalCodeActivity.class);
		assertEquals("张三", text(page.getWindow().getDecorView(), R.id.txt_nick_name));
		BitmapDrawable code = (BitmapDrawable) ((ImageView) page.findViewById(R.id.img_qrcode)).getDrawable();
		// The generated code bitmap is expected to be 250 pixels wide.
		assertEquals(250, code.getBitmap().getWidth());
	}

	@Test
	public void collectionOpensAndDeletesFavourites() {
		MyCollectionActivity collection = fromMyTab(R.id.lLyt_my_collection, MyCollectionActivity.class);
		collection.findViewById(R.id.rLyt_my_collection_goods).performClick();
		MyCollectionGoodsActivity goods = open(MyCollectionGoodsActivity.class, next());
		ListView goodsList = list(goods, R.id.ptrlv_collection_shops);
		row(goodsList, 0).performClick();
		assertEquals(HKcfqjActivity.class.getName(), next().getComponent().getClassName());
		// The header's right text switches the list into edit mode; pressing delete with nothing
		// ticked only shows a hint toast.
		goods.findViewById(R.id.txt_comm_head_rght).performClick();
		goods.findViewById(R.id.btnDelete).performClick();
		assertEquals("请您选择要删除的商品", ShadowToast.getTextOfLatestToast());
		((CheckBox) row(goodsList, 1).findViewById(R.id.ckEdit)).setChecked(true);
		goods.findViewById(R.id.btnDelete).performClick();
		TestEnv.until(() -> "删除数据成功".equals(ShadowToast.getTextOfLatestToast()));
		// Ticking row 1 deletes favourite FV2 on the server, and the adapter is expected to keep
		// the one remaining item.
		assertNull(server.db.find("collects", "ucode", "FV2"));
		assertEquals(1, goodsList.getAdapter().getCount());

		collection.findViewById(R.id.rLyt_my_collection_shops).performClick();
		MyCollectionShopsActivity shops = open(MyCollectionShopsActivity.class, next());
		// The second shop row opens the store detail and passes the shop's code S01 as ucode.
		View store = row(list(shops, R.id.ptrlv_collection_shops), 1);
		assertEquals("华联超市", text(store, R.id.vName));
		store.performClick();
		Intent detail = next();
		assertEquals(MDstoredetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("S01", detail.getStringExtra("ucode"));
	}

	@Test
	public void publishedPostsOpenAndDelete() {
		IPublishArticleActivity posts = fromMyTab(R.id.lLyt_i_publish, IPublishArticleActivity.class);
		ListView list = list(posts, R.id.ptrlv_publish_articles);
		// performItemClick goes through the list's item listener, the same path a tap takes. The
		// detail receives the post's code under the extra named "0", which is kept to check which
		// post survives.
		list.performItemClick(row(list, 0), 0, 0);
		Intent detail = next();
		assertEquals(NGDetailActivity.class.getName(), detail.getComponent().getClassName());
		String first = detail.getStringExtra("0");

		posts.findViewById(R.id.txt_comm_head_rght).performClick();
		posts.findViewById(R.id.btn_publish_articles_delete).performClick();
		assertEquals("请选择要删除文章！", ShadowToast.getTextOfLatestToast());
		((CheckBox) row(list, 0).findViewById(R.id.chk_article_item)).setChecked(true);
		((CheckBox) row(list, 1).findViewById(R.id.chk_article_item)).setChecked(true);
		((CheckBox) row(list, 0).findViewById(R.id.chk_article_item)).setChecked(false);
		// A scroll reuses the ticked row for the unticked post; the ticked post keeps its tick.
		list.getAdapter().getView(0, row(list, 1), list);
		// Only the post at index 1 ends up ticked, so the deletion must leave exactly the first
		// post, whose code was read from the detail intent.
		posts.findViewById(R.id.btn_publish_articles_delete).performClick();
		confirm();
		TestEnv.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Index 0 is the only U1 article left after the deletion, as the size check on the next
		// line confirms.
		assertEquals(first, server.db.where("articles", "userCode", "U1").get(0).get("ucode"));
		assertEquals(1, server.db.where("articles", "userCode", "U1").size());
	}

	@Test
	public void communitySettingsSwitchAndDeleteABinding() {
		MYsetxiaoquActivity settings = fromMyTab(R.id.lLyt_neighborhood_set, MYsetxiaoquActivity.class);
		// Row 1 is the user's second bound community. setUp's user had no commList, so loading
		// this list is what fills it with both community codes.
		View other = row(list(settings, R.id.list_xiaoqu), 1);
		assertEquals("[\"C1\",\"C2\"]", ZhenhaoApplication.getInstance().getSysUser().getCommList());
		other.performClick();
		MyxiaoquinfoActivity info = open(MyxiaoquinfoActivity.class, next());
		// The name field shows the community name and its address joined by a single space.
		assertEquals("翠苑小区 杭州市西湖区翠苑路20号", text(info.getWindow().getDecorView(), R.id.txt_name));
		info.findViewById(R.id.btn_use).performClick();
		confirm();
		TestEnv.until(() -> "修改成功。".equals(ShadowToast.getTextOfLatestToast()));
		// Switching to the other community updates both the server's user row and the locally held
		// user's community name.
		assertEquals("C2", server.db.find("users", "ucode", "U1").get("comCode"));
		assertEquals("翠苑小区", ZhenhaoApplication.getInstance().getSysUser().getComName());

		info.findViewById(R.id.btn_delete).performClick();
		confirm();
		// The screen closes as soon as the deletion is confirmed, before the server is done, so
		// the drop to one binding is awaited separately.
		assertTrue(info.isFinishing());
		TestEnv.until(() -> server.db.where("bindings", "userCode", "U1").size() == 1);
	}

	@Test
	public void ownerInfoBindsTheOwnersRoom() {
		MYsetxiaoquActivity settings = fromMyTab(R.id.lLyt_neighborhood_set, MYsetxiaoquActivity.class);
		// Waiting for the first row makes sure the list has loaded before the header's add button
		// is pressed.
		row(list(settings, R.id.list_xiaoqu), 0);
		settings.findViewById(R.id.txt_comm_head_rght).performClick();
		MypersoninfoActivity form = open(MypersoninfoActivity.class, next());
		// Submitting the empty form is refused with a toast that asks for the owner's name first.
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入业主姓名", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.lly_xiaoqu).performClick();
		Intent city = next();
		// The community picker is never built. Its result is faked with the id and name extras the
		// form reads, and the building list then loads for C1.
		shadowOf(form).receiveResult(city, Activity.RESULT_OK,
				new Intent().putExtra("neighborhood_id", "C1").putExtra("neighborhood_name", "阳光小区"));
		form.findViewById(R.id.lly_loudong).performClick();
		Intent building = next();
		DSloudongActivity buildings = open(DSloudongActivity.class, building);
		row(list(buildings, R.id.pullRLvi), 1).performClick();
		// Each picker's result is forwarded by hand. The room picker depends on the building
		// chosen before it.
		shadowOf(form).receiveResult(building, shadowOf(buildings).getResultCode(), shadowOf(buildings).getResultIntent());
		form.findViewById(R.id.lly_fangjian).performClick();
		Intent room = next();
		DSfangjianActivity rooms = open(DSfangjianActivity.class, room);
		row(list(rooms, R.id.pullRLvi), 0).performClick();
		shadowOf(form).receiveResult(room, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
		assertEquals("2单元201室", text(form.getWindow().getDecorView(), R.id.txt_fangjian));

		((EditText) form.findViewById(R.id.edtTxt_name)).setText("张三");
		// The server refuses a name that does not match the room's registered owner; the form
		// stays open and shows that message.
		form.findViewById(R.id.btn_submit).performClick();
		TestEnv.until(() -> "业主姓名与房间登记不符".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) form.findViewById(R.id.edtTxt_name)).setText("王五");
		form.findViewById(R.id.btn_submit).performClick();
		// The accepted binding ties U1 and C1 to unit R2201, and its address joins community,
		// building and room with spaces, as in 阳光小区 + 2号楼 + 2单元201室.
		TestEnv.until(form::isFinishing);
		Map<String, Object> binding = server.db.where("bindings", "userCode", "U1", "commCode", "C1").get(0);
		assertEquals("R2201", binding.get("unitCode"));
		assertEquals("阳光小区 2号楼 2单元201室", binding.get("address"));
	}

	@Test
	public void addressesAddWithChecksAndDelete() {
		// The controller is kept so the list screen can be paused and resumed after the edit
		// screen closes.
		ActivityController<MarketMineAddressActivity> screen = Robolectric.buildActivity(MarketMineAddressActivity.class,
				tapMyTab(R.id.lLyt_address_manage)).setup();
		MarketMineAddressActivity addresses = screen.get();
		row(list(addresses, R.id.listview_mine_address), 0);
		addresses.findViewById(R.id.mine_adress_btn).performClick();
		MarketMineAddressEditActivity edit = open(MarketMineAddressEditActivity.class, next());
		edit.findViewById(R.id.txt_save).performClick();
		// Validation shows as an EditText error rather than a toast, and the name is checked
		// first.
		assertEquals("请输入收件人姓名", ((EditText) edit.findViewById(R.id.mine_address_edit_name)).getError().toString());
		((EditText) edit.findViewById(R.id.mine_address_edit_name)).setText("王五");
		((EditText) edit.findViewById(R.id.mine_address_edit_phonenum)).setText("12345");
		((EditText) edit.findViewById(R.id.mine_address_edit_adress)).setText("文三路100号3幢301室");
		// Pairs of picker view id and list position: province 0, city 0, county 1. Each click
		// opens a dialog whose list holds that level's regions.
		int[] picks = {R.id.txt_province, 0, R.id.txt_city, 0, R.id.txt_county, 1};
		for (int i = 0; i < picks.length; i += 2) {
			edit.findViewById(picks[i]).performClick();
			// The region dialog fills its list after a reply, so both the dialog and its list must
			// exist before a row is picked.
			TestEnv.until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
			ListView districts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
			districts.performItemClick(row(districts, picks[i + 1]), picks[i + 1], 0);
		}
		assertEquals("西湖区", text(edit.getWindow().getDecorView(), R.id.txt_county));
		edit.findViewById(R.id.txt_save).performClick();
		// The five-digit number fails the phone check, which is reached once name and region are
		// filled.
		assertEquals("您输入的手机号不正确", ((EditText) edit.findViewById(R.id.mine_address_edit_phonenum)).getError().toString());
		((EditText) edit.findViewById(R.id.mine_address_edit_phonenum)).setText("13900000003");
		edit.findViewById(R.id.txt_save).performClick();
		TestEnv.until(edit::isFinishing);
		Map<String, Object> added = server.db.where("receivers", "userCode", "U1", "name", "王五").get(0);
		// The saved detail address joins the province, city and county names and the street text
		// with no separator.
		assertEquals("浙江省杭州市西湖区文三路100号3幢301室", added.get("detailAddress"));

		// Pausing and resuming the list makes it show the new address, which the test then finds
		// at row 1.
		screen.pause().resume();
		row(list(addresses, R.id.listview_mine_address), 1).findViewById(R.id.txt_edt).performClick();
		MarketMineAddressEditActivity change = open(MarketMineAddressEditActivity.class, next());
		// The edit screen's title button asks about deletion in a HemaButtonDialog, and its right
		// button confirms.
		change.findViewById(R.id.title_right).performClick();
		((HemaButtonDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_hema_right).performClick();
		TestEnv.until(change::isFinishing);
		assertTrue(server.db.where("receivers", "userCode", "U1", "name", "王五").isEmpty());
	}

	@Test
	public void couponsListMineAndRefuseAnUnusableOne() {
		MyCouponsActivity coupons = fromMyTab(R.id.lLyt_my_coupon, MyCouponsActivity.class);
		ListView list = list(coupons, R.id.ptfCoupons);
		row(list, 0);
		// The list must show every coupon the server holds for U1, usable or not.
		assertEquals(server.db.where("coupons", "userCode", "U1").size(), list.getAdapter().getCount());
		// Keeps the last index whose flag is "0"; the test relies on the data holding at least one
		// such coupon.
		int unusable = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			unusable = "0".equals(((MyCouponBean) list.getAdapter().getItem(i)).getFlag()) ? i : unusable;
		}
		// An unusable coupon only shows a toast and leaves the screen open.
		list.performItemClick(null, unusable, unusable);
		assertEquals("当前优惠券不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(coupons.isFinishing());
		// A usable coupon is handed back with RESULT_COUDE and the coupon bean under the
		// MyCouponBean extra.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(MyCouponsActivity.RESULT_COUDE, shadowOf(coupons).getResultCode());
		assertEquals("1", ((MyCouponBean) shadowOf(coupons).getResultIntent().getSerializableExtra("MyCouponBean")).getFlag());
	}

	@Test
	public void walletShowsTheBalanceAndAnUnpaidTopUpKeepsIt() {
		MyWalletActivity wallet = fromMyTab(R.id.lLyt_my_wallet, MyWalletActivity.class);
		// The balance arrives from the server, so the wait covers the load; it is expected with
		// two decimals.
		TestEnv.until(() -> "500.00".equals(text(wallet.getWindow().getDecorView(), R.id.vMoney)));
		wallet.findViewById(R.id.btnIn).performClick();
		MywalletqrzfActivity topUp = open(MywalletqrzfActivity.class, next());
		// An empty amount is refused before any payment is tried.
		topUp.findViewById(R.id.btn_qrzf_queren).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) topUp.findViewById(R.id.edt_qrzf_money)).setText("50");
		topUp.findViewById(R.id.img_qrzf_zhifubao).performClick();
		// With an amount and a method chosen, the payment does not complete here: the screen stays
		// open and the server balance is unchanged.
		topUp.findViewById(R.id.btn_qrzf_queren).performClick();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(topUp.isFinishing());
		// Db.s reads the column as a string, so the stored balance is compared as text.
		assertEquals("500.00", Db.s(server.db.find("accounts", "userCode", "U1"), "balance"));
	}

	@Test
	public void aboutUsLoadsTheServersPage() throws IOException {
		AboutUsActivity about = fromMyTab(R.id.lLyt_about_us, AboutUsActivity.class);
		WebView web = (WebView) about.findViewById(R.id.webv);
		TestEnv.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The page URL is the server's base address plus my/about.html.
		assertEquals(server.base + "my/about.html", shadowOf(web).getLastLoadedUrl());
		// Fetches the same URL directly to confirm the server serves the page; try-with-resources
		// closes the stream even when the assertion fails.
		try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
		}
	}
}
