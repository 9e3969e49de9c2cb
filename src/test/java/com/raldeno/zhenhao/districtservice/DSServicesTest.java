/*
 * Tests the other district service tiles against the StubServer with the seed member logged in:
 * notices, committee, votes, repair contacts, the service guide and suggestions. tile() builds the
 * home page, taps a tile, takes the started intent, pauses the home page and opens the target
 * screen. loaded() waits for the URL the WebView last loaded, and dialled() checks for an
 * ACTION_DIAL intent and returns the number. The vote helpers open a vote by code and tick option
 * rows.
 */
package com.raldeno.zhenhao.districtservice;

import static com.raldeno.zhenhao.districtservice.DSPropertyFeeTest.list;
import static com.raldeno.zhenhao.districtservice.DSPropertyFeeTest.logIn;
import static com.raldeno.zhenhao.districtservice.DSPropertyFeeTest.next;
import static com.raldeno.zhenhao.districtservice.DSPropertyFeeTest.open;
import static com.raldeno.zhenhao.districtservice.DSPropertyFeeTest.row;
import static com.raldeno.zhenhao.districtservice.DSPropertyFeeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.districtservice.activity.DSBaoxiuActivity;
import com.raldeno.zhenhao.districtservice.activity.DSBsznActivity;
import com.raldeno.zhenhao.districtservice.activity.DSHomePageActivity;
import com.raldeno.zhenhao.districtservice.activity.DSJuweihuiActivity;
import com.raldeno.zhenhao.districtservice.activity.DSJuweihuiDetailActivity;
import com.raldeno.zhenhao.districtservice.activity.DSShjfActivity;
import com.raldeno.zhenhao.districtservice.activity.DSToupiaoActivity;
import com.raldeno.zhenhao.districtservice.activity.DSToupiaoDetailActivity;
import com.raldeno.zhenhao.districtservice.activity.DSWuyeActivity;
import com.raldeno.zhenhao.districtservice.activity.DSWuyeDetailActivity;
import com.raldeno.zhenhao.districtservice.activity.DSjianyiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Db;
import stubserver.StubServer;

