/*
 * Fades a loaded bitmap in over 500 ms only the first time its URI is shown. MostAdapter's static
 * displayedImages set keeps that record and is shared with the other fade listeners, so a URI
 * already faded by any of them later appears without animation.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class RowAvatarFadeListener extends SimpleImageLoadingListener {
    final MostAdapter adapter;
    RowAvatarFadeListener(MostAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the URI unrecorded, so a later successful load still fades in.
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
