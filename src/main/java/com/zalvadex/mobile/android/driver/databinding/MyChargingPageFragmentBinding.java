/*
 * Holds the views of the charging page: an action button, four validated spinners and a switch.
 * The constructor assigns these once. It also exposes view model and fragment references that the
 * constructor leaves unset. The base binding is created with two observable local-field slots.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment;
import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageViewModel;
import com.rey.material.widget.Switch;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public abstract class MyChargingPageFragmentBinding extends ViewDataBinding {
    // These two fields are public and not final, and nothing in this class assigns them, so they
    // stay null until outside code sets them.
    public MyChargingPageViewModel viewModel;
    public MyChargingPageFragment fragment;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ValidatedSpinner firstSpinner;
    @NonNull
    public final ValidatedSpinner secondSpinner;
    @NonNull
    public final ValidatedSpinner thirdSpinner;
    @NonNull
    public final ValidatedSpinner fourthSpinner;
    @NonNull
    public final Switch toggleSwitch;

    // The four ValidatedSpinner parameters are adjacent and share a type, so passing them out of
    // order compiles but mixes up the fields.
    public MyChargingPageFragmentBinding(Object bindingComponent, View rootView, Button actionButton,
                                            ValidatedSpinner firstSpinner, ValidatedSpinner secondSpinner,
                                            ValidatedSpinner thirdSpinner, ValidatedSpinner fourthSpinner,
                                            Switch toggleSwitch) {

        // Passes 2 as the local field count, so the base binding reserves two slots for observable
        // fields. The item bindings pass 0.
        super(bindingComponent, rootView, 2);
        this.actionButton = actionButton;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.toggleSwitch = toggleSwitch;
    }

}
