package com.zalvadex.mobile.android.slider.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalvadex.mobile.android.slider.layout.ex.InfiniteViewPager;
import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;

import java.util.List;

/**
 * Shows BaseSliderView slides in a pager, optionally followed by a PagerIndicator. Its first child
 * is a RelativeLayout holding the InfiniteViewPager. Slides advance by themselves every
 * CYCLE_DELAY_MS until stopAutoCycle.
 */
public class SliderLayout extends RelativeLayout {

    public static final long CYCLE_DELAY_MS = 4000;

    private final InfiniteViewPager viewPager;
    private final SliderAdapter adapter = new SliderAdapter();
    private PagerIndicator pagerIndicator;
    private boolean autoCycling = true;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, CYCLE_DELAY_MS);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        RelativeLayout pagerContainer = new RelativeLayout(context);
        viewPager = new InfiniteViewPager(context);
        viewPager.setId(generateViewId());
        viewPager.setAdapter(adapter);
        pagerContainer.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pagerContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        postDelayed(cycleTask, CYCLE_DELAY_MS);
    }

    public void stopAutoCycle() {
        autoCycling = false;
        removeCallbacks(cycleTask);
    }

    public void addSlider(BaseSliderView slider) {
        adapter.views.add(slider);
        onSlidesChanged();
    }

    public void addAllSliders(List<? extends BaseSliderView> sliders) {
        adapter.views.addAll(sliders);
        onSlidesChanged();
    }

    public void removeAllSliders() {
        adapter.views.clear();
        onSlidesChanged();
    }

    private void onSlidesChanged() {
        adapter.notifyDataSetChanged();
        if (pagerIndicator != null) {
            pagerIndicator.redraw();
        }
    }

    public int getSlideCount() {
        return adapter.getCount();
    }

    public BaseSliderView getCurrentSlider() {
        int position = viewPager.getCurrentItem();
        return position < adapter.views.size() ? adapter.views.get(position) : null;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position, boolean smooth) {
        viewPager.setCurrentItem(position, smooth);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        pagerIndicator = indicator;
        indicator.setViewPager(viewPager);
    }

    public PagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    public void enableScrolling() {
        viewPager.setScrollingEnabled(true);
    }

    public void disableScrolling() {
        viewPager.setScrollingEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycling) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, CYCLE_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(cycleTask);
    }
}
