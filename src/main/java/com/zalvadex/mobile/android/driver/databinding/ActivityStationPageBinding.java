/*
 * Abstract binding that holds a layout's tab strip and its ViewPager2 pager as final fields,
 * filled once by a subclass constructor.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityStationPageBinding extends ViewDataBinding {
    public final TabLayout stationTabs;

    public final ViewPager2 stationViewPager;

    public ActivityStationPageBinding(Object bindingComponent, View root, TabLayout stationTabs,
            ViewPager2 stationViewPager) {
        // Zero observed local fields: nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        this.stationTabs = stationTabs;
        this.stationViewPager = stationViewPager;
    }
}
