/*
 * animateRipple runs a ValueAnimator whose updates grow rippleRadius, fade the paint and
 * invalidate the view. dispatchDraw paints the circle after the children, and only while that
 * animator is running, so nothing is left on screen once it ends. Detaching from the window
 * cancels the animator.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can draw a ripple: a translucent circle growing from a point until it
 * covers the view, drawn over the children.
 */
public class CustomRippleView extends RelativeLayout {

    private static final long RIPPLE_DURATION_MS = 600;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float rippleX;
    private float rippleY;
    private float rippleRadius;

    public CustomRippleView(Context context) {
        this(context, null);
    }

    public CustomRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Mid-grey at alpha 0x30, which is 48 of 255; the update listener fades the paint down
        // from this value.
        ripplePaint.setColor(Color.argb(0x30, 0x80, 0x80, 0x80));
        setWillNotDraw(false);
    }

    /** Starts a ripple from (x, y), restarting one still running. */
    public void animateRipple(int x, int y) {
        if (animator != null) {
            animator.cancel();
        }
        rippleX = x;
        rippleY = y;
        // This is the distance to the farthest corner, so the circle ends up covering the whole
        // view: a 100x200 view tapped at (30, 50) gives hypot(70, 150), about 165.5.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animator = ValueAnimator.ofFloat(0f, maxRadius);
        animator.setDuration(RIPPLE_DURATION_MS);
        animator.addUpdateListener(animation -> {
            rippleRadius = (float) animation.getAnimatedValue();
            // Alpha falls linearly from 48 to 0, so it is 24 at half time.
            ripplePaint.setAlpha((int) (0x30 * (1f - animation.getAnimatedFraction())));
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator != null && animator.isRunning()) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops update callbacks from invalidating a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
