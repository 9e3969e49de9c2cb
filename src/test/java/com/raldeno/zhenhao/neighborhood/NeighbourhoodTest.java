/*
 * Robolectric tests drive the neighbourhood screens against a stub server, checking both what the
 * screens show and the rows left in the server's db. Each screen is built from the intent the
 * previous screen started, so the helpers chain: neighbourTab opens the fragment in a fresh
 * MainActivity, board clicks its first category and builds the board, and detail clicks a titled
 * row on that board. started removes the intent it returns, so helpers and steps must run in the
 * order the app starts screens. boardController is set only by board() and is used by tests that
 * pause and resume the board.
 */
package com.raldeno.zhenhao.neighborhood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.activity.PersonalProfileActivity;
import com.raldeno.zhenhao.activity.ReportActivity;
import com.raldeno.zhenhao.homepage.HomepageTest;
import com.raldeno.zhenhao.homepage.fragment.PlayCommunityFragment;
import com.raldeno.zhenhao.housekeeping.PicDetialActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NGArticleAddActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NGArticleAddSecondeHandActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NGDetailActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NGDetailCommentActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NeighborhoodGroupActivity;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGArticleAdapter;
import com.raldeno.zhenhao.view.pickpicture.PicturePickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import stubserver.Db;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest {

	/**
	 * Replaced in every setUp; tests read server.db for stored rows and server.base to turn an
	 * uploaded picture URL into its upload key.
	 */
	private StubServer server;
	/**
	 * Shared by the helpers: it queues activities the app starts and keeps the latest popup
	 * window, which the popup menus below are read from.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
	/**
	 * Stays null in tests that never call board(), such as the second-hand test, which builds its
	 * board without keeping a controller.
	 */
	private ActivityController<NeighborhoodGroupActivity> boardController;

	@Before
	public void setUp() {
		// A fresh server and a logged-in user come before any screen is built; stored posts,
		// reports and sign-ups are later expected to carry user code U1.
		server = TestEnv.server();
		HomepageTest.logIn();
	}

	/**
	 * Polls until expected equals the supplier's value; if the wait fails with an AssertionError,
	 * assertEquals runs once more so the failure shows both values. expected must not be null,
	 * since equals is called on it.
	 */
	private static <T> void shows(T expected, Supplier<T> actual) {
		try {
			TestEnv.until(() -> expected.equals(actual.get()));
		} catch (AssertionError e) {
			assertEquals(expected, actual.get());
		}
	}

	/**
	 * Waits for a queued start, then removes it, so a second call needs a new start; the assert
	 * fails if the app opened a different screen than the caller expects.
	 */
	private Intent started(Class<?> screen) {
		TestEnv.until(() -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Throws if the id is missing or not a TextView; the CharSequence is turned into a String so
	 * it compares with literals.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call builds a new MainActivity; the tab click adds the fragment tagged with its class
	 * name, and the wait covers it being added after the click returns.
	 */
	private PlayCommunityFragment neighbourTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rdoBtn_tab_enjoy_neighborhood).performClick();
		String tag = PlayCommunityFragment.class.getName();
		TestEnv.until(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (PlayCommunityFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The board opened from the neighbourhood tab's "全部", its first page loaded. */
	private NeighborhoodGroupActivity board() {
		((AdapterView<?>) neighbourTab().getView().findViewById(R.id.gv_category)).performItemClick(null, 0, 0);
		// Built from the started intent so the board gets the extras set by the category click;
		// the controller is kept for later pause and resume.
		boardController = Robolectric.buildActivity(NeighborhoodGroupActivity.class, started(NeighborhoodGroupActivity.class));
		NeighborhoodGroupActivity board = boardController.setup().get();
		// The adapter is set only once the first page has loaded, so callers can read titles
		// straight away.
		TestEnv.until(() -> rows(board).getAdapter() != null);
		return board;
	}

	private static ListView rows(Activity board) {
		// The pull-to-refresh wrapper holds the real ListView, which owns the adapter and takes
		// item clicks.
		return ((PullToRefreshListView) board.findViewById(R.id.ptrlv_article)).getRefreshableView();
	}

	private static List<String> titles(Activity board) {
		NGArticleAdapter adapter = (NGArticleAdapter) rows(board).getAdapter();
		// Returns null rather than an empty list while nothing has loaded, which lets predicates
		// such as the one in the second-hand test wait for the load.
		return adapter == null ? null : adapter.getlist().stream().map(a -> a.getTitle()).collect(Collectors.toList());
	}

	private NGDetailActivity detail(String title) {
		NeighborhoodGroupActivity board = board();
		// The title must be on the board's first loaded page; position and id are both passed as
		// the index.
		int i = titles(board).indexOf(title);
		rows(board).performItemClick(null, i, i);
		NGDetailActivity detail = Robolectric.buildActivity(NGDetailActivity.class, started(NGDetailActivity.class))
				.setup().get();
		// Waiting for the title means the detail has loaded before callers read counts or lists.
		shows(title, () -> text(detail, R.id.txt_article_title));
		return detail;
	}

	@Test
	public void boardBrowsesByPageCategoryDistanceAndMine() {
		// Nine extra posts by another user in the same community, category 5, with increasing
		// record times; with the seeded posts this gives twelve rows in the unfiltered list.
		for (int i = 0; i < 9; i++) {
			server.db.insert("articles", Db.row("ucode", "X" + i, "userCode", "U2", "comCode", "C1", "title", "旧帖" + i,
					"category", "5", "cateName", "棋牌", "rcdtime", "2024-01-0" + (i + 1), "viewNum", "0", "pics", new ArrayList<>()));
		}
		NeighborhoodGroupActivity board = board();
		// The seeded posts come first, then the newest inserted one. A page holds ten rows:
		// pulling with false loads the next page (10 to 12) and pulling with true reloads the
		// first page (back to 10).
		assertEquals(Arrays.asList("寻找走失的小猫", "周末小区烧烤活动", "求推荐靠谱的家电维修", "旧帖8"), titles(board).subList(0, 4));
		assertEquals(10, titles(board).size());
		TestEnv.pull(rows(board), false);
		shows(12, () -> titles(board).size());
		TestEnv.pull(rows(board), true);
		shows(10, () -> titles(board).size());

		// A category tab filters the list, and the filter must survive a pause and resume; a
		// category with no posts gives an empty list, not null.
		board.findViewById(R.id.txt_chongwu).performClick();
		shows(Arrays.asList("寻找走失的小猫"), () -> titles(board));
		boardController.pause().resume();
		shows(Arrays.asList("寻找走失的小猫"), () -> titles(board));
		board.findViewById(R.id.txt_yundong).performClick();
		shows(Arrays.asList(), () -> titles(board));
		// The title opens a scope popup with four entries; entry 1 narrows the list to a single
		// post.
		board.findViewById(R.id.txt_comm_head_title).performClick();
		ListView scopes = (ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.lView_select_scope);
		assertEquals(4, scopes.getAdapter().getCount());
		scopes.performItemClick(null, 1, 1);
		shows(Arrays.asList("每晚羽毛球约起"), () -> titles(board));
		// Picking menu item 2 from the all-categories popup leaves the list unchanged under the
		// chosen scope.
		board.findViewById(R.id.lLyt_all).performClick();
		((AdapterView<?>) app.getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu)).performItemClick(null, 2, 2);
		shows(Arrays.asList("每晚羽毛球约起"), () -> titles(board));

		// The "my" popup has two buttons: publish lists the current user's own posts, attend lists
		// the posts that user took part in.
		board.findViewById(R.id.lLyt_my).performClick();
		app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_ng_catagory_publish).performClick();
		shows(Arrays.asList("周末小区烧烤活动", "求推荐靠谱的家电维修"), () -> titles(board));
		board.findViewById(R.id.lLyt_my).performClick();
		app.getLatestPopupWindow().getContentView().findViewById(R.id.btn_ng_catagory_attend).performClick();
		shows(Arrays.asList("寻找走失的小猫", "每晚羽毛球约起"), () -> titles(board));
	}

	@Test
	public void postWithAPictureIsPublishedAndShowsUnderMyPublished() throws Exception {
		NeighborhoodGroupActivity board = board();
		board.findViewById(R.id.txt_chongwu).performClick();
		// Menu item 0 starts the adder for a result with request code 3; its header is 发布运动 and
		// the saved post gets category "1".
		board.findViewById(R.id.btn_comm_head_right).performClick();
		((AdapterView<?>) app.getLatestPopupWindow().getContentView().findViewById(R.id.gv_menu_add_article))
				.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult add = shadowOf(board).getNextStartedActivityForResult();
		assertEquals(3, add.requestCode);
		NGArticleAddActivity adder = Robolectric.buildActivity(NGArticleAddActivity.class, add.intent).setup().get();
		assertEquals("发布运动", text(adder, R.id.txt_comm_head_title));

		AdapterView<?> slots = (AdapterView<?>) adder.findViewById(R.id.grid_select);
		// The first slot's image starts the picture picker for a result.
		slots.getAdapter().getView(0, null, slots).findViewById(R.id.image_picture).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(adder).getNextStartedActivityForResult();
		// A small file is written under DCIM in external storage so the picker has one picture to
		// list; its bytes are later compared with the stored upload.
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/park.png");
		picture.getParentFile().mkdirs();
		byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		Files.write(picture.toPath(), bytes);
		PicturePickActivity picker = Robolectric.buildActivity(PicturePickActivity.class, pick.intent).setup().get();
		AdapterView<?> pictures = (AdapterView<?>) picker.findViewById(R.id.gv_picture);
		TestEnv.until(() -> pictures.getAdapter() != null);
		pictures.performItemClick(null, 0, 0);
		// Picking one picture updates the header counter to 完成(1/9).
		assertEquals("完成(1/9)", text(picker, R.id.txt_comm_head_rght));
		picker.findViewById(R.id.txt_comm_head_rght).performClick();
		// Robolectric does not return results by itself, so the picker's result is handed to the
		// adder by hand; the grid then holds two slots.
		shadowOf(adder).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, slots.getAdapter().getCount());

		// Sending checks the title first, then the content, showing a toast and staying open for
		// each missing field; only with both does the adder post and finish.
		adder.findViewById(R.id.txt_comm_head_rght).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) adder.findViewById(R.id.edittext_title)).setText("周日一起打篮球");
		adder.findViewById(R.id.txt_comm_head_rght).performClick();
		assertEquals("请输入帖子简介", ShadowToast.getTextOfLatestToast());
		((EditText) adder.findViewById(R.id.edittext_content)).setText("周日上午九点小区球场。");
		adder.findViewById(R.id.txt_comm_head_rght).performClick();
		TestEnv.until(adder::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> post = server.db.find("articles", "title", "周日一起打篮球");
		assertEquals("1", post.get("category"));
		String url = ((List<?>) post.get("pics")).get(0).toString();
		// The stored picture URL starts with server.base, and stripping it gives the key under
		// which the uploaded bytes were kept.
		assertArrayEquals(bytes, server.db.uploads.get(url.substring(server.base.length())));

		// Pause, result, resume mimics returning from the adder. The reloaded list holds the new
		// post before the two the user had already published.
		boardController.pause();
		shadowOf(board).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(adder).getResultIntent());
		boardController.resume();
		shows(Arrays.asList("周日一起打篮球", "周末小区烧烤活动", "求推荐靠谱的家电维修"), () -> titles(board));
	}

	@Test
	public void secondHandPostIsPublishedFromTheNeighbourTab() {
		neighbourTab().getView().findViewById(R.id.btn_comm_head_right).performClick();
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu_add_article)).performItemClick(null, 5, 5);
		Activity adder = Robolectric.buildActivity(NGArticleAddSecondeHandActivity.class,
				started(NGArticleAddSecondeHandActivity.class)).setup().get();
		assertEquals("发布二手", text(adder, R.id.txt_comm_head_title));
		((EditText) adder.findViewById(R.id.edittext_title)).setText("求购婴儿车");
		((EditText) adder.findViewById(R.id.edittext_content)).setText("八成新以上即可。");
		adder.findViewById(R.id.linear_buy).performClick();
		adder.findViewById(R.id.txt_comm_head_rght).performClick();
		TestEnv.until(adder::isFinishing);
		Map<String, Object> post = server.db.find("articles", "title", "求购婴儿车");
		assertEquals("6", post.get("category"));
		assertEquals("二手", post.get("cateName"));
		assertEquals("U1", post.get("userCode"));

		((AdapterView<?>) neighbourTab().getView().findViewById(R.id.gv_category)).performItemClick(null, 7, 7);
		NeighborhoodGroupActivity board = Robolectric.buildActivity(NeighborhoodGroupActivity.class,
				started(NeighborhoodGroupActivity.class)).setup().get();
		shows(true, () -> titles(board) != null && titles(board).contains("求购婴儿车"));
		int i = titles(board).indexOf("求购婴儿车");
		View row = rows(board).getAdapter().getView(i, null, rows(board));
		assertEquals(R.drawable.article_category_child_buy,
				shadowOf(row.findViewById(R.id.txt_article_category_name).getBackground()).getCreatedFromResId());
	}

	@Test
	public void detailShowsTextPicturesPraisesCommentsAndSignUpsAndTakesOnePraise() {
		// The detail shows the poster's nickname and the praise, comment and sign-up counts; the
		// article's viewNum in the db is checked after the load.
		NGDetailActivity detail = detail("周末小区烧烤活动");
		assertEquals("张三", text(detail, R.id.txt_nick_name));
		assertEquals("赞 1", text(detail, R.id.txt_ng_praise_number));
		assertEquals("评论 1", text(detail, R.id.txt_ng_comment_number));
		assertEquals("已报名 1", text(detail, R.id.txt_sign_up_number));
		assertEquals("37", server.db.find("articles", "ucode", "AR1").get("viewNum"));
		LinearLayout pictures = (LinearLayout) detail.findViewById(R.id.lly_picture);
		// Two pictures are shown, and opening the second starts the viewer at index 2/2.
		assertEquals(2, pictures.getChildCount());
		pictures.getChildAt(1).performClick();
		Activity viewer = Robolectric.buildActivity(PicDetialActivity.class, started(PicDetialActivity.class)).setup().get();
		assertEquals("2/2", text(viewer, R.id.txt_picture_index));

		// The first praise raises the count and toasts success; a second is refused with a toast,
		// leaving two praise rows, the seeded one and the new one.
		detail.findViewById(R.id.btn_praise).performClick();
		shows("赞 2", () -> text(detail, R.id.txt_ng_praise_number));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.btn_praise).performClick();
		shows("您已经赞过了", ShadowToast::getTextOfLatestToast);
		assertEquals(2, server.db.where("praises", "artCode", "AR1").size());
	}

	@Test
	public void commentIsSentAndShowsOnTheDetail() {
		NGDetailActivity detail = detail("寻找走失的小猫");
		// This post has no sign-up button. The comment screen is started for a result with the
		// article code in extra "0", and an empty comment only shows a toast.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_sign_up).getVisibility());
		detail.findViewById(R.id.btn_comment).performClick();
		ShadowActivity.IntentForResult comment = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals("AR2", comment.intent.getStringExtra("0"));
		Activity writer = Robolectric.buildActivity(NGDetailCommentActivity.class, comment.intent).setup().get();
		writer.findViewById(R.id.txt_comm_head_rght).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) writer.findViewById(R.id.edtTxt_content)).setText("在3幢楼下看到过一只橘猫。");
		writer.findViewById(R.id.txt_comm_head_rght).performClick();
		TestEnv.until(writer::isFinishing);
		assertEquals(1, server.db.where("comments", "artCode", "AR2", "userCode", "U1", "content", "在3幢楼下看到过一只橘猫。").size());
		// Once the writer's result is handed back, the comment count is 2 and the new comment
		// comes after the seeded one at position 1.
		shadowOf(detail).receiveResult(comment.intent, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
		assertEquals("评论 2", text(detail, R.id.txt_ng_comment_number));
		ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		View last = comments.getAdapter().getView(1, null, comments);
		assertEquals("在3幢楼下看到过一只橘猫。", ((TextView) last.findViewById(R.id.txt_comment_content)).getText().toString());
	}

	/**
	 * Fills in and confirms whatever dialog was shown last, so a sign-up click must open the
	 * dialog first.
	 */
	private void signUp(String name, String tel) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtTxt_name)).setText(name);
		((EditText) dialog.findViewById(R.id.edtTxt_telephone_number)).setText(tel);
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void signUpForAnEventChecksNameAndPhoneOnce() {
		NGDetailActivity detail = detail("周末小区烧烤活动");
		// Validation runs name first, then phone: an empty name or a short phone only shows a
		// toast. A valid pair stores the phone and raises the count to 2, and a second sign-up is
		// refused.
		detail.findViewById(R.id.btn_sign_up).performClick();
		signUp("", "13800000001");
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		signUp("张三", "1380000");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		signUp("张三", "13800000001");
		shows("已报名 2", () -> text(detail, R.id.txt_sign_up_number));
		assertEquals("13800000001", server.db.where("signs", "artCode", "AR1", "ucode", "U1").get(0).get("phone"));
		detail.findViewById(R.id.btn_sign_up).performClick();
		signUp("张三", "13800000001");
		shows("您已经报名了", ShadowToast::getTextOfLatestToast);
	}

	@Test
	public void neighbourProfileFromAPraiseThenReportAndDeleteTheFriend() {
		NGDetailActivity detail = detail("周末小区烧烤活动");
		AdapterView<?> praises = (AdapterView<?>) detail.findViewById(R.id.gv_praise);
		// The first praiser's avatar opens that neighbour's profile, whose list holds three rows.
		praises.getAdapter().getView(0, null, praises).findViewById(R.id.cicImgView_person).performClick();
		PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class,
				started(PersonalProfileActivity.class)).setup().get();
		shows("李四", () -> text(profile, R.id.txt_nick_name));
		assertEquals(3, ((PullToRefreshListView) profile.findViewById(R.id.ptrlv_personal_profile)).getRefreshableView()
				.getAdapter().getCount());

		// The same "more" list is used for both actions: item 0 starts the report screen for that
		// user, and item 1 deletes the friend.
		profile.findViewById(R.id.btn_comm_head_right).performClick();
		ListView more = (ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.lView_more);
		more.performItemClick(null, 0, 0);
		Intent report = started(ReportActivity.class);
		assertEquals("U2", report.getStringExtra("ucode"));
		Activity reporter = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
		// A report needs a reason; with the advert reason picked, it is stored with the current
		// user as reporter.
		reporter.findViewById(R.id.btn_report).performClick();
		assertEquals("请选择举报的内容！", ShadowToast.getTextOfLatestToast());
		reporter.findViewById(R.id.rLyt_report_reason_advert).performClick();
		reporter.findViewById(R.id.btn_report).performClick();
		TestEnv.until(reporter::isFinishing);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertEquals("U1", server.db.find("reports", "friendCode", "U2").get("userCode"));

		// The first delete removes the friend row; a second one finds no friend and shows a toast
		// instead.
		more.performItemClick(null, 1, 1);
		shows("删除成功", ShadowToast::getTextOfLatestToast);
		assertNull(server.db.find("friends", "friendCode", "U2"));
		more.performItemClick(null, 1, 1);
		shows("对方不是您的好友", ShadowToast::getTextOfLatestToast);
	}

	@Test
	public void sharingAPostOpensTheShareDialogAndAShareClosesIt() {
		NeighborhoodGroupActivity board = board();
		// The share icon on the first row opens a dialog, and picking a share target closes it.
		rows(board).getAdapter().getView(0, null, rows(board)).findViewById(R.id.img_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.btnWX).performClick();
		assertFalse(share.isShowing());
	}
}
