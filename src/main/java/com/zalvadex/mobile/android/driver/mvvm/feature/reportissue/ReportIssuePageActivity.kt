/*
 * Shows a form for reporting an issue and saves it through the view model's issue service.
 * onCreate wires the inputs and shows the localized customer support numbers. When there is no
 * first support number, it sets formVisibility to GONE. It also observes submittedIssue with a
 * handler that calls finish(). Pressing the report menu item validates every required field, then
 * builds an IssueDto. The DTO's title and description depend on whether a user is logged in. It is
 * saved with a callback whose handlers are separate classes holding the view model.
 * updateViewWithApiServiceStatus turns the report item and some inputs on or off.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.zalvadex.mobile.android.core.utils.toVisibility
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityReportIssuePageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.widget.filter.IgnoreEmoticonsInputFilter
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.IssueStatus
import com.zalvadex.mobile.core.model.api.enums.PriorityType
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.VMApiCallback
import javax.inject.Inject
import app.ui.listeners.ClickDispatcher
import app.station.LiveDataObserver
import driver.support.ReportCallListener

class ReportIssuePageActivity : BindingActivity<ActivityReportIssuePageBinding, ReportIssueVM>() {

    private val issueTypesAdapter by lazy { IssueTypesAdapter(this) }

    /**
     * Resolves ReportIssueVM from this activity's ViewModelStore with the injected factory on the
     * first read of value; later reads return the same instance for as long as the store keeps it.
     */
    private val viewModelLazy = ViewModelLazy(
            ReportIssueVM::class,
            { viewModelStore },
            { viewModelFactory },
            { defaultViewModelCreationExtras }
    )

    override val viewModel: ReportIssueVM
        get() = viewModelLazy.value

    override val layoutId: Int
        get() = com.zalvadex.mobile.android.esb.driver.R.layout.activity_report_issue_page

    @Inject
    override lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned in onCreateOptionsMenu and null before the menu exists, which is why
     * updateViewWithApiServiceStatus uses a safe call and simply skips the item until then.
     */
    var reportMenuItem: MenuItem? = null

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that viewModelFactory, a lateinit read by
        // viewModelLazy on first access of viewModel, is already set if the base class touches
        // viewModel during its own onCreate.
        component().inject(this)
        super.onCreate(savedInstanceState)
        // When shouldAbortCreation reports true, none of the wiring below runs, including the
        // spinner adapter, the support text and the submittedIssue observer.
        if (shouldAbortCreation()) return

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)


        // set * required markers
        ValidationPostfixUtil.setRequiredMarkers(true,
                binding.issueSpinner,
                binding.descriptionEditText,
                binding.subjectEditText,
                binding.issueLabel
        )

        // extract station id
        val stationId: Long = ActivityUtil.getLongExtra(intent, savedInstanceState, "stationId")

        binding.issueSpinner.adapter = issueTypesAdapter
        binding.emailEditText.filters = arrayOf<InputFilter>(IgnoreEmoticonsInputFilter())
        // format the  phone number when it is entered according to country defaults
        binding.phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // resolve the localized customer support numbers and countries
        val number = MultiLangUtil.resolveLocalizedText(viewModel.serviceProviderManager.serviceProvider.customerSupportPhoneNumber, viewModel.authService, viewModel.billingSPGlobalProductPricesService)
        val number2 = MultiLangUtil.resolveLocalizedText(viewModel.serviceProviderManager.serviceProvider.customerSupportPhoneNumber2, viewModel.authService, viewModel.billingSPGlobalProductPricesService)
        val texCountry1 = MultiLangUtil.resolveLocalizedText(viewModel.serviceProviderManager.serviceProvider.customerSupportCountry, viewModel.authService, viewModel.billingSPGlobalProductPricesService)
        val textCountry2 = MultiLangUtil.resolveLocalizedText(viewModel.serviceProviderManager.serviceProvider.customerSupportCountry2, viewModel.authService, viewModel.billingSPGlobalProductPricesService)


        // With both numbers non-blank, the text names both countries and numbers. With only the
        // first, only that number is shown. If the first is blank, the form is hidden even when
        // number2 is set; for example, number "" and number2 "123" take the else branch.
        val number1NotBlank = !number.isNullOrBlank()
        val number2NotBlank = !number2.isNullOrBlank()
        val isTexts = number1NotBlank && number2NotBlank
        if(isTexts) {
            binding.errorText.text = getString(R.string.report_issue_support_2_numbers, texCountry1,
                    number, textCountry2, number2)
            viewModel.formVisibility.value = View.VISIBLE
        } else if(number1NotBlank) {
            viewModel.formVisibility.value = View.VISIBLE
            binding.errorText.text = getString(R.string.report_issue_support_number, number)
        } else {
            viewModel.formVisibility.value = View.GONE
        }



        // check if has telephony feature ,  If not - don't allow to make phone calls
        if(packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) // call only if has this feature.
            // ReportCallListener gets isTexts and the first number only; on devices without the
            // telephony feature, the text gets no click listener at all.
            binding.errorText.setOnClickListener(ReportCallListener(isTexts, this, number))


        // Computed once here from configuration alone: true only when isExternalFAQShowed holds
        // and externalFaqUrl is non-blank, then converted with toVisibility.
        viewModel.loadingVisibility.value = (viewModel.configurationManager.isExternalFAQShowed && !viewModel.configurationManager.externalFaqUrl.isNullOrBlank()).toVisibility()

        binding.attachmentContainer.setOnClickListener(ClickDispatcher(this, 16))

        viewModel.submittedIssue.observe(this, LiveDataObserver({  finish() }, 10))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated calls from stacking a second copy of the report menu
        // entries on the same menu.
        menu.clear()
        menuInflater.inflate(com.zalvadex.mobile.android.esb.driver.R.menu.report_menu, menu)
        // The item is kept so updateViewWithApiServiceStatus can enable or disable reporting
        // later.
        reportMenuItem = menu.findItem(com.zalvadex.mobile.android.esb.driver.R.id.report_menu_button)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // The analytics event is logged before validation, so it is recorded for invalid forms
            // too.
            com.zalvadex.mobile.android.esb.driver.R.id.report_menu_button -> {
                AnalyticsUtil.get().log(DrAnalyticEvent.report_report_button_click)
                // check if all fields are valid
                val vm = viewModel
                // map runs validate() on every field before all{} checks the results, so each
                // field is validated even after one fails. With [valid, invalid, invalid], all
                // three validate calls run and allValid is false; calling all directly would have
                // stopped at the second field.
                val allValid = vm.requiredFields.map {
                    if (!it.validate()) false
                    else true
                }.all { it }
                if (allValid) {
                    // create a dto
                    val issue = IssueDto()
                    // populate it with the data
                    issue.issueStatus = IssueStatus.NEW

                    // Type and description come from the view model's field holders; the anonymous
                    // title set above stays only for users who are not logged in.
                    issue.issueType = vm.issueTypeField.value.value
                    issue.issuePriority = PriorityType.HIGH
                    issue.title = getString(com.zalvadex.mobile.android.esb.driver.R.string.activity_report_issue_page_anonymous_title)
                    issue.description = vm.descriptionField.value.value
                    val stationId = vm.stationId
                    // -1 means no station, so stationId is assigned to the DTO only for any other
                    // value.
                    if (stationId != -1L) {
                        issue.stationId = stationId
                    }

                    // decide if the user is anonymous or know
                    val authenticationService = vm.authService

                    // Logged-in reports carry the customer id and a title built from the
                    // customer's email. Anonymous reports instead fold the name, email and phone
                    // into the description.
                    if (authenticationService.isLoggedIn) { // logged in user
                        val loggedInCustomer = authenticationService.loggedInCustomer
                        issue.customerDetailId = loggedInCustomer.id
                        val titleTemplate = getString(com.zalvadex.mobile.android.esb.driver.R.string.activity_report_issue_page_logged_in_title)
                        issue.title = String.format(titleTemplate, loggedInCustomer.email)
                    } else { // anonymous user
                        // add the optional field to the description
                        val description = getString(com.zalvadex.mobile.android.esb.driver.R.string.activity_report_issue_page_anonymous_description_header,
                                vm.nameField.value.value,
                                vm.emailField.value.value,
                                vm.phoneField.value.value.takeUnless { it.isNullOrBlank() } ?: getString(com.zalvadex.mobile.android.esb.driver.R.string.common_na),
                                issue.description)
                        // The header template receives name, email, phone and the original
                        // description in that order. A null or blank phone such as "  " is
                        // replaced by the common_na string, while name and email pass through as
                        // entered.
                        issue.description = description
                    }

                    // submit the form
                    // create the API callback
                    val callback = VMApiCallback<IssueDto>()
                            .progress(SendIssueProgress(vm))
                            .complete(HideSendIssueProgress(vm))
                            .success(SendIssueSuccess(vm))
                            .error(SendIssueError(vm))

                    // submit to the server
                    vm.issueService.saveIssue(issue, callback)
                }


                // true is returned whether or not validation passed, so an invalid form is
                // consumed here and never reaches super; the save result arrives later through the
                // SendIssue handlers.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning false lets users who are not logged in open this screen, which is what the
     * anonymous branch of the report handler serves.
     */
    override fun requiresLoggedInAuthentication(): Boolean {
        return false
    }

    /**
     * Only the report item, the email field and the issue spinner follow API availability; the
     * other inputs keep their current enabled state.
     */
    override fun updateViewWithApiServiceStatus(apiServiceAvailable: Boolean) {
        reportMenuItem?.isEnabled = apiServiceAvailable
        binding.emailEditText.isEnabled = apiServiceAvailable
        binding.issueSpinner.isEnabled = apiServiceAvailable
    }

    companion object {
        const val NO_ID = 0
    }


}
