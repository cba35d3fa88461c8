/*
 * Makes the fragment's tipView visible and sets it to the stored text; HideTipRunnable sets the
 * same view back to GONE.
 */
package com.mx.brivonix.joke;

import android.view.View;

final class ShowTipRunnable implements Runnable {
        final JokeFragment fragment;
        final String text;

        ShowTipRunnable(JokeFragment fragment, String text) {
            this.fragment = fragment;
            this.text = text;
        }

        @Override
        public final void run() {
            fragment.tipView.setVisibility(View.VISIBLE);
            fragment.tipView.setText(text);
        }
    }
