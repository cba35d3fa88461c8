/*
 * Checks the header view's states on their own, without a list. The constructor takes the release,
 * pull and refreshing labels in that order. Each show method, and resetViews, must put the
 * matching label in the text view and set the visibility of the progress and image views.
 */
package com.mx.tallavo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshLoadingLayoutTest {
	@Test
	public void headerFollowsPullReleaseAndRefreshStates() {
		PullToRefreshLoadingLayout header = new PullToRefreshLoadingLayout(RuntimeEnvironment.getApplication(), 1, "松开刷新", "下拉刷新", "正在刷新");
		TextView label = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		header.showReleaseState();
		assertEquals("松开刷新", label.getText().toString());
		header.showRefreshingState();
		assertEquals("正在刷新", label.getText().toString());
		assertEquals(View.VISIBLE, header.findViewById(R.id.pull_to_refresh_progress).getVisibility());
		// While refreshing, the image is INVISIBLE and keeps its space; after a reset the progress
		// view is GONE.
		assertEquals(View.INVISIBLE, header.findViewById(R.id.pull_to_refresh_image).getVisibility());
		header.resetViews();
		assertEquals("下拉刷新", label.getText().toString());
		assertEquals(View.GONE, header.findViewById(R.id.pull_to_refresh_progress).getVisibility());
	}
}
