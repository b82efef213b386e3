/*
 * Two-way binds four radio buttons to Boolean LiveData on the charge history view model. A
 * LiveData change arrives through onFieldChange, which sets one bit in mDirtyFlags.
 * executeBindings then snapshots and clears the bits, rereads and re-registers only the flagged
 * LiveData, and sets each affected button's checked state. In the other direction, each button's
 * inverse listener copies its checked state back into the matching LiveData, which notifies the
 * observer and closes the loop. The listeners are installed only on a full invalidate, which the
 * constructor triggers.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.esb.driver.R;

public class ActivityUsageSegmentedGroupBindingImpl extends ActivityUsageSegmentedGroupBinding {

    /**
     * Installed on toDatePickerRadio by the first binding pass. It reads the view model field each
     * time it fires, so it follows a model swapped in later.
     */
    public final InverseBindingListener toDateListener;

    public final InverseBindingListener membersLoadedListener;

    public final InverseBindingListener isFetchingListener;

    public final InverseBindingListener fromDateListener;

    /**
     * Bits: 0x1 to-date LiveData changed, 0x2 members loaded, 0x4 fetching, 0x8 from-date, 0x10
     * view model replaced, 0x20 full invalidate. The starting -1 is overwritten by the
     * constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ActivityUsageSegmentedGroupBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Four slots and no id map: each radio button is found by its binding tag, searched across
        // every root.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }

    @SuppressWarnings("this-escape")
    private ActivityUsageSegmentedGroupBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot to field here: 3 is to-date, 1 is members loaded, 0 is fetching and 2 is from-date.
        // The super constructor takes them in the order to-date, members, fetching, from-date.
        super(bindingComponent, roots[0], (RadioButton) bindings[3], (RadioButton) bindings[1],
                (RadioButton) bindings[0], (RadioButton) bindings[2]);
        this.toDateListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                // Pushes the button's new checked state into the model. With no model, or a null
                // LiveData, the change is dropped. setValue notifies observers, so the change
                // comes back as onFieldChange(0) and a rebind to the value the button already
                // shows.
                boolean value = toDatePickerRadio.isChecked();
                ChargeHistoryPageVM viewModel = ActivityUsageSegmentedGroupBindingImpl.this.viewModel;
                boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    MutableLiveData<Boolean> toDatePickerEnabled = viewModel.getToDatePickerEnabled();
                    boolean toDatePickerEnabledNotNull = (toDatePickerEnabled != null) ? true : false;
                    if (toDatePickerEnabledNotNull) {
                        toDatePickerEnabled.setValue(value);
                    }
                }
            }
        };
        // Same pattern for the members-loaded LiveData, which returns as local field 1.
        this.membersLoadedListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                boolean value = membersLoadedRadio.isChecked();
                ChargeHistoryPageVM viewModel = ActivityUsageSegmentedGroupBindingImpl.this.viewModel;
                boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    MutableLiveData<Boolean> membersLoaded = viewModel.getMembersLoaded();
                    boolean membersLoadedNotNull = (membersLoaded != null) ? true : false;
                    if (membersLoadedNotNull) {
                        membersLoaded.setValue(value);
                    }
                }
            }
        };
        // Same pattern for the fetching LiveData, local field 2.
        this.isFetchingListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                boolean value = isFetchingRadio.isChecked();
                ChargeHistoryPageVM viewModel = ActivityUsageSegmentedGroupBindingImpl.this.viewModel;
                boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    MutableLiveData<Boolean> isFetching = viewModel.isFetching();
                    boolean isFetchingNotNull = (isFetching != null) ? true : false;
                    if (isFetchingNotNull) {
                        isFetching.setValue(value);
                    }
                }
            }
        };
        // Same pattern for the from-date LiveData, local field 3.
        this.fromDateListener = new InverseBindingListener() {
            @Override
            public final void onChange() {
                boolean value = fromDatePickerRadio.isChecked();
                ChargeHistoryPageVM viewModel = ActivityUsageSegmentedGroupBindingImpl.this.viewModel;
                boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    MutableLiveData<Boolean> fromDatePickerEnabled = viewModel.getFromDatePickerEnabled();
                    boolean fromDatePickerEnabledNotNull = (fromDatePickerEnabled != null) ? true : false;
                    if (fromDatePickerEnabledNotNull) {
                        fromDatePickerEnabled.setValue(value);
                    }
                }
            }
        };
        // The tags that mapBindings used to find these views are cleared now that the fields hold
        // the views.
        this.toDatePickerRadio.setTag(null);
        this.membersLoadedRadio.setTag(null);
        this.isFetchingRadio.setTag(null);
        this.fromDatePickerRadio.setTag(null);
        // Every root gets this binding under the dataBinding tag, so a lookup from any of the
        // roots finds it.
        for (View root : roots) {
            root.setTag(R.id.dataBinding, this);
        }
        // Must come after the listener assignments, because the pass this schedules is the one
        // that installs them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x20. Since 0x20 is inside every mask
                // executeBindings tests (0x31, 0x32, 0x34, 0x38 and 0x20), this one bit rereads
                // all four LiveData and reinstalls the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Only id 4, the view model's id, is accepted. Other ids store nothing and return false.
        if (variableId != 4) {
            // Returning false here leaves the current model and the flags untouched.
            return false;
        }
        // An object of any other type throws ClassCastException. Null is accepted: the next pass
        // then finds no LiveData, and safeUnbox(null) gives false, so all four buttons end up
        // unchecked.
        this.viewModel = (ChargeHistoryPageVM) variable;
        synchronized(this) {
            // 0x10 lies in masks 0x31, 0x32, 0x34 and 0x38, so all four buttons are refreshed from
            // the new model. It is not in 0x20, so the listeners stay as they are.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 to-date, 1 members, 2
        // fetching, 3 from-date. Only fieldId 0 is handled. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeViewModelMembersLoaded(fieldId);
            case 2 :
                return onChangeViewModelIsFetching(fieldId);
            case 3 :
                return onChangeViewModelFromDatePickerEnabled(fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x2, so the next pass reruns only the members-loaded read and write.
     */
    public final boolean onChangeViewModelMembersLoaded(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 limits the next pass to the fetching button.
     */
    public final boolean onChangeViewModelIsFetching(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 limits the next pass to the from-date button.
     */
    public final boolean onChangeViewModelFromDatePickerEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Reading and clearing the flags in one locked step means a change flagged while the views
        // are being written sets a bit for the following pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelToDatePickerEnabled = null;
        java.lang.Boolean viewModelMembersLoaded = null;
        java.lang.Boolean viewModelIsFetching = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelToDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean = null;
        boolean viewModelToDatePickerEnableddeterminePrimitive = false;
        boolean viewModelMembersLoadeddeterminePrimitive = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMembersLoadedAndroidxLifecycleMutableLiveDataJavaLangBoolean = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFetchingAndroidxLifecycleMutableLiveDataJavaLangBoolean = null;
        boolean viewModelIsFetchingdeterminePrimitive = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFromDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean = null;
        boolean viewModelFromDatePickerEnableddeterminePrimitive = false;
        java.lang.Boolean viewModelFromDatePickerEnabled = null;
        // A single read of the field, so every block below works on the same model even if
        // setVariable runs meanwhile.
        com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM viewModel = this.viewModel;

        // Example: after only onFieldChange(2) the flags are 0x4. Masking with 0x31, 0x32 and 0x38
        // gives 0, while 0x4 & 0x34 is 0x4, so only the fetching LiveData is read and only
        // isFetchingRadio is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getToDatePickerEnabled()
                        viewModelToDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean = viewModel.getToDatePickerEnabled();
                    }
                    // Ties this LiveData to local field 0, so its changes return as
                    // onFieldChange(0). It runs even when the value is null, which keeps the slot
                    // matched to the current model.
                    updateLiveDataRegistration(0, viewModelToDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean);


                    // A missing LiveData leaves the Boolean null, and safeUnbox below turns null
                    // into false, so the button shows unchecked.
                    if (viewModelToDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean != null) {
                        // read viewModel.getToDatePickerEnabled().getValue()
                        viewModelToDatePickerEnabled = viewModelToDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getToDatePickerEnabled().getValue())
                    viewModelToDatePickerEnableddeterminePrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelToDatePickerEnabled);
            }
            // Runs on bit 0x2, a new model or a full invalidate, and registers members loaded in
            // slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMembersLoaded()
                        viewModelMembersLoadedAndroidxLifecycleMutableLiveDataJavaLangBoolean = viewModel.getMembersLoaded();
                    }
                    updateLiveDataRegistration(1, viewModelMembersLoadedAndroidxLifecycleMutableLiveDataJavaLangBoolean);


                    if (viewModelMembersLoadedAndroidxLifecycleMutableLiveDataJavaLangBoolean != null) {
                        // read viewModel.getMembersLoaded().getValue()
                        viewModelMembersLoaded = viewModelMembersLoadedAndroidxLifecycleMutableLiveDataJavaLangBoolean.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMembersLoaded().getValue())
                    viewModelMembersLoadeddeterminePrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMembersLoaded);
            }
            // Fetching follows the same steps in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFetching()
                        viewModelIsFetchingAndroidxLifecycleMutableLiveDataJavaLangBoolean = viewModel.isFetching();
                    }
                    updateLiveDataRegistration(2, viewModelIsFetchingAndroidxLifecycleMutableLiveDataJavaLangBoolean);


                    if (viewModelIsFetchingAndroidxLifecycleMutableLiveDataJavaLangBoolean != null) {
                        // read viewModel.isFetching().getValue()
                        viewModelIsFetching = viewModelIsFetchingAndroidxLifecycleMutableLiveDataJavaLangBoolean.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFetching().getValue())
                    viewModelIsFetchingdeterminePrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFetching);
            }
            // From-date follows the same steps in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFromDatePickerEnabled()
                        viewModelFromDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean = viewModel.getFromDatePickerEnabled();
                    }
                    updateLiveDataRegistration(3, viewModelFromDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean);


                    if (viewModelFromDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean != null) {
                        // read viewModel.getFromDatePickerEnabled().getValue()
                        viewModelFromDatePickerEnabled = viewModelFromDatePickerEnabledAndroidxLifecycleMutableLiveDataJavaLangBoolean.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFromDatePickerEnabled().getValue())
                    viewModelFromDatePickerEnableddeterminePrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFromDatePickerEnabled);
            }
        }
        // The writes use the same masks as the reads. A button is set only when its value was just
        // computed, so the default false never overwrites a state that was not reread.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toDatePickerRadio, viewModelToDatePickerEnableddeterminePrimitive);
        }
        // Only a full invalidate installs the listeners. A model change does not need this, since
        // each listener reads the model field when it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            // The plain check-change listener is null and only the inverse one is given, so a user
            // toggle just feeds the value back into the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toDatePickerRadio, null, this.toDateListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.membersLoadedRadio, null, this.membersLoadedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.isFetchingRadio, null, this.isFetchingListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fromDatePickerRadio, null, this.fromDateListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.membersLoadedRadio, viewModelMembersLoadeddeterminePrimitive);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.isFetchingRadio, viewModelIsFetchingdeterminePrimitive);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fromDatePickerRadio, viewModelFromDatePickerEnableddeterminePrimitive);
        }
    }
}
