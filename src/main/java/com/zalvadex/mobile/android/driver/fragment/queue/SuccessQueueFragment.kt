/*
 * Shows a matched charging-queue entry and hands every driver action to a host-supplied
 * QueueSuccessCallback. The entry arrives as a serialized DTO in the fragment arguments under
 * KEY_QUEUE and is read in onViewCreated. That method fills the station view and picks the primary
 * button's label and action from the driver's queue status. API service status changes then enable
 * or disable both tappable controls.
 */
package com.zalvadex.mobile.android.driver.fragment.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.BR
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueSuccessBinding
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.SiteChargingQueueStatusDto
import com.zalvadex.mobile.core.model.api.enums.DriverQueueStatus

class SuccessQueueFragment : ApiAwareFragment() {

    companion object {

        /**
         * Argument key for the SiteChargingQueueStatusDto; the arguments must hold a serializable
         * value under it before the view is created.
         */
        const val KEY_QUEUE = "queue"

        /**
         * Static entry points for layout binding, since onCreateView passes the fragment into the
         * layout as its fragment variable; the view argument is ignored and nothing happens while
         * callback is null.
         */
        @JvmStatic
        fun onQueueAcceptClick(fragment: SuccessQueueFragment, dto: SiteChargingQueueStatusDto, view: View?) = fragment.callback?.onQueueAccept(dto)

        @JvmStatic
        fun onGoToChargerClick(fragment: SuccessQueueFragment, dto: SiteChargingQueueStatusDto, view: View?) = fragment.callback?.onGoToCharger(dto)

    }

    var binding: FragmentQueueSuccessBinding? = null

    /**
     * Set by the host, not by this fragment; while it is null, every tap is silently dropped.
     */
    var callback: QueueSuccessCallback? = null

    var queueDto: SiteChargingQueueStatusDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZalvadexApplication.getComponent(context).inject(this)
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentQueueSuccessBinding.inflate(inflater)
            .also { binding = it }
            .also { it.setVariable(BR.fragment, this) }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null cast throws if the arguments or the KEY_QUEUE entry are missing, so the
        // fragment cannot be shown without a DTO.
        val queueDto =
            arguments?.getSerializable(KEY_QUEUE) as SiteChargingQueueStatusDto

        this.queueDto = queueDto

        binding?.stationItemView?.item = queueDto.matchedStation

        // Only ACCEPTED turns the button into navigation to the charger; every other status,
        // including null, offers accepting the queue slot instead.
        when (queueDto.driverQueueStatus) {
            DriverQueueStatus.ACCEPTED -> {
                binding?.acceptButton?.setOnClickListener { callback?.onGoToCharger(queueDto) }
                binding?.acceptButton?.text = this.getString(R.string.queue_success_go_to_charger)
            }

            else -> {
                binding?.acceptButton?.setOnClickListener { callback?.onQueueAccept(queueDto) }
                binding?.acceptButton?.text = this.getString(R.string.queue_success_accept)
            }
        }

        binding?.cancelText?.setOnClickListener { callback?.onQueueCancel() }
        binding?.maxChargeText?.text = this.getString(
            R.string.queue_success_max_charge, queueDto.maxChargeTime?.toString())
    }

    override fun updateViewWithApiServiceStatus(serviceAvailable: Boolean) {
        // Cancel is disabled along with accept, so no queue action can be sent while the API
        // service is unavailable.
        binding?.acceptButton?.isEnabled = serviceAvailable
        binding?.cancelText?.isEnabled = serviceAvailable
    }

    override fun onSocketReconnected() {
    }

    interface QueueSuccessCallback {

        fun onQueueAccept(dto: SiteChargingQueueStatusDto)

        fun onGoToCharger(dto: SiteChargingQueueStatusDto)

        fun onQueueCancel()

    }

}
