// Stand-in for gustavofao MaterialTabs (not served): a row of tab TextViews (icon above title) for a ViewPager, underlining the selected one.
package com.gustavofao.materialtabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private int focusedColor = Color.BLACK;
    private int unfocusedColor = Color.GRAY;
    private TabType tabType = TabType.TEXT_ICON;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.BLACK);
    }

    public void setCustomFocusedColor(int color) {
        focusedColor = color;
    }

    public void setCustomUnfocusedColor(int color) {
        unfocusedColor = color;
    }

    /** The first colour underlines the selected tab. */
    public void setSelectedIndicatorColors(int... colors) {
        // Colours after the first are ignored in this stub, unlike the library, which picks the
        // underline colour for each tab position from the whole list in turn.
        indicatorPaint.setColor(colors[0]);
        invalidate();
    }

    public void setTabType(TabType tabType) {
        this.tabType = tabType;
    }

    /** Tabs share the width equally instead of fitting their content. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Builds one tab per page of the pager's adapter; a tap selects its page. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setText(adapter.getPageTitle(i));
            if (tabType == TabType.TEXT_ICON && adapter instanceof SlidingFragmentPagerAdapter) {
                Drawable icon = ((SlidingFragmentPagerAdapter) adapter).getPageDrawable(i);
                tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, distributeEvenly ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Only page selection is heard here, so the underline and tab colours jump when a page is
        // selected, unlike the library's strip, which slides the underline along with a swipe.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected();
            }
        });
        showSelected();
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? focusedColor : unfocusedColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getCurrentItem() >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(viewPager.getCurrentItem());
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
    }
}
