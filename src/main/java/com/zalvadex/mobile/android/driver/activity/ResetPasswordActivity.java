/*
 * Lets a user set a new password using a token that arrives in the launch intent and is kept in
 * the instance state. A tap on the reset button, or the GO action on the confirm field, first runs
 * the annotation-based validator over both fields and then the regex check built from the
 * configured minimum length. Only when both pass are the token and password sent to the
 * authentication service. Progress, success and failure come back as ResetPasswordEvent messages,
 * and success sets RESULT_OK and closes the screen, which does not require a logged-in user.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.core.utils.ValidatorErrorUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.ResetPasswordEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.RegexPatternKt;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.rengwuxian.materialedittext.validation.RegexpValidator;
import com.rey.material.widget.Button;

import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public class ResetPasswordActivity extends ApiAwareActionBarActivity implements Validator.ValidationListener {

    /**
     * Shared key for the intent extra and the saved-state entry, so both sources are read the same
     * way.
     */
    private static final String KEY_TOKEN = "token";

    @BindView(R.id.activity_reset_password_password)
    @Password(messageResId = R.string.validation_password_invalid_short)
    ZalvadexEditText etPassword;

    @BindView(R.id.activity_reset_password_password_confirm)
    @ConfirmPassword(messageResId = R.string.validation_password_confirm_not_match)
    ZalvadexEditText etPasswordConfirm;

    @BindView(R.id.activity_reset_password_btn_reset)
    Button btnConfirm;

    String token;
    Validator validator;

    @Inject protected AndroidSystemServiceLocator systemServiceLocator;
    @Inject protected AndroidDriverApplicationServiceLocator applicationServiceLocator;

    public static Intent makeIntent(Context context, String token) {
        Intent intent = new Intent(context.getApplicationContext(), ResetPasswordActivity.class);
        intent.putExtra(KEY_TOKEN, token);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldAbortCreation()) {
            return;
        }

        component().inject(this);

        setContentView(R.layout.activity_reset_password);

        injectViews();
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.activity_reset_password));

        // Results come back through onValidationSucceeded or onValidationFailed, since this
        // activity registers itself as the listener.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // The token comes from the intent on first launch or from the saved bundle after
        // recreation. With neither, an unexpected-error message is shown and the activity
        // finishes, but the field setup below still runs because finish() does not return.
        if ((getIntent() != null && getIntent().hasExtra(KEY_TOKEN))
                || (savedInstanceState != null && savedInstanceState.containsKey(KEY_TOKEN))) {

            token = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, KEY_TOKEN);
        } else {
            systemServiceLocator.getApplicationDisplayFactory()
                    .showError(EnumUtil.getLocalizedName(this, ErrorType.UNEXPECTED_ERROR));
            finish();
        }

        // The minimum length feeds both the hint text and the regex, so the helper text shown to
        // the user and the rule enforced on the field stay in step.
        int minPasswordLength = applicationServiceLocator.getConfigurationManager().getMinPasswordLength();
        String helpText = RegexPatternKt.makePasswordHint(getString(R.string.validation_password_rule),
                minPasswordLength);

        etPassword.addValidator(
                new RegexpValidator(helpText, RegexPatternKt.getPasswordRule(minPasswordLength)));
        etPassword.setHelperText(helpText);
    }

    @OnEditorAction(R.id.activity_reset_password_password_confirm)
    public boolean onEditorAction(int actionId) {
        // Only GO submits. Returning true consumes the action, while any other action returns
        // false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onResetClick();
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.activity_reset_password_btn_reset)
    public void onResetClick() {
        AnalyticsUtil.get().log(DrAnalyticEvent.reset_password_reset_button_click);
        // The validation result arrives in onValidationSucceeded or onValidationFailed, so nothing
        // is sent from here.
        validator.validate();
    }

    /**
     * Called by the event bus for ResetPasswordEvent messages, subject to AliveObjectFilter.
     */
    @Handler(filters = { @Filter(value = AliveObjectFilter.class) })
    public void onResetPasswordEvent(final ResetPasswordEvent event) {

        ApplicationDisplayFactory displayFactory = systemServiceLocator.getApplicationDisplayFactory();

        // Dispatches on the position of the event type within its enum, so reordering the enum
        // constants changes which branch each type reaches.
        switch (event.type.ordinal()) {
            case 0:
                getString(R.string.loader_sending);
                displayFactory.showLegacyMessage(this);
                break;
            case 1:
                displayFactory.hideProgress();
                break;
            case 2:
                displayFactory.showWarning(
                        getString(R.string.activity_reset_password_success_message));
                // RESULT_OK tells the launching screen that the password was changed before this
                // one closes.
                setResult(RESULT_OK);
                finish();
                break;
            case 3:
                // The failure is shown as the localized name of event.error.
                displayFactory.showError(
                        EnumUtil.getLocalizedName(this, event.error));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the token lets onCreate find it in the bundle when the activity is recreated.
        outState.putString(KEY_TOKEN, token);
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return false;
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean isServiceBusy) {
        btnConfirm.setEnabled(isServiceBusy);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        ValidatorErrorUtil.showErrorsWithLocator(this, systemServiceLocator, errors);
    }

    @Override
    public void onValidationSucceeded() {

        // This is a second check after the annotations pass and runs the regex validator added in
        // onCreate. If it fails, the method returns here and no request is sent.
        if (!etPassword.validate()) {
            return;
        }

        final String password = etPassword.getText().toString();

        // The outcome is reported back through onResetPasswordEvent rather than returned here.
        systemServiceLocator.getAuthenticationService()
                .setPasswordForUserWhichForgotPassword(token, password);
    }
}
