/*
 * Tests TopicSearchFragment alone, shown in a bare FragmentActivity under a plain Application,
 * against the stub topic list. open() shows the dialog with a callback that appends each chosen
 * text to chosen, then idles the main looper so the dialog's view exists.
 */
package com.mx.brivonix.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.mx.brivonix.my.AppRun;
import com.mx.draberex.callback.StringCallback;
import com.mx.talrolor.mxhaha.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopicSearchFragmentTest {
	/**
	 * Collects every text passed to the callback; an empty builder means nothing was chosen.
	 */
	private final StringBuilder chosen = new StringBuilder();

	@Before
	public void topics() {
		StubServers.start();
		StubServers.reset();
		StubServers.loadTopics(new File("src/test/resources/topic/topics.json"));
	}

	private TopicSearchFragment open() {
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		TopicSearchFragment fragment = new TopicSearchFragment();
		fragment.setListener(new StringCallback() {
			@Override
			public void onTextChosen(String text) {
				chosen.append(text);
			}
		});
		fragment.show(activity.getSupportFragmentManager(), "");
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	@Test
	public void keywordListsSimilarTopicsAndTheTappedOneGoesBack() throws Exception {
		TopicSearchFragment fragment = open();
		fragment.searchInput.setText("冷");
		// The keyword "冷" matches two topics, and the button changes to the confirm text.
		AppRun.waitFor(() -> fragment.adapter.getCount() == 2);
		assertEquals("冷知识", fragment.adapter.getItemText(1));
		assertEquals("确定", fragment.searchButton.getText().toString());
		ListView list = (ListView) fragment.getView().findViewById(R.id.search_result);
		shadowOf(list).performItemClick(1);
		assertEquals("冷知识", chosen.toString());
	}

	@Test
	public void doneSendsTheTypedTextAndLongKeywordsWarnOnce() {
		TopicSearchFragment fragment = open();
		// Twelve characters raise no toast, while the thirteenth raises exactly one warning.
		fragment.searchInput.setText("一二三四五六七八九十一二");
		fragment.searchInput.setText("一二三四五六七八九十一二三");
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("话题最多12个字", ShadowToast.getTextOfLatestToast());
		// 6 is EditorInfo.IME_ACTION_DONE. Done sends the typed text even when it is over the
		// limit, and then closes the dialog.
		fragment.searchInput.onEditorAction(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("一二三四五六七八九十一二三", chosen.toString());
		assertTrue(fragment.isRemoving() || !fragment.isAdded());
	}
}
