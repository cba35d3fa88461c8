/*
 * Once the image loader finishes, fades the bitmap into its view over 500 milliseconds, skipping
 * the animation for a null bitmap; the view is cast to ImageView, so it must be one.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageFadeInListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{

    final JokeDetailsFragment fragment;

    ImageFadeInListener(JokeDetailsFragment jokedetailsfragment)
    {
        fragment = jokedetailsfragment;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        if (bitmap != null)
            com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView)view, 500);
    }
}
