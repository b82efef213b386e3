/*
 * Runnable that, when run, calls one of two static RegisterPaymentPageFragment methods on the
 * fragment given at construction, selected by the action code.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterPaymentPageRunnable implements Runnable {
    public final int action;
    public final RegisterPaymentPageFragment fragment;

    public RegisterPaymentPageRunnable(RegisterPaymentPageFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 selects onWizardCancel; every other code, negatives included, refreshes the
        // payment method fields.
        if (this.action != 0) {
            RegisterPaymentPageFragment.refreshPaymentMethodFields(this.fragment);
        } else {
            RegisterPaymentPageFragment.onWizardCancel(this.fragment);
        }
    }
}
