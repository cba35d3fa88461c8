/*
 * Tests the share sheet of a joke: sharing to each channel, copying, favouriting, reporting and
 * deleting. Before each test, ann posts a joke, bob comments on it and the app starts. There are
 * two routes to a sheet. sheetFromMyTab goes through the my-jokes or favourites list of the "my"
 * tab, which needs a login. sheetFromHotComment goes through the hot comments to the joke detail's
 * share button, which needs none. Share results are read from static last-request fields on the
 * share SDK classes, and server effects from StubServers dumps.
 */
package com.mx.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mx.brivonix.account.MyFavoriatePage;
import com.mx.brivonix.account.MyHaHaFragment;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.brivonix.my.AppRun;
import com.mx.brivonix.my.CommentDetailFragment;
import com.mx.brivonix.my.CommentMode;
import com.mx.talrolor.AppConfig;
import com.mx.talrolor.mxhaha.R;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
	private AppRun app;
	/**
	 * The id from the insert_joke reply, used for the share links and the favourites and report
	 * checks.
	 */
	private int annJoke;

	@Before
	public void start() throws Exception {
		app = new AppRun();
		annJoke = Integer.parseInt(AppRun.api("r", "insert_joke", "content", "今天的笑话", "anonymous", "false", "device_plat", "4", "login_info", AppRun.token("ann@mail.example", "secret1")));
		// Bob's comment gives the hot-comment route a row to open.
		AppRun.api("r", "insert_comment", "jid", String.valueOf(annJoke), "content", "好笑", "login_info", AppRun.token("bob@mail.example", "secret2"));
		app.start();
	}

	/** The share sheet of the first row of a list the "my" tab opens (my jokes, my favourites). */
	private Dialog sheetFromMyTab(int rowId, Class<? extends android.support.v4.app.Fragment> page) throws Exception {
		// Tab 4 shows hub fragment 3, the "my" tab, whose rows open these lists.
		app.tab(4);
		AppRun.tap(app.hub.getFragment(3).getView().findViewById(rowId));
		AppRun.waitFor(() -> app.dialog(page) != null && AppRun.rows(app.dialog(page).getView()).getCount() > 0);
		return openSheet(AppRun.row(app.dialog(page).getView(), 0));
	}

	private static Dialog openSheet(View row) throws Exception {
		AppRun.tap(row.findViewById(R.id.joke_more_iv));
		return AppRun.latestDialog();
	}

	/**
	 * Clicks and then idles, so work the click posts has run before the assertions; returns the
	 * clicked button.
	 */
	private View tap(Dialog sheet, int id) {
		View button = sheet.findViewById(id);
		button.performClick();
		AppRun.idle();
		return button;
	}

	@Test
	public void sharesTheJokeToEachChannel() throws Exception {
		app.login("ann@mail.example", "secret1");
		// WeChat chat sharing uses the session scene and the joke text as the title.
		tap(sheetFromMyTab(R.id.my_publish_joke_tr, MyHaHaFragment.class), R.id.share_wechat);
		SendMessageToWX.Req chat = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals("今天的笑话", chat.message.title);
		// The sheet is reopened from the same row before each channel.
		View row = AppRun.row(app.dialog(MyHaHaFragment.class).getView(), 0);
		tap(openSheet(row), R.id.share_moments);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) IWXAPI.lastReq).scene);
		tap(openSheet(row), R.id.share_qq);
		assertEquals("qq", Tencent.lastTarget);
		// The QQ share points at the link AppConfig.buildJokeUrl builds for the joke.
		assertEquals(AppConfig.buildJokeUrl(annJoke), Tencent.lastShare.getString("targetUrl"));
		tap(openSheet(row), R.id.share_qzone);
		assertEquals("qzone", Tencent.lastTarget);
		assertEquals("今天的笑话", Tencent.lastShare.getString("summary"));
		tap(openSheet(row), R.id.share_sina_weibo);
		// An extra idle runs before the Weibo text is read; the text begins with the joke text and
		// a space and contains the joke link.
		AppRun.idle();
		assertTrue(IWeiboShareAPI.lastRequest.multiMessage.textObject.text.startsWith("今天的笑话 "));
		assertTrue(IWeiboShareAPI.lastRequest.multiMessage.textObject.text.contains(AppConfig.buildJokeUrl(annJoke)));
	}

	@Test
	public void copyPutsTextAndLinkOnTheClipboard() throws Exception {
		app.login("ann@mail.example", "secret1");
		tap(sheetFromMyTab(R.id.my_publish_joke_tr, MyHaHaFragment.class), R.id.share_copy);
		ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the joke text, a newline and the joke link.
		assertEquals("今天的笑话\n" + AppConfig.buildJokeUrl(annJoke), clipboard.getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteNeedsLoginThenMyFavouritesListsItUntilUnfavourited() throws Exception {
		// Favouriting while anonymous sends no add_fav request; logging in on the page that
		// follows completes it.
		tap(sheetFromHotComment(), R.id.favariate_logo);
		assertFalse(StubServers.dump("requests").contains("\"r\":\"add_fav\""));
		app.loginOnPage("bob@mail.example", "secret2");
		AppRun.waitFor(() -> StubServers.dump("favourites").contains("[" + annJoke + "]"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		Dialog sheet = sheetFromMyTab(R.id.my_favouriate_tr, MyFavoriatePage.class);
		ImageView icon = (ImageView) sheet.findViewById(R.id.favariate_logo);
		// In the favourites list the sheet shows the cancel-favourite icon.
		assertEquals(R.drawable.ic_cancel_color_favourite, shadowOf(icon.getDrawable()).getCreatedFromResId());
		tap(sheet, R.id.favariate_logo);
		AppRun.waitFor(() -> AppRun.rows(app.dialog(MyFavoriatePage.class).getView()).getCount() == 0);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// After unfavouriting, the favourites dump ends with an empty list.
		assertTrue(StubServers.dump("favourites").endsWith(":[]}"));
	}

	/** The share sheet of the joke detail a hot comment's row opens (no login needed there). */
	private Dialog sheetFromHotComment() throws Exception {
		String comments = StubServers.dump("comments");
		// Anchored at the start of the dump, the regex takes the id of the first stored comment,
		// which is lit with a drive_info and no login before the hot list is shown.
		AppRun.api("r", "light", "cid", comments.replaceAll("^\\[\\{\"id\":(\\d+),.*", "$1"), "jid", String.valueOf(annJoke), "drive_info", "d1");
		app.hub.showCommentDetail(CommentMode.HOT);
		AppRun.waitFor(() -> app.dialog(CommentDetailFragment.class) != null && AppRun.rows(app.dialog(CommentDetailFragment.class).getView()).getCount() > 0);
		// The joke area of the comment row opens the joke detail, whose share button opens the
		// sheet.
		AppRun.tap(AppRun.row(app.dialog(CommentDetailFragment.class).getView(), 0).findViewById(R.id.joke_layout));
		AppRun.tap(app.dialog(JokeDetailsFragment.class).getView().findViewById(R.id.content_share_button));
		return AppRun.latestDialog();
	}

	@Test
	public void reportSendsTheChosenReason() throws Exception {
		Dialog sheet = sheetFromHotComment();
		tap(sheet, R.id.share_report);
		// The reason list is the first child of the report dialog's custom view frame; position 2
		// is clicked with id 2.
		ListView reasons = (ListView) ((android.view.ViewGroup) AppRun.latestDialog().findViewById(R.id.md_customViewFrame)).getChildAt(0);
		reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
		AppRun.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		String reports = StubServers.dump("reports");
		// The report is stored for this joke with number "5" for that choice.
		assertTrue(reports, reports.contains("\"type\":\"joke\",\"id\":\"" + annJoke + "\",\"number\":\"5\""));
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteIsOfferedOnlyForOwnJokesAndRemovesTheRow() throws Exception {
		Dialog sheet = sheetFromHotComment();
		// Without the owner logged in, the delete option is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, sheet.findViewById(R.id.share_delete_layout).getVisibility());
		sheet.dismiss();
		app.login("ann@mail.example", "secret1");
		sheet = sheetFromMyTab(R.id.my_publish_joke_tr, MyHaHaFragment.class);
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_delete_layout).getVisibility());
		tap(sheet, R.id.share_delete);
		// Deleting removes the row from my jokes, shows the success toast and takes the joke off
		// the server.
		AppRun.waitFor(() -> AppRun.rows(app.dialog(MyHaHaFragment.class).getView()).getCount() == 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(StubServers.dump("jokes").contains("今天的笑话"));
	}
}
