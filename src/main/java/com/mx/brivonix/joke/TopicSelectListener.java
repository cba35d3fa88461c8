package com.mx.brivonix.joke;

import com.mx.draberex.callback.TopicClickListener;
import com.mx.alsanix.bean.TopicBean;

/**
 * Follow callback for the topic dialog; it does nothing with a changed topic.
 */
final class TopicSelectListener implements TopicClickListener {

    final HotTopicClickListener clickListener;

    TopicSelectListener(HotTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFollowChanged(int action, TopicBean topic) {
    }
}
