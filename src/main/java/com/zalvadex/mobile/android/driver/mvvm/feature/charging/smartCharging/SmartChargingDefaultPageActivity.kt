/*
 * Shows the smart charging default page by placing one fragment in the layout's container. It
 * reads a socket id and two token strings from the launching intent or saved state and passes them
 * to that fragment as arguments. createIntent writes these extras under the same three keys, and
 * the action bar's up button closes the activity.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.charging.smartCharging

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.ActivityController
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.esb.driver.R

class SmartChargingDefaultPageActivity : ApiAwareActionBarActivity(), ActivityController {

    override fun updateViewWithApiServiceStatus(status: Boolean) {
    }

    /**
     * The page opens without requiring a logged-in session.
     */
    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    override fun setTitle(titleResId: Int) {
        supportActionBar?.setTitle(getString(titleResId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_charging_default_page)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The socket id comes back as a Number and is turned into a Long, so the fragment's bundle
        // always holds a Long under SOCKET_ID.
        val socketIdValue: Number = ActivityUtil.getLongExtra(intent, savedInstanceState, "SOCKET_ID")
        val socketId = socketIdValue.toLong()
        val txToken = ActivityUtil.getStringExtra(intent, savedInstanceState, "TX_TOKEN")
        val uuidToken = ActivityUtil.getStringExtra(intent, savedInstanceState, "UUID_TOKEN")
        // Only add the fragment on first creation; on recreation the fragment manager restores it
        if (savedInstanceState == null) {
            val fragment = SmartChargingDefaultPageFragment()
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, fragment.apply {
                    // These keys match the ones createIntent writes, so the fragment gets the
                    // values under the names the activity was launched with.
                    arguments = bundleOf(
                            "SOCKET_ID" to socketId,
                            "TX_TOKEN" to txToken,
                            "UUID_TOKEN" to uuidToken
                    )
                }, null)
                commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up closes this screen, but the result still comes from the superclass rather
                // than a fixed true.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Null arguments go into the bundle as null entries under their keys.
         */
        fun createIntent(context: Context, socketId: Long?, txToken: String?, uuidToken: String?): Intent {
            return Intent(context, SmartChargingDefaultPageActivity::class.java)
                    .putExtras(bundleOf(
                            "SOCKET_ID" to socketId,
                            "TX_TOKEN" to txToken,
                            "UUID_TOKEN" to uuidToken))
        }

        const val DEFAULT_FLAGS: Int = 0
    }
}
