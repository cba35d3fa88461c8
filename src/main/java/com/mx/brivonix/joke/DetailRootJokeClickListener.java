package com.mx.brivonix.joke;

import android.view.View;
import android.widget.TextView;

import com.mx.alsanix.bean.JokeListBean;
import com.mx.util.ClickGuard;

/**
 * Click handler for a joke's quoted row. It keeps the three counter views so the callback can
 * refresh them once the detail reports changes.
 */
final class DetailRootJokeClickListener implements View.OnClickListener {
        final JokeDetailsFragment fragment;
        final JokeListBean.JokeBean bean;
        final TextView goodText;
        final TextView badText;
        final TextView commentText;

        /**
         * The views are held by reference. They must still show this bean when results arrive, or
         * the counts land on the wrong row.
         */
        DetailRootJokeClickListener(JokeDetailsFragment fragment, JokeListBean.JokeBean bean, TextView goodText, TextView badText, TextView commentText) {
            this.fragment = fragment;
            this.bean = bean;
            this.goodText = goodText;
            this.badText = badText;
            this.commentText = commentText;
        }

        @Override
        public final void onClick(View v) {
            // Repeated fast taps are dropped, so only one detail dialog is opened per burst of
            // clicks.
            if(ClickGuard.isFastClick()) {
                return;
            } else {
                // A new callback is made per click and bound to this listener's bean and views, so
                // updates go to the row that was tapped.
                fragment.mHub.showJokeDetails(bean, new DetailRootJokeCallback(this));
                return;
            }
        }
    }
