/*
 * Holds the form state for reporting an issue. It has validated fields for issue type, name,
 * email, phone and description, plus view visibility flags, the list of issue types and an event
 * for the submitted issue. onCreate reads the station id, fills the type list on a fresh start and
 * preselects the station type when a station id is present. Contact fields are shown and required
 * only for users who are not logged in. The send callbacks in this package write to its progress,
 * message and submitted-issue events.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import com.zalvadex.mobile.android.core.utils.toVisibility
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.validator.Email
import com.zalvadex.mobile.android.driver.mvvm.validator.MinMaxLength
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.mvvm.validator.PhoneNumberValidator
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.enums.IssueType
import com.zalvadex.mobile.core.model.api.user.IssueDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.IssueService
import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject

class ReportIssueVM @Inject constructor(

    val configurationManager: ConfigurationManager,
    val authService: AuthenticationService,
    val billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService,
    val serviceProviderManager: ServiceProviderManager,
    val issueService: IssueService

) : ActivityVM() {
    val issueTypeField = StateField<IssueType, Int>(NotEmpty(R.string.validation_issue_type_required))
    val nameField = StateField<String, Int>(NotEmpty(R.string.validation_name_is_required)).apply {
        // The login state is read once, when the view model is built, to set this visibility.
        visibility.value = (!authService.isLoggedIn()).toVisibility()
    }
    val emailField = StateField<String, Int>(
        NotEmpty(R.string.validation_email_required),
        Email(R.string.validation_email_invalid)
    ).apply {
        visibility.value = (!authService.isLoggedIn()).toVisibility()
    }

    val phoneField = StateField<String, Int>(PhoneNumberValidator(configurationManager, false)).apply {
        visibility.value = (!authService.isLoggedIn()).toVisibility()
    }
    /**
     * A description is valid at 1 to 255 characters long.
     */
    val descriptionField = StateField<String, Int>(MinMaxLength(1, 255, R.string.validation_description_required, false))
    /**
     * The value -1 means no station was passed, and onCreate checks against this value.
     */
    var stationId = -1L

    val loadingVisibility = MutableLiveData(View.GONE)
    val formVisibility = MutableLiveData(View.VISIBLE)

    /**
     * The list starts empty and is filled only in onCreate when there is no saved bundle.
     */
    val issueTypes = KotlinLiveData(arrayListOf<IssueType?>())
    val submittedIssue = LiveEvent<IssueDto>()

    /**
     * Description and issue type are always required. Because this is a set, running onCreate
     * again adds no duplicate contact fields, and the insertion order is kept.
     */
    val requiredFields: LinkedHashSet<StateField<*, Int>> = linkedSetOf(descriptionField, issueTypeField)

    override fun onCreate(bundle: Bundle?, intent: Intent?) {
        super.onCreate(bundle, intent)
        // The station id is read under the key "stationId" from the intent or the saved bundle.
        stationId = ActivityUtil.getLongExtra(intent, bundle, "stationId")
        // A null bundle means a fresh start, so a restored screen does not rebuild the list or
        // reset the selection here.
        if (bundle == null) {
            issueTypes.value = arrayListOf(
                null,
                IssueType.VEHICLE,
                IssueType.STATION,
                IssueType.CARD,
                IssueType.GENERAL
            )
            // Opened for a station: preselect the station issue type
            if (stationId != -1L) {
                // Index 2 is STATION because the list starts with a null entry. Set at once, so
                // the spinner's first selection is already STATION when it writes back.
                issueTypeField.value.value = issueTypes.value!![2]
            }
        }
        // This runs on every onCreate. The contact fields become required under the same condition
        // that makes them visible.
        if (!authService.isLoggedIn()) {
            requiredFields.add(nameField)
            requiredFields.add(emailField)
            requiredFields.add(phoneField)
        }

    }
}
