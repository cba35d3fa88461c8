/*
 * Robolectric tests of the detail's comment menu, replies, the mobile-data prompt and pictures
 * posted from the phone, all against stub servers. Content is seeded through ServerContent before
 * start. Rows are built with JokeListTest's helpers, and detail dialogs are opened and found with
 * JokeDetailTest's. The helper postFromPhone builds a pending JokeBean with a local picture path
 * and hands it to the jokes fragment, so the picture tests can check how a local GIF is sized and
 * marked in the list.
 */
package com.mx.brivonix.joke;

import static com.mx.brivonix.joke.JokeDetailTest.open;
import static com.mx.brivonix.joke.JokeListTest.row;
import static com.mx.brivonix.joke.JokeListTest.start;
import static com.mx.brivonix.joke.JokeListTest.tab;
import static com.mx.brivonix.joke.JokeListTest.text;
import static com.mx.brivonix.joke.ServerContent.author;
import static com.mx.brivonix.joke.ServerContent.comment;
import static com.mx.brivonix.joke.ServerContent.joke;
import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.brivonix.my.AppRun;
import com.mx.alsanix.bean.JokeListBean;
import com.mx.brivonix.account.AccountManager;
import com.mx.talrolor.AppGlobals;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class JokeMoreTest {
	private String token;

	@Before
	public void startServers() throws Exception {
		token = ServerContent.freshAuthor();
	}

	@Test
	public void theCommentMenuCopiesDeletesOnesOwnAndLightsEachOnce() throws Exception {
		int earlier = joke(token, "早一点的笑话");
		int id = joke(token, "有评论的笑话");
		String other = author("c@d.example");
		comment(other, id, "沙发");
		for (int i = 6; i < 15; i++) {
			comment(other, earlier, "顶" + i);
		}
		comment(token, id, "我的评论");
		MxMainActivity activity = start();
		// The latest tab holds two jokes, and row 0 is the later one, whose detail has two
		// comments.
		JokeDetailsFragment detail = open(activity, tab(activity, 2, 2));
		AccountManager.getInstance().login("a@b.example", "secret");
		// Login starts after the detail opens. The wait needs both the auth and at least one
		// loaded comment before any row is built.
		waitFor(() -> !TextUtils.isEmpty(AccountManager.getCurrentUser().getMaxAuth()) && !detail.mAdapter.mCommentIndex.isEmpty());
		// getCount runs before getView, as a ListView calls them.
		detail.mAdapter.getCount();
		View row = detail.mAdapter.getView(0, null, new FrameLayout(activity));
		AppRun.pause(510);
		// textview_time is the light button, and its text is the light count. The first click sets
		// the server's light to 1; a second click on the same row only toasts that it is lit
		// already. Lighting row 1 makes two light requests in all.
		row.findViewById(R.id.textview_time).performClick();
		waitFor(() -> StubServers.dump("comments").contains("\"light\":1"));
		assertEquals("1", text(row, R.id.textview_time));
		AppRun.pause(510);
		row.findViewById(R.id.textview_time).performClick();
		assertEquals("你已经点亮过了", ShadowToast.getTextOfLatestToast());
		View first = detail.mAdapter.getView(1, null, new FrameLayout(activity));
		AppRun.pause(510);
		first.findViewById(R.id.textview_time).performClick();
		assertEquals("1", text(first, R.id.textview_time));
		waitFor(() -> AppRun.requests("light") == 2);

		// Row 0 holds the comment posted with the test's own token. A DOWN then UP at (5,5) on its
		// text opens the adapter's popup menu. Copy must put the text on the clipboard, and delete
		// must be visible for it.
		View content = row.findViewById(R.id.textview_count);
		long now = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		View menu = detail.mAdapter.popupWindow.getContentView();
		assertTrue(detail.mAdapter.popupWindow.isShowing());
		AppRun.pause(510);
		menu.findViewById(R.id.copy_item).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("我的评论", clipboard.getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.del_item).getVisibility());
		AppRun.pause(510);
		menu.findViewById(R.id.del_item).performClick();
		// Deleting leaves one comment in the adapter and no comment with that text on the server.
		waitFor(() -> !StubServers.dump("comments").contains("我的评论") && detail.mAdapter.mCommentIndex.size() == 1);
		assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyFromTheCommentMenuQuotesTheRepliedComment() throws Exception {
		int id = joke(token, "有评论的笑话");
		comment(author("c@d.example"), id, "被回复的评论");
		MxMainActivity activity = start();
		JokeDetailsFragment detail = open(activity, tab(activity, 2, 1));
		AccountManager.getInstance().login("a@b.example", "secret");
		waitFor(() -> !TextUtils.isEmpty(AccountManager.getCurrentUser().getMaxAuth()) && !detail.mAdapter.mCommentIndex.isEmpty());
		// mCommentIndex holds keys into mComments. The replied key is kept, so the reply's
		// CorreCommentId can be matched against it.
		int replied = detail.mAdapter.mCommentIndex.get(0);
		detail.mAdapter.getCount();
		View content = detail.mAdapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.textview_count);
		long now = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		AppRun.pause(510);
		detail.mAdapter.popupWindow.getContentView().findViewById(R.id.reply_item).performClick();
		android.app.Dialog form = JokeDetailTest.shown(R.id.comment_name);
		EditText input = (EditText) form.findViewById(R.id.comment_name);
		assertEquals("回复c：", input.getHint().toString());
		input.setText("回复一下");
		AppRun.pause(510);
		form.findViewById(R.id.header_send_imageView).performClick();
		waitFor(() -> detail.mAdapter.mCommentIndex.size() == 2);
		String comments = StubServers.dump("comments");
		assertTrue(comments, comments.contains("回复一下"));
		// The reply lands at index 0. Its row must show the replied comment's text inside a
		// visible fl_reference_comment.
		int reply = detail.mAdapter.mCommentIndex.get(0);
		assertEquals(replied, detail.mAdapter.mComments.get(reply).getCorreCommentId());
		detail.mAdapter.getCount();
		View quoted = detail.mAdapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.fl_reference_comment);
		assertEquals(View.VISIBLE, quoted.getVisibility());
		assertEquals("被回复的评论", text(quoted, R.id.textview_count));
	}

	@Test
	public void onAMobileNetworkTheDataSavingPromptShowsOnceADayAndPicturesTurnSmall() throws Exception {
		// A 30x20 RGB PNG in the app's files dir is posted as a picture joke.
		File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		ServerContent.pictureJoke(token, "有图的笑话", png);
		MxMainActivity activity = start();
		// The test expects the data-saving prompt, found by its positive button, to be showing
		// after start.
		android.app.Dialog prompt = JokeDetailTest.shown(R.id.md_button_positive);
		assertEquals("现在是手机网络，要开启省流量模式吗？", ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
		prompt.findViewById(R.id.md_button_positive).performClick();
		// Accepting stores save_flow_mode in pref_haha and sets AppGlobals.saveFlowMode. The
		// picture row on tab 3 then asks the image loader for a URL containing /small/.
		assertTrue(activity.getSharedPreferences("pref_haha", 0).getBoolean("save_flow_mode", false));
		assertTrue(AppGlobals.saveFlowMode);
		assertEquals("已开启省流量模式", ShadowToast.getTextOfLatestToast());
		View row = row(tab(activity, 3, 1), 0);
		String url = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.pic_btn_iv));
		assertTrue(url, url.contains("/small/"));
		// ShadowDialog.reset clears the record of shown dialogs, so the second start can be
		// checked for showing no prompt.
		ShadowDialog.reset();
		start();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void aGifPostedFromThePhoneShowsItsFirstFrameAndTheGifMark() throws Exception {
		joke(token, "先有一条");
		MxMainActivity activity = start();
		JokeMostFragment latest = tab(activity, 2, 1);
		File gif = new File(activity.getFilesDir(), "posted.gif");
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		// A 60x40 GIF is posted from the phone with id -5. The pending row must show the GIF mark
		// and the sending text as its time, and mPicSizeMap must hold 60 by 40 under that id.
		ImageIO.write(image, "gif", gif);
		postFromPhone(activity, -5, "发一张动图", gif);
		waitFor(() -> latest.adapter.getCount() == 2);
		View row = row(latest, 0);
		waitFor(() -> row.findViewById(R.id.gif_marks_iv).getVisibility() == View.VISIBLE);
		assertEquals(60, latest.adapter.mPicSizeMap.get(-5).getWidth());
		assertEquals(40, latest.adapter.mPicSizeMap.get(-5).getHeight());
		assertEquals(View.VISIBLE, row.findViewById(R.id.gif_marks_iv).getVisibility());
		assertEquals("发送中…", text(row, R.id.joke_title_time_tv));
	}

	@Test
	public void aTallWideGifPostedFromThePhoneFillsItsCappedPicture() throws Exception {
		joke(token, "先有一条");
		MxMainActivity activity = start();
		JokeMostFragment latest = tab(activity, 2, 1);
		File gif = new File(activity.getFilesDir(), "tall.gif");
		// The 600x2400 GIF is four times as tall as it is wide. The view's height must be capped
		// below four times its width. The bitmap, scaled to the view's width, must match that
		// height within 2 pixels: capped ≈ bitmapHeight × viewWidth / bitmapWidth. A full 1:4
		// bitmap would scale to 4 × width and fail, so the shown bitmap must already be cut to the
		// capped ratio.
		ImageIO.write(new BufferedImage(600, 2400, BufferedImage.TYPE_INT_RGB), "gif", gif);
		postFromPhone(activity, -6, "发一张长动图", gif);
		waitFor(() -> latest.adapter.getCount() == 2);
		ImageView picture = (ImageView) row(latest, 0).findViewById(R.id.pic_btn_iv);
		waitFor(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap();
		int capped = picture.getLayoutParams().height;
		assertTrue(capped < picture.getLayoutParams().width * 4);
		assertEquals(capped, shown.getHeight() * picture.getLayoutParams().width / shown.getWidth(), 2);
	}

	private static void postFromPhone(MxMainActivity activity, int id, String content, File picture) {
		// JokeBean is built through a JokeListBean instance and JokePic through the bean, as Java
		// requires for inner classes. The id set here is the key the tests later read from
		// mPicSizeMap. showNewJoke on hub fragment 0 puts the bean into the lists.
		JokeListBean.JokeBean bean = new JokeListBean().new JokeBean();
		bean.setId(id);
		bean.setContent(content);
		bean.setPre(true);
		bean.setStatusCode(1);
		bean.setVote(-1);
		JokeListBean.JokeBean.JokePic pic = bean.new JokePic();
		pic.setPath(picture.getPath());
		bean.setPic(pic);
		((JokeFragment) activity.getHub().getFragment(0)).showNewJoke(bean);
	}
}
