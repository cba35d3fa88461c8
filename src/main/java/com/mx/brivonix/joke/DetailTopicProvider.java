/*
 * Supplies the topic page with a TopicBean, built on each call from the joke bean's topic and
 * topic content through the owning listener's fragment. The fixed numbers fill the remaining
 * fields, and follow, load and delete notifications are ignored.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

/**
 * 主题内容数据
 */
final class DetailTopicProvider implements TopicController {
    final DetailTopicClickListener owner;

    DetailTopicProvider(DetailTopicClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final TopicBean getTopic() {
        return new TopicBean(owner.fragment.mJokeBean.getTopic(), owner.fragment.mJokeBean.getTopic_content(), 0, 0, 0, 0, -1, 0);
    }

    @Override
    public final void onFollowChanged() {
    }

    @Override
    public final void onJokesLoaded() {
    }

    @Override
    public final void onJokeDeleted() {
    }
}
