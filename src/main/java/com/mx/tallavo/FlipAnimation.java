package com.mx.tallavo;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the image edge-on and swaps in flipDrawable at the midpoint. flipped limits the swap to
 * once per drawable, and setFlipDrawable resets it.
 */
public final class FlipAnimation extends Animation {
	final FlipImageView flipImageView;

	private Drawable flipDrawable;

	private float centerX;

	private float centerY;

	private boolean flipped;

	private Camera camera;

	private long duration;

	public FlipAnimation(FlipImageView flipImageView) {
		super();
		this.flipImageView = flipImageView;

		setFillAfter(true);
	}

	public final void setFlipDrawable(Drawable flipDrawable) {
		this.flipDrawable = flipDrawable;
		this.flipped = false;
	}

	public final void setDuration(long duration) {
		super.setDuration(duration);
		this.duration = duration;
	}

	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		// Integer halves: a width of 101 gives centerX 50.
		centerX = (width / 2);
		centerY = (height / 2);
	}

	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		double angle = Math.PI * interpolatedTime;
		// angle is π·t radians, so rotateAngle runs from 0 to 180 degrees, negated when rotationReversed.
		float rotateAngle = (float) (180D * angle / Math.PI);
		if (flipImageView.rotationReversed)
			rotateAngle = -rotateAngle;
		// second half of the flip: swap in the new drawable
		if (interpolatedTime >= 0.5F) {
			if (flipImageView.rotationReversed) {
				// The 180 shift lets the new image turn back to 0 upright: at t 0.75, -135 becomes
				// 45.
				rotateAngle += 180.0F;
			} else {
				rotateAngle -= 180.0F;
			}
			if (!flipped) {
				flipImageView.setImageDrawable(flipDrawable);
				flipped = true;
			}
		}
		Matrix matrix = t.getMatrix();
		camera.save();
		// Depth 150·sin(πt) peaks at the midpoint and is 0 at both ends.
		camera.translate(0.0F, 0.0F, (float) (150.0D * Math.sin(angle)));
		camera.rotateX(flipImageView.rotationXEnabled ? rotateAngle : 0.0F);
		camera.rotateY(flipImageView.rotationYEnabled ? rotateAngle : 0.0F);
		camera.rotateZ(flipImageView.rotationZEnabled ? rotateAngle : 0.0F);
		camera.getMatrix(matrix);
		camera.restore();
		// The translations around the camera matrix make the rotation pivot on the view's center.
		matrix.preTranslate(-centerX, -centerY);
		matrix.preScale(1.7F, 1.7F, centerX, centerY);
		matrix.postTranslate(centerX, centerY);
		matrix.postScale(0.6F, 0.6F, centerX, centerY);

		setDuration(duration);
	}
}
