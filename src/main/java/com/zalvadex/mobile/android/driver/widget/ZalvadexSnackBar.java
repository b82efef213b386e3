/*
 * Customizes the library SnackBar into a notification pinned to the top of its parent, offset by a
 * status bar height. init sets colors, zero duration, padding, vertical animations and a dismiss
 * action, and tapping the bar expands it to several lines. The offset comes from
 * updateStatusHeight. It is applied as a top margin with top gravity whenever layout params are
 * set and again after show. dismiss also notifies an optional listener.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.SnackBar;

public class ZalvadexSnackBar extends SnackBar {

    private static final float SNACK_MIN_HEIGHT_DP = 60.0F;
    private static final int SNACK_MAX_LINES = 10;
    private static final int SNACK_DURATION = 0;
    private static final float SNACK_PADS_DP = 10.0F;
    private OnDismissListener onDismissListener;
    /**
     * Top margin in pixels. It stays 0 until updateStatusHeight is called and affects only params
     * set or shown after that call.
     */
    int statusBarHeight = 0;

    public ZalvadexSnackBar(Context context) {
        super(context);
    }

    public ZalvadexSnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalvadexSnackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // super.init runs first, so the settings below are applied on top of whatever it sets.
        super.init(context, attrs, defStyleAttr, defStyleRes);
        duration(SNACK_DURATION);
        // Example: 60 dp at density 2.0 becomes 120 pixels; the cast drops any fraction from
        // applyDimension.
        minHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SNACK_MIN_HEIGHT_DP, context.getResources().getDisplayMetrics()));
        setBackgroundColor(context.getResources().getColor(R.color.primary_dark));
        textColor(context.getResources().getColor(R.color.in_app_notification_text));
        actionTextColor(context.getResources().getColor(R.color.in_app_notification_text));
        ellipsize(TextUtils.TruncateAt.END);
        // A tap on the bar lifts the single-line limit so truncated text can be read.
        setOnClickListener((v) -> {
            expand();
        });

        int pads = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SNACK_PADS_DP, context.getResources().getDisplayMetrics());
        padding(pads, pads);

        animationIn(AnimationUtils.loadAnimation(context, R.anim.vertical_show));
        animationOut(AnimationUtils.loadAnimation(context, R.anim.vertical_hide));

        actionText(R.string.common_dismiss);
        // The action dismisses through the overridden dismiss, so the listener is notified too.
        actionClickListener((snackBar, which) -> dismiss());
    }

    public void expand() {
        singleLine(false);
        maxLines(SNACK_MAX_LINES);

        // Layout is requested again so the bar is remeasured with the new line settings.
        requestLayout();
    }

    @Override
    public void show() {
        super.show();
        // Layout params are adjusted again after super.show. When the bar has no params yet,
        // nothing changes.
        ViewGroup.LayoutParams currentLayoutParams = getLayoutParams();
        if (currentLayoutParams == null) return;

        modifyLayoutParsms(currentLayoutParams, statusBarHeight);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Every params object set on the bar gets top gravity and the status bar margin.
        modifyLayoutParsms(params, statusBarHeight);
    }

    public void modifyLayoutParsms(ViewGroup.LayoutParams params, int statusBarHeight) {
        // Gravity is set only for frame and linear layout params. Other types keep their gravity
        // but are still cast to MarginLayoutParams to receive the top margin.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.TOP;
        }
        ((MarginLayoutParams) params).topMargin = statusBarHeight;
    }

    public int getStatusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the window's visible display frame is used as the status bar height.
        return rectangle.top;
    }

    public void updateStatusHeight(Activity activity) {
        // Call this before show or before params are set, because only later adjustments use the
        // new value.
        this.statusBarHeight = getStatusBarHeight(activity);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
