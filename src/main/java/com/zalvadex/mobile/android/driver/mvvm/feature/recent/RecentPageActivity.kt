/*
 * setTitle is the ActivityController hook: it resolves a string resource and puts it in the
 * support action bar, and onCreate uses it for the recent-places title. onCreate also turns on the
 * up arrow before the fragment is added.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.recent

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.ActivityController
import com.zalvadex.mobile.android.esb.driver.R

/**
 * Shows the recently visited places in a RecentlyVisitedPageFragment, with an up arrow that closes it.
 */
class RecentPageActivity : AppCompatActivity(), ActivityController {

    override fun setTitle(titleResId: Int) {
        // With no action bar in the theme, the safe call does nothing and no title shows.
        supportActionBar?.setTitle(getString(titleResId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mvvm_recent_page_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setTitle(R.string.menu_item_recent)

        // The fragment manager restores the fragment on recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, RecentlyVisitedPageFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish() closes this page, but super still runs and its result is what gets returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
