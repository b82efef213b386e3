/*
 * Shows the signed-in user's account: balance, credit, monthly usage limit, automatic top-up
 * settings and the active billing contracts as slides. It lets a paying user top up, save the
 * limit and auto-charge settings, and add, swap or end a plan. onResume and socket reconnects call
 * fetchAccountData, and its success path runs onDataFetched, which renders the wallet fields and
 * then the plans from data cached in the customer billing account service. Results of top-up,
 * wallet update and plan deletion arrive as bus events, which show progress and messages,
 * re-render, or refetch. The save menu item is created in onCreateOptionsMenu, its visibility is
 * adjusted by the render methods, and it triggers submit.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.view.CustomerContractSliderView;
import com.zalvadex.mobile.android.driver.widget.currencyedittext.CurrencyEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.android.slider.layout.SliderLayout;
import com.zalvadex.mobile.android.slider.layout.indicator.PagerIndicator;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto;
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractProductDto;
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto;
import com.zalvadex.mobile.core.model.api.enums.BalanceType;
import com.zalvadex.mobile.core.model.api.enums.BillingProductType;
import com.zalvadex.mobile.core.model.api.enums.ContractStatus;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.user.WalletDto;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.BillingPlanServiceEvent;
import com.zalvadex.mobile.driver.core.event.service.CustomerBillingAccountServiceEvent;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/**
 * Displays all relevant information connected to a user's account, such as balance, credit, limits and billing plans.
 */
public class AccountPageActivity extends ApiAwareActionBarActivity {

	/**
	 * Null until onCreateOptionsMenu inflates the menu and again after onDestroy, so every render
	 * path checks it before changing its visibility.
	 */
	private MenuItem saveMenuItem;

	/**
	 * Filled by component().inject in onCreate and set to null in onDestroy; onDataFetched returns
	 * early when it is null, so a fetch that completes late renders nothing.
	 */
	@Inject
	public AndroidDriverApplicationServiceLocator applicationServiceLocator;

	@BindView(R.id.activity_account_balance_container)
	public LinearLayout accountBalanceContainer;

	@BindView(R.id.activity_account_limits_settings_container)
	public LinearLayout limitsSettingsContainer;

	@BindView(R.id.activity_account_limits_settings_title)
	public TextView limitsSettingsTitle;

	@BindView(R.id.activity_account_auto_charge_container)
	public LinearLayout autoChargeContainer;

	@BindView(R.id.activity_account_auto_charge_value_container)
	public LinearLayout autoChargeValueContainer;

	@BindView(R.id.activity_account_account_credit_container)
	public ViewGroup accountCreditContainer;

	@BindView(R.id.activity_account_number_container)
	public ViewGroup accountNumberContainer;

	@BindView(R.id.activity_account_anniversary_day_container)
	public ViewGroup anniversaryDayContainer;

	@BindView(R.id.activity_account_monthly_credit_used_layout)
	public ViewGroup monthlyCreditUsedLayout;

	@BindView(R.id.activity_account_balance_type_label)
	public View balanceTypeLabel;

	@BindView(R.id.activity_account_account_balance_text)
	public TextView accountBalanceText;

	@BindView(R.id.activity_account_account_credit_text)
	public TextView accountCreditText;

	@BindView(R.id.activity_account_anniversary_day_text)
	public TextView anniversaryDayText;

	@BindView(R.id.activity_account_new_anniversary_day_text)
	public TextView newAnniversaryDayText;

	@BindView(R.id.activity_account_account_number_text)
	public TextView accountNumberText;
	@BindView(R.id.activity_account_plans_title)
	public TextView accountPlansTitle;

	@BindView(R.id.activity_account_no_plans_text)
	public TextView noPlansText;

	@BindView(R.id.activity_account_auto_charge)
	public Switch autoChargeSwitch;

	@BindView(R.id.activity_account_auto_charge_value)
	public CurrencyEditText autoChargeValue;

	@BindView(R.id.activity_account_auto_charge_threshold)
	public CurrencyEditText autoChargeThreshold;

	@BindView(R.id.activity_account_top_up_button)
	public Button topUpButton;

	/**
	 * Shows the configured minimum and maximum top-up amounts, with a missing bound shown as zero.
	 */
	@BindView(R.id.activity_account_top_up_range)
	TextView topUpNote;

	@BindView(R.id.activity_account_subscribe_button)
	public Button subscribeButton;

	@BindView(R.id.activity_account_swap_button)
	public Button swapButton;

	@BindView(R.id.activity_account_remove_plan_button)
	public Button removePlanButton;

	/**
	 * Besides the slides, its tag holds the number of active contracts as an Integer, written by
	 * renderBillingPlans and cast back to int by confirmEtfRemoval.
	 */
	@BindView(R.id.activity_account_plans_slider)
	public SliderLayout sliderLayout;

	@BindView(R.id.activity_account_slider_indicator)
	public PagerIndicator sliderPagerIndicator;

	@BindView(R.id.activity_account_slider_container)
	public ViewGroup sliderContainer;

	@BindView(R.id.activity_account_plans_progress_bar)
	public ProgressBar plansProgressBar;

	@BindView(R.id.activity_account_monthly_usage_limit)
	public CurrencyEditText monthlyUsageLimitText;

	@BindView(R.id.activity_account_monthly_usage_limit_hint_layout)
	public ViewGroup monthlyUsageLimitHintLayout;

	@BindView(R.id.activity_account_monthly_usage_limit_layout)
	public ViewGroup monthlyUsageLimitLayout;

	@BindView(R.id.activity_account_monthly_credit_used_text)
	public TextView monthlyCreditUsedText;

	/**
	 * Polled by checkBrokenLayout to check whether its content has grown to fit the plan slider.
	 */
	@BindView(R.id.root_scroll)
	ScrollView rootScroll;

	/**
	 * The page needs a logged-in user, because every section reads that user's wallet and
	 * contracts.
	 */
	@Override
	public boolean requiresLoggedInAuthentication() {
		return true;
	}


