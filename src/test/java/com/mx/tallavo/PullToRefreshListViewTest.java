/*
 * Drives a PullToRefreshListView inside a Robolectric activity with synthetic touch events and
 * clicks, and records which listener callbacks fire as text in calls, so a test can compare the
 * whole call order with one string. setUp builds the list with three rows, registers the recording
 * listener, shows the list and runs the main looper before any touch is sent. The tests cover a
 * long pull that refreshes, a short pull that snaps back, and the footer's load-more states.
 */
package com.mx.tallavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	private PullToRefreshListView list;
	/**
	 * Each callback appends a token ending in ';', so both the order and the count of calls show
	 * in one string.
	 */
	private final StringBuilder calls = new StringBuilder();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		((ListView) list.getRefreshableView()).setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new String[] { "一", "二", "三" }));
		list.setOnRefreshListener(new RefreshListener() {
			public void onRefresh() { calls.append("refresh;"); }
			public void onItemClick(View view, int position) { calls.append("item" + position + ";"); }
			public void onLoadMore() { calls.append("more;"); }
		});
		activity.setContentView(list);
		// Idling the main looper runs the work posted during setContentView, such as layout,
		// before the first touch arrives.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime, x stays at 100 and meta state is
		// 0, so only y and the action vary between events.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void pullPastTheHeaderCallsOnRefreshAndTheListenerEndsIt() {
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 60);
		// This move drags 540 pixels beyond the first move and is meant to pass the refresh
		// threshold; the short-pull test moves only from 60 to 64.
		touch(MotionEvent.ACTION_MOVE, 600);
		touch(MotionEvent.ACTION_UP, 600);
		assertEquals("refresh;", calls.toString());
		TextView label = (TextView) list.findViewById(R.id.pull_to_refresh_text);
		assertEquals("正在刷新…", label.getText().toString());

		list.onRefreshSucceeded();
		// idleFor advances the looper clock by one second, so the scroll back to 0 has finished
		// before scrollY is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("下拉刷新", label.getText().toString());
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void shortPullSnapsBackWithoutRefreshing() {
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 60);
		touch(MotionEvent.ACTION_MOVE, 64);
		touch(MotionEvent.ACTION_UP, 64);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", calls.toString());
		assertEquals(0, list.getScrollY());
	}

	@Test
	public void footerAsksForMoreOncePerLoadAndAgainAfterAFailure() {
		// The three adapter rows are children 0 to 2, so child 3 is the footer.
		View footer = ((ListView) list.getRefreshableView()).getChildAt(3);
		TextView footerText = (TextView) footer.findViewById(R.id.listview_footer_text_view);
		list.setNoMoreData();
		assertEquals("没有更多了", footerText.getText().toString());
		// setNoMoreData only changes the footer text here, and the first click still asks for
		// more. The second click comes while loading and must be ignored, so calls holds a single
		// 'more;'.
		footer.performClick();
		footer.performClick();
		assertEquals("more;", calls.toString());
		assertEquals("正在加载…", footerText.getText().toString());

		list.onLoadMoreFailed();
		footer.performClick();
		assertEquals("more;more;", calls.toString());

		// Unlike setNoMoreData, this state blocks clicks, so calls stays unchanged.
		list.setNoMoreDataState();
		footer.performClick();
		assertEquals("more;more;", calls.toString());
	}
}
