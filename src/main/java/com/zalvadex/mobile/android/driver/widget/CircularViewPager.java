package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that wraps around: a swipe past the last page shows the first, a swipe before the
 * first shows the last.
 */
public class CircularViewPager extends ViewPager {

    private boolean dragged;
    private boolean moved;
    private int pageAtDragStart;

    public CircularViewPager(Context context) {
        this(context, null);
    }

    public CircularViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffsetPixels != 0) {
                    moved = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragged = true;
                    moved = false;
                    pageAtDragStart = getCurrentItem();
                } else if (state == SCROLL_STATE_IDLE && dragged) {
                    dragged = false;
                    wrapIfAtEdge();
                }
            }
        });
    }

    /** The fragment manager is the one the adapter was built with; the pages live in it. */
    public void setFragmentAdapter(FragmentPagerAdapter adapter, FragmentManager fragmentManager) {
        setAdapter(adapter);
        setCurrentItem(0, false);
    }

    /** A drag that could not move the pages (past either end) goes round to the other end. */
    private void wrapIfAtEdge() {
        int count = getAdapter() != null ? getAdapter().getCount() : 0;
        if (count < 2 || moved || getCurrentItem() != pageAtDragStart) {
            return;
        }
        if (pageAtDragStart == count - 1) {
            setCurrentItem(0, false);
        } else if (pageAtDragStart == 0) {
            setCurrentItem(count - 1, false);
        }
    }
}
