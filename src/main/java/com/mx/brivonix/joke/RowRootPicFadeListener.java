package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Same first-display fade logic as RowAvatarFadeListener, sharing the static displayedImages set,
 * so each URI fades in only once across both.
 */
final class RowRootPicFadeListener extends SimpleImageLoadingListener {
    final MostAdapter adapter;
    RowRootPicFadeListener(MostAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is neither faded nor recorded, so the URI can still fade in on a later
        // load.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !MostAdapter.displayedImages.contains(imageUri);
            if (firstDisplay) {
                // The fade lasts 500 ms, the same as in the other fade listeners.
                FadeInBitmapDisplayer.animate(imageView, 500);
                MostAdapter.displayedImages.add(imageUri);
            }

        }
    }
}
