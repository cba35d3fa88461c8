/*
 * Opens a topic detail dialog for the joke's topic. A TopicDetailPage gets a DetailTopicProvider
 * built on this listener and is bound to the fragment's hub. It is styled frameless with the topic
 * animation and shown on the main activity's fragment manager with an empty tag.
 */
package com.mx.brivonix.joke;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.mx.talrolor.mxhaha.R;
import com.mx.brivonix.topic.TopicDetailPage;

/**
 * 话题点击监听
 */
final class DetailTopicClickListener implements View.OnClickListener {
    final JokeDetailsFragment fragment;

    DetailTopicClickListener(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TopicDetailPage topicDetailPage = new TopicDetailPage();
        topicDetailPage.setTopicProvider(new DetailTopicProvider(this));
        topicDetailPage.bindUIContext(fragment.mHub);
        topicDetailPage.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.TopicDetailDialogAnim);
        topicDetailPage.show(fragment.mHub.getMainActivity().getSupportFragmentManager(), "");
        com.umeng.analytics.MobclickAgent.onEvent(fragment.mHub.getMainActivity(), "event_topic_click");
    }
}
