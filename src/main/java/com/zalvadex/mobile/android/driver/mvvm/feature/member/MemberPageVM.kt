/*
 * A view model for a screen that creates or edits a member of a customer account. onCreate loads
 * one CustomerDetailDto. It uses an id from the intent or saved state, or else a test record or a
 * blank one. From it, onCreate sets the title, email editability and button visibilities. Form
 * input lives in StateField objects. onSave validates them, copies trimmed values into the shared
 * customerDetail and sends it to update or create. deleteUser and onResendInvitation act on the
 * same record's id. Each service call reports through VMApiCallback handlers that post the
 * progress, error, success and finish events inherited from ActivityVM. onCreate must run before
 * the other methods, since they all read customerDetail.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.member

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.validator.Email
import com.zalvadex.mobile.android.driver.mvvm.validator.EmailConfirm
import com.zalvadex.mobile.android.driver.mvvm.validator.MinLength
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.mvvm.validator.PhoneNumberValidator
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.android.testdata.DevTestDataFactory
import com.zalvadex.mobile.core.model.api.enums.Gender
import com.zalvadex.mobile.core.model.api.enums.InvitationType
import com.zalvadex.mobile.core.model.api.enums.MemberRole
import com.zalvadex.mobile.core.model.api.enums.UserStatus
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService
import javax.inject.Inject

class MemberPageVM @Inject constructor(
    private val authService: AuthenticationService,
    private val customerDetailService: OldCustomerDetailService,
    private val configManager: ConfigurationManager,
    val preferencesService: SystemPreferencesService
) : ActivityVM() {

    /**
     * Holds a string resource id for the screen title, chosen in onCreate.
     */
    val titleResource: MutableLiveData<Int> = MutableLiveData()
    /**
     * Each rule carries the string id to show when it fails. The minimum length is read from
     * configuration once, when the view model is built.
     */
    val firstNameField = StateField<String, Int>(
        NotEmpty(R.string.validation_first_name_required),
        MinLength(configManager.minCharactersInFirstLastName, R.string.validation_first_name_invalid)
    )
    val lastNameField = StateField<String, Int>(
        NotEmpty(R.string.validation_last_name_required),
        MinLength(configManager.minCharactersInFirstLastName, R.string.validation_last_name_invalid)
    )
    val emailField = StateField<String, Int>(
        NotEmpty(R.string.validation_email_required),
        Email(R.string.validation_email_invalid)
    )
    /**
     * The confirm rule is given emailField itself, so it can read whatever email is currently
     * entered there.
     */
    val emailConfirmField = StateField<String, Int>(
        NotEmpty(R.string.validation_email_retype_required),
        EmailConfirm(emailField, R.string.validation_email_confirm_not_match)
    )
    /**
     * Only PhoneNumberValidator guards this field, with no NotEmpty rule.
     */
    val phoneField = StateField<String, Int>(
        PhoneNumberValidator(configManager,true)
    )
    /**
     * onSave validates exactly these five fields. genderField is not listed, so it is never
     * validated on save.
     */
    val validatedFields: MutableList<StateField<*, Int>> =
        mutableListOf(firstNameField, lastNameField, emailField, emailConfirmField, phoneField)

    /**
     * These four visibility values are only ever set to View.VISIBLE or View.GONE.
     */
    val cardsVisibility: MutableLiveData<Int> = MutableLiveData()
    val resendVisibility: MutableLiveData<Int> = MutableLiveData()
    val deleteVisibility: MutableLiveData<Int> = MutableLiveData()
    val inviteVisibility: MutableLiveData<Int> = MutableLiveData()
    /**
     * Null until onCreate runs. onSave writes the form values into this same object before passing
     * it to the service.
     */
    var customerDetail: CustomerDetailDto? = null
    val genders: MutableLiveData<ArrayList<Gender?>?> = MutableLiveData()
    val genderField = StateField<Gender?, Int>()
    val saveEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted after a successful update: a message id paired with the title id to show.
     */
    val successTitleEvent = DrEvent<Pair<Int, Int?>>()

    override fun onCreate(savedInstanceState: Bundle?, intentData: Intent?) {
        super.onCreate(savedInstanceState, intentData)
        // A value of -1 means no member id was supplied, as the check below relies on.
        val detailId =
            ActivityUtil.getLongExtra(
                intentData, savedInstanceState, "com.zalvadex.mobile.android.driver.customerDetailId"
            ).toLong()

        // Takes an existing member by id, or a test customer when test data is enabled in
        // preferences, or else an empty record for creating a new member.
        customerDetail = if (detailId != -1L)
            customerDetailService.getCustomerMemberById(detailId)
        else if (preferencesService.isTestDataEnabled)
            DevTestDataFactory.createTestCustomer()
        else
            CustomerDetailDto()
            
        // If no record could be loaded, the screen is asked to close and none of the fields below
        // are set up.
        if (customerDetail == null) {
            finishActivityEvent.value = Unit
            return
        }
        customerDetail?.let { customerDetail ->
            val isNewMember = customerDetail.id == null
            titleResource.value =
                if (!isNewMember)
                    // An existing member with no payingCustomerId gets the paying title. The
                    // success handler in onSave repeats this rule on the server's response.
                    if (customerDetail.payingCustomerId == null)
                        R.string.member_update_paying_title
                    else
                        R.string.member_update_title
                else
                    R.string.member_create_title
            // Email can only be edited for new members. onSave likewise writes the email only when
            // the id is null.
            emailField.enabled.value = isNewMember
            // For an existing member, the confirm field's error id is set to its errorLimit value.
            // For a new member it is cleared to 0.
            emailConfirmField.errorMessageId.value =
                if (!isNewMember) emailConfirmField.errorLimit else 0
            // If both ids are null this is true. Every use of isMe below also requires
            // !isNewMember, so that match has no effect.
            val isMe = authService.loggedInCustomer?.id == customerDetail.id
            // Delete is offered only for an existing member who is not the logged-in customer, and
            // only while a paying entity is logged in.
            deleteVisibility.value =
                if (!isNewMember && !isMe && authService.isLoggedInPayingEntity) View.VISIBLE else View.GONE
            cardsVisibility.value =
                if (!isNewMember && !configManager.isHideCardsInDPApp && (authService.isLoggedInPayingEntity || isMe)) View.VISIBLE else View.GONE
            // Resend needs an existing member under a paying customer, with status INVITED and an
            // invitation status other than APPROVAL, while a paying entity is logged in.
            resendVisibility.value =
                if (!isNewMember && authService.isLoggedInPayingEntity
                    && customerDetail.payingCustomerId != null && customerDetail.userUserStateUserStatus == UserStatus.INVITED && customerDetail.emailInvitationStatus != InvitationType.APPROVAL
                ) View.VISIBLE else View.GONE
            inviteVisibility.value = if (isNewMember) View.VISIBLE else View.GONE
            val showDriverGender = configManager.showDriverGender
            // When configuration hides gender, the gender field's error id is set to errorLimit.
            // Otherwise it is cleared to 0.
            genderField.errorMessageId.value = if (!showDriverGender) genderField.errorLimit else 0
            genders.value = ArrayList(listOf(*Gender.values()))
        }
    }

    /**
     * Sends the record's id, which may be null, for deletion. Typed errors go to errorTypeEvent,
     * and untyped ones to a generic message. On success the screen shows a message and closes.
     */
    fun deleteUser() {
        customerDetailService.deleteCustomerMember(
            customerDetail?.id,
            VMApiCallback<CustomerDetailDto>()
                .progress {
                    progressEvent.value = ProgressEvent(true, R.string.member_deleting, null)
                }
                .error { errorType: ErrorType?, _: String? ->

                    if (errorType != null) {
                        errorTypeEvent.value = errorType
                    } else
                        errorMsgEvent.value = R.string.member_error_delete
                }
                .success {
                    successMessageEvent.value = R.string.member_deleted
                    finishActivityEvent.value = Unit
                }
                .complete {
                    progressEvent.value = ProgressEvent(false, null, null)
                }
        )
    }

    /**
     * The unused View parameter gives this method a signature that a layout click binding can
     * call.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onResendInvitation(view: View) {
        customerDetailService.resendMemberInvitation(
            customerDetail?.id,
            VMApiCallback<Void?>()
                .progress {
                    progressEvent.value = ProgressEvent(true, R.string.member_inviting, null)
                }
                .error { _: ErrorType?, _: String? ->
                    errorMsgEvent.value = R.string.member_error_invite
                }
                .success {
                    successMessageEvent.value = R.string.member_invited
                }
                .complete {
                    progressEvent.value = ProgressEvent(false, null, null)
                })
    }

    fun onSave() {
        // Logs a different analytics event for an edit (id present) than for an add.
        if (customerDetail?.id != null) {
            // analytics member
            AnalyticsUtil.get().log(DrAnalyticEvent.member_edit_save_button_click)
        } else {
            // analytics
            AnalyticsUtil.get().log(DrAnalyticEvent.member_add_save_button_click)
        }
        var isValid = true
        // validate runs on every field without stopping at the first failure, so each invalid
        // field can show its own error at once.
        for (field in validatedFields) {
            if (!field.validate())
                isValid = false
        }
        if (!isValid) return
        val showDriverGender = configManager.showDriverGender
        // The predicate trims every char up to the space char, control characters included. For
        // example, "\tAnn " becomes "Ann".
        customerDetail?.firstName = firstNameField.getValue()?.trim { it <= ' ' }
        customerDetail?.lastName = lastNameField.getValue()?.trim { it <= ' ' }
        if (customerDetail?.id == null) {
            customerDetail?.email = emailField.getValue().toString().trim { it <= ' ' }
        }
        // Records without a role are saved as MEMBER.
        if (customerDetail != null && customerDetail!!.memberRole == null) {
            customerDetail!!.memberRole = MemberRole.MEMBER
        }
        if (showDriverGender) {
            customerDetail?.gender = genderField.getValue()
        }
        // Removes brackets, spaces, dashes and plus signs, then puts back a single "+" only if the
        // input began with one. For example, "+1 (555) 123-4567" becomes "+15551234567", and
        // "555-12" becomes "55512". A null field value becomes "".
        customerDetail?.mobilePhone = phoneField.getValue()?.let {
            (if(it.startsWith("+")) "+" else "") + it
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")
                .replace("-", "")
                .replace("+", "")
        } ?: ""

        // The progress text differs when saving the primary member.
        val titleResource =
            if (customerDetail?.memberRole === MemberRole.PRIMARY_MEMBER) R.string.member_saving_primary else R.string.member_saving
        // An existing id selects update. Otherwise the record is created.
        if (customerDetail?.id != null)
            customerDetailService.updateCustomerMember(
                customerDetail,
                VMApiCallback<CustomerDetailDto>()
                    .progress {
                        progressEvent.value = ProgressEvent(true, titleResource, null)
                    }
                    .error { _: ErrorType?, _: String? ->
                        errorMsgEvent.value = R.string.member_error_update
                    }
                    .success { response: CustomerDetailDto? ->
                        val payingCustomerId: Long? =
                            response?.payingCustomerId
                        // A null response also yields the paying title, because its
                        // payingCustomerId reads as null.
                        @StringRes val titleR =
                            if (payingCustomerId == null) R.string.member_update_paying_title else R.string.member_update_title
                        successTitleEvent.value = Pair(R.string.member_update, titleR)
                        finishActivityEvent.value = Unit
                    }
                    .complete {
                        progressEvent.value = ProgressEvent(false, null, null)
                    }
            )
        else
            customerDetailService.createCustomerMember(
                customerDetail,
                VMApiCallback<Void?>()
                    .progress {
                        progressEvent.value = ProgressEvent(true, titleResource, null)
                    }
                    .error { errorType: ErrorType?, _: String? ->
                        if (errorType != null) {
                            // As in deleteUser, a typed error goes to errorTypeEvent. Without one,
                            // the generic update-failure message is used.
                            errorTypeEvent.value = errorType
                        } else
                            errorMsgEvent.value = R.string.member_error_update

                    }
                    .complete {
                        progressEvent.value = ProgressEvent(false, null, null)
                    }
                    .success {
                        // On success the creation message is posted and then the screen is closed.
                        successMessageEvent.value = R.string.member_created
                        finishActivityEvent.value = Unit
                    }
            )
    }
}
