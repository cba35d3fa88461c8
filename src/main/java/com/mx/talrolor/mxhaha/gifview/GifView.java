/*
 * Shows the built-in loading GIF. prepare starts a GifFrame thread; its listener shows the first
 * frame under COVER and, once decoding ends well, starts nextFrame. nextFrame then cycles through
 * the frames on the UI thread, each for its own delay. With setShowDimension, every frame is drawn
 * scaled into a fixed rectangle; otherwise the view takes the frame's size.
 */
package com.mx.talrolor.mxhaha.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mx.talrolor.mxhaha.R;

/**
 * Plays the built-in loading gif: prepare() starts decoding it; with COVER the first frame shows
 * while the rest is decoded, then all frames play in a loop, each for its own delay.
 */
public class GifView extends View {
	private GifFrame gifFrame;
	private Bitmap currentImage;
	private int frameIndex;
	private int showWidth = -1;
	private int showHeight = -1;
	private Rect rect;
	private GifImageType animationType = GifImageType.COVER;
	/**
	 * The frame count is read each time. A single frame is shown once and not reposted, and no
	 * frames means nothing is drawn.
	 */
	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			int count = gifFrame.getFrameCount();
			if (count == 0) {
				return;
			}
			// frameIndex is set to -1 before the first post, so this step shows frame 0 first.
			frameIndex = (frameIndex + 1) % count;
			currentImage = gifFrame.getFrame(frameIndex);
			invalidate();
			if (count > 1) {
				postDelayed(this, gifFrame.getDelay(frameIndex));
			}
		}
	};

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void prepare() {
		// Any queued step is cancelled and a new decoder replaces the old one. Callbacks from the
		// old decoder are then ignored by the identity check in FrameListener.
		removeCallbacks(nextFrame);
		frameIndex = 0;
		gifFrame = new GifFrame(getResources().openRawResource(R.raw.gif_loading_progress), new FrameListener());
		gifFrame.start();
	}

	public void setShowDimension(int width, int height) {
		// Non-positive sizes are ignored, so the view keeps its previous sizing.
		if (width > 0 && height > 0) {
			showWidth = width;
			showHeight = height;
			rect = new Rect(0, 0, width, height);
			requestLayout();
		}
	}

	public void setGifImageType(GifImageType type) {
		animationType = type;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentImage == null) {
			return;
		}
		// Without a rect the frame is drawn at its own size at the origin; with one it is scaled
		// to fit the rect.
		if (rect == null) {
			canvas.drawBitmap(currentImage, 0, 0, null);
		} else {
			canvas.drawBitmap(currentImage, null, rect, null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = showWidth;
		int h = showHeight;
		// Before any frame exists the content is measured as 1 by 1, plus padding.
		if (rect == null) {
			w = currentImage == null ? 1 : currentImage.getWidth();
			h = currentImage == null ? 1 : currentImage.getHeight();
		}
		w += getPaddingLeft() + getPaddingRight();
		h += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the frame loop on detach so the view no longer reposts itself.
		removeCallbacks(nextFrame);
	}

	private final class FrameListener implements GifListener {
		@Override
		public void onFrameDecoded(GifFrame frame, boolean status, int index) {
			// Runs on the decoder thread, so it uses postInvalidate and post instead of touching
			// drawing directly.
			if (frame != gifFrame) {
				return;
			}
			// Index 1 is the first decoded frame. Only a successful final call (index -1) starts
			// the loop, so a failed decode leaves the cover frame, if any, in place.
			if (index == 1 && animationType == GifImageType.COVER) {
				currentImage = frame.getImage();
				postInvalidate();
			} else if (index == -1 && status) {
				frameIndex = -1;
				post(nextFrame);
			}
		}
	}
}
