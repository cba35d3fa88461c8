/*
 * Fades a loaded row picture in over 500 ms the first time its URI appears and records the URI in
 * MostAdapter's static displayedImages set. Later loads of that URI, from this listener or the
 * others sharing the set, show without animation, and a null bitmap is neither animated nor
 * recorded.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class RowPicFadeListener extends SimpleImageLoadingListener {
    final MostAdapter adapter;
    RowPicFadeListener(MostAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !MostAdapter.displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                MostAdapter.displayedImages.add(imageUri);
            }

        }
    }
}
