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
        int i = this.action;
        RegisterPlansPageFragment registerPlansPageFragment = this.fragment;
        // 0 proceeds, 1 shows the loader, and any other value renders the billing plans, so an
        // unknown action re-renders.
        switch (i) {
            case 0:
                registerPlansPageFragment.proceed();
                return;
            case 1:
                registerPlansPageFragment.showLoader();
                return;
            default:
                RegisterPlansPageFragment.renderRegistrationBillingPlans(registerPlansPageFragment);
                return;
        }
    }
}
