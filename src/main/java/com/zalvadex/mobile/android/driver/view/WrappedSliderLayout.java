/*
 * A slider layout that does not auto-cycle and sizes its height to its tallest page. Each
 * constructor calls stopAutoCycle right after super. onMeasure first measures normally, then finds
 * the view pager inside the first child, measures every page with unspecified height, and
 * remeasures the pager and the layout at exactly the largest page height.
 */
package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.ex.InfiniteViewPager;

public class WrappedSliderLayout extends SliderLayout {

    public WrappedSliderLayout(Context context) {
        super(context);
        stopAutoCycle();
    }

    public WrappedSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stopAutoCycle();
    }

    public WrappedSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stopAutoCycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        RelativeLayout sliderItem = (RelativeLayout) getChildAt(0);
        InfiniteViewPager viewPager = null;
        for (int i = 0; i < sliderItem.getChildCount(); i++) {
            View child = sliderItem.getChildAt(i);
            if (child instanceof InfiniteViewPager) {
                viewPager = (InfiniteViewPager) child;
                break;
            }
        }
        int maxChildHeight = 0;
        if (viewPager != null) {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                // UNSPECIFIED lets each page report its natural height instead of being limited by
                // the parent's spec; for example, pages of 120 and 200 px give maxChildHeight 200.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (child.getMeasuredHeight() > maxChildHeight) {
                    maxChildHeight = child.getMeasuredHeight();
                }
            }
        }
        int heightMeasureSpecIntrinsic = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        viewPager.measure(widthMeasureSpec, heightMeasureSpecIntrinsic);
        // The layout is measured again with the same exact height so that its own size matches the
        // pager just measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpecIntrinsic);
    }
}
