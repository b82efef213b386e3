package com.zalvadex.mobile.android.slider.layout.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;

/**
 * A row of dots, one per page of the pager it follows, the current page's dot drawn with the
 * selected drawable. The dots are the drawables selectedIndicatorResId and unselectedIndicatorResId
 * when those resources are set, otherwise the shapes selectedGradientDrawable and
 * unselectedGradientDrawable.
 */
public class PagerIndicator extends LinearLayout implements ViewPagerEx.OnPageChangeListener {

    public enum Shape {
        Oval, Rectangle
    }

    /**
     * Drawable resource of an unselected dot; 0 uses unselectedGradientDrawable.
     */
    public int unselectedIndicatorResId;
    /**
     * Drawable resource of the selected dot; 0 uses selectedGradientDrawable.
     */
    public int selectedIndicatorResId;
    public final GradientDrawable unselectedGradientDrawable = new GradientDrawable();
    public final GradientDrawable selectedGradientDrawable = new GradientDrawable();

    private ViewPagerEx pager;
    private int current;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        selectedGradientDrawable.setShape(GradientDrawable.OVAL);
        unselectedGradientDrawable.setShape(GradientDrawable.OVAL);
        selectedGradientDrawable.setSize((int) pxFromDp(6), (int) pxFromDp(6));
        unselectedGradientDrawable.setSize((int) pxFromDp(6), (int) pxFromDp(6));
        setDefaultIndicatorColor(Color.WHITE, Color.GRAY);
    }

    /**
     * Density-independent pixels to pixels.
     */
    public float pxFromDp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Rebuilds the dots for the pager's current page count.
     */
    public void redraw() {
        removeAllViews();
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int margin = (int) pxFromDp(3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        if (pager != null) {
            current = pager.getCurrentItem();
        }
        refreshDots();
    }

    /**
     * Picks the dot drawables again, after their resources or shapes changed.
     */
    public void resetDrawable() {
        selectedDrawable = selectedIndicatorResId != 0 ? ContextCompat.getDrawable(getContext(), selectedIndicatorResId) : selectedGradientDrawable;
        unselectedDrawable = unselectedIndicatorResId != 0 ? ContextCompat.getDrawable(getContext(), unselectedIndicatorResId) : unselectedGradientDrawable;
        refreshDots();
    }

    /**
     * Colours of the selected and unselected shapes.
     */
    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        selectedGradientDrawable.setColor(selectedColor);
        unselectedGradientDrawable.setColor(unselectedColor);
        resetDrawable();
    }

    public void setDefaultIndicatorShape(Shape shape) {
        int gradientShape = shape == Shape.Oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE;
        selectedGradientDrawable.setShape(gradientShape);
        unselectedGradientDrawable.setShape(gradientShape);
        resetDrawable();
    }

    public void setViewPager(ViewPagerEx pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        redraw();
    }

    private void refreshDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == current ? selectedDrawable : unselectedDrawable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        refreshDots();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
