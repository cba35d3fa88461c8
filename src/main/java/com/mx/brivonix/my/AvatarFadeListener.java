package com.mx.brivonix.my;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * After a successful avatar load, fades the image in over 500 ms; a null bitmap leaves the view as
 * is.
 */
final class AvatarFadeListener extends com.nostra13.universalimageloader.core.e.c {

    final CommentAdapter owner;

    AvatarFadeListener(final CommentAdapter adapter) {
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
