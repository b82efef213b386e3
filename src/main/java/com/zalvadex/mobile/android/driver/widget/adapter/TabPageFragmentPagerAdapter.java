/*
 * Serves a list of icon-and-title fragments to a sliding tab pager. The list supplies the page
 * count, the pages and their icons and titles. Refresh calls go on to pages that implement
 * RefreshableFragment. The list is stored as passed, so later changes the caller makes to it are
 * seen here.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalvadex.mobile.android.driver.fragment.IconPageFragment;
import com.zalvadex.mobile.android.driver.fragment.RefreshableFragment;
import com.gustavofao.materialtabs.SlidingFragmentPagerAdapter;

import java.util.List;

@Deprecated
public class TabPageFragmentPagerAdapter extends SlidingFragmentPagerAdapter {
    private Context context;
    private List<IconPageFragment> fragments;

    public TabPageFragmentPagerAdapter(Context context, List<IconPageFragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each IconPageFragment must also be a Fragment, or this cast throws ClassCastException.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A page still in the list keeps its index. One that is no longer there returns
        // POSITION_NONE, so the pager removes it on the next notifyDataSetChanged.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Drawable getPageDrawable(int position) {
        IconPageFragment fragment = fragments.get(position);
        // Loads the icon with the context's theme, so theme attributes inside the drawable resolve
        // against it.
        return this.context.getResources().getDrawable(fragment.getIconResId(), this.context.getTheme());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        IconPageFragment fragment = fragments.get(position);
        // A title id of -1 means there is no title and gives an empty string without a resource
        // lookup.
        return fragment.getTitleResId() != -1 ? this.context.getString(fragment.getTitleResId()) : "";
    }

    @Override
    public String getToolbarTitle(int position) {
        IconPageFragment fragment = fragments.get(position);
        return fragment.getTitleResId() != -1 ? this.context.getString(fragment.getTitleResId()) : "";
    }

    public void refreshChildAt(int position) {
        Fragment fragment = getItem(position);
        // A page that does not implement RefreshableFragment is skipped silently.
        if (fragment instanceof RefreshableFragment) {
            RefreshableFragment refreshableFragment = (RefreshableFragment) fragment;
            refreshableFragment.refresh();
        }
    }

    public void refreshChildren() {
        // Walks the stored list rather than asking the pager, so every listed refreshable page is
        // refreshed.
        for (IconPageFragment fragment : this.fragments) {
            if (fragment instanceof RefreshableFragment) {
                RefreshableFragment refreshableFragment = (RefreshableFragment) fragment;
                refreshableFragment.refresh();
            }
        }
    }
}
