/*
 * Runnable that forwards to one of four static calls on RegisterCustomerPageFragment, chosen by
 * the action code fixed at construction, and holds the fragment reference until run() executes.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterCustomerPageRunnable implements Runnable {
    public final int action;
    public final RegisterCustomerPageFragment fragment;

    public RegisterCustomerPageRunnable(RegisterCustomerPageFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                RegisterCustomerPageFragment.scrollToAgreement(this.fragment);
                return;
            case 1:
                RegisterCustomerPageFragment.scrollToProfiling(this.fragment);
                return;
            case 2:
                RegisterCustomerPageFragment.scrollToExtraConfirm(this.fragment);
                return;
            // Any code other than 0, 1 or 2 falls through to publishWizardBackward, so an
            // unrecognised value is not rejected.
            default:
                RegisterCustomerPageFragment.publishWizardBackward(this.fragment);
                return;
        }
    }
}
