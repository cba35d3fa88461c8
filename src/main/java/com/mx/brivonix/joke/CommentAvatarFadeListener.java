/*
 * Image-loading callback for comment avatars that fades each loaded bitmap in over 500 ms.
 */
package com.mx.brivonix.joke;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class CommentAvatarFadeListener extends SimpleImageLoadingListener {
	final CommentAdapter adapter;

	CommentAvatarFadeListener(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap bmp) {
		// A null bitmap leaves the view without an animation; the view is cast to ImageView, so
		// this listener must only be attached to image views.
		if (bmp != null)
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
	}
}