	@Override
	public void onCreate(Bundle rlsavedInstanceState) {
		super.onCreate(rlsavedInstanceState);
		// When the base class decides not to create the page, injection and view binding are
		// skipped, so none of the fields below are set.
		if (shouldAbortCreation()) {
			return;
		}

		// Injection must come before any use of applicationServiceLocator further down.
		component().inject(this);

		setContentView(R.layout.activity_account_page);

		// Views are bound after setContentView, because the bound ids live in that layout.
		injectViews();

		setTitle(R.string.menu_item_account);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// This account currency is used for every formatted amount and as the locale of the three
		// currency editors.
		Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();

		// Zero placeholders stay on screen until the first wallet render replaces them.
		accountBalanceText.setText(CurrencyUtils.formatPrice(this, BigDecimal.ZERO, currency, false));
		accountCreditText.setText(CurrencyUtils.formatPrice(this, BigDecimal.ZERO, currency, false));
		monthlyUsageLimitText.setLocale(currency);
		autoChargeThreshold.setLocale(currency);
		autoChargeValue.setLocale(currency);

		// Either bound may be null; the note below then shows zero, whereas openTopUpDialog falls
		// back to text without a range.
		Double topAmountMax = applicationServiceLocator.getConfigurationManager().getBillingMaxTopAmount();
		Double topAmountMin = applicationServiceLocator.getConfigurationManager().getBillingMinTopAmount();

		topUpNote.setText(getString(R.string.activity_account_dialog_top_up_content_range,
				CurrencyUtils.formatWholeAmount(new BigDecimal(topAmountMin == null ? 0 : topAmountMin), currency),
				CurrencyUtils.formatWholeAmount(new BigDecimal(topAmountMax == null ? 0 : topAmountMax), currency)));

		// Assigns the minAutoThreshold field as part of the test, and the validator is added only
		// when the service returns a threshold. The validator removes every non-digit and compares
		// what is left: "€12.50" becomes "1250". Empty input, or input with no digits at all
		// (which throws NumberFormatException on the empty string), counts as invalid.
		if ((minAutoThreshold = applicationServiceLocator.getBillingSPGlobalProductPricesService().getPotentialAllocatedThresholdCharge(currency)) != null) {
			autoChargeThreshold.addValidator(new METValidator(getResources().getString(R.string.view_pay_as_go_min_validation_error, CurrencyUtils.formatPrice(this, minAutoThreshold, currency, false))) {
				@Override
				public boolean isValid(CharSequence text, boolean isEmpty) {
					if (!isEmpty) {
						try {
							String cleanString = text.toString().replaceAll("[^0-9]", "");
							BigDecimal parsedAmount = new BigDecimal(cleanString);
							return parsedAmount.compareTo(minAutoThreshold) >= 0;
						} catch (NumberFormatException e) {
							// Return false if parsing fails
							return false;
						}
					}
					return false;
				}
			});
		}

		// Checking the switch shows the auto-charge value section and unchecking hides it.
		autoChargeSwitch.setOnCheckedChangeListener(this::onAutoChargeToggled);

		// prefill the auto top-up fields with the global defaults
		BillingSPGlobalProductPricesDto defaultPricesTableDto = applicationServiceLocator.getBillingSPGlobalProductPricesService().getBillingSPGlobalProductPricesDto(currency);
		// These global defaults are only prefill; renderWalletFields replaces each one when the
		// wallet holds a positive value of its own.
		if (defaultPricesTableDto != null) {
			if (defaultPricesTableDto.getAutomaticTopUpThreshold() != null) {
				autoChargeThreshold.setText(CurrencyUtils.formatWholeAmount(defaultPricesTableDto.getAutomaticTopUpThreshold(), currency));
			}

			if (defaultPricesTableDto.getAutomaticTopUpSum() != null) {
				autoChargeValue.setText(CurrencyUtils.formatWholeAmount(defaultPricesTableDto.getAutomaticTopUpSum(), currency));
			}
		}

		// The currency read above is captured by these click handlers and is not read again when
		// they run.
		topUpButton.setOnClickListener(view -> openTopUpDialog(currency, view));
		subscribeButton.setOnClickListener(this::openAddPlan);
		swapButton.setOnClickListener(this::openSwapPlan);
		removePlanButton.setOnClickListener(view -> openEndContract(currency, view));
		sliderLayout.setCustomIndicator(sliderPagerIndicator);
	}

