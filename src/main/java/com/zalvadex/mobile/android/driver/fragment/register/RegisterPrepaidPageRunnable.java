package com.zalvadex.mobile.android.driver.fragment.register;

public final class RegisterPrepaidPageRunnable implements Runnable {
    public final int action;
    public final RegisterPrepaidPageFragment fragment;

    public RegisterPrepaidPageRunnable(RegisterPrepaidPageFragment registerPrepaidPageFragment, int i) {
        this.action = i;
        this.fragment = registerPrepaidPageFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        RegisterPrepaidPageFragment registerPrepaidPageFragment = this.fragment;
        // Action 0 publishes the view-created cancel; any nonzero value publishes the step-entered
        // cancel.
        if (i != 0) {
            registerPrepaidPageFragment.publishWizardCancelOnStepEntered();
        } else {
            registerPrepaidPageFragment.publishWizardCancelOnViewCreated();
        }
    }
}
