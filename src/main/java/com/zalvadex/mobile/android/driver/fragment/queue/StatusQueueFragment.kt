/*
 * Shows a site's charging queue status, read from the SiteChargingQueueStatusDto under KEY_QUEUE,
 * with actions to leave the queue or stay in it. The click listeners set in onViewCreated and the
 * static handlers exposed to data binding both forward to cancelCallback, which the host must set.
 * While it is null, presses do nothing. The cancel action is enabled or disabled to match the API
 * service status.
 */
package com.zalvadex.mobile.android.driver.fragment.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.BR
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueStatusBinding
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto

class StatusQueueFragment : ApiAwareFragment() {
    var binding: FragmentQueueStatusBinding? = null
    var cancelCallback: OnQueueCancelCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZalvadexApplication.getComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentQueueStatusBinding.inflate(inflater, null, false)
        binding?.setVariable(BR.fragment, this)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // With no arguments nothing is filled. With arguments but no value under KEY_QUEUE, the
        // cast of null to the non-null type throws.
        arguments?.run {
            fillQueueInfo(get(KEY_QUEUE) as SiteChargingQueueStatusDto)
        }
        binding?.cancelText?.setOnClickListener { cancelCallback?.onQueueCancel() }
        binding?.stayInQueueButton?.setOnClickListener { cancelCallback?.onStayInQueue() }
    }

    /**
     * Set the needed information in the queue status fragment
     *
     * @param siteQueue the current site queue status
     */
    private fun fillQueueInfo(siteQueue: SiteChargingQueueStatusDto) {
        binding?.descriptionOneText?.text = getString(R.string.queue_status_description_1, siteQueue.stationsInQueue)
        // Falls back to 1 when no station is matched or the station has no socket list. For
        // example, a matched station with 2 sockets shows 2, and no match shows 1.
        binding?.descriptionTwoText?.text = getString(R.string.queue_status_description_2,
            siteQueue.matchedStation?.stationSockets?.size ?: 1)
    }

    override fun updateViewWithApiServiceStatus(status: Boolean) {
        // Only the cancel text follows API availability. The stay-in-queue button is never
        // disabled here.
        binding?.cancelText?.isEnabled = status
    }

    override fun onSocketReconnected() {
        // Nothing to do here
    }

    interface OnQueueCancelCallback {
        /**
         * On retract queue press callback
         */
        fun onQueueCancel()

        /**
         * Callback for the user to stay in queue
         */
        fun onStayInQueue()
    }

    companion object {
        const val KEY_QUEUE = "queuedto"

        /**
         * These static forms take the fragment as an argument so layout binding expressions can
         * call them. The view argument is ignored.
         */
        @JvmStatic
        fun handleStayClick(fragment: StatusQueueFragment, view: View?) = fragment.cancelCallback?.onStayInQueue()

        @JvmStatic
        fun handleCancelClick(fragment: StatusQueueFragment, view: View?) = fragment.cancelCallback?.onQueueCancel()
    }
}
