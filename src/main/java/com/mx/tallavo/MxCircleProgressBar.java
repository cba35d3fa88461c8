/*
 * Draws a progress ring with its percentage as centred text, stepping the shown value toward a
 * target one unit per handler post. setProgress and finish set targetProgress, and stepProgress
 * advances currentProgress and reposts stepRunnable until the target is reached. Both state values
 * draw the same ring, so state changes only what this class records. Pending posts are removed
 * when the view is detached from its window.
 */
package com.mx.tallavo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * my circle progress bar.
 *
 */
public class MxCircleProgressBar extends View {
    /**
     * label
     */
    final String tag = "floatbutton";
    /**
     * the circle paint
     */
    Paint ringPaint = null;
    Paint textPaint = null;

    private final int ringColor = 0x991FAD4C;
    private final int textColor = 0xFF1C9332;

    RectF progressRect;

    private final int maxProgress = 100;
    private final int indeterminateProgress = 101;

    private int state = indeterminateProgress;
    private boolean animated = true;

    private float targetProgress = 0.0f;
    private float currentProgress = 0.0f;

    private final float maxValue = 100.0f;
    private final int fullAngle = 360;
    private int strokeWidth = 8;
    /**
     * With strokeWidth 8 the inset is 5, half the stroke plus one pixel, so the ring's stroke
     * stays inside the view bounds.
     */
    private int inset = strokeWidth / 2 + 1;
    private int textSize;

    Handler handler;
    Runnable resetRunnable = new ResetRunnable(this);
    Runnable stepRunnable = new StepRunnable(this);
    final long resetDelay = 20;

    final float ratio = 100.0f;
    final long stepDelay = 200;
    final long finishDelay = 20;
    final float threshold = 70.0f;

    public MxCircleProgressBar(Context context) {
        super(context);
        // getHandler returns null while the view is not attached, so a constructor normally gets a
        // new Handler bound to the constructing thread's Looper.
        handler = getHandler() != null ? getHandler() : new Handler();
    }

    public MxCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = getHandler() != null ? getHandler() : new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (state == maxProgress) {// normal progress bar
            drawRing(canvas);
        } else if (state == indeterminateProgress) {// normal progress bar
            drawRing(canvas);
        }

    }

    private void drawRing(Canvas canvas) {
        if (ringPaint == null) {
            ringPaint = new Paint();
            ringPaint.setColor(ringColor);
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeJoin(Paint.Join.ROUND);
            ringPaint.setStrokeCap(Paint.Cap.ROUND);
            ringPaint.setStrokeWidth(strokeWidth);
        }
        if(progressRect == null) {
            // The rectangle is built once, on the first draw, from the measured size at that time.
            progressRect = new RectF(0 + inset, 0 + inset, getMeasuredWidth() - inset, getMeasuredHeight() - inset);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        if (textSize == 0) {
            // Example: a 200 px tall view gets 50 px text, drawn with its baseline at (200 + 50) /
            // 2 = 125.
            textSize = getMeasuredHeight() / 4;
            textPaint.setTextSize(textSize);
        }

        // The arc starts at -90 degrees, the top, and sweeps clockwise; currentProgress 25 gives
        // 90 degrees, a quarter ring.
        float sweepAngle = currentProgress / maxValue * fullAngle;
        canvas.drawArc(progressRect, 0 - 90, sweepAngle, false, ringPaint);
        String text = String.format("%.0f", currentProgress);
        canvas.drawText(text, getMeasuredWidth() / 2,
                (getMeasuredHeight() + textSize) / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing both runnables stops any stepping that is still queued once the view leaves the
        // window.
        handler.removeCallbacks(resetRunnable);
        handler.removeCallbacks(stepRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * run the progress to the end, animated if enabled
     */
    public final void finish() {
        setFinished(false);
    }

    /**
     * @param finishNow if true, the MxCircleProgressBar will finish the progress immediately
     * and there's no animation.
     */
    private void setFinished(boolean finishNow) {
        // finish passes false here: with animation on, the ring climbs to 100 and keeps showing
        // 100, and with it off, the ring is cleared to 0 instead.
        if (animated && !finishNow) {
            targetProgress = maxValue;
            stepProgress();
        } else {
            state = indeterminateProgress;
            currentProgress = 0;
            invalidate();
        }
    }

    public final void setProgress(int progress) {
        // A value of zero resets the ring to 0 at once, with no animation.
        if (progress == 0) {
            setFinished(true);
            return;
        }

        clearAnimation();
        state = maxProgress;
        if (animated) {
            targetProgress = progress;
            stepProgress();
        } else {
            currentProgress = progress;
            // Without animation, a value of 100 or more clears the ring to 0 through setFinished,
            // because animated is false there.
            if (currentProgress >= maxValue) {
                setFinished(false);
            } else {
                invalidate();
            }
        }
    }

    public final void stepProgress() {
        // At 100 or more, pending steps are cancelled and the value is pinned at 100.
        if (currentProgress >= maxValue) {
            handler.removeCallbacks(stepRunnable);
            handler.removeCallbacks(resetRunnable);
            state = indeterminateProgress;
            currentProgress = maxValue;
            invalidate();
            return;
        }
        // Example: going from 40 toward 45, each call adds 1 and posts stepRunnable 20 ms later;
        // once the value is 45 a call adds and posts nothing, and a target below the current value
        // never lowers it.
        if (targetProgress > currentProgress) {
            handler.removeCallbacks(resetRunnable);
            currentProgress = currentProgress + 1;
            invalidate();
            handler.postDelayed(stepRunnable, finishDelay);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        clearAnimation();
        // Below API 11 the alpha is ignored, and from 11 on an unchanged value returns early.
        if (Build.VERSION.SDK_INT >= 11) {// above ice cream
            if (getAlpha() == alpha) {
                return;
            }
            super.setAlpha(alpha);
        }
    }
}
