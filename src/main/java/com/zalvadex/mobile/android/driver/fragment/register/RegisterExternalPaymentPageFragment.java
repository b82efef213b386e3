/*
 * Runs a registration-wizard step in which an embedded clearing-house view collects a payment card
 * that goes into the shared registration form. onCreate injects the locators and subscribes to
 * events. onViewCreated then either schedules a wizard cancel or wires the card callback.
 * onStepEntered starts the loader, and submitBillingCard stores the card it returns and moves the
 * wizard forward.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.core.util.StringUtil;
import com.zalvadex.mobile.driver.core.model.ThreeDSData;
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService;
import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import javax.inject.Inject;

/**
 * Third-party payment page provided by the clearing house.
 */
public class RegisterExternalPaymentPageFragment extends ValidationWizardStep {

	@Inject
	public AndroidDriverApplicationServiceLocator applicationServiceLocator;

	@Inject
	public AndroidSystemServiceLocator systemServiceLocator;

	@BindView(R.id.clearing_house_loader_view)
	public ClearingHouseLoaderView clearingHouseLoaderView;

	private static final String TAG = "RegisterExternalPaymentPageFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
		// This must run before the event subscription below and before any other use of the
		// locator fields, which stay null until it fills them.
		ZalvadexApplication.getComponent()
				.inject(this);

		systemServiceLocator.getEventService()
				.subscribe(this);

		// Marks the step valid whatever the validation state, so the empty validation callbacks
		// below have nothing to act on. Progress instead comes from notifyCompleted and the
		// forward event when a card arrives.
		setAlwaysValid(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register_external_payment_page, container, false);
		return view;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// without a selected billing plan, cancel the wizard instead of showing the payment page
		if (applicationServiceLocator != null) {
			// With no selected billing plan, the cancel event is posted to the view's queue so it
			// publishes after onViewCreated returns. The early return leaves the loader's card
			// callback unset.
			if (applicationServiceLocator.getCustomerRegistrationService()
					.getSelectedBillingPlan() == null) {
				if (view != null)
					view.post(() -> {
						publishWizardCancel();
					});
				return;
			}
		}

		clearingHouseLoaderView.setOnBillingCardReceivedCallback(card -> onBillingCardReceived(this, card));
	}

	public static void onBillingCardReceived(RegisterExternalPaymentPageFragment fragment, BillingCardDto billingCardDto) {
		fragment.submitBillingCard(billingCardDto);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.get()
				.log(DrAnalyticEvent.signup_payment_method_page_show);
		// The loader is resumed here but paused in onStop, not onPause, so it stays active from
		// onResume until the fragment stops.
		clearingHouseLoaderView.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		clearingHouseLoaderView.hideTryButton();
	}

	@Override
	public void onStop() {
		super.onStop();
		clearingHouseLoaderView.onPause();
	}

	private void publishWizardCancel() {
		systemServiceLocator.getEventService()
				.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL));
	}

	@Override
	public void onStepEntered() {
		super.onStepEntered();

		// Needs injection to have run and the form to already hold customer details, since both
		// the email and the ThreeDSData come from them.
		CustomerRegistrationService customerRegistrationService = applicationServiceLocator.getCustomerRegistrationService();
		CustomerRegistrationFormDto customerRegistrationFormDto = customerRegistrationService.getCustomerRegistrationFormDto();

		Currency selectedCurrency = customerRegistrationService.getSelectedCurrency();
		String email = customerRegistrationFormDto.getCustomerDetailDto()
				.getEmail();

		// The second argument is null and the fourth is the fixed string "CUSTOMER". The finished
		// card comes back through the callback set in onViewCreated.
		clearingHouseLoaderView.start(selectedCurrency, null, email, "CUSTOMER",
				new ThreeDSData(customerRegistrationFormDto.getCustomerDetailDto()));
	}

	private void submitBillingCard(BillingCardDto billingCardDto) {
		// A null card is ignored: nothing is stored, published or logged.
		if (billingCardDto != null) {

			CustomerRegistrationService customerRegistrationService = applicationServiceLocator.getCustomerRegistrationService();
			CustomerRegistrationFormDto customerRegistrationFormDto = customerRegistrationService.getCustomerRegistrationFormDto();

			BillingCardDto currentBillingCardDto = customerRegistrationFormDto.getBillingCardDto();
			// Reuses the form's existing card object, overwriting its fields in place. A new one
			// is created and attached only when the form has none.
			if (currentBillingCardDto == null) {
				currentBillingCardDto = new BillingCardDto();
				customerRegistrationFormDto.setBillingCardDto(currentBillingCardDto);
			}

			currentBillingCardDto.setNameOnCard(billingCardDto.getNameOnCard());
			// Only the masked card number is stored in the form, while the token below is copied
			// as is.
			currentBillingCardDto.setCardNumber(StringUtil.maskDigits(billingCardDto.getCardNumber()));
			currentBillingCardDto.setCardType(billingCardDto.getCardType());
			currentBillingCardDto.setExpiryMonth(billingCardDto.getExpiryMonth());
			currentBillingCardDto.setExpiryYear(billingCardDto.getExpiryYear());
			currentBillingCardDto.setToken(billingCardDto.getToken());

			// For each non-null card, completion is signalled first, then the forward event is
			// published, then the valid callback runs.
			notifyCompleted();
			systemServiceLocator.getEventService()
					.publish(new RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_FORWARD));

			callIsValidCallbackOnce();
			AnalyticsUtil.get()
					.log(DrAnalyticEvent.signup_payment_method_submitted);
		}
	}

	@Override
	public void onValidationSucceeded() {

	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {

	}

}
