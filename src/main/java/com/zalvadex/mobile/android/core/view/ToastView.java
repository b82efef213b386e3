/*
 * A rounded toast body inflated from toast_colored, with its text and icon views bound by
 * ButterKnife. showError and showSuccess set the text, then restyle. The error style centers the
 * text, hides the icon and uses a red background. The success style left-aligns the text, shows a
 * check icon and uses a green background. On detach it asks AndroidApplicationDisplayFactory to
 * show the next queued toast, so setOnFisihedListener must be called first.
 */
package com.zalvadex.mobile.android.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import callbacks.MultiListener;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.ImageView;

public class ToastView extends LinearLayout {
    @BindView(R.id.toast_icon)
    ImageView icon;
    @BindView(R.id.toast_text)
    TextView text;
    public OnToastFisihedListener listener;

    public ToastView(Context context) {
        super(context);
        // The children must exist before bind, which looks up toast_icon and toast_text and throws
        // if either is missing.
        inflate(getContext(), R.layout.toast_colored, this);
        ButterKnife.bind(this, this);
    }

    public final void applyErrorStyle() {
        text.setGravity(Gravity.CENTER);
        icon.setVisibility(GONE);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels; each call builds a fresh drawable, so the two styles never
        // share one background object.
        background.setCornerRadius(50);
        background.setColor(Color.RED);
        ToastView.this.setBackgroundDrawable(background);
    }

    public final void applySuccessStyle() {
        text.setGravity(Gravity.LEFT);

        icon.setVisibility(VISIBLE);
        icon.setImageResource(R.drawable.ic_done_white_24dp);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(50);
        background.setColor(getContext().getResources().getColor(R.color.toast_green));
        ToastView.this.setBackgroundDrawable(background);
    }

    public final void showError(int message) {
        // The text is set before styling; the int overloads take a string resource id.
        text.setText(message);
        applyErrorStyle();
    }

    public final void showError(String message) {
        text.setText(message);
        applyErrorStyle();
    }

    public final void showSuccess(int message) {
        text.setText(message);
        applySuccessStyle();
    }

    public final void showSuccess(String message) {
        text.setText(message);
        applySuccessStyle();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the queue for the next toast. The listener must be a MultiListener whose target is
        // the AndroidApplicationDisplayFactory, otherwise a cast throws.
        AndroidApplicationDisplayFactory.showNextQueuedToast((AndroidApplicationDisplayFactory) ((MultiListener) listener).getTarget());
    }

    public void setOnFisihedListener(OnToastFisihedListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; it serves only as the type stored in listener and cast in
     * onDetachedFromWindow.
     */
    public interface OnToastFisihedListener {
    }
}
