/*
 * Image-loading listener for joke pictures. When a load completes with a non-null bitmap it runs a
 * 500 ms fade-in on the ImageView, after the 200 ms fade set in the display options.
 */
package com.mx.brivonix.my;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class PicFadeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final CommentAdapter owner;

    PicFadeListener(final CommentAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
        }
    }
}
