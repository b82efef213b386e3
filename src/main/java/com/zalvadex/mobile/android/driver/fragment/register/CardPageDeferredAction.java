/*
 * Runnable that carries out one of two RegisterCardPageFragment actions later: mode 0 completes
 * the step, and any other mode cancels the wizard.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

public final class CardPageDeferredAction implements Runnable {
    public final int mode;
    public final RegisterCardPageFragment fragment;

    public CardPageDeferredAction(final RegisterCardPageFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RegisterCardPageFragment.completeStep(this.fragment);
                return;
            }
            // Every nonzero mode cancels, so only an exact 0 completes the step.
            default: {
                RegisterCardPageFragment.cancelWizard(this.fragment);
                return;
            }
        }
    }
}
