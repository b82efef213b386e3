/*
 * onApplyWindowInsets copies the system-window insets into insets, switches drawing on or off from
 * them and schedules a redraw. draw paints the children and then up to four bands over them in
 * SCRIM_COLOR. insets and scrim are reused on every frame instead of being allocated per draw.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * FrameLayout drawn under the system bars: it keeps the window insets it is given and paints a
 * translucent scrim over them, so the drawer's content is not hidden by the status bar colour.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    private static final int SCRIM_COLOR = Color.argb(0x44, 0, 0, 0);

    private final Rect insets = new Rect();
    private final Rect scrim = new Rect();

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Nothing is drawn until insets arrive.
        setWillNotDraw(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // The fields hold the inset size on each edge, not a rectangle in view coordinates.
        insets.set(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        setWillNotDraw(insets.isEmpty());
        postInvalidateOnAnimation();
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets.isEmpty()) {
            return;
        }
        int save = canvas.save();
        // This undoes the scroll offset on the canvas, so the bands stay at the view's visible
        // edges.
        canvas.translate(getScrollX(), getScrollY());
        scrim.set(0, 0, width, insets.top);
        drawScrim(canvas);
        // For a 1080x1920 view with a top inset of 63 and a bottom inset of 126, the bands cover
        // rows 0-63 and 1794-1920; the side bands have zero width, so drawScrim skips them.
        scrim.set(0, height - insets.bottom, width, height);
        drawScrim(canvas);
        scrim.set(0, insets.top, insets.left, height - insets.bottom);
        drawScrim(canvas);
        scrim.set(width - insets.right, insets.top, width, height - insets.bottom);
        drawScrim(canvas);
        canvas.restoreToCount(save);
    }

    private void drawScrim(Canvas canvas) {
        if (!scrim.isEmpty()) {
            canvas.save();
            // The clip limits drawColor to the current band.
            canvas.clipRect(scrim);
            canvas.drawColor(SCRIM_COLOR);
            canvas.restore();
        }
    }
}
