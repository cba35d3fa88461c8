/*
 * Shows one of two drawables and swaps between them, either at once or through a FlipAnimation
 * that is handed the drawable to reveal. init reads the XML attributes, falling back to resource
 * defaults, builds the animation, and registers this view as its own click and animation listener.
 * flipped records the face that will be showing once the current flip completes, and every public
 * flip method funnels into applyFlip, which toggles it. animating is true only between the
 * animation's start and end callbacks.
 */
package com.mx.tallavo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.mx.talrolor.mxhaha.R;

public class FlipImageView extends ImageView implements View.OnClickListener, Animation.AnimationListener {
    private static final Interpolator interpolator = new DecelerateInterpolator();
    private static int defaultFlags;

    private boolean animateOnClick;
    private boolean flipped;
    private static boolean defaultFlipped;
    private boolean animating;
    private static boolean defaultAnimated;
    private static boolean defaultClickAnimated;
    private Drawable frontDrawable;
    private Drawable backDrawable;
    private static int defaultDuration;
    boolean rotationReversed;
    boolean rotationXEnabled, rotationYEnabled, rotationZEnabled;

    private FlipAnimation flipAnimation;
    private FlipListener listener;

    public FlipImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FlipImageView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        defaultDuration = context.getResources().getInteger(R.integer.default_flip_image_duration);
        defaultFlags = context.getResources().getInteger(R.integer.default_flip_image_flags);
        defaultFlipped = context.getResources().getBoolean(R.bool.default_flip_image_flipped);
        defaultAnimated = context.getResources().getBoolean(R.bool.default_flip_image_animated);
        defaultClickAnimated = context.getResources().getBoolean(R.bool.default_flip_image_clickAnimated);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FlipImageView, defStyle, 0);

        Interpolator flipInterpolator = interpolator;
        int id, flags;

        animateOnClick = typedArray.getBoolean(R.styleable.FlipImageView_flipAnimateOnClick,
                defaultAnimated);
        flipped = typedArray.getBoolean(R.styleable.FlipImageView_flipped,
                defaultFlipped);
        backDrawable = typedArray.getDrawable(R.styleable.FlipImageView_flipDrawable);

        final int duration = typedArray.getInt(R.styleable.FlipImageView_flipDuration, defaultDuration);

        id = typedArray.getResourceId(R.styleable.FlipImageView_flipInterpolator, 0);
        // A resource id of 0 means the attribute was absent, so the shared DecelerateInterpolator
        // stays in use.
        if (id > 0) {
            flipInterpolator = AnimationUtils.loadInterpolator(context, id);
        }

        // bit 1: rotationX, bit 2: rotationY, bit 4: rotationZ
        flags = typedArray.getInteger(R.styleable.FlipImageView_flipFlags, defaultFlags);
        // Example: flags 5 (binary 101) enables X and Z rotation and leaves Y off.
        rotationXEnabled = (flags & 1) != 0;
        rotationYEnabled = (flags & 2) != 0;
        rotationZEnabled = (flags & 4) != 0;

        // The front face is whatever drawable the ImageView superclass already holds when init
        // runs, such as one set from the src attribute.
        frontDrawable = getDrawable();

        rotationReversed = typedArray.getBoolean(R.styleable.FlipImageView_flipClickAnimated, defaultClickAnimated);

        // Setup members
        flipAnimation = new FlipAnimation(this);
        flipAnimation.setAnimationListener(this);
        flipAnimation.setInterpolator(flipInterpolator);
        flipAnimation.setDuration(duration);

        setOnClickListener(this);

        // The starting image matches flipped, so a view declared flipped opens on its back
        // drawable.
        setImageDrawable(flipped ? backDrawable : frontDrawable);
        animating = false;

        // Cleanup
        typedArray.recycle();
    }

    public final void flipAnimated() {
        // This only flips toward the back: if flipped is already true, setFlipped does nothing.
        setFlipped(true, animateOnClick);
    }

    public final void setFlipped(boolean flip, boolean animated) {
        // Comparing with flipped makes repeated calls with the same value no-ops, and a mismatch
        // toggles exactly once.
        if (flip != flipped) {
            applyFlip(animated);
        }
    }

    public final void flip() {
        applyFlip(animateOnClick);
    }

    public final void setVoted(boolean voted, boolean animated) {
        setFlipped(voted, animated);
    }

    public final void playAnimation() {
        flipAnimated();
    }

    private void applyFlip(boolean animated) {
        if (animated) {
            // The drawable chosen is the opposite of the current face: flipped true reveals
            // frontDrawable, and false reveals backDrawable.
            flipAnimation.setFlipDrawable(flipped ? frontDrawable : backDrawable);
            startAnimation(flipAnimation);
        } else {
            setImageDrawable(flipped ? frontDrawable : backDrawable);
        }

        // flipped toggles as soon as the flip starts, not when the animation ends, so calls made
        // mid-animation compare against the new face.
        flipped = !flipped;
    }

    @Override
    public void onClick(View v) {
        // A click toggles in either direction, animated or not according to animateOnClick.
        flip();
    }

    // Anim listener

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
