/*
 * Shows a summary dialog when a charge ends: duration, energy, cost, any overtime penalty and,
 * when enabled, the smart-charging savings fetched from the billing service. Construction runs
 * init, which injects the service locators, inflates and binds the layout, reads the rating flags
 * from configuration and wires the buttons and rating bars. The caller then runs bind with a
 * ChargeEndViewModel, and may chain onDismiss to register a listener. Any change on a rating bar
 * shows or hides the send button and enables or disables the comments box. Send posts the ratings
 * for the charge's station and closes the dialog when the request succeeds.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.OldStationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.core.model.ChargeEndViewModel;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.model.api.rating.StationRatingDto;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.rey.material.app.Dialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.inject.Inject;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ChargeEndDialog extends Dialog {

    @BindView(R.id.dialog_end_charge_duration)
    TextView durationText;

    @BindView(R.id.dialog_end_charge_energy)
    TextView energyText;

    @BindView(R.id.dialog_end_charge_cost)
    TextView costText;

    @BindView(R.id.dialog_end_charge_overtime_penalty_container)
    Group overtimePenaltyContainer;

    @BindView(R.id.dialog_end_charge_overtime_penalty)
    TextView overtimePenaltyText;

    @Inject
    AndroidDriverApplicationServiceLocator applicationServiceLocator;

    @Inject
    AndroidSystemServiceLocator systemServiceLocator;

    @BindView(R.id.rateCommentsContainer)
    ViewGroup rateCommentsContainer;

    @BindView(R.id.ratingBarChargerContainer)
    ViewGroup ratingBarChargerContainer;

    @BindView(R.id.ratingBarCharger)
    MaterialRatingBar ratingBarCharger;

    @BindView(R.id.ratingBarSafeContainer)
    ViewGroup ratingBarSafeContainer;

    @BindView(R.id.ratingBarSafe)
    MaterialRatingBar ratingBarSafe;

    @BindView(R.id.etRateComments)
    ZalvadexEditText etRateComments;

    @BindView(R.id.ratingFields)
    LinearLayout ratingFields;

    @BindView(R.id.scroll)
    ScrollView scroll;

        @BindView(R.id.totalSavedText)
        TextView totalSavedText;

    @BindView(R.id.savingsContainer)
    View savingsContainer;

    @BindView(R.id.progressCalculatingSavings)
    View progressCalculatingSavings;

    @BindView(R.id.progressText)
    View progressText;


    /**
     * Copied from configuration in init. They decide which rating containers are visible and feed
     * into ratingFilledIn.
     */
    boolean showSafetyRating;
    boolean showUserRating;
    boolean showComments;

    SharedPreferences ratingPreferences;

    /**
     * Set through onDismiss. It is called from the close button, from a successful rating send and
     * from the dismiss listener that bind installs, and each time it receives this dialog.
     */
    DialogInterface.OnDismissListener dismissListener;

    /**
     * Set only by bind. The send button's click reads message.stationId, so bind must run before
     * the user can tap send.
     */
    private ChargeEndViewModel message;

        /**
         * Both rating bars share this listener, so every star change re-evaluates whether the send
         * button shows and whether comments can be typed.
         */
        private MaterialRatingBar.OnRatingChangeListener ratingListener = new MaterialRatingBar.OnRatingChangeListener() {
        @Override
        public void onRatingChanged(MaterialRatingBar materialRatingBar, float rating) {
            initPositiveButtonText();
            checkCommentsEnabled();
        }
    };


    /**
     * init runs inside the constructor, so the views and the injected locators are ready before
     * any caller reaches bind.
     */
    public ChargeEndDialog(Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ExtendedBlankDrawable.getInstance());
        }

        init();
    }


    /**
     * Fills every summary field from the model and starts the savings lookup. It returns this so
     * that a call to onDismiss can be chained.
     */
    public ChargeEndDialog bind(ChargeEndViewModel message) {
        this.message = message;
        // A null currency in the model falls back to the billing account's currency, and that
        // currency is then used for both the cost and the penalty.
        Currency currency = message.currency != null ? message.currency : applicationServiceLocator.getCustomerBillingAccountService().getCurrency();

        durationText.setText(message.duration);
        // The energy shows three to four decimals with the locale's grouping. For example, 12.5
        // gives "12.500" and 7.12346 gives "7.1235" in an English locale.
        DecimalFormat format = new DecimalFormat();
        format.setMinimumFractionDigits(3);
        format.setMaximumFractionDigits(4);
        energyText.setText(getContext().getResources().getString(R.string.dialog_end_charge_kwh, format.format(message.totalEnergy)));

        // A null total shows a not-available text instead of the formatted price.
        if (message.totalAmount == null) {
            costText.setText(R.string.dialog_end_cost_currently_not_available);
        } else {
            costText.setText(CurrencyUtils.formatPrice(getContext(), message.totalAmount, currency, true));
        }

        // The penalty row shows only for a strictly positive amount. A null amount, zero or a
        // negative value hides the whole group.
        if (message.overtimePenalty != null && message.overtimePenalty.floatValue() > 0) {
            overtimePenaltyContainer.setVisibility(View.VISIBLE);
            overtimePenaltyText.setText(CurrencyUtils.formatPrice(getContext(), message.overtimePenalty, currency, false));
        } else {
            overtimePenaltyContainer.setVisibility(View.GONE);
        }

        resolveSmartChargingSavings(message, applicationServiceLocator.configurationManager.isDriverTranscationSummaryShowed());
        // Wraps the stored listener so that it receives this dialog. The lambda reads the field
        // when the dialog is dismissed, so a listener passed to onDismiss after bind is still
        // used.
        setOnDismissListener(dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        return this;
    }

    /**
     * The order matters. Injection must come before any use of the locators, and setContentView
     * must come before ButterKnife.bind fills the view fields. The three flags must be read before
     * initPositiveButtonText and checkCommentsEnabled, because both call ratingFilledIn.
     */
    public void init() {

        ratingPreferences = getContext().getSharedPreferences("app_rating", Context.MODE_PRIVATE);
        ZalvadexApplication.getComponent(getContext()).inject(this);

        setContentView(R.layout.dialog_charging_end);
        ButterKnife.bind(this);

        showUserRating = applicationServiceLocator.getConfigurationManager().showUserRating();
        showSafetyRating = applicationServiceLocator.getConfigurationManager().showSafetyRating();
        showComments = applicationServiceLocator.getConfigurationManager().showRatingComments();

        initPositiveButtonText();
        initNegativeButtonText();

        checkCommentsEnabled();

        positiveActionTextColor(getContext().getResources().getColor(R.color.dialog_positive));
        positiveActionBackground(null);
        positiveActionClickListener(v -> dismiss());

        initRatingFieldsVisibility();

        initRatingListeners();

        // Tapping outside the dialog does not close it, so the close and send buttons are the ways
        // to leave.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The comments box stays disabled until ratingFilledIn reports a rating.
     */
    private void checkCommentsEnabled() {
        boolean ratingFilledIn = ratingFilledIn();
        etRateComments.setEnabled(ratingFilledIn);
    }

    /**
     * The close button notifies the stored listener first and then dismisses the dialog.
     */
    private void initNegativeButtonText() {
        negativeAction(R.string.dialog_end_close_button);
            mNegativeAction.setOnClickListener(v -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(this);
                }
                dismiss();
            });
    }


        /**
         * True when the charger bar is above zero and at least one of the user or safety flags is
         * on, or whenever the safety bar is above zero. For example, with both flags off and
         * ratings of 3 and 0, it returns false.
         */
        private boolean ratingFilledIn() {
            return ((showUserRating || showSafetyRating) && ratingBarCharger.getRating() > 0) || (ratingBarSafe.getRating() > 0);
        }


        /**
         * Fetches savings only when the model has a transaction id and the configuration flag is
         * on; otherwise the savings area is hidden. During the request the container and progress
         * text are shown. Success hands off to showSavingsResult and an error hides the container.
         * Completion hides both progress views.
         */
        private void resolveSmartChargingSavings(ChargeEndViewModel message, boolean transactionSummarryShowed) {
            boolean transactionIdPresent = message.transactionId != null;
            if (transactionIdPresent && transactionSummarryShowed) {
                progressCalculatingSavings.setVisibility(View.VISIBLE);
                totalSavedText.setVisibility(View.GONE);
                applicationServiceLocator.getBillingTransactionService().calculateTransactionCostSavings(message.transactionId, new SimpleApiCallback<BigDecimal>(getContext())
                        .progress(() -> {
                            savingsContainer.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                        })
                        .success(savings -> showSavingsResult(message, savings))
                        .error((ErrorType errorType, String errorMessage) -> savingsContainer.setVisibility(View.GONE))
                        .complete(() -> {
                            progressText.setVisibility(View.GONE);
                            progressCalculatingSavings.setVisibility(View.GONE);
                        })
                );
            } else {
                savingsContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the formatted savings only when the amount is non-null and greater than zero. A
         * zero or null amount hides the whole savings container.
         */
        public void showSavingsResult(ChargeEndViewModel message, BigDecimal savings) {
            if (savings != null && savings.floatValue() > 0.0) {
                String formattedSavings = CurrencyUtils.formatPrice(getContext(), savings, message.currency, false);
                totalSavedText.setText(getContext().getString(R.string.dialog_end_charge_total_saving, formattedSavings));
                totalSavedText.setVisibility(View.VISIBLE);
            } else {
                savingsContainer.setVisibility(View.GONE);
            }
        }


            /**
             * Float ratings are cast to int, which truncates them, so 3.5 stars are sent as 3. The
             * comment text is trimmed. With a null station id nothing is sent and the dialog stays
             * open.
             */
            private void setRateResult(final Long stationId) {
                int ratingCharger = (int) ratingBarCharger.getRating();
                int ratingSafe = (int) ratingBarSafe.getRating();
                String comments = etRateComments.getText().toString().trim();
                StationRatingDto stationRatingDto = new StationRatingDto(ratingCharger, ratingSafe, comments);
                OldStationService stationService = applicationServiceLocator.getStationService();

                if (stationId == null)
                    return;

                ApplicationDisplayFactory applicationDisplayFactory = systemServiceLocator.getApplicationDisplayFactory();
                Context context = getContext();
                getContext().getString(R.string.common_loading);
                applicationDisplayFactory.showLegacyMessage(context);
                // On success the listener is notified and the dialog closes. On error only a toast
                // appears, and the dialog stays open so the user can retry.
                stationService.setStationRating(stationId, stationRatingDto, new SimpleApiCallback<>(getContext())
                        .success(result -> {
                            if (dismissListener != null) {
                                dismissListener.onDismiss(this);
                            }
                            dismiss();
                        })
                        .error((ErrorType errorType, String errorMessage) ->
                                systemServiceLocator.getApplicationDisplayFactory().showToastRes(R.string.dialog_end_charging_rating_send_error))
                );
            }

        /**
         * Runs from init and again on every rating change. Each run resets the send label and
         * click handler, and shows the button only while ratingFilledIn is true.
         */
        private void initPositiveButtonText() {
        positiveAction(R.string.dialog_end_send_button);
            mPositiveAction.setOnClickListener(v -> setRateResult(message.stationId));

        if(ratingFilledIn()) {
                mPositiveAction.setVisibility(View.VISIBLE);
        } else {
                mPositiveAction.setVisibility(View.GONE);
        }


    }

        /**
         * Only stores the listener for later calls. It does not register it with the dialog
         * itself, which is left to the wrapper that bind installs.
         */
        public ChargeEndDialog onDismiss(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * The whole rating area shows only for a logged-in user. Inside it, each container follows its
     * own configuration flag.
     */
    private void initRatingFieldsVisibility() {
        boolean isSystemUiEnabled = systemServiceLocator.getAuthenticationService().isLoggedIn();
        ratingFields.setVisibility(isSystemUiEnabled ? View.VISIBLE : View.GONE);
        ratingBarChargerContainer.setVisibility(showUserRating ? View.VISIBLE : View.GONE);
        ratingBarSafeContainer.setVisibility(showSafetyRating ? View.VISIBLE : View.GONE);
        rateCommentsContainer.setVisibility(showComments ? View.VISIBLE : View.GONE);
    }

    private void initRatingListeners() {
        ratingBarCharger.setOnRatingChangeListener(ratingListener);
        ratingBarSafe.setOnRatingChangeListener(ratingListener);

        // When both rating bars are hidden but comments are shown, the comments box's enabled
        // state is recomputed from the current ratings.
        if(!showUserRating && !showSafetyRating && showComments) checkCommentsEnabled();
    }

}
