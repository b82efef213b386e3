/*
 * Shows an error message taken from the fragment arguments under KEY_ERROR_TEXT, with a close
 * button that calls the hosting activity's back handling. The binding is created in onCreateView,
 * filled in onViewCreated and cleared in onDestroy, and API status and socket reconnection events
 * are ignored.
 */
package com.zalvadex.mobile.android.driver.fragment.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.databinding.FragmentQueueErrorBinding

class ErrorQueueFragment : ApiAwareFragment() {
    var binding: FragmentQueueErrorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZalvadexApplication.getComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentQueueErrorBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun updateViewWithApiServiceStatus(status: Boolean) {
        // Do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments or no string under KEY_ERROR_TEXT, the text is set to null and
        // the message stays empty.
        binding?.messageText?.text = arguments?.getString(KEY_ERROR_TEXT)
        binding?.closeButton?.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every use of binding is null-safe, so after this point those calls do nothing.
        binding = null
    }

    override fun onSocketReconnected() {
        // Nothing to do here
    }

    companion object {
        const val KEY_ERROR_TEXT = "error_text"
    }
}
