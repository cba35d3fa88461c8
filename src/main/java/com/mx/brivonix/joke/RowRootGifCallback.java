/*
 * Listens to the GIF decoder for a row whose picture comes from picBean. The row's bean keys the
 * stored size, while picBean supplies the path for the GIF check. Each decoded frame goes to the
 * UI thread as a RowRootGifSizeRunnable.
 */
package com.mx.brivonix.joke;

import android.widget.ImageView;

import com.mx.talrolor.mxhaha.gifview.GifFrame;
import com.mx.talrolor.mxhaha.gifview.GifListener;
import com.mx.alsanix.bean.JokeListBean.JokeBean;

final class RowRootGifCallback implements GifListener {
    final MostAdapter adapter;
    final JokeBean bean;
    final ImageView imageView;
    /**
     * picBean is held apart from bean, and RowRootGifSizeRunnable reads only its picture path.
     */
    final JokeBean picBean;
    final ImageView gifIndicator;
    RowRootGifCallback(MostAdapter adapter,JokeBean bean,
                           ImageView imageView
            ,JokeBean picBean
            ,ImageView gifIndicator) {
        this.adapter = adapter;
        this.bean = bean;
        this.imageView = imageView;
        this.picBean = picBean;
        this.gifIndicator = gifIndicator;
    }
    @Override
    public void onFrameDecoded(GifFrame gf, boolean status, int index) {
        // Every frame posts a runnable, but RowRootGifSizeRunnable only acts on index 1.
        adapter.mHub.getMainActivity().runOnUiThread(new RowRootGifSizeRunnable(this, index, gf));
    }
}
