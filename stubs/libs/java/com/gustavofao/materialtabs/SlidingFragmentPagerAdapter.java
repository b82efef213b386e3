// Stand-in for gustavofao MaterialTabs (not served): a fragment pager adapter that also gives each page's tab icon and toolbar title.
package com.gustavofao.materialtabs;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class SlidingFragmentPagerAdapter extends FragmentPagerAdapter {
    public SlidingFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Drawable getPageDrawable(int position);

    public abstract String getToolbarTitle(int position);
}
