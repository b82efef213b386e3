/*
 * Abstract binding for a group of four radio buttons tied to a charge history view model. The
 * buttons are final fields. The model sits in a public field, which setVm changes through
 * setVariable with id 4, so subclasses decide how it is stored and rebound.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;

public abstract class ActivityUsageSegmentedGroupBinding extends ViewDataBinding {
    public final RadioButton fromDatePickerRadio;

    public final RadioButton isFetchingRadio;

    public final RadioButton membersLoadedRadio;

    public final RadioButton toDatePickerRadio;

    public ChargeHistoryPageVM viewModel;

    public ActivityUsageSegmentedGroupBinding(Object bindingComponent, View root,
            RadioButton toDatePickerRadio, RadioButton membersLoadedRadio,
            RadioButton isFetchingRadio, RadioButton fromDatePickerRadio) {
        // Four observed local fields, matching the four Boolean LiveData slots that the
        // implementations register.
        super(bindingComponent, root, 4);
        this.toDatePickerRadio = toDatePickerRadio;
        this.membersLoadedRadio = membersLoadedRadio;
        this.isFetchingRadio = isFetchingRadio;
        this.fromDatePickerRadio = fromDatePickerRadio;
    }

    /**
     * Returns whatever setVariable last stored, or null before any model is set.
     */
    public ChargeHistoryPageVM getVm() {
        return viewModel;
    }

    /**
     * Stores the view model and rebinds, as setVariable does.
     */
    public void setVm(ChargeHistoryPageVM vm) {
        setVariable(4, vm);
    }
}
