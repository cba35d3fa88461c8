/*
 * Receives decoded GIF frames for the joke's picture and forwards each frame, with its index, to a
 * DetailRootGifSizeRunnable. It keeps the fragment, image view, joke bean and badge view that the
 * runnable reads through this holder.
 */
package com.mx.brivonix.joke;

import android.widget.ImageView;

import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.talrolor.mxhaha.gifview.GifListener;
import com.mx.alsanix.bean.JokeListBean;

/**
 * gif加载回调
 */
final class DetailRootGifCallback implements GifListener {
    final JokeDetailsFragment fragment;
    final ImageView picView;
    final JokeListBean.JokeBean bean;
    final ImageView gifIcon;

    DetailRootGifCallback(JokeDetailsFragment fragment, ImageView picView, JokeListBean.JokeBean bean, ImageView gifIcon) {
        this.fragment = fragment;
        this.picView = picView;
        this.bean = bean;
        this.gifIcon = gifIcon;
    }

    @Override
    public final void onFrameDecoded(GifFrame gifFrame, boolean status, int index) {
        // Frames arrive off the UI thread, so view work is posted to the main activity's UI
        // thread.
        fragment.mHub.getMainActivity().runOnUiThread(new DetailRootGifSizeRunnable(this, index, gifFrame));
    }
}
