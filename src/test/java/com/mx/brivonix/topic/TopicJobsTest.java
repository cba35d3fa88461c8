/*
 * Exercises the topics tab in a full MxMainActivity: the followed-topic list that comes with login
 * and goes with logout, its paging, following from recommended rows, the topic detail page and the
 * more-topics page. Before each test, servers and caches are reset, topics are loaded from
 * topics.json, tom's account is added and the activity is built. Setup then waits until the topic
 * fragment is added and its first recommended title is filled. The login() and logout() helpers
 * change the account and then notify the hub. Teardown logs out and clears the static
 * AppGlobals.cachedTopicList, which would otherwise carry topics into the next test.
 */
package com.mx.brivonix.topic;

import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.brivonix.my.AppRun;
import com.mx.brivonix.account.AccountManager;
import com.mx.ellazo.InsertJokeRequest;
import com.mx.ellazo.JokeApi;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
	/**
	 * Rebuilt for each test in start().
	 */
	MxMainActivity activity;

	@Before
	public void start() throws Exception {
		AppRun.freshServersAndCaches();
		StubServers.loadTopics(new File("src/test/resources/topic/topics.json"));
		StubServers.addAccount("tom@mail.example", "secret1");
		activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		waitFor(() -> topics().isAdded());
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
		// A non-empty title in topic_1 means the recommended topics have been loaded and bound.
		waitFor(() -> text(topics().getView().findViewById(R.id.topic_1), R.id.topic_title).length() > 0);
	}

	@After
	public void leaveLoggedOut() {
		AccountManager.getInstance().logout();
		com.mx.talrolor.AppGlobals.cachedTopicList = null;
	}

	TopicFragment topics() {
		return (TopicFragment) activity.getHub().getTopicListFragment();
	}

	/**
	 * Logs in, waits for the account to stop being anonymous and tells the hub. It then waits for
	 * a topic request that carries login_info, and finally pauses and idles the main looper so the
	 * reply reaches the UI.
	 */
	void login() throws Exception {
		AccountManager.getInstance().login("tom@mail.example", "secret1");
		waitFor(() -> !AccountManager.isCurrentAnonymous());
		activity.getHub().onLogin();
		waitFor(() -> StubServers.dump("requests").contains("\"r\":\"topic\",\"login_info\""));
		AppRun.pause(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does not wait; callers wait on adapter state instead.
	 */
	void logout() {
		AccountManager.getInstance().logout();
		activity.getHub().onLogout();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String follows() {
		return StubServers.dump("follows");
	}

	/**
	 * Uses the Robolectric shadow to return the resource id the drawable was created from, so
	 * tests can compare it with R.drawable ids.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void followedListComesWithLoginAndGoesWithLogout() throws Exception {
		TopicFragment fragment = topics();
		// When anonymous, row 0 of the adapter holds a login button instead of a topic.
		assertNotNull(fragment.topicAdapter.getView(0, null, null).findViewById(R.id.btn_topic_login));
		login();
		// Follows topic 2 directly through the API, and the follows dump then contains "[2]".
		JokeApi.addAttention(activity, 2, new AsyncHttpResponseHandler());
		waitFor(() -> follows().contains("[2]"));
		logout();
		// Logout empties the followed list, so position 0 holds no topic.
		waitFor(() -> fragment.topicAdapter.getTopic(0) == null);
		login();
		// Logging in again reloads the list with topic 2, named "校园趣事", which has no posts yet.
		waitFor(() -> fragment.topicAdapter.getTopic(0) != null);
		View row = fragment.topicAdapter.getView(0, null, null);
		assertEquals("校园趣事", text(row, R.id.txt_topic_title));
		assertEquals("帖子数：0", text(row, R.id.txt_topic_count));
		JokeApi.addAttention(activity, 3, new AsyncHttpResponseHandler());
		// The follows now read 2 then 3, so only "3]" is matched and not "[3]".
		waitFor(() -> follows().contains("3]"));
		// A refresh picks up the new follow: two topics, with the later-followed "职场段子" at
		// position 0.
		new TopicFragmentListener(fragment).onRefresh();
		waitFor(() -> fragment.topicAdapter.getTopic(1) != null);
		assertEquals("职场段子", fragment.topicAdapter.getTopic(0).getContent());
	}

	@Test
	public void followedListLoadsItsSecondPageAfterALoginFromItsRowThenEnds() throws Exception {
		// Builds a file of 16 topics, fifteen named "话题" and a last one named "最后一个", and loads it
		// into the stub server.
		File more = File.createTempFile("topics", ".json");
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < 15; i++) {
			json.append("{\"content\":\"话题\"},");
		}
		Files.write(more.toPath(), json.append("{\"content\":\"最后一个\"}]").toString().getBytes("UTF-8"));
		StubServers.loadTopics(more);
		String auth = AppRun.token("tom@mail.example", "secret1");
		// Follows ids 1 to 21 on the server before the app logs in, which is one more than the 20
		// rows the first page shows here.
		for (int id = 1; id <= 21; id++) {
			AppRun.api("r", "add_attention", "id", String.valueOf(id), "login_info", auth);
		}
		TopicFragment fragment = topics();
		// Logs in from the login button in row 0 of the followed list rather than through the
		// helper.
		AppRun.tap(AppRun.row(fragment.listView, 0).findViewById(R.id.btn_topic_login));
		AppRun.loginOnPage(activity, "tom@mail.example", "secret1");
		// The first page shows the newest follow first and fills positions 0 to 19, leaving
		// position 20 empty.
		waitFor(() -> "最后一个".equals(fragment.topicAdapter.getTopic(0).getContent()) && fragment.topicAdapter.getTopic(19) != null);
		assertNull(fragment.topicAdapter.getTopic(20));
		// Scrolling to the end fetches page two, which holds only the 21st follow, "冷笑话".
		AppRun.scrollToEnd(fragment.listView);
		waitFor(() -> fragment.topicAdapter.getTopic(20) != null);
		assertEquals("冷笑话", fragment.topicAdapter.getTopic(20).getContent());
		// Another scroll to the end finds nothing more: the footer shows the end text and position
		// 21 stays empty.
		AppRun.scrollToEnd(fragment.listView);
		waitFor(() -> "已经到底了".equals(text(fragment.listView, R.id.listview_footer_text_view)));
		assertNull(fragment.topicAdapter.getTopic(21));
	}

	@Test
	public void followTheServerRefusesShowsTheFailure() throws Exception {
		// Topic 1 is already followed on the server before its recommended image is clicked, so
		// the follow request fails.
		login();
		JokeApi.addAttention(activity, 1, new AsyncHttpResponseHandler());
		waitFor(() -> follows().contains("[1]"));
		topics().topicImage1.performClick();
		waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the image is enabled again and keeps the collect icon.
		assertTrue(topics().topicImage1.isEnabled());
		assertEquals(R.drawable.ic_categroy_collect, icon(topics().topicImage1));
	}

	@Test
	public void followFromTheRecommendedRowsNeedsLoginFirst() throws Exception {
		TopicFragment fragment = topics();
		assertEquals("冷笑话", text(fragment.getView().findViewById(R.id.topic_1), R.id.topic_title));
		// While anonymous, the click ends with either the registration page or the image enabled
		// again, and no follow is recorded.
		fragment.topicImage1.performClick();
		waitFor(() -> activity.getHub().getRegistPage() != null || fragment.topicImage1.isEnabled());
		assertEquals("{}", follows());
		login();
		// The same pause of just over half a second comes before each later click on a follow
		// control in these tests.
		AppRun.pause(510);
		fragment.topicImage1.performClick();
		// Clicking follows topic 1 and switches the icon to "yes"; the next click unfollows it and
		// switches it back to "no".
		waitFor(() -> follows().contains("[1]"));
		waitFor(() -> icon(fragment.topicImage1) == R.drawable.ic_item_topic_yes);
		AppRun.pause(510);
		fragment.topicImage1.performClick();
		waitFor(() -> icon(fragment.topicImage1) == R.drawable.ic_item_topic_no);
		assertTrue(!follows().contains("[1]"));
	}

	@Test
	public void detailShowsFollowStateJokesAndPublishesIntoTheTopic() throws Exception {
		login();
		// Posts a joke into topic "冷笑话" with tom's auth and waits until the server stores it.
		String auth = AccountManager.getCurrentUser().getMaxAuth();
		JokeApi.insertJoke(activity, new InsertJokeRequest("一只企鹅走进酒吧", false, null, auth, "冷笑话"), new AsyncHttpResponseHandler());
		waitFor(() -> StubServers.dump("jokes").contains("企鹅"));
		// topic_1 opens the detail page, which lists that one joke.
		topics().getView().findViewById(R.id.topic_1).performClick();
		TopicDetailPage page = AppRun.shown(activity, TopicDetailPage.class);
		waitFor(() -> page.adapter.getCount() == 1);
		// The navigation button reads follow until the follow succeeds and unfollow after it.
		waitFor(() -> "关注".equals(text(page.getView(), R.id.navi_more_txt)));
		page.getView().findViewById(R.id.navi_more).performClick();
		waitFor(() -> follows().contains("[1]"));
		waitFor(() -> "取消关注".equals(text(page.getView(), R.id.navi_more_txt)));
		AppRun.pause(510);
		((View) page.getView().findViewById(R.id.timeline_menu).getParent()).performClick();
		Intent publish = shadowOf(activity).getNextStartedActivity();
		assertEquals("冷笑话", publish.getStringExtra("joke_topic"));
		// Sends the publish_joke local broadcast with status 257; with that code the app shows the
		// publish-success toast.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("publish_joke").putExtra("statuscode", 257));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.publish_joke_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreTopicsFollowFromTheirRowsIntoTheFollowedList() throws Exception {
		login();
		TopicFragment fragment = topics();
		// Calls the recommend listener directly with a null view, which opens the more-topics
		// page.
		new RecommendClickListener(fragment).onClick(null);
		MoreTopicPage page = AppRun.shown(activity, MoreTopicPage.class);
		// The page lists four topics; its header shows the pull text and its footer is not shown.
		waitFor(() -> page.adapter.getCount() == 4);
		assertEquals("下拉刷新", text(page.listView, R.id.pull_to_refresh_text));
		assertFalse(page.listView.findViewById(R.id.listview_footer_text_view).isShown());
		// Following the third row adds topic 3, which then appears at position 0 of the followed
		// list in the topic fragment.
		View row = page.adapter.getView(2, null, null);
		row.findViewById(R.id.img_topic_attention).performClick();
		waitFor(() -> follows().contains("[3]"));
		waitFor(() -> fragment.topicAdapter.getTopic(0) != null);
		assertEquals("职场段子", fragment.topicAdapter.getTopic(0).getContent());
	}

	@Test
	public void detailListShowsItsEndAfterItsLastPageAndAsksNoMore() throws Exception {
		// Posts one joke into the topic through the API, without any app login.
		AppRun.api("r", "insert_joke", "content", "一只企鹅走进酒吧", "anonymous", "false", "device_plat", "4", "joke_topic", "冷笑话", "login_info", AppRun.token("tom@mail.example", "secret1"));
		topics().getView().findViewById(R.id.topic_1).performClick();
		TopicDetailPage page = AppRun.shown(activity, TopicDetailPage.class);
		waitFor(() -> page.adapter.getCount() == 1);
		// The idle scroll state is fed straight to the scroll listener of the inner ListView; this
		// asks for the next page, which is empty, so the end footer appears.
		ListView list = (ListView) page.listView.getRefreshableView();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "已经到底了".equals(text(page.listView, R.id.listview_footer_text_view)));
		// A second idle scroll after the end sends no further joke_list request within one second.
		int asked = AppRun.requests("joke_list");
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppRun.pause(1000);
		assertEquals(asked, AppRun.requests("joke_list"));
	}
}
