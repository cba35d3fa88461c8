package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.view.View;
import android.view.View.OnClickListener;

import com.mx.ellazo.TopicType;

/**
 * Opens the recommended-topics page and sends its selections to the followed list.
 */
final class RecommendClickListener implements OnClickListener {
	final TopicFragment fragment;

	RecommendClickListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final MoreTopicPage page = new MoreTopicPage();
		page.setTopicType(TopicType.RECOMMEND);
		page.bindUIContext(this.fragment.mHub);
		page.setStyle(2, R.style.Theme_No_Wallpaper_NoTite);
		page.setDataSource(new RecommendTopicCallback(this));
		page.show(this.fragment.getActivity().getSupportFragmentManager(), "");
		// Analytics event for opening the recommended topics.
		com.umeng.analytics.MobclickAgent.onEvent(this.fragment.mHub.getMainActivity(),
				"event_index_follow_highlight");
	}
}
