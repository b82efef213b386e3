/*
 * Handles the early-termination-fee lookup started by showSwapPlanEtfWarning and decides whether
 * the swap pauses on a fee warning. It reads the activity's package-visible systemServiceLocator
 * and swapPlanDate, so it relies on the activity still holding them. A fee above zero shows a
 * dialog with the swap date and formatted fee, whose confirm button leads on to
 * showSwapPlanConfirmation. A null or zero fee continues there directly.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.zalvadex.mobile.android.core.utils.CurrencyUtils;
import com.zalvadex.mobile.android.core.utils.EnumUtil;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Currency;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.driver.core.service.BillingPlanService;

import java.math.BigDecimal;

class SwapPlanEtfListener implements BillingPlanService.OnETFReceivedListener {
    final AvailableBillingPlanSubscriptionActivity activity;
    final Currency currency;

    public SwapPlanEtfListener(AvailableBillingPlanSubscriptionActivity activity, Currency currency) {
        this.activity = activity;
        this.currency = currency;
    }

    /**
     * Positive-button handler; it ignores its arguments and moves on to the contract-specific swap
     * dialog.
     */
    void confirmEtfAndProceed(MaterialDialog dialog, DialogAction which) {
        activity.showSwapPlanConfirmation();
    }

    @Override
    public void onEnd() {
        activity.systemServiceLocator.getApplicationDisplayFactory().hideProgress();
    }

    @Override
    public void onError(ErrorType errorType) {
        activity.systemServiceLocator.getApplicationDisplayFactory().showError(EnumUtil.getLocalizedName(activity, errorType));
    }

    @Override
    public void onEtfReceived(BigDecimal etfValue) {
        if (activity.shouldShowEtfWarning(etfValue)) {
            String title = activity.getString(R.string.activity_account_terminate_etf_title);
            // The two format arguments are the swap date as a numeric date with year, then the fee
            // formatted in the account currency.
            Object[] args = new Object[2];
            args[0] = DateUtils.formatDateTime(activity, activity.swapPlanDate.getTime(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
            args[1] = CurrencyUtils.formatPrice(activity, etfValue, currency, false);
            String message = activity.getString(R.string.activity_account_dialog_remove_with_etf, args);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title(title);
            builder.content(message);
            builder.theme(Theme.LIGHT);
            builder.positiveColorRes(R.color.dialog_positive);
            builder.negativeColorRes(R.color.dialog_negative);
            builder = builder.negativeText(R.string.common_cancel);
            builder.positiveText(R.string.activity_account_terminate_confirm_action);
            builder.onPositive((dialog, which) -> confirmEtfAndProceed(dialog, which));
            builder.show();
        } else {
            activity.showSwapPlanConfirmation();
        }
    }
}
