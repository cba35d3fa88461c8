/*
 * Opens the joke publisher for the topic shown on a TopicDetailPage, passing the topic text as the
 * joke_topic extra. A logged-out user is sent to the login page first.
 */
package com.mx.brivonix.topic;

import android.content.Intent;
import android.view.View;

import com.mx.brivonix.joke.PublishActivity;
import com.mx.util.ClickGuard;
import com.umeng.analytics.MobclickAgent;

final class PublishClickListener implements View.OnClickListener {
    final TopicDetailPage page;

    PublishClickListener(TopicDetailPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        // Taps that ClickGuard.isFastClick reports are ignored.
        if(!ClickGuard.isFastClick()) {
            if(page.mHub.isLoggedIn()) {
                Intent intent = new Intent(page.mHub.getMainActivity(), PublishActivity.class);
                intent.putExtra("joke_topic", page.topic.getContent());
                // Request code 1 matches the one PublishLoginCallback uses, so both paths return
                // their result the same way.
                page.mHub.getMainActivity().startActivityForResult(intent, 1);
                MobclickAgent.onEvent(page.mHub.getMainActivity(), "event_topic_publishbtn_click");
            } else {
                // After login, PublishLoginCallback.onLoggedIn opens the publisher.
                page.mHub.showLoginPage(new PublishLoginCallback(this));
            }
        }

    }
}
