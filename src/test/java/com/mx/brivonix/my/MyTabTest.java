/*
 * Drives the app's "my" tab under Robolectric against stub servers, covering the sent-comments
 * list, pull-to-refresh on that list, the my-jokes and favourites lists, the settings dialog (data
 * saving, cache clearing, feedback) and logout. Each test starts with one joke that bob posts
 * through the API before the app starts. The helpers my() and settings() walk from the tab to its
 * fragment view and then to the settings dialog. Server effects are checked through StubServers
 * dumps and AppRun request counts, and UI effects through toasts and view state. AppRun.waitFor
 * waits out every asynchronous step.
 */
package com.mx.brivonix.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.account.MyFavoriatePage;
import com.mx.brivonix.account.MyHaHaFragment;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.talrolor.AppGlobals;
import com.mx.tallavo.PullToRefreshListView;
import com.mx.talrolor.mxhaha.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
	/**
	 * Harness for the running app, rebuilt before each test; the helpers below reach the hub,
	 * dialogs and activity through it.
	 */
	private AppRun app;
	/**
	 * The insert_joke reply, kept as a string so it can be sent as a jid and parsed with
	 * Integer.parseInt to compare with a joke id.
	 */
	private String bobJoke;

	@Before
	public void start() throws Exception {
		app = new AppRun();
		// Posted before app.start(), so the joke is already on the stub server when the app makes
		// its first requests.
		bobJoke = AppRun.api("r", "insert_joke", "content", "猫会说话", "anonymous", "false", "device_plat", "4", "login_info", AppRun.token("bob@mail.example", "secret2"));
		app.start();
	}

	/**
	 * Selects tab 4 but reads fragment 3 of the hub, because the tab index and the fragment index
	 * differ; returns that fragment's root view.
	 */
	private View my() throws InterruptedException {
		app.tab(4);
		return app.hub.getFragment(3).getView();
	}

	/**
	 * Goes through my(), so it also switches to the tab, then returns the root view of the
	 * SettingFragment dialog that the setting row opens.
	 */
	private View settings() throws Exception {
		AppRun.tap(my().findViewById(R.id.setting_item_layout));
		return app.dialog(SettingFragment.class).getView();
	}

	@Test
	public void sentCommentsNeedLoginThenOpenTheirJokeAndLightEachOnce() throws Exception {
		// Ann comments once, bob comments nine times, then ann comments again, so ann's two
		// comments have bob's between them and ann's newest should head her list.
		String ann = AppRun.token("ann@mail.example", "secret1");
		AppRun.api("r", "insert_comment", "jid", bobJoke, "content", "真的", "login_info", ann);
		String bob = AppRun.token("bob@mail.example", "secret2");
		// i runs from 4 to 12, giving nine comments, "顶4" to "顶12".
		for (int i = 4; i < 13; i++) {
			AppRun.api("r", "insert_comment", "jid", bobJoke, "content", "顶" + i, "login_info", bob);
		}
		AppRun.api("r", "insert_comment", "jid", bobJoke, "content", "不信", "login_info", ann);
		View my = my();
		// Anonymous at this point, so the logout button is hidden.
		assertEquals(View.GONE, my.findViewById(R.id.account_logout_btn).getVisibility());
		// Tapping "my comments" while anonymous leads to the login page, and loginOnPage signs in
		// as ann there before the comment list opens.
		AppRun.tap(my.findViewById(R.id.my_comment_tr));
		app.loginOnPage("ann@mail.example", "secret1");
		// Waits for both the dialog and at least one row, since the list loads only after the
		// login finishes.
		AppRun.waitFor(() -> app.dialog(CommentDetailFragment.class) != null && AppRun.rows(app.dialog(CommentDetailFragment.class).getView()).getCount() > 0);
		assertEquals(View.VISIBLE, my.findViewById(R.id.account_logout_btn).getVisibility());
		View row = AppRun.row(app.dialog(CommentDetailFragment.class).getView(), 0);
		assertEquals("不信", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());

		// The joke area of a comment row opens the detail of the joke that was commented on, which
		// here is bob's joke.
		AppRun.tap(row.findViewById(R.id.joke_layout));
		assertEquals(Integer.parseInt(bobJoke), app.dialog(JokeDetailsFragment.class).mJokeBean.getId());
		// The first light updates the count on the row at once, before the request completes.
		AppRun.tap(row.findViewById(R.id.comment_like_layout));
		assertEquals("1", ((TextView) row.findViewById(R.id.comment_like_count)).getText().toString());
		// Waits until exactly one light request has reached the stub server.
		AppRun.waitFor(() -> StubServers.dump("comments").contains("不信") && AppRun.requests("light") == 1);
		// A second light on the same comment shows the already-lit toast, keeps the count at 1 and
		// sends no request.
		AppRun.tap(row.findViewById(R.id.comment_like_layout));
		assertEquals("你已经点亮过了", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) row.findViewById(R.id.comment_like_count)).getText().toString());
		assertEquals(1, AppRun.requests("light"));
		// Row 1 is ann's earlier comment; lighting it still works, so the once-only rule holds per
		// comment and not per user, which gives a second request.
		View earlier = AppRun.row(app.dialog(CommentDetailFragment.class).getView(), 1);
		AppRun.tap(earlier.findViewById(R.id.comment_like_layout));
		assertEquals("1", ((TextView) earlier.findViewById(R.id.comment_like_count)).getText().toString());
		AppRun.waitFor(() -> AppRun.requests("light") == 2);
	}

	/**
	 * Builds one MotionEvent at x 100 and the given y, with down time and event time both set to
	 * now, and dispatches it straight to the view.
	 */
	private static void touch(View list, int action, float y) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void pullAfterTheLastCommentWentEndsItsRefresh() throws Exception {
		// Logged in first, so the tab opens ann's comments without the login page.
		String ann = app.login("ann@mail.example", "secret1");
		AppRun.api("r", "insert_comment", "jid", bobJoke, "content", "真的", "login_info", ann);
		AppRun.tap(my().findViewById(R.id.my_comment_tr));
		AppRun.waitFor(() -> AppRun.rows(app.dialog(CommentDetailFragment.class).getView()).getCount() == 1);
		// Deletes the only comment on the server after the list has shown it. The greedy leading
		// .* makes the capture the digits after the last "id": in the dump.
		AppRun.api("r", "del_comment", "cid", StubServers.dump("comments").replaceAll("(?s).*\"id\":(\\d+).*", "$1"), "login_info", ann);
		PullToRefreshListView list = app.dialog(CommentDetailFragment.class).listView;
		// A press at y 10, moves to 60 and then 600, and a release at 600 pull far enough to start
		// a refresh, so the label shows the refreshing text.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 60);
		touch(list, MotionEvent.ACTION_MOVE, 600);
		touch(list, MotionEvent.ACTION_UP, 600);
		TextView label = (TextView) list.findViewById(R.id.pull_to_refresh_text);
		assertEquals("正在刷新…", label.getText().toString());
		// The second my_comment request is the refresh; the first was the initial load, and this
		// reply now has no comments.
		AppRun.waitFor(() -> AppRun.requests("my_comment") == 2);
		// After a pause and one more second on the main looper, the label goes back to the pull
		// text, so the refresh ends even when the list comes back empty.
		AppRun.pause(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("下拉刷新", label.getText().toString());
	}

	@Test
	public void myJokesAndFavouritesListTheirJokes() throws Exception {
		// Ann posts one joke and favourites bob's joke, so each list should show exactly one row.
		String ann = app.login("ann@mail.example", "secret1");
		AppRun.api("r", "insert_joke", "content", "我的笑话", "anonymous", "false", "device_plat", "4", "login_info", ann);
		AppRun.api("r", "add_fav", "jid", bobJoke, "login_info", ann);
		View my = my();
		AppRun.tap(my.findViewById(R.id.my_publish_joke_tr));
		AppRun.waitFor(() -> AppRun.rows(app.dialog(MyHaHaFragment.class).getView()).getCount() > 0);
		assertEquals(1, AppRun.rows(app.dialog(MyHaHaFragment.class).getView()).getCount());
		// Closes the my-jokes dialog before the favourites row is tapped on the same tab view.
		app.dialog(MyHaHaFragment.class).dismiss();
		AppRun.tap(my.findViewById(R.id.my_favouriate_tr));
		AppRun.waitFor(() -> AppRun.rows(app.dialog(MyFavoriatePage.class).getView()).getCount() > 0);
		assertEquals(1, AppRun.rows(app.dialog(MyFavoriatePage.class).getView()).getCount());
	}

	@Test
	public void dataSavingSwitchAndCacheClearedOnlyAfterConfirm() throws Exception {
		View settings = settings();
		((CheckBox) settings.findViewById(R.id.save_mode)).performClick();
		assertTrue(AppGlobals.saveFlowMode);
		assertTrue(app.activity.getSharedPreferences("pref_haha", Context.MODE_PRIVATE).getBoolean("save_flow_mode", false));

		// Writes 2048 bytes into the image loader's own cache directory "haha/Cache", so the clear
		// has a file to remove.
		File cached = new File(StorageUtils.getOwnCacheDirectory(app.activity, "haha/Cache"), "pic");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		settings.findViewById(R.id.menu_clear_btn).performClick();
		// The negative button of the confirmation dialog leaves the file in place.
		AppRun.latestDialog().findViewById(R.id.md_button_negative).performClick();
		assertTrue(cached.exists());
		settings.findViewById(R.id.menu_clear_btn).performClick();
		// Confirming deletes the file, resets the size label to "0 KB" and shows the cleared
		// toast.
		AppRun.latestDialog().findViewById(R.id.md_button_positive).performClick();
		assertFalse(cached.exists());
		assertEquals("0 KB", ((TextView) settings.findViewById(R.id.cache_size)).getText().toString());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackNeedsContentThenIsSent() throws Exception {
		AppRun.tap(settings().findViewById(R.id.menu_feedback_btn));
		View feedback = app.dialog(FeedbackFragment.class).getView();
		((EditText) feedback.findViewById(R.id.fb_content_et)).setText("  ");
		AppRun.tap(feedback.findViewById(R.id.navi_more));
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppRun.requests("add_suggest"));

		((EditText) feedback.findViewById(R.id.fb_content_et)).setText("图片太小");
		((EditText) feedback.findViewById(R.id.fb_contact_et)).setText("ann@mail.example");
		AppRun.tap(feedback.findViewById(R.id.navi_more));
		// Sending is asynchronous, so the test waits for the thank-you toast.
		AppRun.waitFor(() -> "反馈已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()));
		String suggestions = StubServers.dump("suggestions");
		// The whole dump is the failure message; content is stored as "content" and the contact as
		// "email".
		assertTrue(suggestions, suggestions.contains("\"content\":\"图片太小\"") && suggestions.contains("\"email\":\"ann@mail.example\""));
		// A successful send clears the content field.
		assertEquals("", ((EditText) feedback.findViewById(R.id.fb_content_et)).getText().toString());
	}

	@Test
	public void logoutOnlyAfterConfirm() throws Exception {
		app.login("ann@mail.example", "secret1");
		View my = my();
		View logout = my.findViewById(R.id.account_logout_btn);
		assertEquals(View.VISIBLE, logout.getVisibility());
		AppRun.tap(logout);
		// Cancelling the confirmation keeps the user logged in.
		AppRun.latestDialog().findViewById(R.id.md_button_negative).performClick();
		assertFalse(AccountManager.isCurrentAnonymous());
		AppRun.tap(logout);
		AppRun.latestDialog().findViewById(R.id.md_button_positive).performClick();
		// After confirming and idling, the account is anonymous and the button is hidden again.
		AppRun.idle();
		assertTrue(AccountManager.isCurrentAnonymous());
		assertEquals(View.GONE, logout.getVisibility());
	}
}
