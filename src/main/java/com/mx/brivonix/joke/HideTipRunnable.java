/*
 * Hides the fragment's tipView by setting it to GONE, and does nothing while the view is still
 * null.
 */
package com.mx.brivonix.joke;

import android.view.View;

final class HideTipRunnable implements Runnable {
        final JokeFragment fragment;
        HideTipRunnable(JokeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            if(fragment.tipView != null) {
                fragment.tipView.setVisibility(View.GONE);
            }
        }
    }
