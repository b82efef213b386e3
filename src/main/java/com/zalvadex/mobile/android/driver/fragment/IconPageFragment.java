package com.zalvadex.mobile.android.driver.fragment;

/**
 * A page fragment that contains an icon modifier in addition to the title
 */
public interface IconPageFragment extends PageFragment {

    /**
     * @return The icon of the page
     */
    int getIconResId();


    /**
     * Redeclared here only to restate the title contract next to the icon.
     */
    @Override
    int getTitleResId();

    /**
     * Lets a page react when it gains or loses selection in the pager.
     */
    void onPageSelection(boolean isSelected);
}