/** Notices, committee, votes, repair contacts, service guide, suggestions. */
@RunWith(RobolectricTestRunner.class)
public class DSServicesTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
		// Member by default; tests that need the login dialog switch back to a guest.
		logIn(true);
	}

	/** Taps a tile of the district-service home page and opens the screen it starts. */
	private static <T extends Activity> T tile(int id, Class<T> type) {
		ActivityController<DSHomePageActivity> home = Robolectric.buildActivity(DSHomePageActivity.class).setup();
		home.get().findViewById(id).performClick();
		Intent intent = next();
		// The home page is paused as it would be when the new screen covers it, after its intent
		// has been taken.
		home.pause();
		return open(type, intent);
	}

	private static String loaded(Activity activity) {
		WebView web = (WebView) activity.findViewById(R.id.webv);
		// The URL is set only after the screen's own setup work, so the test waits for it.
		TestEnv.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	private static String dialled(View phone) {
		phone.performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The scheme-specific part of the tel: URI is the bare number.
		return dial.getData().getSchemeSpecificPart();
	}

	private static DSToupiaoDetailActivity vote(String ucode) {
		DSToupiaoDetailActivity vote = open(DSToupiaoDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DSToupiaoDetailActivity.class).putExtra("uode", ucode));
		// Waiting for the first option row ensures the vote has loaded before any tick.
		row(list(vote, R.id.usl_listView), 0);
		return vote;
	}

	private static void tick(DSToupiaoDetailActivity vote, int... positions) {
		for (int position : positions) {
			// Each tick taps the row's select image; positions count from the first visible row.
			row(list(vote, R.id.usl_listView), position).findViewById(R.id.img_select).performClick();
		}
	}

	@Test
	public void readAPropertyNotice() {
		DSWuyeActivity notices = tile(R.id.txt_wytz, DSWuyeActivity.class);
		View first = row(list(notices, R.id.pullRLvi), 0);
		assertEquals(2, list(notices, R.id.pullRLvi).getAdapter().getCount());
		assertEquals("关于小区停水的通知", text(first, R.id.txt_title));
		assertEquals("浏览12次", text(first, R.id.txt_viewcount));
		first.performClick();
		// The detail page URL is the server base plus the notice page with the notice's ucode.
		assertEquals(server.base + "ds/notice.html?ucode=WY1", loaded(open(DSWuyeDetailActivity.class, next())));
	}

	@Test
	public void readACommitteeNoticeAndCallTheCommittee() {
		DSJuweihuiActivity committee = tile(R.id.txt_jwh, DSJuweihuiActivity.class);
		View first = row(list(committee, R.id.pullRLvi_wuye), 0);
		assertEquals("社区老年人免费体检", text(first, R.id.txt_title));
		assertEquals("0571-88886666", dialled(committee.findViewById(R.id.img_tel)));
		first.performClick();
		assertEquals(server.base + "ds/notice.html?ucode=JW1", loaded(open(DSJuweihuiDetailActivity.class, next())));
	}

	@Test
	public void voteOnceInASingleChoiceVoteAfterLoggingIn() {
		// A guest, so opening the vote asks for a login first.
		logIn(false);
		DSToupiaoActivity votes = tile(R.id.txt_tp, DSToupiaoActivity.class);
		View first = row(list(votes, R.id.pullRLvi), 0);
		assertEquals("小区绿化改造方案", text(first, R.id.txt_title));
		first.performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		DSToupiaoDetailActivity vote = open(DSToupiaoDetailActivity.class, next());
		ListView options = list(vote, R.id.usl_listView);
		row(options, 0);
		assertEquals("小区绿化改造方案", text(vote, R.id.txt_title));
		assertEquals("投票", text(vote, R.id.btn_queren));
		// In this single-choice vote, ticking options 0 and then 2 leaves only option 2 chosen:
		// one ballot is stored, for VO13.
		tick(vote, 0, 2);
		vote.findViewById(R.id.btn_queren).performClick();
		// The button text changes only after the server's reply arrives.
		TestEnv.until(() -> "已投票".equals(text(vote, R.id.btn_queren)));
		assertFalse(vote.findViewById(R.id.btn_queren).isEnabled());
		assertEquals("VO13", Db.s(server.db.where("ds_ballots", "voteCode", "V1", "userCode", "U1").get(0), "itemCode"));
		assertEquals(1, server.db.where("ds_ballots", "voteCode", "V1", "userCode", "U1").size());
		// The chosen mark and the tallies shown after voting come from the reloaded vote.
		assertEquals("(已选)", text(row(options, 2), R.id.txt_status));
		assertEquals("1", text(row(options, 2), R.id.txt_count));
		assertEquals("1", text(row(options, 1), R.id.txt_count));
		assertEquals("0", text(row(options, 0), R.id.txt_count));
	}

	@Test
	public void aClosedVoteListOpensNoVoteOnALaterLogin() {
		logIn(false);
		ActivityController<DSHomePageActivity> home = Robolectric.buildActivity(DSHomePageActivity.class).setup();
		home.get().findViewById(R.id.txt_tp).performClick();
		Intent intent = next();
		home.pause();
		ActivityController<DSToupiaoActivity> votes = Robolectric.buildActivity(DSToupiaoActivity.class, intent).setup();
		row(list(votes.get(), R.id.pullRLvi), 0);
		// The vote list is fully closed before the later login.
		votes.pause().stop().destroy();
		home.resume();
		home.get().findViewById(R.id.txt_shjf).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edtTxt_username)).setText("13800000001");
		((EditText) login.findViewById(R.id.edtTxt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(DSShjfActivity.class.getName(), next().getComponent().getClassName());
		// The login from the fee tile starts only the fee screen; the closed vote list must not
		// start a vote as well.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		home.pause();
	}

	@Test
	public void votesTakeSeveralChoicesOnlyWhereAllowedAndOnlyOncePerUser() {
		DSToupiaoDetailActivity multiple = vote("V2");
		// Submitting with nothing ticked is refused with a toast.
		multiple.findViewById(R.id.btn_queren).performClick();
		assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
		tick(multiple, 0, 3);
		multiple.findViewById(R.id.btn_queren).performClick();
		TestEnv.until(() -> "已投票".equals(text(multiple, R.id.btn_queren)));
		// V2 accepts several choices, so two ticks store two ballots.
		assertEquals(2, server.db.where("ds_ballots", "voteCode", "V2", "userCode", "U1").size());
		ListView options = list(multiple, R.id.usl_listView);
		assertEquals("(已选)", text(row(options, 3), R.id.txt_status));
		// a row scrolled out and reused for an option not chosen
		assertEquals("", text(options.getAdapter().getView(1, row(options, 0), options), R.id.txt_status));
		// An option that was not chosen shows no mark.
		assertEquals("", text(row(options, 2), R.id.txt_status));

		// Two screens on the same vote; the second submission is refused by the server and U1
		// still has one ballot.
		DSToupiaoDetailActivity first = vote("V1");
		DSToupiaoDetailActivity second = vote("V1");
		tick(first, 0);
		first.findViewById(R.id.btn_queren).performClick();
		TestEnv.until(() -> "已投票".equals(text(first, R.id.btn_queren)));
		tick(second, 1);
		second.findViewById(R.id.btn_queren).performClick();
		TestEnv.until(() -> ShadowToast.showedToast("您已经投过票了"));
		assertEquals(1, server.db.where("ds_ballots", "voteCode", "V1", "userCode", "U1").size());

		DSToupiaoDetailActivity ended = vote("V3");
		Button button = (Button) ended.findViewById(R.id.btn_queren);
		// A finished vote disables the button and still shows its tallies.
		assertEquals("投票已经结束", button.getText().toString());
		assertFalse(button.isEnabled());
		assertEquals("2", text(row(list(ended, R.id.usl_listView), 0), R.id.txt_count));
	}

	@Test
	public void callARepairProvider() {
		DSBaoxiuActivity repairs = tile(R.id.txt_bx, DSBaoxiuActivity.class);
		View first = row(list(repairs, R.id.pullRLvi), 0);
		assertEquals("王师傅水电维修", text(first, R.id.txt_name));
		assertEquals("阳光小区南门旁物业维修部", text(first, R.id.txt_address));
		assertEquals("13900000011", dialled(first.findViewById(R.id.img_tel)));
	}

	@Test
	public void readTheServiceGuideThatTheServerServes() throws Exception {
		String url = loaded(tile(R.id.txt_bszn, DSBsznActivity.class));
		assertEquals(server.base + "ds/guide.html?comCode=C1", url);
		// Fetches the loaded URL over HTTP from the StubServer to check that the page really
		// serves the guide text.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("居住证办理"));
		}
	}

	@Test
	public void submitASuggestion() {
		DSjianyiActivity form = tile(R.id.txt_yjjy, DSjianyiActivity.class);
		((EditText) form.findViewById(R.id.edittext_title)).setText("楼道灯不亮");
		((EditText) form.findViewById(R.id.edittext_content)).setText("3号楼2单元楼道灯坏了一周，请尽快维修。");
		form.findViewById(R.id.btn_commit).performClick();
		// The form finishes only after the server accepts the suggestion.
		TestEnv.until(form::isFinishing);
		assertEquals("您的意见提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("楼道灯不亮", Db.s(server.db.where("ds_advices", "userCode", "U1", "comCode", "C1").get(0), "title"));
	}

	@Test
	public void aSuggestionWithoutTitleOrContentIsRefused() {
		DSjianyiActivity form = Robolectric.buildActivity(DSjianyiActivity.class).setup().get();
		form.findViewById(R.id.btn_commit).performClick();
		// The title is checked before the content; neither refusal closes the form or stores a
		// row.
		TestEnv.until(() -> ShadowToast.showedToast("请填写标题"));
		((EditText) form.findViewById(R.id.edittext_title)).setText("楼道灯不亮");
		form.findViewById(R.id.btn_commit).performClick();
		TestEnv.until(() -> ShadowToast.showedToast("请填写内容"));
		assertFalse(form.isFinishing());
		assertTrue(server.db.table("ds_advices").isEmpty());
	}
}
