/*
 * Supplies the topic page with a topic built from the row joke's topic and topic content, with
 * fixed values for the remaining fields. The follow, load and delete callbacks do nothing.
 */
package com.mx.brivonix.joke;

import com.mx.draberex.callback.TopicController;
import com.mx.alsanix.bean.TopicBean;

final class RowTopicProvider implements TopicController {
    final RowTopicClickListener parent;
    RowTopicProvider(RowTopicClickListener parent){
        this.parent = parent;
    }

    @Override
    public TopicBean getTopic() {
        // A new bean on every call, so a change made to one is not seen on the next call.
        TopicBean bean = new TopicBean(parent.joke.getTopic(), parent.joke.getTopic_content(), 0, 0, 0, 0, -1,0);
        return bean;
    }

    @Override
    public void onFollowChanged() {

    }

    @Override
    public void onJokesLoaded() {

    }

    @Override
    public void onJokeDeleted() {

    }
}
