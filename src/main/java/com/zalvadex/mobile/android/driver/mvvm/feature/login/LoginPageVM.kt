/*
 * Backs a login screen. It holds the email and password fields plus visibility and text values for
 * the view. On submit it checks the input, shows a progress indicator and passes the credentials
 * to the authentication service. The callback maps each returned status to an error message or
 * error type event, and an inactive user also gets an activation event on the bus. The password
 * pattern validator and the bus subscription are set up only in initialize, and onCleared removes
 * the subscription.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.login

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.validator.Email
import com.zalvadex.mobile.android.driver.mvvm.validator.Pattern
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.getPasswordRule
import com.zalvadex.mobile.core.model.makePasswordHint
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.page.ActivationPageEvent
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador

class LoginPageVM @Inject constructor(
    val configurationManager: ConfigurationManager,
    val authService: AuthenticationService,
    val eventService: MBassador<Event<*>>,
    val preferencesService: SystemPreferencesService
) : FragmentVM() {

    val emailField = StateField<String, Int>(Email(R.string.validation_rule_email))
    val passwordField = StateField<String, String>()
    val loadingVisibility = KotlinLiveData(View.VISIBLE)
    /**
     * The CCPA text is visible only when the config flag is on and the configured text is
     * non-blank. Otherwise it is GONE.
     */
    val ccpaTextVisibility = MutableLiveData(if (configurationManager.showCCPATextInLogin() && !configurationManager.ccpaTextInLogin.isNullOrBlank()) View.VISIBLE else View.GONE)
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val signUpButtonVisibility = KotlinLiveData(if (configurationManager.isAppWorkplaceMode || configurationManager.isHideSignUpButton) View.GONE else View.VISIBLE)
    val forgotPasswordText: MutableLiveData<CharSequence> = MutableLiveData("")
    val stayLoggedIn: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * This reads signUpButtonVisibility, so it must stay declared below it, because property
     * initializers run in declaration order. In workplace mode or with sign-up hidden, the text is
     * empty even if ccpaTextVisibility is VISIBLE.
     */
    val ccpaText: MutableLiveData<String> = MutableLiveData(
            if (signUpButtonVisibility.value == View.VISIBLE) configurationManager.ccpaTextInLogin.orEmpty()
            else "")

    fun submitLogin() {

        val email = emailField.value.value
        val password = passwordField.value.value

        // Blank input is checked before validation so it gets its own message instead of the
        // generic invalid one.
        if (email.isNullOrBlank() || password.isNullOrBlank()) {
            errorMsgEvent.setValue(R.string.login_page_username_pass_empty)
            return
        }

        // The && short-circuits, so the password validator does not run when the email fails.
        if (emailField.validate() && passwordField.validate()) {
            // A null preference counts as staying logged in.
            val stayLoggedInPreference = stayLoggedIn.value ?: true
            progressEvent.value = ProgressEvent(true, R.string.login_page_loading_title, R.string.login_page_loading_message)

            authService.login(email, password, stayLoggedInPreference, VMApiCallback<LoginStatus>()
                    .success { status ->

                        if (status === LoginStatus.LOGIN_SUCCESS) {
                            emailField.value.value = ""
                            passwordField.value.value = ""
                        }

                        if (status != null) {

                            // Every non-null status except success hides the progress indicator,
                            // including statuses the when below ignores. On success and on a null
                            // status, this callback leaves it showing.
                            if (status !== LoginStatus.LOGIN_SUCCESS) {
                                progressEvent.value = ProgressEvent(false, null, null)
                            }

                            when (status) {
                                LoginStatus.NETWORK_ERROR -> errorMsgEvent.setValue(R.string.login_page_status_network_error)
                                LoginStatus.CREDENTIALS_INCORRECT -> errorMsgEvent.setValue(R.string.login_page_status_bad_creds)
                                LoginStatus.USER_IS_NOT_ACTIVE -> {
                                    errorMsgEvent.setValue(R.string.login_page_status_user_not_active)
                                    val eve = ActivationPageEvent()
                                    // Besides the message, the activation event goes out on the
                                    // shared bus so subscribers can react to the inactive account.
                                    eventService.publish(eve)
                                }
                                LoginStatus.USER_IS_DISABLED -> errorMsgEvent.setValue(R.string.login_page_status_user_disabled)
                                LoginStatus.USER_IS_NOT_REGISTERED -> errorMsgEvent.setValue(R.string.login_page_status_user_unknown)
                                LoginStatus.USER_IS_SUSPENDED -> errorMsgEvent.setValue(R.string.login_page_status_user_suspended)
                                LoginStatus.USER_CANNOT_LOGIN -> errorMsgEvent.setValue(R.string.login_page_status_user_cannot_login)
                                // A blocked user is reported as an error type rather than a string
                                // resource id, unlike the other statuses.
                                LoginStatus.USER_IS_BLOCKED -> errorTypeEvent.setValue(ErrorType.USER_IS_BLOCKED_AFTER_SEVERAL_FAILED_LOGIN_ATTEMPTS)
                                else -> {
                                }
                            }
                        }

                    })
        } else {
            // Reached when either the email or the password validator fails.
            errorMsgEvent.value = R.string.login_page_username_pass_invalid
        }
    }

    override fun initialize(context: Context, savedInstanceState: Bundle?) {
        // Setup runs only on first creation. When state is restored, the password validator,
        // forgot-password text, prefilled email and bus subscription are not set again here.
        if (savedInstanceState == null) {
            isLoading.value = true

            val minPasswordLength = configurationManager.minPasswordLength
            val validationRuleString = context.getString(R.string.validation_password_rule)
            // The same minimum length feeds both the pattern rule and its hint text, so the check
            // and the message stay in step.
            val formattedValidationRuleString = validationRuleString.makePasswordHint(minPasswordLength)
            passwordField.validators = arrayOf(Pattern(getPasswordRule(minPasswordLength), formattedValidationRuleString))
            // The resource string is parsed as HTML so its markup renders as styled text.
            forgotPasswordText.setValue(Html.fromHtml(context.getString(R.string.login_page_forgot_password)))

            //Set last username entered.
            val userNamePreference = preferencesService.lastUsername
            // If no username is stored, the email field keeps whatever value it already has.
            if (userNamePreference != null)
                emailField.value.setValue(userNamePreference)

            // This is paired with the unsubscribe in onCleared.
            eventService.subscribe(this)
        }
    }

    val forgotPasswordEvent: DrEvent<Unit> = DrEvent()

    val signUpEvent: DrEvent<Unit> = DrEvent()

    override fun onCleared() {
        super.onCleared()
        // The object is removed from the bus when the view model is cleared, matching the
        // subscribe in initialize.
        eventService.unsubscribe(this)
    }
}
