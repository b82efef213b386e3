/*
 * Base fragment for FragmentVM screens. It inflates layoutId with data binding and binds viewModel
 * through the generated BR id. In onViewCreated it subscribes to the view model's progress, error,
 * success and finish events. These are routed to applicationDisplayFactory or end the activity.
 * Most lifecycle overrides only read viewModel and discard the value.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.BR
import com.zalvadex.mobile.android.driver.config.ViewModelFactory

abstract class BindingFragment<Bind : ViewDataBinding, VM : FragmentVM> : ApiAwareFragment() {

    abstract val layoutId: Int

    abstract var viewModelFactory: ViewModelFactory

    abstract val viewModel: VM

    // For setting the header title
    val activityController: ActivityController? by lazy {
        requireActivity() as? ActivityController
    }

    val isActivityExists: Boolean
        get() {
            return activity?.let {
                !it.isFinishing && !it.isDestroyed
            } ?: false
        }

    lateinit var binding: Bind

    var savedInstanceState: Bundle? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads the abstract viewModel and drops the result, so any effect comes from the
        // subclass's getter.
        viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel
        val data = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Stores the bundle given to onCreateView, which is null on a first creation.
        this.savedInstanceState = savedInstanceState
        binding = DataBindingUtil.inflate<Bind>(inflater, layoutId, container, false)
        binding.apply {
            lifecycleOwner = this@BindingFragment
            // data-binding variable id of the view model
            setVariable(BR.viewModel, viewModel)
            executePendingBindings()
        }
        viewModel

        return binding.root

    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel
        viewModel
    }

    override fun onDestroyView() {
        viewModel
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel
    }

    override fun onStart() {
        viewModel
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner, so they stop with each destroyed view and are added
        // again for the next one. true opens settings and false hides progress.
        viewModel.simpleProgressEvent.observe(viewLifecycleOwner) {
            if (it) {
                applicationDisplayFactory.openSettings(requireContext())
            } else {
                applicationDisplayFactory.hideProgress()
            }
        }

        viewModel.progressEvent.observe(viewLifecycleOwner) {
            // Title and message ids are optional, and a null id passes null for that text.
            if (it.showLoader) {
                applicationDisplayFactory.showDialog(
                    requireContext(),
                    it.titleId?.let {
                        getString(it)
                    },
                    it.messageId?.let {
                        getString(it)
                    })
            } else {
                applicationDisplayFactory.hideProgress()
            }
        }

        viewModel.errorMsgEvent.observe(viewLifecycleOwner) {
            applicationDisplayFactory.showToastRes(it)
        }

        viewModel.errorTypeEvent.observe(viewLifecycleOwner) {
            // Shows an empty error for a null value or when the lookup returns the constant's own
            // name. For example, TIMEOUT looked up as "TIMEOUT" gives "", while "Timed out" is
            // shown as is. A null lookup also gives "".
            val errorToShow = EnumUtil.getLocalizedName(requireContext(), it)
            if (it == null || it.name == errorToShow) {
                applicationDisplayFactory.showError("")
            } else {
                applicationDisplayFactory.showError(errorToShow ?: "")
            }
        }

        viewModel.successMessageEvent.observe(viewLifecycleOwner) {
            // The event value is a string resource id, resolved here with getString.
            applicationDisplayFactory.showMessage(getString(it))
        }

        viewModel.finishActivityEvent.observe(viewLifecycleOwner) {
            // activity is null when detached, and the event is then ignored.
            activity?.finish()
        }

        // Runs after every observer above is attached, so events emitted during initialize are
        // already observed. The application context is passed rather than the fragment's.
        viewModel.initialize(requireContext().applicationContext, savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel
    }

    /**
     * Empty: API service status changes do not alter this base view.
     */
    override fun updateViewWithApiServiceStatus(available: Boolean) {}
}
