package com.mx.brivonix.joke;

import com.mx.dralafen.JokeCache;

/**
 * Queued when the shown joke turns out to be removed. It deletes the cached row by the joke's id and
 * ignores the result.
 */
final class RemoveJokeRunnable implements Runnable {
        final JokeDetailRefreshCallback owner;

        RemoveJokeRunnable(JokeDetailRefreshCallback owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            JokeCache.getInstance(owner.fragment.getActivity()).removeJokeById(owner.fragment.mJokeBean.getId());
        }
    }
