/*
 * Looks up the six views the consent screen needs in the layout and stores them in the activity's
 * fields, and unbind clears them again. No click listeners are attached here; the checkbox
 * listeners are set in the activity's setup.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.CheckBox;

public class DriverConsentUpdateActivity_ViewBinding implements Unbinder {
	private DriverConsentUpdateActivity target;

	public DriverConsentUpdateActivity_ViewBinding(DriverConsentUpdateActivity target) {
		// Uses the window's decor view as the root, so each id is looked up across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	public DriverConsentUpdateActivity_ViewBinding(DriverConsentUpdateActivity target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing from the layout or the view has another type,
		// and the message names the field. The activity therefore never keeps a null or wrongly
		// typed view after binding.
		target.profilingContainer = Utils.castView(Utils.findRequiredView(source, R.id.driver_consent_profiling_container, "field 'profilingContainer'"), R.id.driver_consent_profiling_container, "field 'profilingContainer'", ViewGroup.class);
		target.profiling = Utils.castView(Utils.findRequiredView(source, R.id.driver_consent_profiling, "field 'profiling'"), R.id.driver_consent_profiling, "field 'profiling'", CheckBox.class);
		target.profilingText = Utils.castView(Utils.findRequiredView(source, R.id.driver_consent_profiling_text, "field 'profilingText'"), R.id.driver_consent_profiling_text, "field 'profilingText'", TextView.class);
		target.agreementContainer = Utils.castView(Utils.findRequiredView(source, R.id.driver_consent_agreement_container, "field 'agreementContainer'"), R.id.driver_consent_agreement_container, "field 'agreementContainer'", ViewGroup.class);
		target.agreementText = Utils.castView(Utils.findRequiredView(source, R.id.driver_consent_agreement_text, "field 'agreementText'"), R.id.driver_consent_agreement_text, "field 'agreementText'", TextView.class);
		target.agreement = Utils.castView(Utils.findRequiredView(source, R.id.driver_consent_agreement, "field 'agreement'"), R.id.driver_consent_agreement, "field 'agreement'", CheckBox.class);
	}

	@Override
	public void unbind() {
		final DriverConsentUpdateActivity target = this.target;
		// A second unbind throws because target was cleared on the first call. Once this runs, the
		// activity's bound view fields are null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.profilingContainer = null;
		target.profiling = null;
		target.profilingText = null;
		target.agreementContainer = null;
		target.agreementText = null;
		target.agreement = null;
	}
}
