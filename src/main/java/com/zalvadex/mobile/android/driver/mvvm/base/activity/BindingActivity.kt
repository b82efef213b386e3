/*
 * Base activity that inflates a data-binding layout, binds the subclass's view model to it and
 * passes each Android lifecycle callback on to that view model. In onCreate it observes the view
 * model's event streams and turns each one into a display action through
 * applicationDisplayFactory: finishing the activity, showing or hiding progress, and showing
 * toasts, errors and messages. All observers use this activity as lifecycle owner, so they stop
 * delivering once it is destroyed. Subclasses supply layoutId, viewModel and viewModelFactory.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.BR
import com.zalvadex.mobile.android.driver.config.ViewModelFactory

abstract class BindingActivity<Bind : ViewDataBinding, VM : ActivityVM> : ApiAwareActionBarActivity() {

    @get:LayoutRes
    abstract val layoutId : Int
    abstract val viewModel: VM


    lateinit var binding: Bind
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener

    abstract var viewModelFactory: ViewModelFactory

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and then set as the content view, so the binding must exist
        // before any binding variable is set.
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        setContentView(binding.root)
        // Lets LiveData expressions in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        // binding variable id 4 holds the view model
        binding.setVariable(BR.viewModel, viewModel)
        // Applies the bound view model to the views at once, before viewModel.onCreate runs.
        binding.executePendingBindings()

        // Runs after binding, so state set here reaches the views through the bindings;
        // onViewAttached follows.
        viewModel.onCreate(savedInstanceState, intent)
        viewModel.onViewAttached()

        viewModel.finishActivityEvent.observe(this) {
            finish()
        }

        viewModel.simpleProgressEvent.observe(this) {
            // A true value calls openSettings and a false value hides progress.
            if (it) {
                applicationDisplayFactory.openSettings(this)
            } else {
                applicationDisplayFactory.hideProgress()
            }
        }

        viewModel.progressEvent.observe(this) {
            // Each resource id is resolved only when present, so a null titleId passes a null
            // title to showDialog.
            if (it.showLoader) {
                applicationDisplayFactory.showDialog(
                    this,
                    it.titleId?.let { titleId -> getString(titleId) },
                    it.messageId?.let { messageId -> getString(messageId) })
            } else {
                applicationDisplayFactory.hideProgress()
            }
        }

        viewModel.errorMsgEvent.observe(this) {
            applicationDisplayFactory.showToastRes(it)
        }

        viewModel.errorTypeEvent.observe(this) { type ->
            val localizedMessage = EnumUtil.getLocalizedName(this, type).takeIf { type != null && it != type.name }
            applicationDisplayFactory.showError(localizedMessage ?: "")
        }

        viewModel.successMessageEvent.observe(this) {
            applicationDisplayFactory.showMessage(getString(it))
        }

        viewModel.errorStringMsgEvent.observe(this) {
            applicationDisplayFactory.showError(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    override fun onBackPressed() {
        // Super runs first, so the view model is notified after the default back handling.
        super.onBackPressed()
        viewModel.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The view model sees the item id before the default handling produces the return value.
        viewModel.onOptionsItemSelected(item.itemId)

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes into outState before super saves the activity state.
        viewModel.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
