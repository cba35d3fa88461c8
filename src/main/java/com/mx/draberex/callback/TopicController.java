package com.mx.draberex.callback;

import com.mx.alsanix.bean.TopicBean;

/**
 * Told by topic pages of follow changes, loaded and deleted jokes.
 */
public interface TopicController {

    void onFollowChanged();

    void onJokesLoaded();

    void onJokeDeleted();

    TopicBean getTopic();
}
