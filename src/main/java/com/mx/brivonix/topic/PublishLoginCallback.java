/*
 * Runs the part of PublishClickListener that waits for login: it repeats the same publisher
 * launch, extra, request code and analytics event as the logged-in path.
 */
package com.mx.brivonix.topic;

import android.content.Intent;

import com.mx.draberex.callback.ViewStateCallback;
import com.mx.brivonix.joke.PublishActivity;
import com.umeng.analytics.MobclickAgent;

final class PublishLoginCallback implements ViewStateCallback {
    final PublishClickListener parent;

    PublishLoginCallback(PublishClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onLoggedIn() {
        Intent intent = new Intent(parent.page.mHub.getMainActivity(), PublishActivity.class);
        intent.putExtra("joke_topic", parent.page.topic.getContent());
        parent.page.mHub.getMainActivity().startActivityForResult(intent, 1);
        MobclickAgent.onEvent(parent.page.mHub.getMainActivity(), "event_topic_publishbtn_click");
    }

    /**
     * Cancelling the login does nothing, so the original tap is dropped.
     */
    @Override
    public final void onLoginCancelled() {
    }
}
