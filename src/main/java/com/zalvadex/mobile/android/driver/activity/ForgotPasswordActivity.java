/*
 * Lets a user request a password reset email. The confirm button logs an analytics event and runs
 * Saripaar validation over the annotated email field; on success the email goes to the
 * authentication service. The activity then reacts to RestorePasswordEvent from the subscription
 * made in onCreate: BEGIN shows a loading display, END hides progress, SUCCESS opens a dialog
 * whose confirm closes the page, and ERROR shows the localized error type.
 * updateViewWithApiServiceStatus enables or disables the confirm button.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.RestorePasswordEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.rey.material.widget.Button;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * forgot password activity
 */
public class ForgotPasswordActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    @BindView(R.id.forgot_password_confirm)
    Button btnConfirm;

    @NotEmpty(messageResId = R.string.validation_email_required)
    @Pattern(regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}", messageResId = R.string.validation_email_invalid)
    @BindView(R.id.forgot_password_email)
    ZalvadexEditText etEmail;

    @Inject
    protected AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Created in onCreate; onConfirmClicked relies on it.
     */
    Validator validator;

    /**
     * confirm clicked
     */
    @OnClick(R.id.forgot_password_confirm)
    public void onConfirmClicked() {
        AnalyticsUtil.get().log(DrAnalyticEvent.forgot_password_send_button_click);
        // The result arrives at onValidationFailed or onValidationSucceeded, the listener set in
        // onCreate.
        validator.validate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Returning here leaves the validator unset and the event subscription unmade.
        if (shouldAbortCreation()) {
            return;
        }

        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must precede the use of systemServiceLocator for the subscription below.
        component().inject(this);

        injectViews();

        this.setTitle(getString(R.string.activity_forgot_password_label));

        // Validator(this) checks this activity's annotated fields and reports back to the activity
        // itself.
        this.validator = new Validator(this);
        validator.setValidationListener(this);
        systemServiceLocator.getEventService().subscribe(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Up triggers back navigation, and the item is still passed to the base handler, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * password restoration failed
     */
    public void onPasswordRestorationFailed(final ErrorType errorType) {

        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        applicationDisplayFactory.showError(EnumUtil.getLocalizedName(this, errorType));
    }

    public void onPasswordRestored() {

        final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
        // The dialog has no title, and the page closes only when the user confirms it.
        applicationDisplayFactory.createOptionDialog(this, null, getString(R.string.activity_forgot_password_success_message), new ApplicationDisplayFactory.OnConfirmListener() {

            @Override
            public void onConfirm() {
                ForgotPasswordActivity.this.finish();
            }
        });
    }

    @SuppressWarnings("unused")
    @Handler(filters = @Filter(AliveObjectFilter.class))
    public void onRestorePasswordEvent(final RestorePasswordEvent event) {

        switch (event.type) {

            case BEGIN: {
                final ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
                getString(R.string.common_sending);
                applicationDisplayFactory.showLegacyMessage(this);
                break;
            }

            case END:
                systemServiceLocator.getApplicationDisplayFactory().hideProgress();
                break;

            // The page stays open until the success dialog is confirmed.
            case SUCCESS:
                onPasswordRestored();
                break;

            case ERROR:
                onPasswordRestorationFailed(event.error);
                break;
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return false;
    }

    @Override
    public void updateViewWithApiServiceStatus(final boolean enabled) {
        // While the button is disabled, taps do not reach onConfirmClicked, so no validation or
        // request happens.
        btnConfirm.setEnabled(enabled);
    }

    /**
     * validation failed
     */
    @Override
    public void onValidationFailed(final List<ValidationError> list) {
        ValidatorErrorUtil.showErrorsWithLocator(this, systemServiceLocator, list);
    }

    /**
     * validation success
     */
    @Override
    public void onValidationSucceeded() {

        // The email is sent as typed, without trimming, and only after both annotations passed.
        String email = etEmail.getText().toString();
        systemServiceLocator.getAuthenticationService().sendForgotPasswordNotification(email);
    }
}
