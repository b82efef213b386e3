/*
 * Shows the account activation page, where a customer enters a code sent by SMS or email or asks
 * for it to be resent. Submitting checks the code's format in the edit text and, if it passes,
 * hands the code to the customer registration service. The outcomes come back as
 * CustomerRegistrationServiceEvent and LoginEvent through bus handlers filtered by
 * AliveObjectFilter, and these show progress, messages and errors through
 * ApplicationDisplayFactory. A successful login, or fetched application data for a customer who is
 * already logged in, publishes HomePageEvent. Injection runs in onCreate, onViewCreated wires
 * listeners and reads configuration, and onDestroy drops the references.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.activity.ApiAwareFragment;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.ApplicationEvent;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ApplicationEventType;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.driver.core.event.page.HomePageEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * A PageFragment titled with the activation menu string; systemServiceLocator comes from the base
 * fragment and the application locator from injection.
 */
public class ActivationPageFragment extends ApiAwareFragment implements PageFragment {

    private static final String TAG = "ActivationPageFragment";

    /**
     * Set by injection in onCreate and nulled in onDestroy; onApplicationEvent checks it for null
     * before acting.
     */
    @Inject
    public AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @BindView(R.id.fragment_activation_activation_code_text)
    public ZalvadexEditText activationCodeText;
    @BindView(R.id.fragment_activation_activation_code_explanation)
    public TextView activationCodeExplanation;

    @BindView(R.id.fragment_activation_activate_button)
    public Button activateButton;

    @BindView(R.id.fragment_activation_resend_button)
    public Button resendActivationButton;
    @BindView(R.id.home_logo) public ImageView logo;


    /**
     * Set from configuration in onViewCreated. It switches the explanation, the hint and the
     * resend confirmation between the email wording and the SMS wording.
     */
    boolean isEmailActivation = false;

    // an already logged in customer goes on to the home page
    public static void publishHomeIfLoggedIn(ActivationPageFragment fragment) {
        // Static entry point that runs the private check on the given fragment.
        fragment.publishHomeIfLoggedIn();
    }

    /**
     * Publishes HomePageEvent only when the authentication service reports a logged-in user;
     * otherwise it does nothing.
     */
    private void publishHomeIfLoggedIn(){
        boolean loggedIn = systemServiceLocator.getAuthenticationService().isLoggedIn();

        if (loggedIn) {
            systemServiceLocator.getEventService().publish(new HomePageEvent());
        }
    }

    /**
     * Click target for the activate button. It logs the analytics event and then follows the same
     * path as the keyboard Done action.
     */
    void submitActivation(View aView) {
        AnalyticsUtil.get().log(DrAnalyticEvent.activation_submit_button_click);
        onSubmit();
    }

    /**
     * Only requests the resend; progress and results arrive later as RESEND_ACTIVATION events.
     */
    void resendActivationCode(View aView) {
        AnalyticsUtil.get().log(DrAnalyticEvent.activation_resend_button_click);
        applicationServiceLocator.getCustomerRegistrationService().resendActivation();
    }

    /**
     * A code in the wrong format shows an error and nothing is sent. A valid code starts
     * activation, and its progress arrives as ACTIVATION events.
     */
    private void onSubmit() {

        ApplicationDisplayFactory display = systemServiceLocator.getApplicationDisplayFactory();
        String code = activationCodeText.getText().toString();

        if(activationCodeText.validate()) {
            applicationServiceLocator.getCustomerRegistrationService().activateCustomer(code);
        }
        else {
            display.showError(getString(R.string.fragment_activation_incorrect_code_format));
        }
    }



    @Override
    public int getTitleResId() {
        return R.string.menu_item_activation;
    }

