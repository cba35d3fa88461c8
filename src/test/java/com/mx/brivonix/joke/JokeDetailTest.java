/*
 * Robolectric tests of the joke detail dialog, fed by stub servers. Each test seeds an author,
 * jokes and comments through ServerContent, starts the main activity with JokeListTest's helpers,
 * opens a home tab and taps a row to open the detail. The helper open returns the
 * JokeDetailsFragment shown for the first row. The helper shown waits for a showing dialog that
 * contains a given view id. The checks cover comment threads and their paging, quoted jokes,
 * deletion, the comment form's checks, votes and a failed picture load.
 */
package com.mx.brivonix.joke;

import static com.mx.brivonix.joke.JokeListTest.row;
import static com.mx.brivonix.joke.JokeListTest.start;
import static com.mx.brivonix.joke.JokeListTest.tab;
import static com.mx.brivonix.joke.JokeListTest.text;
import static com.mx.brivonix.joke.ServerContent.API;
import static com.mx.brivonix.joke.ServerContent.freshAuthor;
import static com.mx.brivonix.joke.ServerContent.comment;
import static com.mx.brivonix.joke.ServerContent.joke;
import static com.mx.brivonix.joke.ServerContent.post;
import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mx.brivonix.my.AppRun;
import com.mx.brivonix.account.AccountManager;
import com.mx.talrolor.MxHub;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class JokeDetailTest {
	private String token;

	@Before
	public void startServers() throws Exception {
		// freshAuthor runs before each test, and its token is used to post every joke and comment
		// that test seeds.
		token = freshAuthor();
	}

	/** Taps the row's text, as a reader does, and returns the detail dialog it opens. */
	static JokeDetailsFragment open(MxMainActivity activity, JokeMostFragment list) throws Exception {
		row(list, 0).findViewById(R.id.joke_content_tv).performClick();
		return AppRun.shown(activity, JokeDetailsFragment.class);
	}

	/** The showing dialog that holds the given view. */
	static android.app.Dialog shown(int id) throws Exception {
		// A one-slot array lets the lambda store what it finds, since a lambda can only capture
		// effectively final locals.
		android.app.Dialog[] found = new android.app.Dialog[1];
		waitFor(() -> {
			// getShownDialogs can also hold dialogs already dismissed, so isShowing filters them
			// out. When several showing dialogs hold the id, the last one in the list is kept.
			for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && dialog.findViewById(id) != null) {
					found[0] = dialog;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void theDetailShowsTheJokeAndItsCommentThreads() throws Exception {
		int id = joke(token, "有评论的笑话");
		comment(token, id, "第一条评论");
		comment(token, id, "第二条评论");
		MxMainActivity activity = start();
		JokeDetailsFragment detail = open(activity, tab(activity, 2, 1));
		// Two threads are awaited. The first adapter row holds the second comment, so threads come
		// newest first, and the count label reads 2.
		waitFor(() -> detail.mAdapter.mCommentIndex.size() == 2);
		assertEquals("有评论的笑话", detail.mContentTextView.getText().toString());
		View first = detail.mAdapter.getView(0, null, new FrameLayout(activity));
		assertEquals("第二条评论", text(first, R.id.textview_count));
		assertEquals("2", detail.mCommentNumTv.getText().toString());
	}

	@Test
	public void commentsComeAPageAtATimeUntilTheLast() throws Exception {
		int id = joke(token, "评论很多的笑话");
		for (int i = 1; i <= 11; i++) {
			comment(token, id, "评论" + i);
		}
		MxMainActivity activity = start();
		JokeDetailsFragment detail = open(activity, tab(activity, 2, 1));
		// With 11 comments the first load brings 10, so a page holds ten. The first onLoadMore
		// adds the 11th at position 10 as the oldest, and the second finds nothing, sets isEnd and
		// leaves the count at 11.
		waitFor(() -> detail.mAdapter.mCommentIndex.size() == 10);
		// Calling onLoadMore on a JokeRefreshListener bound to the detail drives paging without
		// any scrolling.
		JokeRefreshListener more = new JokeRefreshListener(detail);
		more.onLoadMore();
		waitFor(() -> detail.mAdapter.mCommentIndex.size() == 11);
		assertEquals("评论1", text(detail.mAdapter.getView(10, null, new FrameLayout(activity)), R.id.textview_count));
		more.onLoadMore();
		waitFor(() -> detail.isEnd);
		assertTrue(detail.isEnd);
		assertEquals(11, detail.mAdapter.mCommentIndex.size());
	}

	@Test
	public void aQuotedJokeOpensItsOwnDetailFromTheRow() throws Exception {
		int root = joke(token, "被引用的笑话");
		// quote makes the newer joke cite the older one. Row 0 of the latest tab, the quoting
		// joke, shows the root's title, and its rootView must open a detail whose bean id is the
		// root's.
		StubServers.quote(joke(token, "引用了别人的笑话"), root);
		MxMainActivity activity = start();
		View row = row(tab(activity, 2, 2), 0);
		assertTrue(text(row, R.id.root_joke_title_tv).endsWith("被引用的笑话"));
		AppRun.pause(510);
		((JokeViewHolder) row.getTag()).rootView.performClick();
		waitFor(() -> ((MxHub) activity.getHub()).getJokeDetailsFragment() != null);
		assertEquals(root, ((MxHub) activity.getHub()).getJokeDetailsFragment().mJokeBean.getId());
	}

	@Test
	public void aJokeRemovedFromTheServerClosesItsDetail() throws Exception {
		int id = joke(token, "会被删除的笑话");
		MxMainActivity activity = start();
		JokeMostFragment latest = tab(activity, 2, 1);
		// The joke is deleted on the server after the list loaded it but before the detail opens.
		// The test expects the detail to remove itself and toast the deletion message.
		assertEquals("1", post(API, "r=del_joke&jid=" + id + "&login_info=" + token));
		JokeDetailsFragment detail = open(activity, latest);
		waitFor(() -> !detail.isAdded());
		assertFalse(detail.isAdded());
		assertEquals("该笑话已被删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoggedInReaderCommentsAfterTheEmptyAndLengthChecks() throws Exception {
		int id = joke(token, "等评论的笑话");
		MxMainActivity activity = start();
		JokeDetailsFragment detail = open(activity, tab(activity, 2, 1));
		AccountManager.getInstance().login("a@b.example", "secret");
		// Login counts as done once the current user has a non-empty max auth, so that is awaited
		// before the comment button is pressed.
		waitFor(() -> !android.text.TextUtils.isEmpty(AccountManager.getCurrentUser().getMaxAuth()));
		AppRun.pause(510);
		detail.mBottomLayout.findViewById(R.id.linearlayout_3gao).performClick();
		// The comment form is the dialog that holds the comment_name field.
		android.app.Dialog form = shown(R.id.comment_name);
		EditText input = (EditText) form.findViewById(R.id.comment_name);
		View send = form.findViewById(R.id.header_send_imageView);
		AppRun.pause(510);
		send.performClick();
		// An empty send shows the empty-content toast and posts nothing.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		AppRun.pause(510);
		// new char[401] holds 401 NUL chars, and replace turns each into the same character. That
		// is one more than the 400 the length toast names, so this send is also refused.
		input.setText(new String(new char[401]).replace('\0', '哈'));
		send.performClick();
		assertEquals("评论不能超过400字", ShadowToast.getTextOfLatestToast());
		AppRun.pause(510);
		input.setText("说得好");
		send.performClick();
		// Only the short third text is sent. It must become the single comment, appear in the
		// stub's comments dump and fill the first row.
		waitFor(() -> detail.mAdapter.mCommentIndex.size() == 1);
		assertTrue(StubServers.dump("comments").contains("说得好"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("说得好", text(detail.mAdapter.getView(0, null, new FrameLayout(activity)), R.id.textview_count));
		assertEquals(id, detail.mJokeBean.getId());
	}

	@Test
	public void aVoteInTheDetailIsCountedOnceAndReachesTheRow() throws Exception {
		int id = joke(token, "详情里投票");
		MxMainActivity activity = start();
		JokeMostFragment latest = tab(activity, 2, 1);
		JokeDetailsFragment detail = open(activity, latest);
		// The vote waits until joke_one has been requested and the red count shows text, so the
		// click lands on a loaded joke.
		waitFor(() -> StubServers.dump("requests").contains("joke_one") && detail.mRedNum.getText().length() > 0);
		AppRun.pause(510);
		detail.mRedLayout.performClick();
		// The red layout raises the server's bad count to 1, and both vote layouts then turn
		// disabled. The list bean's vote stays 0 while the row built from it shows a bad count of
		// 1.
		waitFor(() -> StubServers.dump("jokes").contains("\"bad\":1"));
		assertEquals("1", detail.mRedNum.getText().toString());
		assertFalse(detail.mGreenLayout.isEnabled());
		assertFalse(detail.mRedLayout.isEnabled());
		assertEquals(0, latest.adapter.getItem(0).getVote());
		assertEquals("1", text(row(latest, 0), R.id.bad_count_tv));
		assertEquals(id, detail.mJokeBean.getId());
	}

	@Test
	public void aVoteAnsweredAfterTheDetailClosedShowsNothing() throws Exception {
		int id = joke(token, "投完就走");
		MxMainActivity activity = start();
		JokeDetailsFragment detail = open(activity, tab(activity, 2, 1));
		waitFor(() -> StubServers.dump("requests").contains("joke_one") && detail.mRedNum.getText().length() > 0);
		// The joke is deleted first and the dialog is dismissed before the vote click, so the
		// vote's reply comes after the detail is gone. The 1000 ms pause gives that reply time to
		// be handled, and the detail must still be detached afterwards.
		assertEquals("1", post(API, "r=del_joke&jid=" + id + "&login_info=" + token));
		AppRun.pause(510);
		detail.dismiss(); // closed at once: the closing goes ahead of the answer
		detail.mRedLayout.performClick();
		waitFor(() -> AppRun.requests("vote") == 1);
		AppRun.pause(1000);
		assertFalse(detail.isAdded());
	}

	@Test
	public void aPictureThatFailsToLoadStopsTheDetailsProgress() throws Exception {
		// A 200x300 ARGB PNG is written to a temp file and posted as a picture joke, so the detail
		// has a picture to load.
		java.io.File png = java.io.File.createTempFile("pic", ".png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(png);
		android.graphics.Bitmap.createBitmap(200, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ServerContent.pictureJoke(token, "图没下完", png);
		MxMainActivity activity = start();
		JokeMostFragment latest = tab(activity, 2, 1);
		boolean[] failed = {false};
		// The local broadcast on loading_failed sets the flag; the array slot lets the inner class
		// write it. The servers are stopped before the detail opens so the download fails, and
		// they are started again before the assertion, so a failed check still leaves them
		// running.
		android.support.v4.content.LocalBroadcastManager.getInstance(activity).registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context context, android.content.Intent intent) {
				failed[0] = true;
			}
		}, new android.content.IntentFilter("loading_failed"));
		StubServers.stop();
		JokeDetailsFragment detail = open(activity, latest);
		waitFor(() -> failed[0]);
		StubServers.start();
		// After the failure broadcast, the detail's progress circle must be gone.
		assertEquals(View.GONE, detail.mCircleBar.getVisibility());
	}
}
