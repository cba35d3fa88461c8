/*
 * When the main thread's message queue goes idle, requests the joke again by id, with the result
 * handled by JokeDetailRefreshCallback.
 */
package com.mx.brivonix.joke;

import android.os.MessageQueue;

import com.mx.ellazo.JokeApi;
import com.mx.ellazo.JokeRequest;

/**
 * UI空闲后加载刷新
 */
final class IdleLoadHandler implements MessageQueue.IdleHandler {
    final JokeDetailsFragment fragment;

    IdleLoadHandler(JokeDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        JokeRequest jokeRequest = new JokeRequest(fragment.mJokeBean.getId());
        JokeApi.loadJoke(fragment.mHub.getMainActivity(), jokeRequest, new JokeDetailRefreshCallback(fragment));
        // Returning false removes this handler from the queue, so the reload is requested only
        // once.
        return false;
    }
}
