package com.mx.brivonix.joke;

import com.mx.draberex.callback.TopicClickListener;
import com.mx.alsanix.bean.TopicBean;

/**
 * Selection callback for the topic dialog; it does nothing with a selected topic.
 */
final class TopicSelectListener implements TopicClickListener {

    final HotTopicClickListener clickListener;

    TopicSelectListener(HotTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTopicSelected(int position, TopicBean topic) {
    }
}
