package com.zalvadex.mobile.android.core.inject;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.wizard.Wizard;
import com.zalvadex.mobile.android.core.wizard.WizardFlow;
import com.zalvadex.mobile.android.core.wizard.persistence.ContextManagerImpl;

/**
 * Base fragment hosting a {@link Wizard}: the flow comes from onSetup when the fragment is
 * created, and the steps live in its child fragment manager. Subclasses inject themselves in
 * onSetup and attach the wizard to their pager.
 */
public abstract class InjectedWizardFragment extends Fragment implements Wizard.WizardCallbacks {

	public Wizard wizard;

	public abstract WizardFlow onSetup();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wizard = new Wizard(onSetup(), new ContextManagerImpl(), this, getChildFragmentManager());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onStepChanged() {
	}

	@Override
	public void onWizardComplete() {
	}
}
