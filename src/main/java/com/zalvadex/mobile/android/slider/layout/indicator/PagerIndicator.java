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
 * selected drawable. The dots are the drawables f (selected) and e (unselected) when those
 * resources are set, otherwise the shapes m (selected) and l (unselected).
 */
public class PagerIndicator extends LinearLayout implements ViewPagerEx.OnPageChangeListener {

    public enum Shape {
        Oval, Rectangle
    }

    /**
     * Drawable resource of an unselected dot; 0 uses l.
     */
    public int e;
    /**
     * Drawable resource of the selected dot; 0 uses m.
     */
    public int f;
    public final GradientDrawable l = new GradientDrawable();
    public final GradientDrawable m = new GradientDrawable();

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
        m.setShape(GradientDrawable.OVAL);
        l.setShape(GradientDrawable.OVAL);
        m.setSize((int) a(6), (int) a(6));
        l.setSize((int) a(6), (int) a(6));
        d(Color.WHITE, Color.GRAY);
    }

    /**
     * Density-independent pixels to pixels.
     */
    public float a(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Rebuilds the dots for the pager's current page count.
     */
    public void b() {
        removeAllViews();
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int margin = (int) a(3);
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
    public void c() {
        selectedDrawable = f != 0 ? ContextCompat.getDrawable(getContext(), f) : m;
        unselectedDrawable = e != 0 ? ContextCompat.getDrawable(getContext(), e) : l;
        refreshDots();
    }

    /**
     * Colours of the selected and unselected shapes.
     */
    public void d(int selectedColor, int unselectedColor) {
        m.setColor(selectedColor);
        l.setColor(unselectedColor);
        c();
    }

    public void setDefaultIndicatorShape(Shape shape) {
        int gradientShape = shape == Shape.Oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE;
        m.setShape(gradientShape);
        l.setShape(gradientShape);
        c();
    }

    public void setViewPager(ViewPagerEx pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        b();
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
