/*
 * Shows the user's requested events as a list where each row has email, SMS and cell toggles, and
 * saves the edited list from a menu button. The view model loads the events into
 * userRequestedEvents; the observer here copies them into the adapter's items and switches between
 * the list and the empty container. Taps in the adapter change those same event objects in place,
 * so saving sends the adapter's items list as it stands. Save and load callbacks report progress,
 * success and errors through the view model's event fields, and the save button is enabled only
 * while the API is online.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityNotificationsPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.user.UserRequestedEventDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import javax.inject.Inject

class NotificationsPageActivity : BindingActivity<ActivityNotificationsPageBinding, NotificationsPageVM>() {

    @Inject
    lateinit var configurationManager: ConfigurationManager

    @Inject
    lateinit var apiService: ApiService
    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    override fun requiresLoggedInAuthentication(): Boolean {
        return true
    }

    /**
     * ViewModelLazy builds the view model on first access and reads viewModelFactory at that
     * moment, so nothing may touch viewModel before injection has run.
     */
    private val viewModelLazy =
        ViewModelLazy(NotificationsPageVM::class, { viewModelStore }, { viewModelFactory }, { defaultViewModelCreationExtras })
    override val viewModel: NotificationsPageVM
        get() = viewModelLazy.value

    /**
     * Stays null until onCreateOptionsMenu runs, so an API status change before that point does
     * nothing to the button.
     */
    private var saveMenuItem: MenuItem? = null

    override val layoutId: Int
        get() = R.layout.activity_notifications_page
    public val userRequestedEventItemCellAdapterLazy = kotlin.lazy {
        UserRequestedEventItemCellAdapter()
    }
    val userRequestedEventItemCellAdapter: UserRequestedEventItemCellAdapter
        get() = userRequestedEventItemCellAdapterLazy.value
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that viewModelFactory and the other injected
        // fields are set before anything in the base class can use them.
        component().inject(this)
        super.onCreate(savedInstanceState)

        setTitle(R.string.menu_item_notifications)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The adapter reads these flags each time it binds a row, so they are set before it is
        // attached; changing them later only shows up on rows that bind again.
        userRequestedEventItemCellAdapter.emailNotificationsEnabled = configurationManager.isEmailNotificationsEnabled
        // SMS icons need both settings, so with SMS notifications enabled but the driver-facing
        // SMS option off, the SMS icon stays hidden.
        userRequestedEventItemCellAdapter.smsNotificationsEnabled = configurationManager.isSmsNotificationsEnabled() && configurationManager.isShowSmsSubsriptionToDriver()
        userRequestedEventItemCellAdapter.cellNotificationsEnabled = configurationManager.isCellNotificationsEnabled

        binding.notificationsRv.setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        binding.notificationsRv.setAdapter(userRequestedEventItemCellAdapter)

        // The adapter keeps one list instance; its contents are replaced with references to the
        // same event objects the view model holds, so row toggles also change those objects.
        viewModelLazy.value.userRequestedEvents.observe(this) { userRequestedEvents: List<UserRequestedEventDto> ->
            userRequestedEventItemCellAdapter.items.clear()
            userRequestedEventItemCellAdapter.items.addAll(userRequestedEvents)

            if (userRequestedEvents.isEmpty()) {
                binding.notificationsRv.visibility = View.GONE
                binding.listEmptyContainer.visibility = View.VISIBLE
            } else {
                binding.notificationsRv.visibility = View.VISIBLE
                binding.listEmptyContainer.visibility = View.GONE
            }

            // Called after the list is swapped and visibility is set, so every visible row is
            // bound again from the new contents.
            userRequestedEventItemCellAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps the save item from appearing twice if the menu is built again.
        menu.clear()
        menuInflater.inflate(R.menu.save_menu, menu)

        saveMenuItem = menu.findItem(R.id.save_menu_button)

        // Applies the current API status as soon as the save item exists, rather than waiting for
        // the next status change.
        updateViewWithApiServiceStatus(apiService.isApiOnline)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.save_menu_button -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.notifications_save_button_click)

                val viewModel = viewModelLazy.value
                // This is the adapter's list, which holds the user's edits, not a fresh copy of
                // the view model's value.
                val userRequestedEvents: List<UserRequestedEventDto> =
                    userRequestedEventItemCellAdapter.items

                // A consent error is passed on as its type; every other error becomes the generic
                // save failure message, and complete always clears the progress dialog.
                val apiCallback = VMApiCallback<List<UserRequestedEventDto>>()
                    .progress {
                        viewModel.progressEvent.value = ProgressEvent(
                            true,
                            R.string.activity_notifications_saving_title,
                            R.string.activity_notifications_saving_message
                        )
                    }
                    .success {
                        viewModel.successMessageEvent.value =
                            R.string.activity_notifications_save_success
                    }
                    .error { errorType, errorMessage ->
                        if (errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
                            viewModel.errorTypeEvent.value = errorType
                        } else {
                            viewModel.errorMsgEvent.value =
                                R.string.activity_notifications_error_save
                        }
                    }
                    .complete {
                        viewModel.progressEvent.value = ProgressEvent(false, null, null)
                    }

                viewModel.userRequestedEventService.saveUserRequestedEvents(
                    userRequestedEvents,
                    apiCallback
                )
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Home and save are both consumed here; only other items reach the base class.
        return true
    }

    /**
     * Loads the events again after a socket reconnect; this skips the once-only guard in the view
     * model's onCreate.
     */
    override fun onSocketReconnected() {
        val viewModel = viewModelLazy.value
        viewModel.findUserRequestedEvents()
    }

    override fun updateViewWithApiServiceStatus(isApiOnline: Boolean) {
        saveMenuItem?.setEnabled(isApiOnline)
    }
}