	/**
	 * Copies the cached wallet into the views. It expects a loaded wallet with a non-null
	 * anniversary day for paying users, and runs after each fetch and after a successful update or
	 * top-up.
	 */
	private void renderWalletFields() {
		CustomerBillingAccountService billingAccountService = applicationServiceLocator.getCustomerBillingAccountService();
		AuthenticationService auth = systemServiceLocator.getAuthenticationService();
		WalletDto walletDto = billingAccountService.getWalletDto();
		boolean isLoggedInPayingEntity = auth.isLoggedInPayingEntity();
		Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();

		// Save is offered only to a paying user whose last calculated balance type is prepaid;
		// updateComponentsVisibility, called next, can turn it back on.
		if (saveMenuItem != null) {
			saveMenuItem.setVisible(isLoggedInPayingEntity && isPrepaid(walletDto));
		}

		// Section visibility is decided first; the values below are written whether or not their
		// sections are visible.
		updateComponentsVisibility();

		if (walletDto.getAccountNumber() != null) {
			accountNumberText.setText(walletDto.getAccountNumber().toString());
		}

		accountBalanceText.setText(CurrencyUtils.formatPrice(this, walletDto.getAccountBalance(), currency, false));

		// Credit is written only when the wallet has an active monthly usage contract; otherwise
		// the earlier text stays, and the container is hidden by updateComponentsVisibility.
		if (walletDto.getHaveActiveMonthlyUsageContract() != null && walletDto.getHaveActiveMonthlyUsageContract()) {
			accountCreditText.setText(CurrencyUtils.formatPrice(this, walletDto.getCurrentCreditOnAllAccount(), currency, false));
		}
		// A missing used-credit value is shown as zero.
		BigDecimal usedMonthlyCreditLimit = walletDto.getUsedMonthlyCreditLimit() != null ? walletDto.getUsedMonthlyCreditLimit() : BigDecimal.ZERO;
		monthlyCreditUsedText.setText(CurrencyUtils.formatPrice(this, usedMonthlyCreditLimit, currency, false));

		if (systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity()) {
			anniversaryDayText.setText(walletDto.getAnniversaryDay().toString());
			if (walletDto.getNewAnniversaryDay() != null) {
				newAnniversaryDayText.setText(getString(R.string.activity_account_new_anniversary, walletDto.getNewAnniversaryDay().toString()));
			}
		}
		// to ensure the switch state will be as client received - switches are required in the UI to change its state
		boolean wasEnabled = !autoChargeSwitch.isEnabled();

		if (wasEnabled) {
			autoChargeSwitch.setEnabled(true);
		}

		// A null auto-charge flag is treated as off.
		if (walletDto.getAutoCharge() == null) {
			autoChargeSwitch.setChecked(false);
		} else {
			autoChargeSwitch.setChecked(walletDto.getAutoCharge());
		}

		if (wasEnabled) {
			autoChargeSwitch.setEnabled(false);
		}

		// The comparison uses intValue, so a value such as 0.50 truncates to 0 and the prefilled
		// default stays.
		if (walletDto.getAutoChargeValue() != null && walletDto.getAutoChargeValue().intValue() > BigDecimal.ZERO.intValue()) {
			autoChargeValue.setText(CurrencyUtils.formatWholeAmount(walletDto.getAutoChargeValue(), currency));
		}

		if (walletDto.getAutoChargeThreshold() != null && walletDto.getAutoChargeThreshold().intValue() > BigDecimal.ZERO.intValue()) {
			autoChargeThreshold.setText(CurrencyUtils.formatWholeAmount(walletDto.getAutoChargeThreshold(), currency));
		}

		// A null monthly limit is shown as zero.
		if (walletDto.getMonthlyCreditLimit() != null) {
			monthlyUsageLimitText.setText(CurrencyUtils.formatWholeAmount(walletDto.getMonthlyCreditLimit(), currency));
		} else {
			//setting the default value to 0;
			monthlyUsageLimitText.setText(CurrencyUtils.formatWholeAmount(BigDecimal.ZERO, currency));
		}
		rootScroll.forceLayout();
	}

	@Override
	public void onSocketReconnected() {
		fetchAccountData();
	}

	/**
	 * Bus handler for wallet events; AliveObjectFilter decides whether the event is delivered to
	 * this instance. BEGIN events show the loading indicator, END events hide it, and success or
	 * error events render data or show messages.
	 */
	@Handler(filters = @Filter(value = AliveObjectFilter.class))
	public void onWalletServiceEvent(CustomerBillingAccountServiceEvent event) {
		ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
		ErrorMessage error = event.error;
		switch (event.type) {
		case EVENT_TYPE_WALLET_GET_BEGIN: {
			getString(R.string.common_loading);
			applicationDisplayFactory.showLegacyMessage(this);
			break;
		}
		case EVENT_TYPE_WALLET_GET_END:
		case UPDATE_WALLET_END:
		case TOP_UP_END: {
			applicationDisplayFactory.hideProgress();
			break;
		}
		case EVENT_TYPE_WALLET_GET_SUCCESS:
		case EVENT_TYPE_CHARGE_SUCCESS: {
			break;
		}
		// A consent error shows that error type's localized name and any other error a generic
		// message. In both cases the page is then left, because there is no wallet to show.
		case EVENT_TYPE_WALLET_GET_ERROR: {
			applicationDisplayFactory.showError(error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS?
					EnumUtil.getLocalizedName(this, error.getErrorType()):
					getString(R.string.activity_account_find_error));

			this.onBackPressed();
			break;
		}
		case UPDATE_WALLET_BEGIN: {
			getString(R.string.common_loading);
			applicationDisplayFactory.showLegacyMessage(this);
			break;
		}
		// Re-renders from the service's cached wallet, which the update is expected to have
		// refreshed.
		case UPDATE_WALLET_SUCCESS: {
			renderWalletFields();
			applicationDisplayFactory.showMessage(getString(R.string.activity_account_update_success));
			break;
		}
		case UPDATE_WALLET_ERROR: {
			applicationDisplayFactory.showError(
					error != null && error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS?
							EnumUtil.getLocalizedName(this, error.getErrorType()):
							getString(R.string.activity_account_update_error));
			break;
		}
		case TOP_UP_BEGIN: {
			getString(R.string.common_loading);
			getString(R.string.activity_account_top_up_begin);
			applicationDisplayFactory.showLegacyMessage(this);
			break;
		}
		case TOP_UP_SUCCESS: {
			renderWalletFields();
			applicationDisplayFactory.showMessage(getString(R.string.activity_account_top_up_success));
			break;
		}
		// Picks a message from the error type; a missing error or error type shows the network
		// error text.
		case TOP_UP_ERROR: {
			if(event.error != null && event.error.getErrorType() != null) {
				ErrorType errorType = event.error.getErrorType();
				if(errorType == ErrorType.DRIVER_MUST_APPROVE_CONSENTS){
					applicationDisplayFactory.showError( EnumUtil.getLocalizedName(this, error.getErrorType()));
				} else if(errorType == ErrorType.CREDIT_CARD_IS_NOT_VALID){
					applicationDisplayFactory.showError( getString(R.string.activity_account_card_invalid));
				} else if(errorType == ErrorType.UNEXPECTED_ERROR){
					applicationDisplayFactory.showError(getString(R.string.activity_account_unexpected_error));
				} else {
					applicationDisplayFactory.showError(getString(R.string.activity_account_network_error));
				}
			} else{
				applicationDisplayFactory.showError( getString(R.string.activity_account_network_error));
			}
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Bus handler for plan deletion. It shows the plans progress bar between BEGIN and END, and on
	 * success refetches account data so the slides reflect the removal.
	 */
	@Handler(filters = @Filter(value = AliveObjectFilter.class))
	public void onBillingPlanServiceEvent(BillingPlanServiceEvent event) {

		ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
		switch (event.type) {
		case DELETE_CUSTOMER_PLAN_BEGIN:
			plansProgressBar.setVisibility(View.VISIBLE);
			break;
		case DELETE_CUSTOMER_PLAN_END:
			plansProgressBar.setVisibility(View.GONE);
			break;
		case DELETE_CUSTOMER_PLAN_SUCCESS:
			fetchAccountData();

			String message = getString(R.string.activity_account_terminate_success);
			// When the event carries an amount that ObjUtil.isPositive accepts, the
			// early-termination-fee note is appended to the success text.
			if (ObjUtil.isPositive(event.amount)) {

				message += getString(R.string.activity_account_terminate_success_etf);
			}
			applicationDisplayFactory.showMessage(message);
			break;
		default:
			break;
		}
	}

	void onAutoChargeToggled(Switch aSwitch, boolean isChecked) {
		autoChargeValueContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}

	/**
	 * Every 100 ms, while the scroll view's first child is shorter than the bottom of the slider
	 * container, requests a new layout and schedules itself again. It stops once the content
	 * reaches the slider's bottom edge.
	 */
	public void checkBrokenLayout() {
		rootScroll.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (rootScroll.getChildAt(0).getHeight() < sliderContainer.getBottom()) {
					rootScroll.requestLayout();
					checkBrokenLayout();
				}
			}
		}, 100);
	}

