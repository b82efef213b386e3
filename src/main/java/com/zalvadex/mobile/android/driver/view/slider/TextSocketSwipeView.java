/*
 * Swipe control for a charging socket that shows a main instruction and a sub-line beside a
 * draggable lever. init inflates one of two mirrored layouts, binds the views and sets a 1dp
 * inset. updateLayoutOnAction later clears the children and re-inflates the layout for the current
 * lever state and text direction, then refills both texts and reapplies the enabled or disabled
 * look. Override texts and noMessageMode are kept in fields so they survive each re-inflation, and
 * the main text fades out as the lever slides.
 */
package com.zalvadex.mobile.android.driver.view.slider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;

public class TextSocketSwipeView extends SocketSwipeView {

    @BindView(R.id.swipe_lever_text)
    TextView slideText;

    @BindView(R.id.socket_slider_sub_text)
    TextView slideSubText;

    @BindView(R.id.swipe_view_lever)
    ImageView leverView;

    @BindView(R.id.swipe_view_layout)
    View layout;

    /**
     * One dp converted to pixels in init, e.g. 2 on a density-2.0 screen; reused for the insets in
     * updateLayoutOnAction.
     */
    int padding;

    /**
     * Kept so updateSubTextVisibility can reapply the mode after the layout is rebuilt.
     */
    boolean noMessageMode = false;

    /**
     * Override for the white-lever main text; null makes updateLayoutOnAction fall back to the
     * default start prompt.
     */
    String firstInstruction;

    /**
     * Sub-text counterpart of firstInstruction, with the same null fallback.
     */
    String secondInstruction;

    public TextSocketSwipeView(Context context) {
        super(context);
    }

    public TextSocketSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSocketSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if (ActivityUtil.isLayoutRtl(getContext())){
            inflate(getContext(), R.layout.swipe_layout_left, this);
        } else {
            inflate(getContext(), R.layout.swipe_layout_right, this);
        }
        // In the layout editor preview no binding happens, so the view fields stay unset there.
        if (!isInEditMode()) {
            ButterKnife.bind(this, this);
        }
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Absolute insets with a zero left side; updateLayoutOnAction switches to relative start
        // and end insets.
        setPadding(0, padding, padding, padding);
        updateBackgroundResource();
    }

    private void updateBackgroundResource() {
        setBackgroundResource(R.drawable.swipe_view_border_bg);
    }

    /**
     * Reads the configuration on every call, so a changed flag shows at the next re-inflation.
     */
    public boolean isStopDenied() {
        return applicationServiceLocator.getConfigurationManager().getDoNotAllowDriverStopTransaction();
    }

    @Override
    public void onSlideTransformation(float transformation) {
        // Maps progress to opacity: 0 gives 255, 0.5 gives 127 after truncating 127.5, 1 gives 0;
        // withAlpha keeps the text's base color and replaces only its alpha.
        int textColorAlpha = (int) (255 - 255 * transformation);
        slideText.setTextColor(slideText.getTextColors().withAlpha(textColorAlpha).getDefaultColor());
        slideText.invalidate();
    }

    @Override
    public void resetSwipe() {
        super.resetSwipe();
        // Progress 0 brings the main text back to full opacity.
        onSlideTransformation(0.0f);
    }

    @Override
    public void setNoMessageMode(boolean noMessageMode) {
        this.noMessageMode = noMessageMode;
        int visibility = noMessageMode ? View.INVISIBLE : View.VISIBLE;
        if (slideText != null) {
            slideText.setVisibility(visibility);
        }
        // Hebrew hides the sub-text whatever the mode.
        slideSubText.setVisibility(LanguageUtil.instance.isHebrew() ? View.INVISIBLE : visibility);
    }

    @Override
    public void setOverridenAvailableMessages(String firstInstruction, String secondInstruction) {
        this.firstInstruction = firstInstruction;
        this.secondInstruction = secondInstruction;
        // Shown at once as well as stored, so they apply before the next re-inflation.
        slideText.setText(firstInstruction);
        slideSubText.setText(secondInstruction);
    }

    @Override
    public void updateLayoutOnAction(boolean isLeverWhite) {
        // The old children are removed first so two layouts are never stacked inside this view.
        removeAllViews();
        int res = 0;
        // The lever side is mirrored for right-to-left layouts
        if (ActivityUtil.isLayoutRtl(getContext()) ^ isLeverWhite) {
            res = R.layout.swipe_layout_right;
        } else {
            res = R.layout.swipe_layout_left;
        }
        inflate(getContext(), res, this);
        bindBase();
        // A busy charger takes priority over both lever states; a non-white lever shows the stop
        // prompt, or the stop-from-charger message when stopping is denied.
        if (isChargerBusy()) {
            slideText.setText(R.string.charger_in_use);
        } else if (isLeverWhite) {
            if (firstInstruction != null) {
                slideText.setText(firstInstruction);
            } else {
                slideText.setText(R.string.charger_swipe_to_start_lever);
            }
        } else {
            if (isStopDenied()) {
                slideText.setText(R.string.charger_stop_from_charger);
            } else {
                slideText.setText(R.string.charger_swipe_to_stop);
            }
        }

        TextViewCompat.setAutoSizeTextTypeWithDefaults(slideSubText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(slideText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        // Only the white lever rewrites the sub-text; otherwise it keeps its previous text.
        if (isLeverWhite) {
            if (secondInstruction != null) {
                slideSubText.setText(secondInstruction);
            } else {
                slideSubText.setText(R.string.charger_swipe_to_start_bg);
            }
        }
        
        updateSubTextVisibility();

        // blockSocketAction is inverted, so a blocked socket gets the disabled colors.
        updateLayoutOnEnabledState(!blockSocketAction);
        updateBackgroundResource();
        // White lever: start inset 0 and end inset 1dp; otherwise the reverse, with top and bottom
        // kept at 1dp.
        if (isLeverWhite) {
            setPaddingRelative(0, padding, padding, padding);
        } else {
            setPaddingRelative(padding, padding, 0, padding);
        }
    }

    private void updateSubTextVisibility() {
        int visibility = noMessageMode ? View.INVISIBLE : View.VISIBLE;
        slideSubText.setVisibility(LanguageUtil.instance.isHebrew() ? View.INVISIBLE : visibility);
    }

    @Override
    public void updateLayoutOnEnabledState(boolean autoDisableElapsed) {
        // true picks the enabled background and clears the lever tint; false paints the disabled
        // color over the lever's opaque pixels with SRC_ATOP, keeping its shape.
        int backgroundColor = getResources().getColor(autoDisableElapsed ? R.color.swipe_bg_color_enabled : R.color.swipe_bg_color_disabled);
        layout.setBackgroundColor(backgroundColor);
        if (autoDisableElapsed) {
            leverView.setColorFilter(null);
        } else {
            leverView.setColorFilter(getResources().getColor(R.color.swipe_lever_color_disabled), PorterDuff.Mode.SRC_ATOP);
        }
        slideText.setEnabled(autoDisableElapsed);
        slideSubText.setEnabled(autoDisableElapsed);
        updateBackgroundResource();
    }
}
