package com.zalvadex.mobile.android.slider.layout.ex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager inside a SliderLayout.
 */
public class InfiniteViewPager extends ViewPagerEx {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
