/*
 * Robolectric tests of the discovery page, run against stub servers. Each test builds the main
 * activity, waits until hub fragment slot 4 exists, switches to it and waits for its view. It then
 * drives taps, touch drags or direct API calls. Server content is seeded through StubServers and
 * AppRun before the UI reads it, and results are checked through adapter counts, view visibility
 * and request counters. The teardown logs out and clears the shared cached topic list, so the next
 * test starts with no login and no topics from this one.
 */
package com.mx.brivonix.discovery;

import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mx.brivonix.account.AccountManager;
import com.mx.brivonix.my.AppRun;
import com.mx.brivonix.my.CommentDetailFragment;
import com.mx.ellazo.InsertJokeRequest;
import com.mx.ellazo.JokeApi;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.MxWebDialogFragment;
import com.mx.talrolor.mxhaha.R;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
	MxMainActivity activity;
	DiscoveryFragment discovery;

	@Before
	public void start() throws Exception {
		// The reset runs before the topic load, so the seeded topics are in place when the
		// activity starts.
		AppRun.freshServersAndCaches();
		StubServers.loadTopics(new File("src/test/resources/topic/topics.json"));
		activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		// Slot 4 may still be empty right after setup, so it is awaited before the cast. Its view
		// is then awaited after switchFragment, because every test looks views up in it.
		waitFor(() -> activity.getHub().getFragment(4) != null);
		discovery = (DiscoveryFragment) activity.getHub().getFragment(4);
		activity.switchFragment(discovery, 4);
		waitFor(() -> discovery.getView() != null);
	}

	@After
	public void leaveLoggedOut() {
		AccountManager.getInstance().logout();
		// cachedTopicList is reached through the class, so it is static and outlives the activity.
		// It is nulled here so the next test cannot see this test's topics.
		com.mx.talrolor.AppGlobals.cachedTopicList = null;
	}

	@Test
	public void hotTopicsListAndTheDayBestJokesOpen() throws Exception {
		// Five rows are awaited as the count the seeded topics file yields, and the first row's
		// title must be non-empty.
		waitFor(() -> discovery.hotTopicAdapter.getCount() == 5);
		View row = discovery.hotTopicAdapter.getView(0, null, null);
		assertTrue(((TextView) row.findViewById(R.id.topic_title)).getText().length() > 0);
		// The account must exist on the stub server before login. Login is then awaited, because
		// it only completes later.
		StubServers.addAccount("tom@mail.example", "secret1");
		AccountManager.getInstance().login("tom@mail.example", "secret1");
		waitFor(() -> !AccountManager.isCurrentAnonymous());
		// The joke is posted with the logged-in user's max auth. The stub's jokes dump is polled
		// for its text, so the day-best dialog has something to list.
		JokeApi.insertJoke(activity, new InsertJokeRequest("今天的好笑话", false, null, AccountManager.getCurrentUser().getMaxAuth(), null), new AsyncHttpResponseHandler());
		waitFor(() -> StubServers.dump("jokes").contains("今天的好笑话"));
		discovery.getView().findViewById(R.id.day_good_jokes_row).performClick();
		JokeMostDialogFragment day = AppRun.shown(activity, JokeMostDialogFragment.class);
		waitFor(() -> day.adapter.getCount() > 0);
		assertEquals("今日精选", ((TextView) day.getView().findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void pullingTheDayBestJokesStartsAgainFromTheFirstPage() throws Exception {
		StubServers.addAccount("tom@mail.example", "secret1");
		String auth = AppRun.token("tom@mail.example", "secret1");
		// AppRun.api returns the server's reply. For insert_joke the test keeps that reply as the
		// joke id, which del_joke later takes as jid.
		AppRun.api("r", "insert_joke", "content", "留下的笑话", "anonymous", "false", "device_plat", "4", "login_info", auth);
		String gone = AppRun.api("r", "insert_joke", "content", "删掉的笑话", "anonymous", "false", "device_plat", "4", "login_info", auth);
		AppRun.tap(discovery.getView().findViewById(R.id.day_good_jokes_row));
		JokeMostDialogFragment day = AppRun.shown(activity, JokeMostDialogFragment.class);
		waitFor(() -> day.adapter.getCount() == 2);
		// The deletion happens only on the server, so the dialog still shows two rows. The
		// joke_list request count is taken first, so the wait below can tell that the drag really
		// asked the server again.
		AppRun.api("r", "del_joke", "jid", gone, "login_info", auth);
		int asked = AppRun.requests("joke_list");
		// The drag goes down at x=100 from y=10 through 60 to 600 and lifts, a 590-pixel pull the
		// test relies on to refresh. Each event uses the current uptime as both its down time and
		// its event time.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			long now = SystemClock.uptimeMillis();
			day.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
		}
		waitFor(() -> AppRun.requests("joke_list") > asked);
		// The pause gives the reply time to reach the adapter after the request is counted. One
		// row holding the kept joke then shows the list restarted from the first page rather than
		// appending to it.
		AppRun.pause(500);
		assertEquals(1, day.adapter.getCount());
		assertEquals("留下的笑话", day.adapter.getItem(0).getContent());
	}

	@Test
	public void newEventsDotShowsUntilTheEventsPageOpens() throws Exception {
		// A separate AppRun drives this test. Login comes first, and the stub events version is
		// set to 3 before start, so the value is in place when the app launches and checks
		// notices.
		AppRun app = new AppRun();
		app.login("ann@mail.example", "secret1");
		StubServers.eventsVersion(3);
		app.start();
		// The dot is the tab_dot in the second child of tab_container, the tab that tab(1) opens.
		View tabDot = ((ViewGroup) app.activity.findViewById(R.id.tab_container)).getChildAt(1).findViewById(R.id.tab_dot);
		waitFor(() -> tabDot.getVisibility() == View.VISIBLE);
		app.tab(1);
		View event = app.hub.getFragment(4).getView().findViewById(R.id.event_layout);
		assertEquals(View.VISIBLE, event.findViewById(R.id.event_new_tips).getVisibility());
		AppRun.tap(event);
		assertNotNull(AppRun.shown(app.activity, MxWebDialogFragment.class));
		assertEquals(View.GONE, tabDot.getVisibility());
		assertEquals(View.GONE, event.findViewById(R.id.event_new_tips).getVisibility());

		int before = AppRun.requests("notice");
		// loadNotice is reached by reflection with setAccessible, which forces one more notice
		// poll. The dot and the tips must stay hidden even though the stub still reports version
		// 3.
		Method poll = MxMainActivity.class.getDeclaredMethod("loadNotice");
		poll.setAccessible(true);
		poll.invoke(app.activity);
		waitFor(() -> AppRun.requests("notice") > before);
		AppRun.pause(500);
		assertEquals(View.GONE, tabDot.getVisibility());
		assertEquals(View.GONE, event.findViewById(R.id.event_new_tips).getVisibility());
		// The restart and a fresh notice request check that the seen state lasts beyond the
		// running activity.
		int beforeRestart = AppRun.requests("notice");
		app.start();
		waitFor(() -> AppRun.requests("notice") > beforeRestart);
		AppRun.pause(500);
		app.tab(1);
		assertEquals(View.GONE, ((ViewGroup) app.activity.findViewById(R.id.tab_container)).getChildAt(1).findViewById(R.id.tab_dot).getVisibility());
		assertEquals(View.GONE, app.hub.getFragment(4).getView().findViewById(R.id.event_new_tips).getVisibility());
	}

	@Test
	public void hotCommentsRowOpensTheHotCommentPage() throws Exception {
		// Waits 510 ms before the click, as the other tests do before their taps.
		AppRun.pause(510);
		discovery.getView().findViewById(R.id.comment_jokes_row).performClick();
		assertNotNull(AppRun.shown(activity, CommentDetailFragment.class));
	}
}
