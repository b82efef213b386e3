package com.zalvadex.mobile.android.core.inject;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.wizard.WizardStep;

/**
 * Base wizard step whose annotated views are bound once its view exists. Each step injects its
 * own services.
 */
public abstract class InjectedWizardStep extends WizardStep {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}
}
