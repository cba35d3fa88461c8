package com.mx.brivonix.joke;

import com.mx.talrolor.MxFragment;
import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;
import com.mx.brivonix.topic.TopicFragment;

/**
 * Wraps a given topic. On dismiss, it tells the current fragment about an attention change,
 * but only when that fragment is a TopicFragment.
 */
final class TopicFragmentCallback implements TopicController{
    final TopicBean topic;
    final MostAdapter adapter;
    TopicFragmentCallback(MostAdapter adapter,TopicBean topic){
        this.adapter = adapter;
        this.topic = topic;
    }
    @Override
    public TopicBean getTopic() {
        return topic;
    }

    @Override
    public void onFollowChanged() {
        MxFragment fragment = adapter.mHub.getTopicListFragment();
        // The current fragment may be null or of another type; either way nothing is told.
        if (fragment != null && fragment instanceof TopicFragment){
            TopicFragment topicFragment = TopicFragment.class.cast(fragment);
            topicFragment.onAttentionChanged(topic);
        }
    }

    @Override
    public void onJokesLoaded() {

    }

    @Override
    public void onJokeDeleted() {

    }
}
