/*
 * onCreate binds the views, reads the token, subscribes to the event service and starts the
 * lookup, whose success fills the form and keeps the returned member. register() checks the
 * password fields, copies the edited values into that same member and hands it to the registration
 * service without waiting. The outcome comes back as CustomerRegistrationServiceEvent objects to
 * the handler, which runs on the UI thread and, on success, moves to the main screen. The
 * subscription lasts until onDestroy.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.client.CustomerRegistrationApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

/**
 * Opened from an invitation link (MainActivity passes its token in TOKEN_EXTRA). Loads the invited
 * member by the token, lets the member complete name, phone and password, and registers the member
 * with the same token.
 */
public class RegisterInvitedMemberPageActivity extends ApiAwareActionBarActivity {

    /**
     * The token read from this extra is sent twice: to look the member up and again with the
     * registration.
     */
    public static final String TOKEN_EXTRA = "com.zalvadex.mobile.android.driver.token";

    String token;
    /**
     * Null until the lookup succeeds; register() refuses to send anything while it is null.
     */
    CustomerDetailDto invitedMember;

    EditText firstNameText;
    EditText lastNameText;
    EditText emailText;
    EditText phoneText;
    EditText passwordText;
    EditText confirmPasswordText;
    Button registerButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base class aborts creation, no view is bound, so registerButton stays null.
        if (shouldAbortCreation()) {
            return;
        }

        component().inject(this);
        setContentView(R.layout.activity_register_invited_member_page);
        setTitle(R.string.acts_invited_member_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        firstNameText = findViewById(R.id.invited_member_first_name);
        lastNameText = findViewById(R.id.invited_member_last_name);
        emailText = findViewById(R.id.invited_member_email);
        phoneText = findViewById(R.id.invited_member_phone);
        passwordText = findViewById(R.id.invited_member_password);
        confirmPasswordText = findViewById(R.id.invited_member_confirm_password);
        registerButton = findViewById(R.id.invited_member_register_button);
        registerButton.setOnClickListener(v -> register());
        // The e-mail is the one the invitation was sent to.
        emailText.setEnabled(false);

        // getStringExtra gives null when the extra is missing; the value is passed on as it is.
        token = getIntent().getStringExtra(TOKEN_EXTRA);
        // Subscribing before any registration can start ensures the begin, end, error and success
        // events reach the handler below.
        systemServiceLocator.getEventService().subscribe(this);
        findInvitedMember();
    }

    @Override
    public void onDestroy() {
        systemServiceLocator.getEventService().unsubscribe(this);
        super.onDestroy();
    }

    private void findInvitedMember() {
        CustomerRegistrationApi api = systemServiceLocator.getApiService().getCustomerRegistrationApi();
        api.enqueue(api.service.findInvitedMemberByToken(token), new ZalvadexCallback<ControllerResponse<CustomerDetailDto>>() {
            @Override
            public void success(ControllerResponse<CustomerDetailDto> response, Response r) {
                // A response the base class does not count as successful shows its error and
                // leaves invitedMember null, so the form stays blocked.
                if (!dataResponseSuccess(response)) {
                    showInvitationError(response);
                    return;
                }
                // The fields are filled from the loaded member; register() later writes the edited
                // values back into this same object.
                invitedMember = response.getData();
                firstNameText.setText(invitedMember.getFirstName());
                lastNameText.setText(invitedMember.getLastName());
                emailText.setText(invitedMember.getEmail());
                phoneText.setText(invitedMember.getMobilePhone());
            }

            @Override
            public void onFailure(Throwable throwable, Response<ControllerResponse<CustomerDetailDto>> response) {
                // A transport failure carries no response here, so the generic not-found message
                // is shown.
                showInvitationError(null);
            }
        });
    }

    private void showInvitationError(ControllerResponse response) {
        // A response with an error type shows that type's localized name; a null response or one
        // without an error type shows the not-found text.
        applicationDisplayFactory.showError(response != null && response.getErrorType() != null
                ? EnumUtil.getLocalizedName(this, response.getErrorType())
                : getString(R.string.acts_invited_member_not_found));
    }

    /**
     * Checks run in order: member loaded, password not empty, confirmation equal. The first
     * failure marks its field and stops. Only then is the form copied and sent; the e-mail is not
     * copied, so the member keeps the one from the lookup.
     */
    void register() {
        if (invitedMember == null) {
            showInvitationError(null);
            return;
        }
        String password = passwordText.getText().toString();
        if (password.isEmpty()) {
            passwordText.setError(getString(R.string.profile_required_password));
            return;
        }
        if (!password.equals(confirmPasswordText.getText().toString())) {
            confirmPasswordText.setError(getString(R.string.validation_password_confirm_not_match));
            return;
        }
        invitedMember.setFirstName(firstNameText.getText().toString());
        invitedMember.setLastName(lastNameText.getText().toString());
        invitedMember.setMobilePhone(phoneText.getText().toString());
        invitedMember.setUserPassword(password);
        // The result is not returned; it arrives later as events.
        applicationServiceLocator.getCustomerRegistrationService().registerMember(invitedMember, token);
    }

    /**
     * The body enables views, shows messages and starts an activity, so it is posted to the UI
     * thread.
     */
    @Handler(filters = {@Filter(AliveObjectFilter.class)})
    public void onCustomerRegistrationServiceEvent(final CustomerRegistrationServiceEvent event) {
        runOnUiThread(() -> {
            switch (event.type) {
                case MEMBER_REGISTRATION_BEGIN:
                    // A disabled button keeps a second registration from being sent while one is
                    // running.
                    registerButton.setEnabled(false);
                    break;
                case MEMBER_REGISTRATION_END:
                    registerButton.setEnabled(true);
                    break;
                case MEMBER_REGISTRATION_ERROR:
                    showInvitationError(event.response);
                    break;
                case MEMBER_REGISTRATION_SUCCESS:
                    applicationDisplayFactory.showMessage(getString(R.string.acts_invited_member_success));
                    // The new member still has to activate the account, as after a registration.
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP closes the activities above an existing MainActivity, and finish()
                    // removes this page.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(RegisterPageFragment.FLAG_ACTIVATION_NEEDED, true);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateViewWithApiServiceStatus(boolean isApiOnline) {
        // The null check covers status updates made before onCreate has bound the views.
        if (registerButton != null) {
            registerButton.setEnabled(isApiOnline);
        }
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        // The invited person has no account yet, so the page opens without login.
        return false;
    }
}
