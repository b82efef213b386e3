/*
 * Hosts MyChargingPageFragment in its container and passes the token and departure time from the
 * launching intent into the fragment arguments. It shows an up arrow in the action bar and
 * finishes when that arrow is tapped. It also lets the fragment set the bar title through the
 * setTitle override.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.ActivityController
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment.Companion.DEPARTURE_TIME_KEY
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment.Companion.TOKEN_KEY

class MyChargingSessionActivity : AppCompatActivity(), ActivityController {

    override fun setTitle(titleResId: Int) {
        // Resolves the resource id to text; with no action bar the call is skipped.
        supportActionBar?.setTitle(getString(titleResId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_charging_session_activity)

        // Presentation: HandleActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val token: String? = intent.getStringExtra(TOKEN_KEY)
        // Defaults to 0 when absent, which the fragment then reads as the epoch instant.
        val departureTime: Long = intent.getLongExtra(DEPARTURE_TIME_KEY, 0L)

        // Runs only on first creation; after recreation the FragmentManager restores the existing
        // fragment, so adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container, MyChargingPageFragment(MyChargingPageFragment.DEFAULT_INDEX).apply {
                        arguments = bundleOf(
                            TOKEN_KEY to token,
                            DEPARTURE_TIME_KEY to departureTime
                        )
                    }
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the activity; super still runs, and its result is returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
