package com.zalvadex.mobile.android.core.wizard;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * One page of a {@link Wizard}. The wizard's pager adapter creates each step from its class and
 * hands it the flow entry it belongs to, so the step can report whether it is completed.
 */
public abstract class WizardStep extends Fragment {

    /**
     * The flow entry this step was created for; null for a step the system restored by itself.
     */
    public WizardFlow.StepMetaData stepMetaData;

    /**
     * Called on the step being left when the user goes back one step.
     */
    public void onBackPressed() {
    }

    /**
     * Called when the wizard leaves this step for good, e.g. 0 when it finishes on it.
     */
    public void onExit(int exitCode) {
    }

    public final void notifyCompleted() {
        if (stepMetaData != null && !stepMetaData.completed) {
            stepMetaData.completed = true;
            pagesChanged();
        }
    }

    public final void notifyIncomplete() {
        if (stepMetaData != null && stepMetaData.completed) {
            stepMetaData.completed = false;
            pagesChanged();
        }
    }

    /**
     * The wizard's pages end at the first step not completed, so the pager holding this step's
     * view is told when that changes.
     */
    private void pagesChanged() {
        if (getView() != null && getView().getParent() instanceof ViewPager) {
            ((ViewPager) getView().getParent()).getAdapter().notifyDataSetChanged();
        }
    }
}
