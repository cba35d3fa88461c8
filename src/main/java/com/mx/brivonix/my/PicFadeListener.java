package com.mx.brivonix.my;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * After a successful joke image load, fades the image in over 500 ms; a null bitmap is ignored.
 */
final class PicFadeListener extends com.nostra13.universalimageloader.core.e.c {

    final CommentAdapter owner;

    PicFadeListener(final CommentAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public final void a(String p, View v, Bitmap bitmap) {
        if (bitmap != null) {
            com.nostra13.universalimageloader.core.c.b.a((ImageView) v, 500);
        }
    }
}