	/**
	 * Asks for a top-up amount. When both configured bounds exist, the dialog text shows the range
	 * and the confirm button is enabled only for amounts inside it. A positive amount leads to a
	 * second confirmation in confirmTopUp.
	 */
	void openTopUpDialog(Currency currency, View unused) {
		AnalyticsUtil.get().log(DrAnalyticEvent.account_topup_button_click);

		Double topAmountMax = applicationServiceLocator.getConfigurationManager().getBillingMaxTopAmount();
		Double topAmountMin = applicationServiceLocator.getConfigurationManager().getBillingMinTopAmount();
		// The range is used only when both bounds are configured; with a single bound, no range
		// check is made.
		final boolean topAmountRangeExists = (topAmountMax != null) && (topAmountMin != null);
		String topUpContent = getString(R.string.activity_account_dialog_top_up_content);
		String dialogContent = topAmountRangeExists
				? String.format(getString(R.string.activity_account_dialog_top_up_content_range),
				CurrencyUtils.formatWholeAmount(new BigDecimal(topAmountMin.doubleValue()), currency),
				CurrencyUtils.formatWholeAmount(new BigDecimal(topAmountMax.doubleValue()), currency))
				: topUpContent;

		MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
				.title(R.string.activity_account_dialog_top_up_title)
				.content(dialogContent)
				.theme(Theme.LIGHT)
				.positiveColorRes(R.color.dialog_positive)
				.negativeColorRes(R.color.dialog_negative);

		builder.inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); // numeric input with decimals
		String placeholder = getString(R.string.activity_account_dialog_top_up_hint);

		boolean finalTopAmountRangeExist = topAmountRangeExists;

				MaterialDialog.InputCallback inputCallback = new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						boolean isValid = true;
						Double value = 0.0;
						// Empty input is treated as 0, so with a positive minimum the confirm
						// button starts out disabled.
						if (input.length() > 0) {
							value = Double.valueOf(input.toString());
						}

