/*
 * Runnable that publishes a wizard cancel on the given RegisterPrepaidPageFragment, using the
 * view-created variant for action 0 and the step-entered variant for any other value.
 */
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
        if (this.action != 0) {
            this.fragment.publishWizardCancelOnStepEntered();
        } else {
            this.fragment.publishWizardCancelOnViewCreated();
        }
    }
}
