/*
 * Listens to the GIF decoder for a joke row and forwards each decoded frame to the UI thread as a
 * RowGifSizeRunnable. The runnable carries the row's bean, image view and indicator view.
 */
package com.mx.brivonix.joke;

import android.widget.ImageView;

import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.talrolor.mxhaha.gifview.GifListener;
import com.mx.alsanix.bean.JokeListBean.JokeBean;

/**
 * Like RowRootGifCallback, but without a separate picture bean; the GIF check uses bean's own picture
 * path.
 */
final class RowGifCallback implements GifListener {
    final MostAdapter adapter;
    final JokeBean bean;
    final ImageView imageView;
    final ImageView gifIndicator;
    RowGifCallback(MostAdapter adapter,JokeBean bean,
                           ImageView imageView
            ,ImageView gifIndicator) {
        this.adapter = adapter;
        this.bean = bean;
        this.imageView = imageView;
        this.gifIndicator = gifIndicator;
    }
    @Override
    public void onFrameDecoded(GifFrame gf, boolean status, int index) {
        // The hop to the UI thread is needed because the runnable changes views; only frame index
        // 1 leads to any work there.
        adapter.mHub.getMainActivity().runOnUiThread(new RowGifSizeRunnable(this, index, gf));
    }
}
