/*
 * Extends the titled cell so that the value can be shown either as text or as an icon, never both.
 * Through inflateView it swaps in the item_titled_icon_text_view layout, and after the parent's
 * init it positions the value icon to match the orientation. setValue and both setValueIcon
 * variants toggle visibility, so whichever was called last decides what is shown.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.esb.driver.R;

public class TitledTextIconCellView extends TitledTextCellView {

    @BindView(R.id.titled_text_cell_value_icon)
    ImageView valueIcon;

    public TitledTextIconCellView(Context context) {
        super(context);
    }

    public TitledTextIconCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitledTextIconCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitledTextIconCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the orientation that super.init has just set. The cast requires the value icon's
     * parent in the layout to be a FrameLayout. Vertical gives CENTER_VERTICAL|START and
     * horizontal gives CENTER_VERTICAL|END, mirroring the value text's gravity.
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        boolean verticalOrientation = getOrientation() == LinearLayout.VERTICAL;

        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) valueIcon.getLayoutParams();

        int gravity = Gravity.CENTER_VERTICAL | (verticalOrientation ? Gravity.START : Gravity.END);
        imageLayoutParams.gravity = gravity;
        valueIcon.setLayoutParams(imageLayoutParams);
    }

    /**
     * Called from the parent's init. ButterKnife.bind here resolves the binding for this subclass,
     * which also fills the inherited icon, title and value fields.
     */
    @Override
    public void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_titled_icon_text_view, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        setIconTextVisibility(false);
    }

    public void setValueIcon(int drawableResId) {
        valueIcon.setImageResource(drawableResId);
        setIconTextVisibility(true);
    }

    public void setValueIcon(Drawable drawable) {
        valueIcon.setImageDrawable(drawable);
        setIconTextVisibility(true);
    }

    /**
     * The value icon and the value text always have opposite visibility, and GONE frees the space
     * of the hidden one.
     */
    private void setIconTextVisibility(boolean useIcon) {
        valueIcon.setVisibility(useIcon ? VISIBLE : GONE);
        tvValue.setVisibility(useIcon ? GONE : VISIBLE);
    }
}
