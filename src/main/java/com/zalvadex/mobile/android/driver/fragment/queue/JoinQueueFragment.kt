/*
 * Lists one join button per socket type of a site, read as a serialized SiteListDataDto under
 * KEY_SITE, and reports the chosen socket type through onSocketSelectedCallback. onViewCreated
 * reads the site, and fillQueueSocketList adds one row per socket type, built by
 * provideSocketView, to the binding's connector container. Each button keeps its SocketType in its
 * tag so the click handler can pass it on. If the host has not set the callback when a button is
 * pressed, the click does nothing.
 */
package com.zalvadex.mobile.android.driver.fragment.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.BR
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueJoinBinding
import com.zalvadex.mobile.android.driver.factory.AndroidDriverImageFactory
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.SocketStatus
import com.zalvadex.mobile.core.model.api.enums.SocketType
import com.zalvadex.mobile.core.model.api.enums.StationStatus
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.site.SiteMapSocketTypeDataDto

class JoinQueueFragment : ApiAwareFragment() {
    var binding: FragmentQueueJoinBinding? = null
    /**
     * The listeners read this only when clicked, so it can be assigned after the buttons are
     * built.
     */
    var onSocketSelectedCallback: OnSocketSelectedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZalvadexApplication.getComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentQueueJoinBinding.inflate(inflater, null, false)
        // Makes this fragment available to the layout's data-binding expressions under the
        // fragment variable.
        binding?.setVariable(BR.fragment, this)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        // requireArguments throws if no arguments were set. A missing site only skips the list and
        // the title, and a value of another type makes the cast fail.
        requireArguments().getSerializable(KEY_SITE)?.let { siteDto ->
            val site = siteDto as SiteListDataDto
            fillQueueSocketList(site)
            binding?.titleText?.text = getString(R.string.queue_join_body_message, site.displayName)
        }
    }

    override fun updateViewWithApiServiceStatus(status: Boolean) {
        // Do nothing
    }

    /**
     * Fill the station sockets container with the
     * needed information from the queue
     *
     * @param site site to join queue
     */
    private fun fillQueueSocketList(site: SiteListDataDto) {
        // A null socket type list leaves the container empty. Otherwise each entry adds one
        // full-width row in list order, so duplicate socket types give duplicate buttons.
        site.siteMapSocketTypeDataDtos?.asSequence()?.forEach { siteSocketTypeDataDto ->
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val socketView = provideSocketView(siteSocketTypeDataDto)
            binding?.connectorContainer?.addView(socketView, params)
        }
    }

    /**
     * Get the connector view to display in the available sockets list
     *
     * @param socketTypeDataDto socket type data
     */
    private fun provideSocketView(socketTypeDataDto: SiteMapSocketTypeDataDto): View {
        val filterInflater = LayoutInflater.from(context)
        val socketView = filterInflater.inflate(R.layout.queue_socket_button_layout,
            binding?.connectorContainer, false)
        // With the non-null assertions, a layout that lacks these ids fails here with an
        // exception.
        val socketViewButton = socketView.findViewById<Button>(R.id.queue_socket_btn)!!
        val socketViewIcon = socketView.findViewById<ImageView>(R.id.queue_socket_btn_icon)!!
        socketViewButton.text = getString(R.string.queue_join_btn_title,
            EnumUtil.getLocalizedName(socketView.context, socketTypeDataDto.socketType))

        // This false value is passed for all three parked flags. Together with the fixed available
        // statuses and the true flag, it leaves the socket type as the only input that changes the
        // icon.
        val isSocketParked = false
        socketViewIcon.setImageResource(AndroidDriverImageFactory.getSocketImage(SocketStatus.AVAILABLE,
            socketTypeDataDto.socketType, isSocketParked, isSocketParked, isSocketParked, true, StationStatus.AVAILABLE))

        // The listener casts the tag back to SocketType, so a null socketType reaches
        // onSocketSelected as null.
        socketViewButton.tag = socketTypeDataDto.socketType
        socketViewButton.setOnClickListener { v ->
            onSocketSelectedCallback?.onSocketSelected(v?.tag as SocketType?)
        }
        return socketView
    }

    override fun onSocketReconnected() {
        // Nothing to do here
    }

    interface OnSocketSelectedCallback {
        /**
         * socket selected callback
         *
         * @param socketTypeData the socket selected for the queue
         */
        fun onSocketSelected(socketTypeData: SocketType?)
    }

    companion object {
        const val KEY_SITE = "site"
    }
}
