/*
 * Shows the consent screen, where a driver ticks the profiling box and the terms-and-privacy box
 * before going on. DriverConsentPresets decides which boxes show, which start checked and which
 * carry a required marker. The presets are built from the customer record, either at launch or,
 * when the screen is started empty, after an initial data reload raises an InitializationEvent. A
 * Saripaar validator rechecks the boxes on every tick and shows the save item only on success.
 * Saving sends both box states to the authentication service and reloads initial data; when the
 * reload reports the state handled by case 1, the activity starts any saved redirect intent and
 * finishes with RESULT_OK.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.util.MultiLangUtil;
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil;
import com.zalvadex.mobile.android.driver.view.TooltipView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.InitializationEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.core.util.StringUtil;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.exception.ConversionException;
import com.rey.material.widget.CheckBox;

import java.io.Serializable;
import java.util.List;

import net.engio.mbassy.listener.Handler;

public class DriverConsentUpdateActivity extends ApiAwareActionBarActivity {
	/**
	 * Request code that both start methods pass to startActivityForResult.
	 */
	public final static int REQUEST_CONSENT = 8889;

	@BindView(R.id.driver_consent_profiling_container) ViewGroup profilingContainer;
	@BindView(R.id.driver_consent_profiling) @Checked CheckBox profiling;
	@BindView(R.id.driver_consent_profiling_text) TextView profilingText;
	@BindView(R.id.driver_consent_agreement_container) ViewGroup agreementContainer;
	@BindView(R.id.driver_consent_agreement_text) TextView agreementText;
	@BindView(R.id.driver_consent_agreement) @Checked CheckBox agreement;

	MenuItem saveBtn;
	Validator validator;
	/**
	 * Drives the save item's visibility. It is set from the presets in setup and updated by each
	 * validation.
	 */
	boolean isValid = false;
	/**
	 * Set just before the reload that follows a successful save, so the next initialization event
	 * opens the app instead of rebuilding the form.
	 */
	boolean consentIsOk = false;

	DriverConsentPresets presets;

	/**
	 * Intent to start once consent is done; null when no redirect was given.
	 */
	Intent originalIntent;
	static final String ORIGINAL_INTENT = "orig_intent";

	/**
	 * Carries no presets, so onCreate reloads initial data, and the form is built from the
	 * logged-in customer when the initialization event arrives.
	 */
	public static void startEmpty(Activity activity) {
		Intent intent = new Intent(activity.getApplicationContext(), DriverConsentUpdateActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought to the top and
		// the activities above it are cleared, instead of a new instance being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, DriverConsentUpdateActivity.REQUEST_CONSENT);
	}

	public static void start(Activity activity, CustomerDetailDto customerDetailDto) {
		start(activity, customerDetailDto, null);
	}

	public static void start(Activity activity, CustomerDetailDto customerDetailDto, Intent redirectIntent) {
		AnalyticsUtil.get().log(DrAnalyticEvent.consent_page_show);
		Intent intent = new Intent(activity.getApplicationContext(), DriverConsentUpdateActivity.class);
		if (redirectIntent != null) {
			intent.putExtra(ORIGINAL_INTENT, redirectIntent);
		}
		// Presets travel as a Serializable extra keyed by the class name, and onCreate reads them
		// back with the same key.
		intent.putExtra(DriverConsentPresets.class.getName(), new DriverConsentPresets(customerDetailDto));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, DriverConsentUpdateActivity.REQUEST_CONSENT);
	}

	@Override
	public void updateViewWithApiServiceStatus(boolean apiIsAvailable) {

	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.driver_consent_title);

		// Null when the activity was launched through startEmpty.
		this.presets = (DriverConsentPresets) this.getIntent().getSerializableExtra(DriverConsentPresets.class.getName());
		this.originalIntent = this.getIntent().getParcelableExtra(ORIGINAL_INTENT);

		ZalvadexApplication.getComponent(this).inject(this);

		setContentView(R.layout.activity_driver_consent_update);
		ButterKnife.bind(this);

		final View rootContainer = findViewById(R.id.driver_consent_root);
		// The tooltip views of both boxes are shown or hidden together according to the
		// configuration flag.
		TooltipView.setVisibilityToAll(this.applicationServiceLocator.getConfigurationManager().showInfoButtonsForTickBoxes(),
				rootContainer,
				R.id.driver_consent_agreement_tooltip,
				R.id.driver_consent_profiling_tooltip);

		// Without presets, setup waits until onInitializationEvent supplies the loaded customer.
		if (this.presets != null) {
			this.setup();
		} else {
			// reload consent.
			applicationServiceLocator.getInitialLoadingService().loadInitialData();
		}
	}

	public void setup() {
		setupProfiling();
		setupAgreement();

		// A new validator is created each time setup runs, and setup can run again after an
		// initialization event.
		this.validator = new Validator(this);
		this.validator.registerAdapter(CheckBox.class, new ViewDataAdapter<CheckBox, Boolean>() {
			@Override
			public Boolean getData(CheckBox view) throws ConversionException {
				return view.isChecked();
			}
		});
		this.validator.setValidationListener(new Validator.ValidationListener() {
			@Override
			public void onValidationFailed(List<ValidationError> errors) {
				if (saveBtn != null) {
					saveBtn.setVisible(false);
				}
				isValid = false;
			}

			@Override
			public void onValidationSucceeded() {
				if (saveBtn != null) {
					saveBtn.setVisible(true);
				}
				isValid = true;
			}
		});
		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				validator.validate();
			}
		};
		// Both boxes share one listener, so ticking either one revalidates the whole form.
		this.agreement.setOnCheckedChangeListener(listener);
		this.profiling.setOnCheckedChangeListener(listener);

		// Validity before any tick requires each shown box to be checked already. Presets never
		// pre-check the agreement, so a shown agreement always starts invalid. With profiling
		// shown and pre-checked and the agreement hidden, isValid starts true.
		isValid = ((!presets.isShowAgreemnt || presets.isAgreementChecked) && (!presets.isShowProfiling || presets.isProfilingChecked));

	}

	public void setupAgreement() {
		this.agreementContainer.setVisibility(this.presets.isShowAgreemnt ? View.VISIBLE : View.GONE);
		// Both links are resolved for the current language and wrapped into the terms string as
		// underlined HTML links, which LinkMovementMethod makes tappable.
		String textLinked = MultiLangUtil.resolveLocalizedTextFromLocator(this.applicationServiceLocator.getConfigurationManager()
				.getDefaultTermsAndConditionsLink(), this.systemServiceLocator, this.applicationServiceLocator);
		String textLinkedPrivacy = MultiLangUtil.resolveLocalizedTextFromLocator(this.applicationServiceLocator.getConfigurationManager()
				.getDefaultPrivacyPolicyMobileLink(), this.systemServiceLocator, this.applicationServiceLocator);
		String query = StringUtil.linkifyUnderlinedLinks(this.getString(R.string.dialog_otp_terms_of_service_and_privacy), textLinked, textLinkedPrivacy);
		if (presets.isAgreementRequired) {
			// Appends the required marker to the HTML text before it is parsed.
			query = ValidationPostfixUtil.applyRequiredSuffix(query, true);
		}
		this.agreementText.setText(Html.fromHtml(query));
		this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		this.agreement.setChecked(presets.isAgreementChecked);
	}

	public void setupProfiling() {
		this.profilingContainer.setVisibility(this.presets.isShowProfiling ? View.VISIBLE : View.GONE);
		this.profiling.setChecked(presets.isProfilingChecked);
		// Markers are cleared first and set only if required, so rerunning setup with new presets
		// leaves no stale marker.
		ValidationPostfixUtil.setRequiredMarkers(false, this.profilingText);
		if (this.presets.isProfilingRequired) {
			ValidationPostfixUtil.setRequiredMarkers(true, this.profilingText);
		}
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.save_menu, menu);
		this.saveBtn = menu.findItem(R.id.save_menu_button);
		// Visibility reflects isValid at the moment the menu is created; later validations toggle
		// it directly.
		this.saveBtn.setVisible(this.isValid);

		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Matched by object against the stored save item; the call still falls through to the
		// superclass.
		if (item.equals(this.saveBtn)) {
			AnalyticsUtil.get().log(DrAnalyticEvent.consent_save_button_click);
			this.save();
		}
		return super.onOptionsItemSelected(item);
	}

	public void save() {
		// Sends the current checked state of each box, whether or not it is shown. Only a success
		// handler is attached here.
		this.systemServiceLocator.getAuthenticationService()
				.updatePendingConsent(this.profiling.isChecked(), this.agreement.isChecked(),
						new SimpleApiCallback<Void>(this).success(done -> onSaveSucceeded(done)));
	}

	void onSaveSucceeded(Void done) {
		this.reloadInitials();
	}

	public void reloadInitials() {
		// Must be set before loadInitialData, so the resulting event takes the openApp branch.
		this.consentIsOk = true;
		this.applicationServiceLocator.getInitialLoadingService().loadInitialData();
	}

	@Override public boolean requiresLoggedInAuthentication() {
		return false;
	}

	@Handler
	public void onInitializationEvent(final InitializationEvent event) {
		final ApplicationDisplayFactory displayFactory = this.systemServiceLocator.getApplicationDisplayFactory();

		// dispatch on the position of the initialization state
		switch (event.type.ordinal()) {
			case 0:
				String loading = this.getString(R.string.common_loading);
				displayFactory.openSettings(this);
				break;
			case 1:
				// After a save this leaves the screen; otherwise the presets are rebuilt from the
				// logged-in customer and the form is set up again.
				if (this.consentIsOk) {
					this.openApp();
				} else {
					CustomerDetailDto customer = this.systemServiceLocator.getAuthenticationService().getLoggedInCustomer();
					this.presets = new DriverConsentPresets(customer);
					this.setup();
				}
				break;
			case 2:
				displayFactory.showError(this.getString(R.string.error_type_UNEXPECTED_ERROR));
				break;
			case 3:
				displayFactory.hideProgress();
				break;
			default:
				break;
		}
	}

	/**
	 * Serializable so it can be passed as an intent extra; its fields are final and fixed at
	 * construction.
	 */
	public static class DriverConsentPresets implements Serializable {
		final boolean isShowProfiling;
		final boolean isProfilingChecked;
		final boolean isProfilingRequired;
		final boolean isShowAgreemnt;
		final boolean isAgreementChecked;
		final boolean isAgreementRequired;

		public DriverConsentPresets(CustomerDetailDto detailDto) {
			// A box is shown when either its expired flag or its required flag is TRUE, and null
			// counts as false. For example, expired null and required TRUE gives shown and
			// required, while expired TRUE and required null gives shown but not required.
			Boolean[] profilingFlags = {detailDto.getUserAcceptedProfilingExpired(), detailDto.getUserAcceptedProfilingRequired()};
			boolean showProfiling = false;
			for (Boolean flag : profilingFlags) {
				if (flag != null && flag) {
					showProfiling = true;
					break;
				}
			}
			this.isShowProfiling = showProfiling;
			this.isProfilingChecked = ObjUtil.isTrue(detailDto.getUserAcceptedProfiling());
			this.isProfilingRequired = ObjUtil.isTrue(detailDto.getUserAcceptedProfilingRequired());

			Boolean[] agreementFlags = {detailDto.getUserAcceptedTermsAndConditionsExpired(), detailDto.getUserAcceptedTermsAndConditionsRequired()};
			boolean showAgreement = false;
			for (Boolean flag : agreementFlags) {
				if (flag != null && flag) {
					showAgreement = true;
					break;
				}
			}
			this.isShowAgreemnt = showAgreement;
			// The agreement box always starts unticked, whatever the customer record holds.
			this.isAgreementChecked = false;
			this.isAgreementRequired = ObjUtil.isTrue(detailDto.getUserAcceptedTermsAndConditionsRequired());
		}

	}

	public void openApp() {
		// The redirect is started before finishing, and the caller still receives RESULT_OK.
		if (this.originalIntent != null) {
			// start original activity
			this.startActivity(this.originalIntent);
		}
		this.setResult(RESULT_OK);
		this.finish();

	}
}
