/*
 * Base fragment that inflates a data-binding layout and binds it to an ActivityVM supplied by the
 * subclass. onCreateView inflates layoutId and makes this fragment the binding's lifecycle owner.
 * It then sets the view model variable and runs pending bindings before returning the root view.
 * The API-status and socket-reconnect callbacks are left empty.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM

abstract class ActivityVMBindingFragment<Bind : ViewDataBinding, VM : ActivityVM> : ApiAwareFragment() {

    abstract val layoutId: Int

    abstract var viewModelFactory: ViewModelFactory

    abstract val viewModel: VM

    // For setting the header title
    val activityController: ActivityController? by lazy {
        // Null when the host activity does not implement ActivityController. requireActivity
        // throws if this is first read before attachment, and the first result is cached.
        requireActivity() as? ActivityController
    }

    val isActivityExists: Boolean
        get() {
            // False when detached, finishing or destroyed.
            return activity?.let {
                !it.isFinishing && !it.isDestroyed
            } ?: false
        }

    /**
     * Assigned only in onCreateView, so reading it earlier throws.
     */
    lateinit var binding: Bind

    var savedInstanceState: Bundle? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = DataBindingUtil.inflate<Bind>(inflater, layoutId, container, false)

        binding.apply {
            lifecycleOwner = this@ActivityVMBindingFragment
            // data-binding variable id of the view model
            setVariable(4, viewModel)
            executePendingBindings()
        }

        return binding.root
    }

    override fun updateViewWithApiServiceStatus(available: Boolean) {}

    override fun onSocketReconnected() {}
}
