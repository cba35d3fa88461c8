/*
 * Runs when the message queue is idle and shows the no-more-new-jokes tip if the given joke id is
 * newer than the adapter's first item. It returns true, which keeps it registered, until the
 * adapter reports a nonzero first id; after that it returns false and runs no more.
 */
package com.mx.brivonix.joke;

import com.mx.talrolor.mxhaha.R;

import android.os.MessageQueue;
import android.view.View;

final class JokeTipIdleHandler implements MessageQueue.IdleHandler {
    final int jokeId;
    JokeTipIdleHandler(JokeMostFragment fragment, int jokeId) {
        this.fragment = fragment;
        this.jokeId = jokeId;
    }

    final JokeMostFragment fragment;
    @Override
    public boolean queueIdle() {
        int firstId = this.fragment.adapter.getFirstItemId();
        if (firstId != 0) {
            if (jokeId > firstId) {
                fragment.newJokeTip.setText(R.string.tip_newjoke_no_more);
                fragment.newJokeTip.setVisibility(View.VISIBLE);
            }
            return false;
        } else {
            return true;
        }
    }
}
