/*
 * Runnable that binds RegisterPlansPageFragment to one of three calls by action code: 0 proceeds,
 * 1 shows the loader, and anything else renders the registration billing plans through a static
 * helper.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterPlansPageRunnable implements Runnable {
    public final int action;
    public final RegisterPlansPageFragment fragment;

    public RegisterPlansPageRunnable(RegisterPlansPageFragment registerPlansPageFragment, int i) {
        this.action = i;
        this.fragment = registerPlansPageFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.proceed();
                return;
            case 1:
                this.fragment.showLoader();
                return;
            // All codes other than 0 and 1 land here.
            default:
                RegisterPlansPageFragment.renderRegistrationBillingPlans(this.fragment);
                return;
        }
    }
}
