/*
 * Shows the web dialog fragment in a bare FragmentActivity with url and title arguments. It checks
 * that the title becomes the back button's text, that the WebView added as the content frame's
 * first child loaded the url, and that tapping back removes the fragment.
 */
package com.mx.talrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MxWebDialogFragmentTest {
	@Test
	public void webPageDialogLoadsItsUrlUnderItsTitleAndBackCloses() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		MxWebDialogFragment page = new MxWebDialogFragment();
		Bundle args = new Bundle();
		args.putString("url", "http://www.jokes.example/joke/7");
		args.putString("title", "活动");
		page.setArguments(args);
		page.show(activity.getSupportFragmentManager(), "");
		// show commits asynchronously, so the looper is idled before getView is used; the same is
		// done after the back click, before isAdded is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("活动", ((TextView) page.getView().findViewById(R.id.navi_back_txt)).getText().toString());
		WebView web = (WebView) ((FrameLayout) page.getView().findViewById(R.id.content)).getChildAt(0);
		assertEquals("http://www.jokes.example/joke/7", shadowOf(web).getLastLoadedUrl());
		page.getView().findViewById(R.id.navi_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isAdded());
	}
}
