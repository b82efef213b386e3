/*
 * Abstract binding for a vehicle form. It exposes three LinearLayouts, four ValidatedSpinners, a
 * delete Button, an isMine Switch and a ZalvadexEditText as final fields, plus a public
 * VehiclePageVM field.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageVM;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

public abstract class ActivityVehiclePageBinding extends ViewDataBinding {
    public final LinearLayout actionsLayout;

    public final LinearLayout colorLayout;

    public final ValidatedSpinner colorSpinner;

    public final Button deleteButton;

    public final ValidatedSpinner manufacturerSpinner;

    public final ValidatedSpinner modelSpinner;

    public final Switch isMineSwitch;

    public final LinearLayout licensePlateLayout;

    public final ZalvadexEditText licensePlateEditText;

    public final ValidatedSpinner yearSpinner;

    /**
     * Public and non-final. Unlike the view fields, which are set once in the constructor, nothing
     * in this class assigns it.
     */
    public VehiclePageVM viewModel;

    /**
     * The parameters are positional and follow a different order from the field declarations.
     * licensePlateLayout comes third, after colorLayout, and the spinners are split around the
     * button, switch and text field, so callers must match this order.
     */
    public ActivityVehiclePageBinding(Object bindingComponent, View root,
            LinearLayout actionsLayout, LinearLayout colorLayout, LinearLayout licensePlateLayout,
            ValidatedSpinner colorSpinner, Button deleteButton, Switch isMineSwitch,
            ZalvadexEditText licensePlateEditText, ValidatedSpinner manufacturerSpinner,
            ValidatedSpinner modelSpinner, ValidatedSpinner yearSpinner) {
        // 27 observed local fields: the number of slots an implementation has for registering
        // watched values.
        super(bindingComponent, root, 27);
        this.actionsLayout = actionsLayout;
        this.colorLayout = colorLayout;
        this.licensePlateLayout = licensePlateLayout;
        this.colorSpinner = colorSpinner;
        this.deleteButton = deleteButton;
        this.isMineSwitch = isMineSwitch;
        this.licensePlateEditText = licensePlateEditText;
        this.manufacturerSpinner = manufacturerSpinner;
        this.modelSpinner = modelSpinner;
        this.yearSpinner = yearSpinner;
    }
}
