/*
 * Fades an image in over 500 ms the first time its URI finishes loading, using the static
 * LogInFragment.loadedImageUrls record shared by every listener; later loads of the same URI show
 * without animation.
 */
package com.mx.brivonix.account;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final LogInFragment fragment;

    ImageLoadListener(LogInFragment fragment) {
        this.fragment = fragment;
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A failed load with a null bitmap is neither animated nor recorded.
        if(bitmap != null) {
            ImageView imageView = (ImageView)view;
            boolean firstDisplay;
            if(!LogInFragment.loadedImageUrls.contains(imageUri)) {
                firstDisplay = true;
            } else {
                firstDisplay = false;
            }

            // fade in only the first time an image is shown
            if(firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                LogInFragment.loadedImageUrls.add(imageUri);
            }
        }

    }
}
