/*
 * Feeds ViewPager2 from a list of IconPageFragment objects that the caller fills before use. Page
 * count and page contents come straight from that list.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalvadex.mobile.android.driver.fragment.IconPageFragment

class TabFragmentStateAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    val fragments = mutableListOf<IconPageFragment>()

    override fun createFragment(position: Int): Fragment {
        // The position must lie within the list.
        return fragments[position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
