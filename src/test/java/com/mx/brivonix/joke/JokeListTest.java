/*
 * Robolectric tests of the home joke tabs against stub servers, plus helpers the other joke tests
 * share. The helper start builds the main activity and waits for its pager. The helper tab selects
 * a page, takes its JokeMostFragment from the pager's adapter and waits for an exact row count.
 * The helpers row and text build a row view from the adapter and read a TextView in it. The tests
 * cover tab labels, the new-jokes tip after a restart, rebuilt tabs, topic rows, votes, paging to
 * the end, pull-to-refresh and load-more while the server is down.
 */
package com.mx.brivonix.joke;

import static com.mx.brivonix.joke.ServerContent.freshAuthor;
import static com.mx.brivonix.joke.ServerContent.joke;
import static com.mx.brivonix.my.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brivonix.my.AppRun;
import com.mx.talrolor.MxMainActivity;
import com.mx.talrolor.mxhaha.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class JokeListTest {
	private String token;

	@Before
	public void startServers() throws Exception {
		token = freshAuthor();
	}

	/** Starts the app; its home tabs come up once the start thread has run init. */
	static MxMainActivity start() throws Exception {
		MxMainActivity activity = Robolectric.buildActivity(MxMainActivity.class).setup().get();
		// Callers run this more than once to act out a restart, and each call builds a fresh
		// activity.
		waitFor(() -> activity.findViewById(R.id.pager) != null);
		return activity;
	}

	/** Shows tab i of the home pager and returns its list once it has rows. */
	static JokeMostFragment tab(MxMainActivity activity, int i, int rows) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(i);
		// The wait needs a non-null adapter and an exact count, so a list with more or fewer rows
		// than asked never meets it.
		JokeMostFragment list = (JokeMostFragment) ((TabsPageFragmentAdapter) pager.getAdapter()).getItem(i);
		waitFor(() -> list.adapter != null && list.adapter.getCount() == rows);
		return list;
	}

	static View row(JokeMostFragment list, int position) {
		// A null convertView with a new FrameLayout as parent asks the adapter for a fresh row
		// each call.
		return list.adapter.getView(position, null, new FrameLayout(list.getActivity()));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void homeTabsListTheServersJokesThenTheCacheTellsOfNewOnes() throws Exception {
		joke(token, "第一个笑话");
		int second = joke(token, "第二个笑话");
		MxMainActivity activity = start();
		// The labels come from the first child of tab_indicator, the strip holding one TextView
		// per tab. The expected string joins the five labels, each followed by a space.
		ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_indicator)).getChildAt(0);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < strip.getChildCount(); i++) {
			labels.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
		}
		assertEquals("话题 精华 最新 最热 段子 ", labels.toString());
		JokeMostFragment latest = tab(activity, 2, 2);
		assertEquals("第二个笑话", text(row(latest, 0), R.id.joke_content_tv));
		// Row 0 is the later joke, so the latest tab lists newest first.
		assertEquals(second, latest.adapter.getItem(0).getId());

		joke(token, "第三个笑话");
		com.mx.talrolor.AppGlobals.firstStartup = false; // as in a new process: the first start's value goes with it
		// After a third joke is posted, the second start still waits for two rows, served without
		// the new joke. The tip then offers it; tapping reloads to three rows, puts the newest on
		// top and hides the tip.
		JokeMostFragment again = tab(start(), 2, 2);
		waitFor(() -> again.newJokeTip.getVisibility() == View.VISIBLE);
		assertEquals("有新笑话了，点击刷新", again.newJokeTip.getText().toString());
		again.newJokeTip.performClick();
		waitFor(() -> again.adapter.getCount() == 3);
		assertEquals("第三个笑话", again.adapter.getItem(0).getContent());
		assertEquals(View.GONE, again.newJokeTip.getVisibility());
	}

	@Test
	public void theJokeTabsMadeAgainAfterTheirViewWentAreStillFive() throws Exception {
		MxMainActivity activity = start();
		android.support.v4.app.FragmentManager fragments = activity.getSupportFragmentManager();
		android.support.v4.app.Fragment jokes = activity.getHub().getFragment(0);
		// Detach and then attach rebuild the fragment's view. executePendingTransactions runs each
		// step at once, so the rebuilt pager can be read straight after and must still have five
		// pages.
		fragments.beginTransaction().detach(jokes).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(jokes).commit();
		fragments.executePendingTransactions();
		assertEquals(5, ((ViewPager) jokes.getView().findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void theBestTabShowsTopicLabelsAndTheRecommendedTopicsAsItsThirdRow() throws Exception {
		// The topics file is loaded before the jokes, and only the second joke carries the topic
		// 冷笑话.
		StubServers.loadTopics(new File("stubs/topics.json"));
		joke(token, "第一个笑话");
		joke(token, "第二个笑话", "冷笑话");
		joke(token, "第三个笑话");
		// The best tab shows four rows for three jokes. Row 1 is the topic-tagged joke, row 2 is
		// the recommended-topics row (awaited until its first title fills), and row 3 is the first
		// joke.
		JokeMostFragment best = tab(start(), 1, 4);
		assertEquals("冷笑话", text(row(best, 1), R.id.joke_topic_tv));
		waitFor(() -> text(row(best, 2), R.id.nb_topic_1_title).equals("冷笑话"));
		assertEquals("第一个笑话", text(row(best, 3), R.id.joke_content_tv));
	}

	@Test
	public void aVoteIsCountedOnceAndFlipsTheIcon() throws Exception {
		int id = joke(token, "投票的笑话");
		JokeMostFragment latest = tab(start(), 2, 1);
		View row = row(latest, 0);
		View good = row.findViewById(R.id.good_bar_layout);
		good.performClick();
		// The jokes dump is polled for a good count of 1 and then must hold this joke's id. The
		// dump doubles as the failure message.
		waitFor(() -> StubServers.dump("jokes").contains("\"good\":1"));
		assertTrue(StubServers.dump("jokes"), StubServers.dump("jokes").contains("\"id\":" + id));
		assertEquals("1", text(row, R.id.good_count_tv));
		assertFalse(good.isEnabled());
		assertFalse(row.findViewById(R.id.bad_bar_layout).isEnabled());
		// The resource id each drawable's shadow was created from shows which icon each ImageView
		// got: the selected good icon, and the highlight for bad.
		assertEquals(R.drawable.joke_good_selected_icon, shadowOf(((ImageView) row.findViewById(R.id.good_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.vote_highlight, shadowOf(((ImageView) row.findViewById(R.id.bad_iv)).getDrawable()).getCreatedFromResId());
		// The bean's vote becomes 1, and after a restart it is still 1 with the good layout
		// disabled.
		assertEquals(1, latest.adapter.getItem(0).getVote());
		JokeMostFragment again = tab(start(), 2, 1);
		assertEquals(1, again.adapter.getItem(0).getVote());
		assertFalse(row(again, 0).findViewById(R.id.good_bar_layout).isEnabled());
	}

	@Test
	public void loadingPastTheLastPageEndsWithoutARetryThenReadsTheCacheAndShowsTheEndAndAPullRefreshes() throws Exception {
		joke(token, "第一个笑话");
		joke(token, "第二个笑话");
		JokeMostFragment latest = tab(start(), 2, 2);
		ListView list = (ListView) latest.listView.getRefreshableView();
		// Firing SCROLL_STATE_IDLE on the list's scroll listener asks for the next page. With two
		// jokes, page 2 is requested and page 3 never is, endReached is set, and the footer ends
		// on the no-more text.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TextView footer = (TextView) latest.listView.findViewById(R.id.listview_footer_text_view);
		waitFor(() -> "没有更多了".equals(footer.getText().toString()));
		String requests = StubServers.dump("requests");
		assertTrue(requests, requests.contains("\"page\":\"2\",\"type\":\"new\"") && !requests.contains("\"page\":\"3\",\"type\":\"new\""));
		assertTrue(latest.endReached);
		assertEquals("没有更多了", footer.getText().toString());
		assertEquals(2, latest.adapter.getCount());

		joke(token, "拉下来的笑话");
		// The same pull as a user's drag: at x=100 from y=10 through 60 to 600, then up. The newly
		// posted joke must then top three rows.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			long now = SystemClock.uptimeMillis();
			latest.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
		}
		waitFor(() -> latest.adapter.getCount() == 3);
		assertEquals("拉下来的笑话", latest.adapter.getItem(0).getContent());
	}

	@Test
	public void loadingMoreWhileTheServerIsDownEndsInTheFailedFooterAndStopsAsking() throws Exception {
		joke(token, "第一个笑话");
		tab(start(), 2, 1);
		// The first start fills the list once; clearing firstStartup lets the second start run as
		// a later launch.
		com.mx.talrolor.AppGlobals.firstStartup = false;
		JokeMostFragment latest = tab(start(), 2, 1);
		ListView list = (ListView) latest.listView.getRefreshableView();
		TextView footer = (TextView) latest.listView.findViewById(R.id.listview_footer_text_view);
		// The joke_list count is taken before the server stops. The finally restarts the server
		// even if the wait fails.
		int asked = AppRun.requests("joke_list");
		StubServers.stop();
		try {
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> footer.isShown() && footer.getText().length() == 0);
		} finally {
			StubServers.start();
		}
		// Two seconds later the count must not have grown, so the failed load is not retried, and
		// the footer stays empty.
		AppRun.pause(2000);
		assertEquals(asked, AppRun.requests("joke_list"));
		assertEquals("", footer.getText().toString());
	}

}