						if (finalTopAmountRangeExist) {
							// With min 10 and max 500: 5 disables the button, 20 enables it, and
							// 500 is still accepted because the bounds are inclusive.
							if (value > topAmountMax || value < topAmountMin) {
								isValid = false;
							}
						}
						// the top up action is enabled only for amounts within the allowed range
						dialog.getActionButton(DialogAction.POSITIVE).setEnabled(isValid);
					}
				};
		// The true argument allows empty input, and alwaysCallInputCallback makes the callback run
		// on every change, which is how the button state is kept current.
		builder.input(placeholder, "", true, inputCallback);
		builder.alwaysCallInputCallback();
		builder.negativeText(R.string.common_cancel).positiveText(R.string.activity_account_dialog_top_up_action)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override public void onClick(MaterialDialog dialog, DialogAction which) {
						EditText inputField = dialog.getInputEditText();
						if (inputField != null) {
							String input = String.valueOf(inputField.getText().toString());
							if (input.length() > 0) {
								Double value = Double.valueOf(input);
								// Empty or non-positive amounts close the dialog without any
								// request.
								if (value > 0) {
									BigDecimal amount = BigDecimal.valueOf(value);
									confirmTopUp(amount);
								}

							}
						}
					}
				});
		// After showing, the input field's type is set to plain numbers, replacing the decimal
		// flag set on the builder.
		EditText input = builder.show().getInputEditText();
		if (input != null) {
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	void openAddPlan(View unused) {
		AnalyticsUtil.get().log(DrAnalyticEvent.account_add_plan_button_click);

		startActivity(new Intent(this, AvailableBillingPlanSubscriptionActivity.class));
	}

	/**
	 * Swaps the contract on the visible slide, passing its id and minimum term end date. The
	 * button is shown only when there is at least one slide.
	 */
	void openSwapPlan(View unused) {
		AnalyticsUtil.get().log(DrAnalyticEvent.account_swap_plan_button_click);
		CustomerContractSliderView customerContractSliderView = (CustomerContractSliderView) sliderLayout.getCurrentSlider();
		startActivity(AvailableBillingPlanSubscriptionActivity.getSwapIntent(this, customerContractSliderView.getPlanDto().getId(), customerContractSliderView.getPlanDto().getMinimumTermEndDate()));
	}


	/**
	 * Starts ending the contract on the visible slide. It shows a loading indicator while the
	 * billing service looks up that contract's early termination fee, then builds the confirmation
	 * dialog from the result. onEnd hides the indicator, and onError shows the error type's
	 * localized name.
	 */
	void openEndContract(Currency currency, View unused) {
		AnalyticsUtil.get().log(DrAnalyticEvent.account_end_contract_button_click);
		CustomerContractSliderView customerContractSliderView = (CustomerContractSliderView) sliderLayout.getCurrentSlider();
		BillingCustomerContractDto selectedBillingPlanDto = customerContractSliderView.getPlanDto();
		if (selectedBillingPlanDto != null) {
			ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
			getString(R.string.common_loading);
			applicationDisplayFactory.showLegacyMessage(this);

			applicationServiceLocator.getBillingPlanService().findEtfForContract(selectedBillingPlanDto.getId(), new BillingPlanService.OnETFReceivedListener() {
				@Override
				public void onEnd() {
					systemServiceLocator.getApplicationDisplayFactory().hideProgress();
				}
				@SuppressLint("StringFormatInvalid")
                @Override
				public void onEtfReceived(BigDecimal etf) {
					StringBuilder dialogMessage = new StringBuilder();

					String title = getString(R.string.activity_account_terminate_title);
					// With a positive fee, the title and message switch to the fee variant, which
					// shows the minimum term end date as a numeric date with year and the
					// formatted fee. This path needs that date to be non-null.
					if (shouldShowEtfWarning(etf)) {
						title = getString(R.string.activity_account_terminate_etf_title);
						// numeric date including the year
						dialogMessage.append(getString(R.string.activity_account_dialog_remove_with_etf,
								DateUtils.formatDateTime(AccountPageActivity.this, selectedBillingPlanDto.getMinimumTermEndDate().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE),
								CurrencyUtils.formatPrice(AccountPageActivity.this, etf, currency, false)));
					} else {
						dialogMessage.append(getString(R.string.activity_account_terminate_active)).append(" ").append(getString(R.string.activity_account_terminate_postfix_text));
					}
					MaterialDialog.Builder builder = new MaterialDialog.Builder(AccountPageActivity.this);
					builder.title(title);
					builder.content(dialogMessage.toString())
							.theme(Theme.LIGHT)
							.positiveColorRes(R.color.dialog_positive)
							.negativeColorRes(R.color.dialog_negative);
					builder.negativeText(R.string.common_cancel).positiveText(R.string.activity_account_terminate_confirm_action)
							.onPositive((dialog, which) -> confirmEtfRemoval(selectedBillingPlanDto, dialog, which));
					builder.show();
				}

				@Override
				public void onError(ErrorType errorType) {
					systemServiceLocator.getApplicationDisplayFactory().showError(EnumUtil.getLocalizedName(AccountPageActivity.this, errorType));
				}
			});
		}
	}

	/**
	 * Extra confirmation shown when the contract being ended is the only active one; confirming
	 * deletes it.
	 */
	final void showDeleteLastWarning(BillingCustomerContractDto selectedBillingPlanDto) {
		String dialogMessage = getString(R.string.activity_account_terminate_confirm_message);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(AccountPageActivity.this)
				.title(R.string.activity_account_terminate_confirm_title)
				.content(dialogMessage)
				.theme(Theme.LIGHT)
				.positiveColorRes(R.color.dialog_positive)
				.negativeColorRes(R.color.dialog_negative);
		builder.negativeText(R.string.common_cancel).positiveText(R.string.activity_account_terminate_confirm_action)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						deleteContract(selectedBillingPlanDto);
					}
				});
		builder.show();
	}

	/**
	 * Requires both ObjUtil.isPositive and a float value above zero before the fee wording is
	 * used.
	 */
	final boolean shouldShowEtfWarning(BigDecimal etf) {
		return ObjUtil.isPositive(etf) && etf.floatValue() > 0;
	}

	/**
	 * The slider tag holds the active contract count set by renderBillingPlans. A count of 1 means
	 * the last contract is being removed, so the extra warning is shown first; the dialog and
	 * action arguments are not used.
	 */
	void confirmEtfRemoval(BillingCustomerContractDto dto,
			MaterialDialog dialog,
			DialogAction action) {
		if (((int) sliderLayout.getTag()) == 1) {
			showDeleteLastWarning(dto);
		} else {
			deleteContract(dto);
		}
	}

	/**
	 * Only sends the request; progress and the outcome come back as BillingPlanServiceEvent
	 * DELETE_CUSTOMER_PLAN_* events.
	 */
	final void deleteContract(BillingCustomerContractDto selectedBillingPlanDto) {
		 applicationServiceLocator.getBillingPlanService().deleteBillingCustomerPlan(selectedBillingPlanDto.getId());
	}

	/**
	 * Second step of a top-up: shows the formatted amount and submits it on confirm. Nothing is
	 * built when the activity is already finishing.
	 */
	public void confirmTopUp(final BigDecimal amount) {
		if (isFinishing()) {
			return;
		}

		final String dialogMessage = getString(R.string.activity_account_dialog_top_up_confirm_message, CurrencyUtils.formatPrice(this, amount, applicationServiceLocator.getCustomerBillingAccountService().getCurrency(), false));

		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		builder.title(getString(R.string.activity_account_dialog_top_up_confirm_title));
		builder.content(dialogMessage)
				.theme(Theme.LIGHT)
				.positiveColorRes(R.color.dialog_positive)
				.negativeColorRes(R.color.dialog_negative);

		builder.negativeText(R.string.common_cancel).positiveText(R.string.activity_account_dialog_top_up_confirm_action).onPositive((dialog, which) -> submitTopUp(amount, dialog, which));
		builder.show();
	}

	/**
	 * True only when a value is given, both configured bounds exist, and the value lies outside
	 * them. With min 10 and max 500, 600 gives true, while 10 and 500 give false.
	 */
	private boolean isAutoChargeValueOutOfRange(BigDecimal autoChargeValue) {
		Double maxAmount = applicationServiceLocator.getConfigurationManager().getBillingMaxTopAmount();
		Double minAmount = applicationServiceLocator.getConfigurationManager().getBillingMinTopAmount();

		final boolean isRangeExists = ((maxAmount != null) && (minAmount != null));
		return autoChargeValue != null && isRangeExists && (autoChargeValue.doubleValue() < minAmount || autoChargeValue.doubleValue() > maxAmount);
	}

	/**
	 * Only sends the request; the TOP_UP_* events report progress, success and failure.
	 */
	void submitTopUp(BigDecimal amount,
			MaterialDialog dialog,
			DialogAction which) {
		applicationServiceLocator.getCustomerBillingAccountService().topUpWalletWithAmount(amount);
	}

	/**
	 * Asks the service to reload account data; the callback's onStart is applied, and on success
	 * onAccountDataFetched runs, which renders the page.
	 */
	private void fetchAccountData() {
		applicationServiceLocator.getCustomerBillingAccountService().fetchCustomerBillingAccountData(new SimpleApiCallback<Void>(this)
				.onStart()
				.success(this::onAccountDataFetched));
	}

	void onAccountDataFetched(Void data) {
		onDataFetched();
	}

	/**
	 * Renders the wallet, then the plans, then decides the swap button. The order matters because
	 * the slide count used here is set by renderCustomerBillingPlans.
	 */
	public void onDataFetched() {
		if (applicationServiceLocator == null) {
			return;
		}

		renderWalletFields();

		renderCustomerBillingPlans();

		// Swap needs at least one slide, a paying user, and the swap option enabled in
		// configuration.
		boolean showSwapBtn = sliderLayout.getSlideCount() > 0 && systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity() && ObjUtil
				.isTrue(applicationServiceLocator.getConfigurationManager().isAllowedSwapPlans());
		swapButton.setVisibility(showSwapBtn ? View.VISIBLE : View.GONE);

	}

	void openPriceDetails(BillingCustomerContractDto selectedBillingPlanDto,
			View unused) {
		openPriceMoreDetailsPage(selectedBillingPlanDto);
	}

	/**
	 * Starts a pricing details page for each TRANSACTION_FEE product of the contract, so a
	 * contract with several such products opens several pages. A contract with no product list
	 * opens nothing.
	 */
	private void openPriceMoreDetailsPage(BillingCustomerContractDto selectedBillingPlanDto) {
		Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();

		if (selectedBillingPlanDto.getBillingCustomerContractProductDtos()!=null) {

				for (BillingCustomerContractProductDto selectedCustomerProduct : selectedBillingPlanDto.getBillingCustomerContractProductDtos()) {
						if (BillingProductType.TRANSACTION_FEE.equals(selectedCustomerProduct.getBillingPlanProductBillingProductType())) {
								Intent intent = PricingDetailsActivity.Companion
												.createPricingDetailsIntent(this, currency, selectedCustomerProduct);
								startActivity(intent);
				}
			}
		}
	}

	private void renderCustomerBillingPlans() {
		CustomerBillingAccountService wallet = applicationServiceLocator.getCustomerBillingAccountService();
		List<BillingCustomerContractDto> plans = wallet.getCustomerContracts();

		renderBillingPlans(plans);
	}

	/**
	 * In simple mode, when the first contract allows selection without a payment method, the whole
	 * slider section is hidden and nothing else here is updated. Otherwise the slides are rebuilt
	 * from ACTIVE contracts only, and the indicator, the empty-state text and the subscribe and
	 * remove buttons follow the active count.
	 */
	private void renderBillingPlans(List<BillingCustomerContractDto> plans) {
		boolean isShowSimplePlanContract = applicationServiceLocator.getConfigurationManager().isShowSimplePlanContract();
		boolean isShowFullPriceDetailsButton = applicationServiceLocator.getConfigurationManager().showFullPriceDetailsButton();
		boolean isShowOnlyPriceDetailsButton = applicationServiceLocator.getConfigurationManager().showOnlyPriceDetailsButton();

		 // A null or empty list counts as not allowing selection without a payment method.
		 boolean allowSelectionWithoutPaymentMethod = (plans == null || plans.isEmpty())
						 ? false
						 : plans.get(0).getBillingPlanAllowSelectionWithoutPaymentMethod();
		if (isShowSimplePlanContract && allowSelectionWithoutPaymentMethod) {
			sliderContainer.setVisibility(View.GONE);
	} else {
			AuthenticationService auth = systemServiceLocator.getAuthenticationService();
			CustomerBillingAccountService wallet = applicationServiceLocator.getCustomerBillingAccountService();
			WalletDto walletDto = wallet.getWalletDto();
			boolean isLoggedInPayingEntity = auth.isLoggedInPayingEntity();
			// Old slides are removed first so repeated fetches do not add duplicates.
			sliderLayout.removeAllSliders();

			Currency currency = applicationServiceLocator.getCustomerBillingAccountService().getCurrency();

			int contractsCount = 0;

			List<CustomerContractSliderView> matchingList = new ArrayList<>();

			for (BillingCustomerContractDto plan : plans) {
				if (plan.getContractStatus() == ContractStatus.ACTIVE) {
					contractsCount++;
					CustomerContractSliderView customerContractSliderView = new CustomerContractSliderView(AccountPageActivity.this, currency, plan);
					if (isShowFullPriceDetailsButton) {
						customerContractSliderView.showPriceMoreDetailsBtn(true, isShowOnlyPriceDetailsButton, view -> openPriceDetails(plan, view));
					}
					customerContractSliderView.setHidePrepaidFields(plan.getBillingPlanBalanceType() == BalanceType.PRE_PAID && applicationServiceLocator.getConfigurationManager().isHidePrepaidContractFields());
					customerContractSliderView.setSimpleMode(isShowSimplePlanContract);
					matchingList.add(customerContractSliderView);
				}
			}
			sliderLayout.addAllSliders(matchingList);
			// Stored for confirmEtfRemoval, which treats a count of 1 as removing the last
			// contract.
			sliderLayout.setTag(contractsCount);

			Resources resources = getResources();

			PagerIndicator pagerIndicator = sliderLayout.getPagerIndicator();
			// default sizes of the selected and unselected indicators
			if (pagerIndicator.selectedIndicatorResId == 0) {
				// Fallback sizes apply only when no drawable resource is set: 16 dp for the
				// selected dot and 8 dp for the others.
				float width = pagerIndicator.pxFromDp(16.0F);
				float height = pagerIndicator.pxFromDp(16.0F);
				pagerIndicator.selectedGradientDrawable.setSize((int) width, (int) height);
				pagerIndicator.resetDrawable();
			}
			if (pagerIndicator.unselectedIndicatorResId == 0) {
				float width = pagerIndicator.pxFromDp(8.0F);
				float height = pagerIndicator.pxFromDp(8.0F);
				pagerIndicator.unselectedGradientDrawable.setSize((int) width, (int) height);
				pagerIndicator.resetDrawable();
			}
			pagerIndicator.setDefaultIndicatorColor(resources.getColor(R.color.accent), resources.getColor(R.color.accent_dark));
			pagerIndicator.setDefaultIndicatorShape(PagerIndicator.Shape.Oval);
			pagerIndicator.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			pagerIndicator.setPadding(0, 35, 0, 0);
			pagerIndicator.redraw();

			accountPlansTitle.setVisibility(View.VISIBLE);
			noPlansText.setVisibility((contractsCount == 0) ? View.VISIBLE : View.GONE);
			sliderLayout.setVisibility((contractsCount == 0) ? View.GONE : View.VISIBLE);

			sliderPagerIndicator.setDefaultIndicatorColor(getResources().getColor(R.color.pager_indicator_selected), getResources().getColor(R.color.pager_indicator_unselected));
			// Dots and swiping are offered only with two or more active contracts.
			pagerIndicator.setVisibility((contractsCount > 1) ? View.VISIBLE : View.GONE);

			if (contractsCount > 1) {
				sliderLayout.enableScrolling();
			} else {
				sliderLayout.disableScrolling();
			}

			// Subscribe is hidden for non-paying users, when self-service add is off, or when a
			// positive maximum is reached. With a maximum of 2 and 2 active contracts it is
			// hidden; a maximum of 0 or less sets no cap.
			boolean hideSubscribe = !isLoggedInPayingEntity;
			boolean isSelfService = applicationServiceLocator.getConfigurationManager().getAllowDriverSelfServiceAddPlan();
			int maxPlans = applicationServiceLocator.getConfigurationManager().getMaximumPlansPerDriver();
			if (!isSelfService || (maxPlans > 0 && contractsCount >= maxPlans)) {
				hideSubscribe = true;
			}
			subscribeButton.setVisibility(hideSubscribe ? View.GONE : View.VISIBLE);

			// Removal needs the configuration flag, a paying user and at least one active
			// contract.
			if (applicationServiceLocator.getConfigurationManager().isAllowSelfServiceUnSubscribePlan()) {
				removePlanButton.setVisibility((isLoggedInPayingEntity && contractsCount > 0) ? View.VISIBLE : View.GONE);
			} else {
				removePlanButton.setVisibility(View.GONE);
			}

			if (saveMenuItem != null && saveMenuItem.isVisible() && walletDto != null) {
				if (isPrepaid(walletDto)) {
					saveMenuItem.setVisible(true);
				}
			}

			// The layout is checked only when the slider is shown, because the check compares
			// against the slider container's position.
			if (sliderLayout.getVisibility() == View.VISIBLE) {
				checkBrokenLayout();
			}
		}
	}

	/**
	 * Both isPrepaid and isPostpaid return false for any other balance type or a null one.
	 */
	public boolean isPrepaid(WalletDto walletDto) {
		return walletDto.getLastCalculatedBalanceType() == BalanceType.PRE_PAID;
	}

	public boolean isPostpaid(WalletDto walletDto) {
		return walletDto.getLastCalculatedBalanceType() == BalanceType.POST_PAID;
	}

	/**
	 * Sets the visibility of each wallet section from configuration flags, the user being a paying
	 * entity, the wallet's balance type and whether a valid payment method exists. It reads the
	 * same cached wallet as renderWalletFields.
	 */
	private void updateComponentsVisibility() {
		AuthenticationService auth = systemServiceLocator.getAuthenticationService();
		accountNumberContainer.setVisibility(View.VISIBLE);
		CustomerBillingAccountService customerBillingAccountService = applicationServiceLocator.getCustomerBillingAccountService();
		applicationServiceLocator.getPaymentMethodService();

		boolean hideBilling =
				applicationServiceLocator.getConfigurationManager().isHideBillingCapabilitiesFromDriver();
		boolean hideMonthlyCreditLimit =
				applicationServiceLocator.getConfigurationManager().isHideMonthlyCreditLimit();
		WalletDto walletDto = customerBillingAccountService.getWalletDto();

		boolean hasPaymentMethod = customerBillingAccountService.getHasValidPaymentMethod();

		// Limits and settings are hidden for non-paying users, for prepaid wallets, or when
		// configuration hides them; the billing flag can also hide them.
		boolean hideLimitAndSettings = !auth.isLoggedInPayingEntity() || isPrepaid(walletDto)
				|| applicationServiceLocator.getConfigurationManager().isHideLimitsAndSettings();

		limitsSettingsContainer.setVisibility(hideBilling || hideLimitAndSettings ? View.GONE : View.VISIBLE);
		// Used credit is hidden for postpaid wallets or when the monthly credit limit is hidden by
		// configuration.
		monthlyCreditUsedLayout.setVisibility(isPostpaid(walletDto) || hideMonthlyCreditLimit ? View.GONE : View.VISIBLE);
		monthlyUsageLimitHintLayout.setVisibility(hideMonthlyCreditLimit ? View.GONE : View.VISIBLE);
		monthlyUsageLimitLayout.setVisibility(hideMonthlyCreditLimit ? View.GONE : View.VISIBLE);
		// Balance is hidden when billing is hidden, on an immediate plan, or for a non-paying
		// user.
		accountBalanceContainer.setVisibility(hideBilling ||
				customerBillingAccountService.isImmediatePlan() ||
				!auth.isLoggedInPayingEntity() ?
				View.GONE :
				View.VISIBLE);
		balanceTypeLabel.setVisibility(isPrepaid(walletDto) ? View.VISIBLE : View.GONE);

		// Top-up and auto-charge both need a valid payment method, a prepaid wallet and billing
		// not hidden.
		topUpButton.setVisibility(hasPaymentMethod && isPrepaid(walletDto) && !hideBilling ? View.VISIBLE : View.GONE);
		autoChargeContainer.setVisibility(hasPaymentMethod && isPrepaid(walletDto) && !hideBilling ? View.VISIBLE : View.GONE);

		if (walletDto.getHaveActiveMonthlyUsageContract() != null && walletDto.getHaveActiveMonthlyUsageContract()) {
			accountCreditContainer.setVisibility(View.VISIBLE);
		} else {
			accountCreditContainer.setVisibility(View.GONE);
		}

		if (systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity() && !hideBilling) {
			anniversaryDayContainer.setVisibility(View.VISIBLE);
		} else {
			anniversaryDayContainer.setVisibility(View.GONE);
		}

		// Runs after renderWalletFields has set the save item, so this can show it for a prepaid
		// wallet with a payment method even when the user is not a paying entity.
		if (saveMenuItem != null && !saveMenuItem.isVisible() && hasPaymentMethod) {
			if (isPrepaid(walletDto)) {
				saveMenuItem.setVisible(true);
			}
		}

	}

	/**
	 * Rebuilds the menu with the save item hidden until the render methods decide on it. Editing
	 * of the limit and auto-charge fields is enabled only for a paying user, and each field is
	 * checked for null because onDestroy clears some of them.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean isLoggedInPayingEntity = this.systemServiceLocator.getAuthenticationService().isLoggedInPayingEntity();
		menu.clear();
		getMenuInflater().inflate(R.menu.save_menu, menu);

		saveMenuItem = menu.findItem(R.id.save_menu_button);
		saveMenuItem.setVisible(false);

		if (systemServiceLocator != null) {
			updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
		}

		if (monthlyUsageLimitText != null) {
			monthlyUsageLimitText.setEnabled(isLoggedInPayingEntity);
		}
		if (autoChargeSwitch != null) {
			autoChargeSwitch.setEnabled(isLoggedInPayingEntity);
		}
		if (autoChargeValue != null) {
			autoChargeValue.setEnabled(isLoggedInPayingEntity);
		}
		if (autoChargeThreshold != null) {
			autoChargeThreshold.setEnabled(isLoggedInPayingEntity);
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Left empty, so API online status changes nothing on this page.
	 */
	@Override
	public void updateViewWithApiServiceStatus(boolean status) { }

	/**
	 * Set in onCreate and read by the threshold validator; submit uses a local variable of the
	 * same name, not this field.
	 */
	BigDecimal minAutoThreshold;


	/**
	 * Builds the wallet update from the form and sends it. Edits are made on the object returned
	 * by clone(), and the result arrives as UPDATE_WALLET_* events.
	 */
	public void submit() {
		boolean autoCharge = autoChargeSwitch.isChecked();

		boolean autoChargeCorrect = true;
		CustomerBillingAccountService customerBillingAccountService = applicationServiceLocator.getCustomerBillingAccountService();
		WalletDto wallet = customerBillingAccountService.getWalletDto().clone();

		wallet.setAutoCharge(autoCharge);

		if (autoCharge) {
			// The threshold is written before validation, but a failed check returns before
			// updateWallet, so nothing is sent. Both checks run, so both errors can show at once.
			wallet.setAutoChargeThreshold(BigDecimal.valueOf(autoChargeThreshold.getRawValue()));

			BigDecimal newDefaultValue = BigDecimal.valueOf(autoChargeValue.getRawValue());

			if (isAutoChargeValueOutOfRange(newDefaultValue)) {
				autoChargeValue.setError(getString(R.string.activity_account_top_up_invalid_range));
				autoChargeCorrect = false;
			}
			// The wallet's currency is converted to Currency by name; it stays null when the
			// wallet has none.
			Currency currency = null;
			if (customerBillingAccountService.getWalletDto().getCurrency() != null) {
				currency = Currency.valueOf(customerBillingAccountService.getWalletDto().getCurrency().name());
			}
			BigDecimal minAutoThreshold = applicationServiceLocator.getBillingSPGlobalProductPricesService().getPotentialAllocatedThresholdCharge(currency);

			BigDecimal selectedAutoThreshold = BigDecimal.valueOf(autoChargeThreshold.getRawValue());
			// Rejects a threshold below the service's minimum for the wallet currency, using the
			// same message as the field validator from onCreate.
			if (selectedAutoThreshold.compareTo(minAutoThreshold) < 0) {
				String myMessage = getResources().getString(R.string.view_pay_as_go_min_validation_error, CurrencyUtils.formatPrice(this, minAutoThreshold, currency, false));
				autoChargeThreshold.setError(myMessage);
				autoChargeCorrect = false;
			}

			if(! autoChargeCorrect){
				return;
			}
			wallet.setAutoChargeValue(newDefaultValue);
		}

		// The monthly limit is always sent. With auto-charge off, the threshold and value keep
		// whatever the cloned wallet held.
		wallet.setMonthlyCreditLimit(BigDecimal.valueOf(monthlyUsageLimitText.getRawValue()));
		customerBillingAccountService.updateWallet(wallet);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches every time the page returns to the foreground, so changes made on the plan
		// screens are shown.
		fetchAccountData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {
		// Save logs the analytics event before validating and submitting.
		case R.id.save_menu_button:
			AnalyticsUtil.get().log(DrAnalyticEvent.account_save_button_click);
			submit();
			return true;
		// The up arrow behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Drops references to views and to the service locator; onDataFetched checks the locator for
	 * null, so a late fetch callback renders nothing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.accountBalanceText = null;
		this.autoChargeContainer = null;
		this.autoChargeValueContainer = null;
		this.autoChargeSwitch = null;
		this.autoChargeValue = null;
		this.autoChargeThreshold = null;
		this.topUpButton = null;
		this.sliderLayout = null;
		this.plansProgressBar = null;
		this.applicationServiceLocator = null;
		this.saveMenuItem = null;
		this.noPlansText = null;
	}

}
