/*
 * Shows a signed-in member's details for viewing and editing, with MemberPageVM holding the field
 * state. onCreate injects dependencies, marks required inputs and ties the view model's LiveData
 * to the screen title and to success messages. On first creation it copies the view model's
 * customerDetail into the editable fields. The save menu item calls viewModel.onSave, and changes
 * in connectivity reach updateViewWithApiServiceStatus, which turns the menu item and the fields
 * on or off. Card management opens by publishing a CardsPageEvent on the injected MBassador bus,
 * not by starting an activity here.
 */
package com.zalvadex.mobile.android.driver.activity

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityMemberPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.widget.adapter.TextFormatSpinnerItemAdapter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.enums.Gender
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador

class MemberPageActivity : BindingActivity<ActivityMemberPageBinding, MemberPageVM>() {

    /**
     * The viewModels delegate on the next line reads this factory the first time viewModel is
     * used, so it must be injected before then.
     */
    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    override val viewModel: MemberPageVM by viewModels { viewModelFactory }

    /**
     * The annotation targets the setter, and the property is nullable, so openManageCards
     * publishes nothing if the bus was never injected.
     */
    @set:Inject
    var eventService: MBassador<Event<*>>? = null

    /**
     * Set only in onCreateOptionsMenu and null before that, which is why
     * updateViewWithApiServiceStatus uses a safe call on it.
     */
    private var saveMenuItem: MenuItem? = null
    private var genderSpinnerAdapter: TextFormatSpinnerItemAdapter<Gender>? = null

    override val layoutId = R.layout.activity_member_page

    override fun requiresLoggedInAuthentication() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any use of viewModel in this method, so
        // the lazy delegate finds viewModelFactory already set.
        component().inject(this)
        super.onCreate(savedInstanceState)
        // When this returns true, none of the bindings, listeners or observers below are set up.
        if (shouldAbortCreation()) return

        ValidationPostfixUtil.setRequiredMarkers(
            true,
            binding.emailInput,
            binding.phoneInput,
            binding.lastNameInput,
            binding.firstNameInput,
            binding.addressInput
        )

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // With this activity as the lifecycle owner, the title follows each string resource id the
        // view model posts while the screen is active.
        viewModel.titleResource.observe(this, Observer {
            setTitle(it)
        })

        binding.addressInput.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        genderSpinnerAdapter = object : TextFormatSpinnerItemAdapter<Gender>(this) {
            override fun getText(value: Gender): String {
                // The NOT_SPECIFIED value shows the empty-select text instead of a localized enum
                // name, so it works as the "nothing chosen" row.
                return if (value === Gender.NOT_SPECIFIED)
                    this@MemberPageActivity.getString(R.string.empty_select)
                else
                    EnumUtil.getLocalizedName(context, value)
            }
        }.apply { setSpinner(binding.countrySpinner) }

        binding.cancelButton.setOnClickListener {
            openManageCards(viewModel.customerDetail?.id)
        }
        binding.saveButton.setOnClickListener {
            confirmDeleteUser()
        }
        // The pair's first resource is used as a format pattern, and the second resource's text is
        // put into its placeholder before the message is shown.
        viewModel.successTitleEvent.observe(this, Observer {
            val titleResId = getString(it.first)
            val itemResId = getString(it.second!!)
            applicationDisplayFactory.showMessage(String.format(titleResId, itemResId))
        })

        // Runs only on first creation. After recreation the bundle is non-null, so values the user
        // has typed are not overwritten by customerDetail again.
        if (savedInstanceState == null) {
            val memberVm = viewModel
            memberVm.customerDetail?.let { detail ->
                memberVm.firstNameField.setValue(detail.firstName)
                memberVm.lastNameField.setValue(detail.lastName)
                memberVm.emailField.setValue(detail.email)
                memberVm.emailConfirmField.setValue(detail.email)
                memberVm.phoneField.setValue(detail.mobilePhone)
                // A member with a real gender loses the NOT_SPECIFIED choice from the list. A null
                // or NOT_SPECIFIED gender keeps it. The list is changed in place, and no new value
                // is posted to genders.
                if (detail.gender != Gender.NOT_SPECIFIED && detail.gender != null) {
                    memberVm.genders.value?.remove(Gender.NOT_SPECIFIED)
                }
                memberVm.genderField.setValue(detail.gender)
            }
            binding.emailInput.requestFocus()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated calls from adding the save item more than once.
        menu.clear()

        menuInflater.inflate(R.menu.save_menu, menu)
        saveMenuItem = menu.findItem(R.id.save_menu_button)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action-bar up arrow acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.save_menu_button -> {
                viewModel.onSave()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun updateViewWithApiServiceStatus(isOnline: Boolean) {
        saveMenuItem?.isEnabled = isOnline

        val memberVm = viewModel
        // Fields are updated only when the status changes. Before saveEnabled gets its first value
        // it holds null, so the first call always applies the status.
        if (memberVm.saveEnabled.value != isOnline) {
            memberVm.saveEnabled.value = isOnline
            memberVm.firstNameField.enabled.value = isOnline
            memberVm.lastNameField.enabled.value = isOnline
            // The e-mail can only be edited while the member has not been saved yet
            memberVm.emailField.enabled.value = isOnline && memberVm.customerDetail?.id == null
            memberVm.emailConfirmField.enabled.value = isOnline
            memberVm.genderField.enabled.value = isOnline
            memberVm.phoneField.enabled.value = isOnline
        }
    }

    /**
     * viewModel.deleteUser runs only from the dialog's confirm callback, never straight from the
     * click.
     */
    fun confirmDeleteUser() {
        applicationDisplayFactory.createConfirmDialog(
            this,
            resources.getString(R.string.dialog_confirm_delete_title),
            resources.getString(R.string.dialog_confirm_delete_member_message)
        ) {
            viewModel.deleteUser()
        }
    }

    /**
     * The analytics event is logged before publishing. customerId is null when the view model has
     * no customerDetail, and the event carries that null as is.
     */
    fun openManageCards(customerId: Long?) {
        AnalyticsUtil.get().log(DrAnalyticEvent.member_edit_manage_cards_button_click)
        val cardsPageEvent = CardsPageEvent(customerId)
        eventService?.publish(cardsPageEvent)
    }
}
