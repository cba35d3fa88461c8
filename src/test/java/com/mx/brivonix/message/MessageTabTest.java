/*
 * Tests the message tab. Publishing a joke gives its author a message whose link opens the joke's
 * detail page. The tests also cover a deleted joke, a stopped server, paging the list, and the
 * new-comment badge. Each test starts from AppRun with ann logged in and one of her jokes seeded;
 * firstMessage opens tab 3 and waits for the adapter to fill. Tests that stop StubServers restart
 * it in finally, so the following steps and tests find it running.
 */
package com.mx.brivonix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mx.alsanix.bean.NoticeBean;
import com.mx.brivonix.joke.JokeDetailsFragment;
import com.mx.brivonix.my.AppRun;
import com.mx.brivonix.my.CommentDetailFragment;
import com.mx.talrolor.mxhaha.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
	private AppRun app;
	private String ann;
	/**
	 * The seeded joke's id as the API answered it, a digit string.
	 */
	private String jokeId;

	@Before
	public void start() throws Exception {
		app = new AppRun().start();
		ann = app.login("ann@mail.example", "secret1");
		// Seeding this joke is what gives ann her first message.
		jokeId = AppRun.api("r", "insert_joke", "content", "我家的猫会说话", "anonymous", "false", "device_plat", "4", "login_info", ann);
	}

	private TextView firstMessage() throws Exception {
		app.tab(3);
		// Tab 3 shows the hub's fragment 5, the MessageFragment.
		MessageFragment fragment = (MessageFragment) app.hub.getFragment(5);
		AppRun.waitFor(() -> fragment.adapter != null && !fragment.adapter.isDataEmpty());
		// Builds row 0 through the adapter rather than the list, so the row need not be on screen.
		return (TextView) fragment.adapter.getView(0, null, fragment.listView).findViewById(R.id.message_time);
	}

	private static void tapLink(TextView text) {
		((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
	}

	@Test
	public void messageLinkOpensItsJoke() throws Exception {
		TextView text = firstMessage();
		assertEquals("你的段子已发布：我家的猫会说话", text.getText().toString());
		tapLink(text);
		AppRun.waitFor(() -> app.dialog(JokeDetailsFragment.class) != null);
		assertEquals(Integer.parseInt(jokeId), app.dialog(JokeDetailsFragment.class).mJokeBean.getId());
		// Runs the looper 600 ms ahead, so a JokeRedirectPage still up from loading would have had
		// time to close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(app.dialog(JokeRedirectPage.class));
	}

	@Test
	public void linkToADeletedJokeSaysNotFound() throws Exception {
		TextView text = firstMessage();
		// Deletes the joke after its message has loaded, so the link points at a missing joke.
		AppRun.api("r", "del_joke", "jid", jokeId, "login_info", ann);
		tapLink(text);
		AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("笑话找不到了", ShadowToast.getTextOfLatestToast());
		assertNull(app.dialog(JokeRedirectPage.class));
		assertNull(app.dialog(JokeDetailsFragment.class));
	}

	@Test
	public void linkWhileTheServerIsDownClosesTheLoadingPage() throws Exception {
		TextView text = firstMessage();
		StubServers.stop();
		try {
			tapLink(text);
			// Runs the pending transaction so the loading page is added and can be checked before
			// its request fails.
			app.activity.getSupportFragmentManager().executePendingTransactions();
			assertNotNull(app.dialog(JokeRedirectPage.class));
			// The failed request must close the loading page.
			AppRun.waitFor(() -> app.dialog(JokeRedirectPage.class) == null);
		} finally {
			StubServers.start();
		}
		assertNull(app.dialog(JokeDetailsFragment.class));
	}

	@Test
	public void loadingMoreMessagesWhileTheServerIsDownEndsInTheFailedFooter() throws Exception {
		// Twenty more jokes make 21 messages, one more than the 20 of the first page.
		for (int i = 2; i <= 21; i++) {
			AppRun.api("r", "insert_joke", "content", "笑话" + i, "anonymous", "false", "device_plat", "4", "login_info", ann);
		}
		app.tab(3);
		MessageFragment fragment = (MessageFragment) app.hub.getFragment(5);
		AppRun.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 20);
		// The footer is looked up while the server still runs.
		TextView footer = (TextView) fragment.listView.findViewById(R.id.listview_footer_text_view);
		StubServers.stop();
		try {
			AppRun.scrollToEnd(fragment.listView);
			// A failed load leaves the footer shown with empty text and adds no rows.
			AppRun.waitFor(() -> footer.isShown() && footer.getText().length() == 0);
		} finally {
			StubServers.start();
		}
		assertEquals(20, fragment.adapter.getCount());
	}

	@Test
	public void messagesLoadMoreToTheirEndThenFromPageTwoAfterTheTabIsShownAgain() throws Exception {
		// Twenty-one more jokes make 22 messages: 20 on page one, 2 on page two.
		for (int i = 2; i <= 22; i++) {
			AppRun.api("r", "insert_joke", "content", "笑话" + i, "anonymous", "false", "device_plat", "4", "login_info", ann);
		}
		app.tab(3);
		MessageFragment fragment = (MessageFragment) app.hub.getFragment(5);
		AppRun.waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 20);
		AppRun.scrollToEnd(fragment.listView);
		AppRun.waitFor(() -> fragment.adapter.getCount() == 22);
		TextView footer = (TextView) fragment.listView.findViewById(R.id.listview_footer_text_view);
		AppRun.scrollToEnd(fragment.listView);
		// Scrolling again at the end shows the footer's no-more text.
		AppRun.waitFor(() -> footer.isShown() && "没有更多了".equals(footer.getText().toString()));
		// Counts message_list requests so far; one more scroll to the end must not send another.
		int asked = AppRun.requests("message_list");
		AppRun.scrollToEnd(fragment.listView);
		AppRun.pause(500);
		assertEquals(asked, AppRun.requests("message_list"));

		app.tab(0);
		app.tab(3);
		// Leaving the tab and returning sends two more message_list requests and resets the list
		// to 20 rows; the next scroll must load page two again to reach 22.
		AppRun.waitFor(() -> AppRun.requests("message_list") == asked + 2);
		AppRun.pause(500);
		assertEquals(20, fragment.adapter.getCount());
		AppRun.scrollToEnd(fragment.listView);
		AppRun.waitFor(() -> fragment.adapter.getCount() == 22);
	}

	@Test
	public void commentBadgeOpensReceivedComments() throws Exception {
		// Bob comments on ann's joke, signing in without the app.
		String bob = AppRun.token("bob@mail.example", "secret2");
		AppRun.api("r", "insert_comment", "jid", jokeId, "content", "真的吗", "login_info", bob);
		app.tab(3);
		MessageFragment fragment = (MessageFragment) app.hub.getFragment(5);
		// Pushes a notice by hand, after which the badge must read 1.
		app.hub.showNotice(new NoticeBean(0, 1, 0));
		assertEquals("1", fragment.countView.getText().toString());
		AppRun.tap(fragment.getView().findViewById(R.id.new_comment_layout));
		// Waits for the comment page and for its rows to load.
		AppRun.waitFor(() -> app.dialog(CommentDetailFragment.class) != null && AppRun.rows(app.dialog(CommentDetailFragment.class).getView()).getCount() > 0);
		View comments = app.dialog(CommentDetailFragment.class).getView();
		assertEquals(1, AppRun.rows(comments).getCount());
		assertEquals("真的吗", ((TextView) AppRun.row(comments, 0).findViewById(R.id.comment_content)).getText().toString());
		// Opening the comments must clear both the badge text and the notice's comment count.
		assertEquals("", fragment.countView.getText().toString());
		assertEquals(0, fragment.notice.getComment());
	}
}