    @Handler(filters = { @Filter(AliveObjectFilter.class)})
    public void onApplicationEvent(ApplicationEvent aApplicationEvent) {

        // The handler can be called when the fragment has no host activity, and then it does
        // nothing.
        if (getActivity() == null) {
            return;
        }

        FragmentActivity activity = getActivity();

        // Acts only on APPLICATION_DATA_FETCHED, and only while an activity is visible, the
        // locator is still injected and the fragment is attached.
        if (aApplicationEvent.type == ApplicationEventType.APPLICATION_DATA_FETCHED &&
                ZalvadexApplication.hasVisibleActivity(getContext()) &&
                applicationServiceLocator != null &&
                !isDetached()) {

            // The login check and the publish run on the UI thread.
            activity.runOnUiThread(this::publishHomeIfLoggedIn);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before any locator is used, because the handlers and onViewCreated read the
        // injected fields.
        ZalvadexApplication.getComponent(getContext()).inject(this);

        // The instance is retained across activity recreation, so onCreate and injection run once
        // for it.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activation_page, container, false);
    }

    @Handler(filters = { @Filter(AliveObjectFilter.class)})
    public void onCustomerRegistrationServiceEvent(CustomerRegistrationServiceEvent event) {
        ApplicationDisplayFactory display = systemServiceLocator.getApplicationDisplayFactory();

        // Begin events show a message, success and error events report the outcome, and end and
        // error events hide the progress indicator.
        switch (event.type) {
            case ACTIVATION_BEGIN: {
                FragmentActivity activity = getActivity();
                getString(R.string.fragment_activation_loading_title);
                getString(R.string.fragment_activation_loading_message);
                display.showLegacyMessage(activity);
                break;
            }
            case ACTIVATION_SUCCESS:
                systemServiceLocator.getApplicationDisplayFactory().showMessage(getString(R.string
                                                                                                  .fragment_activation_success));
                break;
            case ACTIVATION_ERROR:
                synchronized (this) {
                    ControllerResponse response = event.response;
                    // An error type supplied by the server is shown in its localized form; without
                    // one, a generic send error appears.
                    if (response != null && response.getErrorType() != null) {
                        display.showError(EnumUtil.getLocalizedName(getContext(), response.getErrorType()));
                    }
                    else {
                        display.showError(getString(R.string.fragment_activation_send_error));
                    }
                }

                display.hideProgress();
                break;

            case RESEND_ACTIVATION_BEGIN: {
                FragmentActivity activity = getActivity();
                getString(R.string.fragment_activation_resend_title);
                getString(R.string.fragment_activation_resend_message);

                display.showLegacyMessage(activity);
                break;
            }
            // The end event only hides progress; the success message is shown separately on
            // RESEND_ACTIVATION_SUCCESS.
            case RESEND_ACTIVATION_END:
                display.hideProgress();
                break;
            case RESEND_ACTIVATION_SUCCESS:
                // The confirmation wording follows isEmailActivation as it was read in
                // onViewCreated.
                display.showMessage(getString(
                        isEmailActivation ?
                                R.string.fragment_activation_resent_mail :
                                R.string.fragment_activation_resent));
                break;
            case RESEND_ACTIVATION_ERROR:
                display.hideProgress();
                display.showError(getString(R.string.fragment_activation_resend_error));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Nulls the locator and view fields after the base teardown; the locator null check in
        // onApplicationEvent relies on this.
        super.onDestroy();

        applicationServiceLocator = null;
        activationCodeText = null;
        activateButton = null;
        resendActivationButton = null;
    }

    @Handler(filters = { @Filter(AliveObjectFilter.class)})
    public void onLogin(LoginEvent loginEvent) {
        // Progress is hidden for every login status, but only LOGIN_SUCCESS moves on to the home
        // page.
        systemServiceLocator.getApplicationDisplayFactory().hideProgress();
        if (loginEvent.status == LoginStatus.LOGIN_SUCCESS) {
            systemServiceLocator.getEventService().publish(new HomePageEvent());
        }
    }

    @Override
    public void onSocketReconnected() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        activateButton.setOnClickListener(this::submitActivation);

        resendActivationButton.setOnClickListener(this::resendActivationCode);
        // Returns true only for the Done action, so other editor actions keep their default
        // handling.
        activationCodeText.setOnEditorActionListener((view1, actionId, keyEvent) -> {
            boolean handled = false;
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmit();
                handled = true;
            }
            return handled;
        });
        // Hiding the keyboard on focus loss casts the host to MainActivity, so the fragment must
        // be hosted there.
        View.OnFocusChangeListener listener = (view12, hasFocus) -> {
            if (!hasFocus) {
                ((MainActivity)getActivity()).hideKeyboard(view12);
            }
        };
        activationCodeText.setOnFocusChangeListener(listener);

        // Read here so that each new view follows the current configuration.
        isEmailActivation = applicationServiceLocator.getConfigurationManager().isMobileActivationViaEmailInsteadOfSms();

        activationCodeExplanation.setText(isEmailActivation ? R.string
                .fragment_activation_message_email : R.string.fragment_activation_message);
        activationCodeText.setHint(isEmailActivation ? R.string
                .fragment_activation_activation_key : R.string.fragment_activation_activation_code);
        activationCodeText.setFloatingLabelText(activationCodeText.getHint());
        // INVISIBLE rather than GONE keeps the logo's space in the layout while the dynamic plan
        // logo is shown.
        boolean showTop = applicationServiceLocator.getConfigurationManager().isDynamicPlanLogoShowed();

        logo.setVisibility(showTop? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * Disables the input and both buttons while the mobile API is unavailable.
     */
    @Override
    public void updateViewWithApiServiceStatus(boolean mobileApiEnabled) {
        activationCodeText.setEnabled(mobileApiEnabled);
        resendActivationButton.setEnabled(mobileApiEnabled);
        activateButton.setEnabled(mobileApiEnabled);
    }
}
