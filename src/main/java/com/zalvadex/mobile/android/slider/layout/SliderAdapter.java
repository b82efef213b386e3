/*
 * Pages over prebuilt BaseSliderView objects. instantiateItem adds the view at the given position
 * to the container and returns that view as the page key. destroyItem removes it, and
 * isViewFromObject matches by identity. getItemPosition always answers POSITION_NONE, so
 * notifyDataSetChanged makes the pager drop and re-create every page from the current views list.
 */
package com.zalvadex.mobile.android.slider.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvadex.mobile.android.slider.layout.view.BaseSliderView;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter implements BaseSliderView.ImageLoadListener {

    /**
     * Callers own and change this list; positions index directly into it.
     */
    public final ArrayList<BaseSliderView> views;

    public SliderAdapter() {
        this.views = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        final View view = this.views.get(position).getView();
        // Reuses the same View each time, so it must have no parent here; destroyItem removing it
        // keeps that true.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
