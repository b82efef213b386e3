/*
 * Keeps the member page's views and a MemberPageVM view model in step, in both directions.
 * setVariable and invalidateAll set bits in the shared dirtyFlags word. Each observed StateField
 * or LiveData is registered under a local id from 0 to 32, and a change to it sets the bit with
 * the same number through onFieldChange and the on...Changed methods. executeBindings then
 * snapshots and clears the flags, re-reads only the values whose masks hit, re-registers their
 * observers, and pushes those values into the inputs, spinner, buttons and layouts. The
 * InverseBindingListener fields run the other way, copying edits back into StateField values, and
 * are attached only on a pass started by invalidateAll.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.base.StateField;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ZalvadexEditTextBinding;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ValidatedSpinnerBinding;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.Gender;
import com.rey.material.widget.Button;

import java.util.ArrayList;

/**
 * mViewModel, read by every method here, is the view model last passed to setVariable. It may be
 * null, and every read of it is null-checked before use.
 */
public class ActivityMemberPageBindingImpl extends ActivityMemberPageBinding {

    /**
     * Created lazily by executeBindings and then reused. When the view model changes, only its
     * value field is swapped, so deleteButton keeps the same listener object across view models.
     */
    public OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Two-way write-back: this takes the text of firstNameInput and stores it in
     * viewModel.getEmailConfirmField().value. Each link of the chain is null-checked, so an edit made
     * before a view model is set, or while a field or its value is null, is dropped without error.
     */
    public final InverseBindingListener emailConfirmListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of viewModel.getEmailConfirmField().value
                    String emailConfirmValue = TextViewBindingAdapter.getTextString(firstNameInput);
                    // mViewModel is read when the edit happens, not when the watcher is attached.
                    // A view model passed to setVariable later therefore receives edits without
                    // the watcher being attached again.
                    MemberPageVM viewModel = mViewModel;
                    if (viewModel != null) {
                        StateField emailConfirmField = viewModel.getEmailConfirmField();
                        if (emailConfirmField != null) {
                            MutableLiveData value = emailConfirmField.value;
                            if (value != null) {
                                // MutableLiveData.setValue must run on the main thread, which is
                                // where text-watcher callbacks run. While this LiveData is
                                // observed under id 15, the write sets bit 0x8000 through
                                // onEmailConfirmValueChanged, so the next executeBindings sends
                                // the stored text back to firstNameInput.
                                value.setValue(emailConfirmValue);
                            }
                        }
                    }
                }
            };
    /**
     * This takes the text of lastNameInput and stores it in viewModel.getEmailField().value, which is
     * registered under id 17 (bit 0x20000L).
     */
    public final InverseBindingListener lastNameListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of viewModel.getEmailField().value
                    String lastNameValue = TextViewBindingAdapter.getTextString(lastNameInput);
                    // The view model is read when the edit happens, as in the other listeners, so
                    // it must be set before edits are stored rather than before the watcher is
                    // attached.
                    MemberPageVM viewModel = mViewModel;
                    if (viewModel != null) {
                        // This is the same StateField whose value executeBindings shows in
                        // lastNameInput, so an edit and its redisplay both go through one field.
                        StateField lastNameField = viewModel.getEmailField();
                        if (lastNameField != null) {
                            MutableLiveData value = lastNameField.value;
                            if (value != null) {
                                value.setValue(lastNameValue);
                            }
                        }
                    }
                }
            };
    /**
     * This takes the text of emailInput and stores it in viewModel.getFirstNameField().value, which is
     * registered under id 10 (bit 0x400L).
     */
    public final InverseBindingListener emailListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of viewModel.getFirstNameField().value
                    String emailValue = TextViewBindingAdapter.getTextString(emailInput);
                    MemberPageVM viewModel = mViewModel;
                    if (viewModel != null) {
                        // getFirstNameField() is the field whose value executeBindings puts into
                        // emailInput, so the edit returns to the same view on the next pass.
                        StateField emailField = viewModel.getFirstNameField();
                        if (emailField != null) {
                            MutableLiveData value = emailField.value;
                            if (value != null) {
                                value.setValue(emailValue);
                            }
                        }
                    }
                }
            };
    /**
     * Copies countrySpinner's current selection into viewModel.getGenderField().value, which is
     * registered under id 30 (bit 0x40000000L). It is attached through
     * ValidatedSpinnerBinding.bindSelectionListener rather than a text watcher. The null checks on
     * the view model, the field and its value match the text listeners, so a selection made before
     * setVariable is dropped.
     */
    public final InverseBindingListener genderListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of viewModel.getGenderField().value
                    Object selectedGender = ValidatedSpinnerBinding.getSpinnerSelection(countrySpinner);
                    MemberPageVM viewModel = mViewModel;
                    if (viewModel != null) {
                        StateField selectedGenderField = viewModel.getGenderField();
                        if (selectedGenderField != null) {
                            MutableLiveData value =
                                    selectedGenderField.value;
                            if (value != null) {
                                // The selection arrives as Object and is cast to Gender. A null
                                // selection is stored as null, and any non-Gender item throws
                                // ClassCastException here.
                                value.setValue((Gender) selectedGender);
                            }
                        }
                    }
                }
            };
    /**
     * This takes the text of phoneInput and stores it in viewModel.getLastNameField().value, which is
     * registered under id 31 (bit 0x80000000L).
     */
    public final InverseBindingListener phoneListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of viewModel.getLastNameField().value
                    String phoneValue = TextViewBindingAdapter.getTextString(phoneInput);
                    MemberPageVM viewModel = mViewModel;
                    if (viewModel != null) {
                        // getLastNameField() is the field executeBindings shows in phoneInput, so
                        // the edit from phoneInput and its redisplay use one field.
                        StateField phoneField = viewModel.getLastNameField();
                        if (phoneField != null) {
                            MutableLiveData value = phoneField.value;
                            if (value != null) {
                                value.setValue(phoneValue);
                            }
                        }
                    }
                }
            };
    /**
     * This takes the text of addressInput and stores it in viewModel.getPhoneField().value, which is
     * registered under id 4 (bit 0x10L).
     */
    public final InverseBindingListener addressListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of viewModel.getPhoneField().value
                    String addressValue = TextViewBindingAdapter.getTextString(addressInput);
                    MemberPageVM viewModel = mViewModel;
                    if (viewModel != null) {
                        // getPhoneField() is the field whose value executeBindings writes into
                        // addressInput, so edits and redisplay share that field.
                        StateField addressField = viewModel.getPhoneField();
                        if (addressField != null) {
                            MutableLiveData value = addressField.value;
                            if (value != null) {
                                value.setValue(addressValue);
                            }
                        }
                    }
                }
            };
    /**
     * Holds one bit per source. Bits 0 to 32 match the local ids used with updateRegistration and
     * updateLiveDataRegistration, bit 33 (0x200000000L) marks a new view model, and bit 34
     * (0x400000000L) marks invalidateAll. A long is needed because bit 32 and above do not fit in
     * an int. The -1 start value is replaced by invalidateAll in the constructor. After
     * construction, every read and write is under synchronized(this).
     */
    public long dirtyFlags = -1L;
    /**
     * Kept in this class rather than passed to the base constructor. It is taken from bindings[5]
     * and its visibility is set in executeBindings.
     */
    public final LinearLayout emailErrorLayout;
    public final LinearLayout phoneErrorLayout;

    public ActivityMemberPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the 15 bound views under root and returns them indexed 0 to 14. The
        // two null arguments mean no included layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, null));
    }

    /**
     * Each cast must match the view type at that index of the layout, or construction throws
     * ClassCastException. bindings[0] is the root LinearLayout, and bindings[5] and [9] stay in
     * this class.
     */
    private ActivityMemberPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (LinearLayout) bindings[7]
                , (ZalvadexEditText) bindings[8]
                , (ZalvadexEditText) bindings[6]
                , (ZalvadexEditText) bindings[1]
                , (LinearLayout) bindings[3]
                , (ValidatedSpinner) bindings[4]
                , (ZalvadexEditText) bindings[2]
                , (ZalvadexEditText) bindings[10]
                , (Button) bindings[14]
                , (Button) bindings[12]
                , (LinearLayout) bindings[11]
                , (Button) bindings[13]
        );
        // Data binding finds the views through their layout tags during mapBindings. The tags are
        // cleared once the views are held, so they are not left on the views afterwards.
        this.formLayout.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneLayout.setTag(null);
        this.countrySpinner.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        this.buttonsLayout.setTag(null);
        this.deleteButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.emailErrorLayout = (LinearLayout) bindings[5];
        this.emailErrorLayout.setTag(null);
        this.phoneErrorLayout = (LinearLayout) bindings[9];
        this.phoneErrorLayout.setTag(null);

        // Lets DataBindingUtil.getBinding(root) return this binding for the root view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 start value with bit 34 alone and schedules the first executeBindings.
        // That first pass reads every value and attaches the two-way listeners.
        invalidateAll();
    }

    /**
     * Each on...Changed method handles one local id dispatched by onFieldChange. A LiveData change
     * arrives with fieldId 0, which sets that id's bit and returns true so a rebind is requested.
     * Any other fieldId returns false and leaves the flags untouched. This one is id 15, bit
     * 0x8000, emailConfirmField's value, which is shown in firstNameInput.
     */
    public final boolean onEmailConfirmValueChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 21, bit 0x200000: emailConfirmField's enabled LiveData, which drives
     * firstNameInput.setEnabled.
     */
    public final boolean onEmailConfirmEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x200000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 1, bit 0x2: emailConfirmField's errors list, which is passed to
     * ZalvadexEditTextBinding.setErrors on firstNameInput.
     */
    public final boolean onEmailConfirmErrorsChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 3, bit 0x8: emailConfirmField's error message id, which is read by the pass that sets
     * formLayout's visibility.
     */
    public final boolean onEmailConfirmErrorMessageChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 27, bit 0x8000000: the email StateField object itself. Bit 27 is in the email block mask
     * and in all four of its sub-masks, so this one bit re-reads the field's enabled flag, value,
     * error message id and errors. It also rebinds the focus listener on lastNameInput.
     */
    public final boolean onEmailFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 17, bit 0x20000: emailField's value, which is set as the text of lastNameInput.
     */
    public final boolean onEmailValueChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 13, bit 0x2000: emailField's enabled LiveData, which drives lastNameInput.setEnabled.
     */
    public final boolean onEmailEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 26, bit 0x4000000: emailField's errors list, which is passed to setErrors on
     * lastNameInput.
     */
    public final boolean onEmailErrorsChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 23, bit 0x800000: emailField's error message id, which is read by the pass that sets
     * emailErrorLayout's visibility.
     */
    public final boolean onEmailErrorMessageChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x800000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 29, bit 0x20000000: the first-name StateField object. Bit 29 is in all of its masks, so
     * this bit refreshes everything emailInput shows and rebinds emailInput's focus listener.
     */
    public final boolean onFirstNameFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 10, bit 0x400: firstNameField's value, which is set as the text of emailInput.
     */
    public final boolean onFirstNameValueChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 16, bit 0x10000: firstNameField's enabled LiveData, which drives emailInput.setEnabled.
     */
    public final boolean onFirstNameEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 25, bit 0x2000000: firstNameField's errors list, which is passed to setErrors on
     * emailInput.
     */
    public final boolean onFirstNameErrorsChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 18, bit 0x40000: the gender StateField object. Bit 18 is in gendersFlags and in both
     * gender sub-masks, so it refreshes countrySpinner's enabled state, its selection and
     * phoneLayout's visibility.
     */
    public final boolean onGenderFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 30, bit 0x40000000: genderField's value. It is part of gendersFlags, so a new value
     * reapplies the spinner selection together with the current genders list.
     */
    public final boolean onGenderValueChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 8, bit 0x100: genderField's enabled LiveData, which drives countrySpinner.setEnabled.
     */
    public final boolean onGenderEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 7, bit 0x80: genderField's error message id, which is read by the pass that sets
     * phoneLayout's visibility.
     */
    public final boolean onGenderErrorMessageChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 32, bit 0x100000000: the last-name StateField object. This bit needs the long flags word,
     * and it refreshes everything phoneInput shows.
     */
    public final boolean onLastNameFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // The L suffix keeps this a positive long. As an int literal, 0x80000000-style
                    // values would be negative, and sign extension would set bits 31 to 63.
                    dirtyFlags |= 0x100000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 31, bit 0x80000000L: lastNameField's value, which is set as the text of phoneInput.
     * Without the L suffix, 0x80000000 is a negative int, and widening it in the OR would set bits
     * 31 to 63, which dirties every binding.
     */
    public final boolean onLastNameValueChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 12, bit 0x1000: lastNameField's enabled LiveData, which drives phoneInput.setEnabled.
     */
    public final boolean onLastNameEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 6, bit 0x40: lastNameField's errors list, which is passed to setErrors on phoneInput.
     */
    public final boolean onLastNameErrorsChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 19, bit 0x80000: the view model's cards visibility LiveData, which is applied to
     * cancelButton.
     */
    public final boolean onCardsVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 2, bit 0x4: the phone StateField object. Bit 2 is in all five phone sub-masks, so it
     * refreshes everything addressInput shows and phoneErrorLayout's visibility.
     */
    public final boolean onPhoneFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 4, bit 0x10: phoneField's value, which is set as the text of addressInput.
     */
    public final boolean onPhoneValueChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 9, bit 0x200: phoneField's enabled LiveData, which drives addressInput.setEnabled.
     */
    public final boolean onPhoneEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 20, bit 0x100000: phoneField's errors list, which is passed to setErrors on addressInput.
     */
    public final boolean onPhoneErrorsChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x100000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 5, bit 0x20: phoneField's error message id, which is read by the pass that sets
     * phoneErrorLayout's visibility.
     */
    public final boolean onPhoneErrorMessageChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 28, bit 0x10000000: the invite visibility LiveData, which is applied to buttonsLayout.
     */
    public final boolean onInviteVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10000000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 24, bit 0x1000000: the resend visibility LiveData, which is applied to deleteButton.
     */
    public final boolean onResendVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1000000L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives while this pass runs
        // sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so the whole pass works against one view model even if setVariable swaps it
        // meanwhile.
        MemberPageVM viewModel = mViewModel;
        StateField lastNameField;
        String lastNameValue;
        StateField phoneField;
        OnClickListenerImpl clickListener;
        ArrayList phoneErrors;
        int phoneErrorMessageId;
        String phoneValue;
        Gender genderValue;
        ArrayList lastNameErrors;
        int emailConfirmErrorMessageId;
        boolean emailConfirmEnabled;
        String emailConfirmValue;
        ArrayList gendersValue;
        int cardsVisibility;
        int resendVisibility;
        boolean emailEnabled;
        String emailValue;
        int emailErrorMessageId;
        String firstNameValue;
        boolean firstNameEnabled;
        ArrayList emailConfirmErrors;
        int deleteVisibility;
        boolean phoneEnabled;
        StateField emailConfirmField;
        boolean lastNameEnabled;
        int genderErrorMessageId;
        boolean genderEnabled;
        ArrayList emailErrors;
        int inviteVisibility;
        StateField emailField;
        ArrayList firstNameErrors;
        StateField firstNameField;
        boolean saveEnabled;
        // 0x7ffffffffL covers bits 0 to 34. If none is set, the else branch only fills in
        // defaults, and no write below fires because every write mask lies inside those bits.
        if ((0x7ffffffffL & dirtyFlags) != 0L) {
            // gendersFlags covers bit 0 (the list), bit 18 (the gender field), bit 30 (its value),
            // plus bits 33 and 34. It is kept in a variable because the gender block reuses it to
            // read genderField.value. The spinner selection needs the list and the chosen value
            // together, so a change to either re-reads both.
            long gendersFlags = dirtyFlags & 0x640040001L;
            if (gendersFlags != 0L) {
                // read viewModel.getGenders()
                MutableLiveData<ArrayList<Gender>> genders;
                if (viewModel != null) {
                    genders = viewModel.getGenders();
                } else {
                    genders = null;
                }
                // Registering under id 0 replaces any earlier observer for that id. Passing null
                // drops it, so a list from an earlier view model stops triggering rebinds.
                updateLiveDataRegistration(0, genders);
                if (genders != null) {
                    gendersValue = genders.getValue();
                } else {
                    gendersValue = null;
                }
            } else {
                gendersValue = null;
            }
            // The mask joins bit 2 with the value (0x10), error message (0x20), enabled (0x200)
            // and errors (0x100000) bits. The field is fetched if any part changed, because each
            // part is read through it.
            if ((dirtyFlags & 0x600100234L) != 0L) {
                // read viewModel.getPhoneField()
                if (viewModel != null) {
                    phoneField = viewModel.getPhoneField();
                } else {
                    phoneField = null;
                }
                // Re-registering under id 2 on each pass moves the observer to whichever
                // StateField the view model returns now.
                updateRegistration(2, phoneField);
                // Example: a new phone value sets only 0x10. 0x10 & 0x600000014 is non-zero, so
                // the value is read here. 0x10 & 0x600000024 is zero, so the error message id
                // stays at its default 0 and its setter below is skipped.
                if ((dirtyFlags & 0x600000014L) != 0L) {
                    MutableLiveData valueData;
                    if (phoneField != null) {
                        valueData = phoneField.value;
                    } else {
                        valueData = null;
                    }
                    updateLiveDataRegistration(4, valueData);
                    if (valueData != null) {
                        phoneValue = (String) valueData.getValue();
                    } else {
                        phoneValue = null;
                    }
                } else {
                    phoneValue = null;
                }
                if ((dirtyFlags & 0x600000024L) != 0L) {
                    MutableLiveData errorMessageIdData;
                    if (phoneField != null) {
                        errorMessageIdData = phoneField.getErrorMessageId();
                    } else {
                        errorMessageIdData = null;
                    }
                    updateLiveDataRegistration(5, errorMessageIdData);
                    // safeUnbox turns a missing LiveData or a null value into 0.
                    phoneErrorMessageId = ViewDataBinding.safeUnbox(errorMessageIdData != null ? (Integer) errorMessageIdData.getValue() : null);
                } else {
                    phoneErrorMessageId = 0;
                }
                if ((dirtyFlags & 0x600000204L) != 0L) {
                    MutableLiveData enabledData;
                    if (phoneField != null) {
                        enabledData = phoneField.getEnabled();
                    } else {
                        enabledData = null;
                    }
                    updateLiveDataRegistration(9, enabledData);
                    // A null or missing enabled value unboxes to false, so the input stays
                    // disabled until the LiveData holds true.
                    phoneEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
                } else {
                    phoneEnabled = false;
                }
                if ((dirtyFlags & 0x600100004L) != 0L) {
                    MutableLiveData errorsData;
                    if (phoneField != null) {
                        errorsData = phoneField.getErrors();
                    } else {
                        errorsData = null;
                    }
                    updateLiveDataRegistration(20, errorsData);
                    if (errorsData != null) {
                        phoneErrors = (ArrayList) errorsData.getValue();
                    } else {
                        phoneErrors = null;
                    }
                } else {
                    phoneErrors = null;
                }
            } else {
                phoneField = null;
                phoneErrors = null;
                phoneErrorMessageId = 0;
                phoneEnabled = false;
                phoneValue = null;
            }
            if ((dirtyFlags & 0x600000800L) != 0L) {
                // read viewModel.getDeleteVisibility()
                MutableLiveData<Integer> deleteVisibilityData;
                if (viewModel != null) {
                    deleteVisibilityData = viewModel.getDeleteVisibility();
                } else {
                    deleteVisibilityData = null;
                }
                updateLiveDataRegistration(11, deleteVisibilityData);
                // A null or missing value unboxes to 0, which is View.VISIBLE when applied below.
                deleteVisibility = ViewDataBinding.safeUnbox(deleteVisibilityData != null ? deleteVisibilityData.getValue() : null);
            } else {
                deleteVisibility = 0;
            }
            // Bits 1, 3, 14, 15 and 21 are the errors, error message, field, value and enabled
            // bits of emailConfirmField.
            if ((dirtyFlags & 0x60020c00aL) != 0L) {
                // read viewModel.getEmailConfirmField()
                if (viewModel != null) {
                    emailConfirmField = viewModel.getEmailConfirmField();
                } else {
                    emailConfirmField = null;
                }
                // Id 14 follows the current emailConfirmField object, as id 2 does for the phone
                // field.
                updateRegistration(14, emailConfirmField);
                if ((dirtyFlags & 0x600004002L) != 0L) {
                    MutableLiveData errorsData;
                    if (emailConfirmField != null) {
                        errorsData = emailConfirmField.getErrors();
                    } else {
                        errorsData = null;
                    }
                    updateLiveDataRegistration(1, errorsData);
                    if (errorsData != null) {
                        emailConfirmErrors = (ArrayList) errorsData.getValue();
                    } else {
                        emailConfirmErrors = null;
                    }
                } else {
                    emailConfirmErrors = null;
                }
                if ((dirtyFlags & 0x600004008L) != 0L) {
                    MutableLiveData errorMessageIdData;
                    if (emailConfirmField != null) {
                        errorMessageIdData = emailConfirmField.getErrorMessageId();
                    } else {
                        errorMessageIdData = null;
                    }
                    updateLiveDataRegistration(3, errorMessageIdData);
                    emailConfirmErrorMessageId = ViewDataBinding.safeUnbox(errorMessageIdData != null ? (Integer) errorMessageIdData.getValue() : null);
                } else {
                    emailConfirmErrorMessageId = 0;
                }
                if ((dirtyFlags & 0x60000c000L) != 0L) {
                    MutableLiveData valueData;
                    if (emailConfirmField != null) {
                        valueData = emailConfirmField.value;
                    } else {
                        valueData = null;
                    }
                    updateLiveDataRegistration(15, valueData);
                    if (valueData != null) {
                        emailConfirmValue = (String) valueData.getValue();
                    } else {
                        emailConfirmValue = null;
                    }
                } else {
                    emailConfirmValue = null;
                }
                if ((dirtyFlags & 0x600204000L) != 0L) {
                    MutableLiveData enabledData;
                    if (emailConfirmField != null) {
                        enabledData = emailConfirmField.getEnabled();
                    } else {
                        enabledData = null;
                    }
                    updateLiveDataRegistration(21, enabledData);
                    emailConfirmEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
                } else {
                    emailConfirmEnabled = false;
                }
            } else {
                emailConfirmEnabled = false;
                emailConfirmValue = null;
                emailConfirmErrors = null;
                emailConfirmField = null;
                emailConfirmErrorMessageId = 0;
            }
            // Only bits 33 and 34 touch the click listener. With no view model, the listener
            // passed to deleteButton below is null.
            if ((dirtyFlags & 0x600000000L) != 0L && viewModel != null) {
                // viewModel::resendInvitation
                clickListener = mViewModelOnClickAndroidViewViewOnClickListener;
                if (clickListener == null) {
                    clickListener = new OnClickListenerImpl();
                    mViewModelOnClickAndroidViewViewOnClickListener = clickListener;
                }
                // The cached listener is pointed at the current view model before it is attached,
                // so a click always reaches the latest one.
                clickListener.value = viewModel;
            } else {
                clickListener = null;
            }
            // Bits 0, 7, 8, 18 and 30 cover the list, error message, enabled, field and value
            // parts that the gender views depend on.
            if ((dirtyFlags & 0x640040181L) != 0L) {
                // read viewModel.getGenderField()
                StateField genderField;
                if (viewModel != null) {
                    genderField = viewModel.getGenderField();
                } else {
                    genderField = null;
                }
                updateRegistration(18, genderField);
                if ((dirtyFlags & 0x600040080L) != 0L) {
                    MutableLiveData errorMessageIdData;
                    if (genderField != null) {
                        errorMessageIdData = genderField.getErrorMessageId();
                    } else {
                        errorMessageIdData = null;
                    }
                    updateLiveDataRegistration(7, errorMessageIdData);
                    genderErrorMessageId = ViewDataBinding.safeUnbox(errorMessageIdData != null ? (Integer) errorMessageIdData.getValue() : null);
                } else {
                    genderErrorMessageId = 0;
                }
                if ((dirtyFlags & 0x600040100L) != 0L) {
                    MutableLiveData enabledData;
                    if (genderField != null) {
                        enabledData = genderField.getEnabled();
                    } else {
                        enabledData = null;
                    }
                    updateLiveDataRegistration(8, enabledData);
                    genderEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
                } else {
                    genderEnabled = false;
                }
                // The field's value is read under gendersFlags rather than a mask of its own, so a
                // new genders list re-reads the selected value as well.
                if (gendersFlags != 0L) {
                    MutableLiveData valueData;
                    if (genderField != null) {
                        valueData = genderField.value;
                    } else {
                        valueData = null;
                    }
                    updateLiveDataRegistration(30, valueData);
                    if (valueData != null) {
                        genderValue = (Gender) valueData.getValue();
                    } else {
                        genderValue = null;
                    }
                } else {
                    genderValue = null;
                }
            } else {
                genderValue = null;
                genderErrorMessageId = 0;
                genderEnabled = false;
            }
            if ((dirtyFlags & 0x600080000L) != 0L) {
                // read viewModel.getCardsVisibility()
                MutableLiveData<Integer> cardsVisibilityData;
                if (viewModel != null) {
                    cardsVisibilityData = viewModel.getCardsVisibility();
                } else {
                    cardsVisibilityData = null;
                }
                updateLiveDataRegistration(19, cardsVisibilityData);
                cardsVisibility = ViewDataBinding.safeUnbox(cardsVisibilityData != null ? cardsVisibilityData.getValue() : null);
            } else {
                cardsVisibility = 0;
            }
            if ((dirtyFlags & 0x600400000L) != 0L) {
                // read viewModel.getSaveEnabled()
                MutableLiveData<Boolean> saveEnabledData;
                if (viewModel != null) {
                    saveEnabledData = viewModel.getSaveEnabled();
                } else {
                    saveEnabledData = null;
                }
                updateLiveDataRegistration(22, saveEnabledData);
                saveEnabled = ViewDataBinding.safeUnbox(saveEnabledData != null ? saveEnabledData.getValue() : null);
            } else {
                saveEnabled = false;
            }
            if ((dirtyFlags & 0x601000000L) != 0L) {
                // read viewModel.getResendVisibility()
                MutableLiveData<Integer> resendVisibilityData;
                if (viewModel != null) {
                    resendVisibilityData = viewModel.getResendVisibility();
                } else {
                    resendVisibilityData = null;
                }
                updateLiveDataRegistration(24, resendVisibilityData);
                resendVisibility = ViewDataBinding.safeUnbox(resendVisibilityData != null ? resendVisibilityData.getValue() : null);
            } else {
                resendVisibility = 0;
            }
            // Bits 13, 17, 23, 26 and 27 are emailField's enabled, value, error message, errors
            // and field bits.
            if ((dirtyFlags & 0x60c822000L) != 0L) {
                // read viewModel.getEmailField()
                if (viewModel != null) {
                    emailField = viewModel.getEmailField();
                } else {
                    emailField = null;
                }
                updateRegistration(27, emailField);
                if ((dirtyFlags & 0x608002000L) != 0L) {
                    MutableLiveData enabledData;
                    if (emailField != null) {
                        enabledData = emailField.getEnabled();
                    } else {
                        enabledData = null;
                    }
                    updateLiveDataRegistration(13, enabledData);
                    emailEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
                } else {
                    emailEnabled = false;
                }
                if ((dirtyFlags & 0x608020000L) != 0L) {
                    MutableLiveData valueData;
                    if (emailField != null) {
                        valueData = emailField.value;
                    } else {
                        valueData = null;
                    }
                    updateLiveDataRegistration(17, valueData);
                    if (valueData != null) {
                        emailValue = (String) valueData.getValue();
                    } else {
                        emailValue = null;
                    }
                } else {
                    emailValue = null;
                }
                if ((dirtyFlags & 0x608800000L) != 0L) {
                    MutableLiveData errorMessageIdData;
                    if (emailField != null) {
                        errorMessageIdData = emailField.getErrorMessageId();
                    } else {
                        errorMessageIdData = null;
                    }
                    updateLiveDataRegistration(23, errorMessageIdData);
                    emailErrorMessageId = ViewDataBinding.safeUnbox(errorMessageIdData != null ? (Integer) errorMessageIdData.getValue() : null);
                } else {
                    emailErrorMessageId = 0;
                }
                if ((dirtyFlags & 0x60c000000L) != 0L) {
                    MutableLiveData errorsData;
                    if (emailField != null) {
                        errorsData = emailField.getErrors();
                    } else {
                        errorsData = null;
                    }
                    updateLiveDataRegistration(26, errorsData);
                    if (errorsData != null) {
                        emailErrors = (ArrayList) errorsData.getValue();
                    } else {
                        emailErrors = null;
                    }
                } else {
                    emailErrors = null;
                }
            } else {
                emailErrors = null;
                emailField = null;
                emailEnabled = false;
                emailValue = null;
                emailErrorMessageId = 0;
            }
            if ((dirtyFlags & 0x610000000L) != 0L) {
                // read viewModel.getInviteVisibility()
                MutableLiveData<Integer> inviteVisibilityData;
                if (viewModel != null) {
                    inviteVisibilityData = viewModel.getInviteVisibility();
                } else {
                    inviteVisibilityData = null;
                }
                updateLiveDataRegistration(28, inviteVisibilityData);
                inviteVisibility = ViewDataBinding.safeUnbox(inviteVisibilityData != null ? inviteVisibilityData.getValue() : null);
            } else {
                inviteVisibility = 0;
            }
            // Bits 10, 16, 25 and 29 are firstNameField's value, enabled, errors and field bits.
            if ((dirtyFlags & 0x622010400L) != 0L) {
                // read viewModel.getFirstNameField()
                if (viewModel != null) {
                    firstNameField = viewModel.getFirstNameField();
                } else {
                    firstNameField = null;
                }
                updateRegistration(29, firstNameField);
                if ((dirtyFlags & 0x620000400L) != 0L) {
                    MutableLiveData valueData;
                    if (firstNameField != null) {
                        valueData = firstNameField.value;
                    } else {
                        valueData = null;
                    }
                    updateLiveDataRegistration(10, valueData);
                    if (valueData != null) {
                        firstNameValue = (String) valueData.getValue();
                    } else {
                        firstNameValue = null;
                    }
                } else {
                    firstNameValue = null;
                }
                if ((dirtyFlags & 0x620010000L) != 0L) {
                    MutableLiveData enabledData;
                    if (firstNameField != null) {
                        enabledData = firstNameField.getEnabled();
                    } else {
                        enabledData = null;
                    }
                    updateLiveDataRegistration(16, enabledData);
                    firstNameEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
                } else {
                    firstNameEnabled = false;
                }
                if ((dirtyFlags & 0x622000000L) != 0L) {
                    MutableLiveData errorsData;
                    if (firstNameField != null) {
                        errorsData = firstNameField.getErrors();
                    } else {
                        errorsData = null;
                    }
                    updateLiveDataRegistration(25, errorsData);
                    if (errorsData != null) {
                        firstNameErrors = (ArrayList) errorsData.getValue();
                    } else {
                        firstNameErrors = null;
                    }
                } else {
                    firstNameErrors = null;
                }
            } else {
                firstNameErrors = null;
                firstNameField = null;
                firstNameValue = null;
                firstNameEnabled = false;
            }
            // Bits 6, 12, 31 and 32 are lastNameField's errors, enabled, value and field bits. The
            // top two need the long form of the mask.
            if ((dirtyFlags & 0x780001040L) != 0L) {
                // read viewModel.getLastNameField()
                if (viewModel != null) {
                    lastNameField = viewModel.getLastNameField();
                } else {
                    lastNameField = null;
                }
                // Id 32 is the highest local id, and its bit is 0x100000000L.
                updateRegistration(32, lastNameField);
                if ((dirtyFlags & 0x700000040L) != 0L) {
                    MutableLiveData errorsData;
                    if (lastNameField != null) {
                        errorsData = lastNameField.getErrors();
                    } else {
                        errorsData = null;
                    }
                    updateLiveDataRegistration(6, errorsData);
                    if (errorsData != null) {
                        lastNameErrors = (ArrayList) errorsData.getValue();
                    } else {
                        lastNameErrors = null;
                    }
                } else {
                    lastNameErrors = null;
                }
                if ((dirtyFlags & 0x700001000L) != 0L) {
                    MutableLiveData enabledData;
                    if (lastNameField != null) {
                        enabledData = lastNameField.getEnabled();
                    } else {
                        enabledData = null;
                    }
                    updateLiveDataRegistration(12, enabledData);
                    lastNameEnabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
                } else {
                    lastNameEnabled = false;
                }
                if ((dirtyFlags & 0x780000000L) != 0L) {
                    MutableLiveData valueData;
                    if (lastNameField != null) {
                        valueData = lastNameField.value;
                    } else {
                        valueData = null;
                    }
                    updateLiveDataRegistration(31, valueData);
                    if (valueData != null) {
                        lastNameValue = (String) valueData.getValue();
                    } else {
                        lastNameValue = null;
                    }
                } else {
                    lastNameValue = null;
                }
            } else {
                lastNameField = null;
                lastNameValue = null;
                lastNameEnabled = false;
                lastNameErrors = null;
            }
        } else {
            // None of these defaults reaches a view, since every write mask below lies within the
            // bits that were found clear.
            emailConfirmEnabled = false;
            emailEnabled = false;
            firstNameEnabled = false;
            firstNameErrors = null;
            firstNameValue = null;
            emailField = null;
            emailValue = null;
            emailConfirmErrors = null;
            emailConfirmField = null;
            emailConfirmValue = null;
            emailErrors = null;
            emailConfirmErrorMessageId = 0;
            firstNameField = null;
            resendVisibility = 0;
            inviteVisibility = 0;
            cardsVisibility = 0;
            deleteVisibility = 0;
            saveEnabled = false;
            phoneEnabled = false;
            lastNameEnabled = false;
            genderEnabled = false;
            genderErrorMessageId = 0;
            emailErrorMessageId = 0;
            phoneErrorMessageId = 0;
            genderValue = null;
            gendersValue = null;
            lastNameValue = null;
            lastNameErrors = null;
            lastNameField = null;
            phoneValue = null;
            phoneErrors = null;
            phoneField = null;
            clickListener = null;
        }

        if ((dirtyFlags & 0x600004008L) != 0L) {
            // Uses the same mask as the read of emailConfirmErrorMessageId, so this value is never
            // the skipped default.
            this.formLayout.setVisibility(emailConfirmErrorMessageId);
        }
        if ((dirtyFlags & 0x600204000L) != 0L) {
            this.firstNameInput.setEnabled(emailConfirmEnabled);
        }
        if ((dirtyFlags & 0x60000c000L) != 0L) {
            TextViewBindingAdapter.setText(this.firstNameInput, emailConfirmValue);
        }
        if ((dirtyFlags & 0x600004002L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.firstNameInput, emailConfirmErrors);
        }
        if ((dirtyFlags & 0x600004000L) != 0L) {
            // Fires on bit 14 (a new field object) or bits 33 and 34, so the focus listener
            // follows the current emailConfirmField.
            ZalvadexEditTextBinding.bindFocusListener(this.firstNameInput, emailConfirmField);
        }
        if ((dirtyFlags & 0x400000000L) != 0L) {
            // two-way binding listeners are attached once, on invalidateAll
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, emailConfirmListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, lastNameListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            // The spinner's selection listener is attached only on this same invalidateAll pass,
            // like the text watchers around it.
            ValidatedSpinnerBinding.bindSelectionListener(this.countrySpinner, genderListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneListener);
            TextViewBindingAdapter.setTextWatcher(this.addressInput, null, null, null, addressListener);
        }
        if ((dirtyFlags & 0x608002000L) != 0L) {
            this.lastNameInput.setEnabled(emailEnabled);
        }
        if ((dirtyFlags & 0x608020000L) != 0L) {
            TextViewBindingAdapter.setText(this.lastNameInput, emailValue);
        }
        if ((dirtyFlags & 0x60c000000L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.lastNameInput, emailErrors);
        }
        if ((dirtyFlags & 0x608000000L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.lastNameInput, emailField);
        }
        if ((dirtyFlags & 0x620010000L) != 0L) {
            this.emailInput.setEnabled(firstNameEnabled);
        }
        if ((dirtyFlags & 0x620000400L) != 0L) {
            TextViewBindingAdapter.setText(this.emailInput, firstNameValue);
        }
        if ((dirtyFlags & 0x622000000L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.emailInput, firstNameErrors);
        }
        if ((dirtyFlags & 0x620000000L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.emailInput, firstNameField);
        }
        if ((dirtyFlags & 0x600040080L) != 0L) {
            this.phoneLayout.setVisibility(genderErrorMessageId);
        }
        if ((dirtyFlags & 0x600040100L) != 0L) {
            this.countrySpinner.setEnabled(genderEnabled);
        }
        if ((dirtyFlags & 0x640040001L) != 0L) {
            // List and selection are applied together. Any change to either re-sends both, so the
            // selection is always chosen from the current list.
            ValidatedSpinnerBinding.setSpinnerInitialSelection(this.countrySpinner, gendersValue, genderValue);
        }
        if ((dirtyFlags & 0x700001000L) != 0L) {
            this.phoneInput.setEnabled(lastNameEnabled);
        }
        if ((dirtyFlags & 0x780000000L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneInput, lastNameValue);
        }
        if ((dirtyFlags & 0x700000040L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.phoneInput, lastNameErrors);
        }
        if ((dirtyFlags & 0x700000000L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.phoneInput, lastNameField);
        }
        if ((dirtyFlags & 0x600000204L) != 0L) {
            this.addressInput.setEnabled(phoneEnabled);
        }
        if ((dirtyFlags & 0x600000014L) != 0L) {
            TextViewBindingAdapter.setText(this.addressInput, phoneValue);
        }
        if ((dirtyFlags & 0x600100004L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.addressInput, phoneErrors);
        }
        if ((dirtyFlags & 0x600000004L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.addressInput, phoneField);
        }
        // All three buttons share the saveEnabled value, so bit 22 enables or disables them
        // together.
        if ((dirtyFlags & 0x600400000L) != 0L) {
            this.saveButton.setEnabled(saveEnabled);
            this.cancelButton.setEnabled(saveEnabled);
            this.deleteButton.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x600000800L) != 0L) {
            this.saveButton.setVisibility(deleteVisibility);
        }
        if ((dirtyFlags & 0x600080000L) != 0L) {
            this.cancelButton.setVisibility(cardsVisibility);
        }
        if ((dirtyFlags & 0x610000000L) != 0L) {
            this.buttonsLayout.setVisibility(inviteVisibility);
        }
        if ((dirtyFlags & 0x600000000L) != 0L) {
            // Also runs when no view model is set, and then clears deleteButton's click listener
            // by passing null.
            this.deleteButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x601000000L) != 0L) {
            this.deleteButton.setVisibility(resendVisibility);
        }
        if ((dirtyFlags & 0x608800000L) != 0L) {
            this.emailErrorLayout.setVisibility(emailErrorMessageId);
        }
        if ((dirtyFlags & 0x600000024L) != 0L) {
            this.phoneErrorLayout.setVisibility(phoneErrorMessageId);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit counts as pending, including bit 34 from construction before the first pass.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing loses nothing. Bit 34 is in every read and write mask,
            // so it alone causes a full refresh and also attaches the two-way listeners.
            dirtyFlags = 0x400000000L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called with the local id the changed source was registered under. A true result makes
        // ViewDataBinding request a rebind.
        boolean changed = false;
        switch (localFieldId) {
            // Id 0 is handled inline instead of in its own method. It sets bit 0 only when fieldId
            // is 0.
            case 0:
                // viewModel.getGenders()
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            case 1:
                return onEmailConfirmErrorsChanged(fieldId);
            case 2:
                return onPhoneFieldChanged(fieldId);
            case 3:
                return onEmailConfirmErrorMessageChanged(fieldId);
            case 4:
                return onPhoneValueChanged(fieldId);
            case 5:
                return onPhoneErrorMessageChanged(fieldId);
            case 6:
                return onLastNameErrorsChanged(fieldId);
            case 7:
                return onGenderErrorMessageChanged(fieldId);
            case 8:
                return onGenderEnabledChanged(fieldId);
            case 9:
                return onPhoneEnabledChanged(fieldId);
            case 10:
                return onFirstNameValueChanged(fieldId);
            case 11:
                return onDeleteVisibilityChanged(fieldId);
            case 12:
                return onLastNameEnabledChanged(fieldId);
            case 13:
                return onEmailEnabledChanged(fieldId);
            case 14:
                return onEmailConfirmFieldChanged(fieldId);
            case 15:
                return onEmailConfirmValueChanged(fieldId);
            case 16:
                return onFirstNameEnabledChanged(fieldId);
            case 17:
                return onEmailValueChanged(fieldId);
            case 18:
                return onGenderFieldChanged(fieldId);
            case 19:
                return onCardsVisibilityChanged(fieldId);
            case 20:
                return onPhoneErrorsChanged(fieldId);
            case 21:
                return onEmailConfirmEnabledChanged(fieldId);
            case 22:
                return onSaveEnabledChanged(fieldId);
            case 23:
                return onEmailErrorMessageChanged(fieldId);
            case 24:
                return onResendVisibilityChanged(fieldId);
            case 25:
                return onFirstNameErrorsChanged(fieldId);
            case 26:
                return onEmailErrorsChanged(fieldId);
            case 27:
                return onEmailFieldChanged(fieldId);
            case 28:
                return onInviteVisibilityChanged(fieldId);
            case 29:
                return onFirstNameFieldChanged(fieldId);
            case 30:
                return onGenderValueChanged(fieldId);
            case 31:
                return onLastNameValueChanged(fieldId);
            case 32:
                return onLastNameFieldChanged(fieldId);
            // Ids outside 0 to 32 are not registered by this class and never mark anything dirty.
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every call stores the argument as the view model, whatever variableId is, and always
        // returns true. The cast throws ClassCastException for anything that is not a
        // MemberPageVM, and null is accepted.
        mViewModel = (MemberPageVM) variable;
        synchronized (this) {
            // Only bit 33 is set, not bit 34, so the two-way listeners are not attached again.
            // They read mViewModel on each edit, so they already reach the new view model.
            dirtyFlags |= 0x200000000L;
        }
        // Notifies observers of this binding with property id 4, then schedules executeBindings to
        // apply the new view model.
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    /**
     * Id 22, bit 0x400000: the saveEnabled LiveData, which enables or disables saveButton,
     * cancelButton and deleteButton together.
     */
    public final boolean onSaveEnabledChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x400000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 11, bit 0x800: the delete visibility LiveData, which is applied to saveButton's
     * visibility.
     */
    public final boolean onDeleteVisibilityChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x800L;
                }
                return true;
        }
        return false;
    }

    /**
     * Id 14, bit 0x4000: the emailConfirmField object. Bit 14 is in all five of its sub-masks, so
     * it refreshes everything firstNameInput shows and formLayout's visibility.
     */
    public final boolean onEmailConfirmFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4000L;
                }
                return true;
        }
        return false;
    }

    /**
     * Forwards a click to onResendInvitation on the view model held in value. executeBindings sets
     * value before attaching this listener to deleteButton and replaces it when the view model
     * changes.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public MemberPageVM value;

        @Override
        public final void onClick(View view) {
            value.onResendInvitation(view);
        }
    }
}
