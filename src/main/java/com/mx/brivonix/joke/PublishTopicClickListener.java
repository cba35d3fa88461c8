/*
 * Topic button on the publish screen: it opens a frameless TopicSearchFragment with a detail-page
 * animation, routes the choice back through PublishTopicSelectCallback and logs a topic-button
 * click event.
 */
package com.mx.brivonix.joke;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mx.brivonix.topic.TopicSearchFragment;
import com.mx.talrolor.mxhaha.R;

final class PublishTopicClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishTopicClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TopicSearchFragment searchPage = new TopicSearchFragment();
		searchPage.setListener(new PublishTopicSelectCallback(this));
		searchPage.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AnimationDetailPage);
		searchPage.show(activity.getSupportFragmentManager(), "");
		com.umeng.analytics.MobclickAgent.onEvent(this.activity, "event_select_topic_btn_click");
	}
}
