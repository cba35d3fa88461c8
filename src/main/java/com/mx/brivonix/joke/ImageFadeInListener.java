package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Fades an image in over 500 ms, only when a bitmap actually arrived.
 */
final class ImageFadeInListener extends com.nostra13.universalimageloader.core.e.c
{

    final JokeDetailsFragment fragment;

    ImageFadeInListener(JokeDetailsFragment jokedetailsfragment)
    {
        fragment = jokedetailsfragment;
    }

    @Override
    public final void a(String s, View view, Bitmap bitmap)
    {
        if (bitmap != null)
            com.nostra13.universalimageloader.core.c.b.a((ImageView)view, 500);
    }
}
