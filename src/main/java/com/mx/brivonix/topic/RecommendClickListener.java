/*
 * Opens a MoreTopicPage of recommended topics as a frameless dialog and logs a MobclickAgent
 * analytics event. The page gets a RecommendTopicCallback, so follows and unfollows made there
 * update TopicFragment's own topic list.
 */
package com.mx.brivonix.topic;

import com.mx.talrolor.mxhaha.R;
import android.view.View;
import android.view.View.OnClickListener;
import android.support.v4.app.DialogFragment;

import com.mx.ellazo.TopicType;
import com.umeng.analytics.MobclickAgent;

final class RecommendClickListener implements OnClickListener {
	final TopicFragment fragment;

	RecommendClickListener(final TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		final MoreTopicPage page = new MoreTopicPage();
		// The topic type is set before show, because MoreTopicListener reads it to request each
		// page.
		page.setTopicType(TopicType.RECOMMEND);
		page.bindUIContext(this.fragment.mHub);
		page.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Wallpaper_NoTite);
		page.setAttentionListener(new RecommendTopicCallback(this));
		page.show(this.fragment.getActivity().getSupportFragmentManager(), "");
		MobclickAgent.onEvent(this.fragment.mHub.getMainActivity(),
				"event_index_follow_highlight");
	}
}
