/*
 * Handles a click on a joke row by opening the joke details through mHub. It passes a
 * RowRootJokeCallback so that the details can update this row's good, bad and comment views.
 */
package com.mx.brivonix.joke;

import android.view.View;
import android.widget.TextView;

import com.mx.alsanix.bean.JokeListBean.JokeBean;
import com.mx.util.ClickGuard;

final class RowRootJokeClickListener implements View.OnClickListener {
	final MostAdapter adapter;
	final JokeBean bean;
	final TextView goodView;
	final TextView badView;
	final TextView commentView;
    RowRootJokeClickListener(MostAdapter adapter, JokeBean bean, TextView goodView, TextView badView, TextView commentView) {
        this.adapter = adapter;
        this.bean = bean;
        this.goodView = goodView;
        this.badView = badView;
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        // A click that ClickGuard reports as fast opens nothing.
        if (!ClickGuard.isFastClick()) {
            // Cleared before opening, so isOpenCommentSection() on the callback reports false.
            adapter.isOpenCommentSection = false;
            adapter.mHub.showJokeDetails(bean, new RowRootJokeCallback(this));
        }
    }
}
