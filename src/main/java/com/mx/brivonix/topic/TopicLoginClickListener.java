/*
 * Handles the login button on TopicAdapter's empty-list row: unless ClickGuard reports a fast
 * click, it opens the hub's login page with no callback.
 */
package com.mx.brivonix.topic;

import android.view.View;

import com.mx.draberex.callback.ViewStateCallback;
import com.mx.util.ClickGuard;

final class TopicLoginClickListener implements View.OnClickListener {
    final TopicAdapter adapter;

    TopicLoginClickListener(TopicAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if(!ClickGuard.isFastClick()) {
            this.adapter.hub.showLoginPage((ViewStateCallback)null);
        }

    }
}
