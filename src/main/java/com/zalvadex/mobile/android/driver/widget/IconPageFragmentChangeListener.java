/*
 * Relays pager page selections to a list of IconPageFragment objects, telling each one whether it
 * sits at the selected position. Scroll callbacks are ignored.
 */
package com.zalvadex.mobile.android.driver.widget;

import androidx.viewpager.widget.ViewPager;

import com.zalvadex.mobile.android.driver.fragment.IconPageFragment;

import java.util.List;

public class IconPageFragmentChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * The list order must match the pager's page order, since each fragment's index here is
     * compared with the selected position.
     */
    List<IconPageFragment> fragments;

    public IconPageFragmentChangeListener(List<IconPageFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (position > fragments.size()) {
            return;
        }

        // Tell every page whether it is the selected one
        for(IconPageFragment fragment : fragments) {
            // indexOf finds the first equal entry. Example: selecting position 1 with three
            // fragments passes false, true, false.
            fragment.onPageSelection(position == fragments.indexOf(fragment));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
