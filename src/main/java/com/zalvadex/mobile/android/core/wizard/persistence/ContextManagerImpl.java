package com.zalvadex.mobile.android.core.wizard.persistence;

import android.os.Bundle;

import com.zalvadex.mobile.android.core.wizard.WizardStep;

/**
 * The wizard's shared context: the arguments of each step that is persisted are merged into one
 * bundle.
 */
public class ContextManagerImpl {

    public final Bundle context = new Bundle();

    public void persistStepContext(WizardStep step) {
        Bundle arguments = step.getArguments();
        if (arguments != null) {
            context.putAll(arguments);
        }
    }
}
