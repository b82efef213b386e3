/*
 * Keeps the report-issue screen's views and a ReportIssueVM in step, in both directions. Each
 * observed StateField or LiveData is registered under a local id from 0 to 20. A change on id n
 * reaches onFieldChange, which sets bit 1 << n in mDirtyFlags; setVariable sets bit 21 and
 * invalidateAll sets bit 22. executeBindings takes and clears those bits, re-reads from the view
 * model only the values whose masks match, and pushes them into the edit texts, spinner and
 * visibilities. The five InverseBindingListener fields carry user edits and spinner choices back
 * into the matching StateField value.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData;
import com.zalvadex.mobile.android.driver.mvvm.base.StateField;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ZalvadexEditTextBinding;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ValidatedSpinnerBinding;
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssueVM;
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.core.model.api.enums.IssueType;
import com.stripe.android.link.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityReportIssuePageBindingImpl extends ActivityReportIssuePageBinding  {

    /**
     * Gives four views fixed slots 8 to 11 in the 12-slot array that mapBindings fills, after the
     * root at slot 0 and the views at slots 1 to 7; the constructor casts slot 8 as the toolbar
     * and slot 11 as the comments text, so these numbers and those casts must change together.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.report_toolbar_title, 9);
        sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.faq_text_view, 10);
        sViewsWithIds.put(com.zalvadex.mobile.android.esb.driver.R.id.comments_text_view, 11);
    }

    // Two-way binding: writes the edited email text back into the view model
    public final InverseBindingListener emailEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The text is read on every watcher callback, but it is stored only when the view
            // model, its email StateField and that field's value LiveData are all non-null;
            // otherwise the edit is dropped. setValue is the main-thread LiveData setter, so this
            // expects the watcher to fire on the UI thread.
            String text = TextViewBindingAdapter.getTextString(emailEditText);
            ReportIssueVM viewModel = mViewModel;
            if (viewModel != null) {
                StateField field = viewModel.getEmailField();
                if (field != null) {
                    MutableLiveData value = field.value;
                    if (value != null) {
                        value.setValue(text);
                    }
                }
            }
        }
    };

    // Two-way binding: writes the edited subject text back into the view model
    public final InverseBindingListener subjectEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The subject box writes into getNameField, the same StateField that executeBindings
            // reads to fill this view, so both directions work on one field.
            String text = TextViewBindingAdapter.getTextString(subjectEditText);
            ReportIssueVM viewModel = mViewModel;
            if (viewModel != null) {
                StateField field = viewModel.getNameField();
                if (field != null) {
                    MutableLiveData value = field.value;
                    if (value != null) {
                        value.setValue(text);
                    }
                }
            }
        }
    };

    // Two-way binding: writes the selected issue type back into the view model
    public final InverseBindingListener issueSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The spinner's selection is cast to IssueType before it is stored, so the spinner's
            // items must be IssueType values or null; any other object makes this cast throw
            // ClassCastException.
            Object item = ValidatedSpinnerBinding.getSpinnerSelection(issueSpinner);
            ReportIssueVM viewModel = mViewModel;
            if (viewModel != null) {
                StateField field = viewModel.getIssueTypeField();
                if (field != null) {
                    MutableLiveData value = field.value;
                    if (value != null) {
                        value.setValue((IssueType) item);
                    }
                }
            }
        }
    };

    // Two-way binding: writes the edited description text back into the view model
    public final InverseBindingListener descriptionEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The same null-guarded chain as the email listener, ending at the description field's
            // value.
            String text = TextViewBindingAdapter.getTextString(descriptionEditText);
            ReportIssueVM viewModel = mViewModel;
            if (viewModel != null) {
                StateField field = viewModel.getDescriptionField();
                if (field != null) {
                    MutableLiveData value = field.value;
                    if (value != null) {
                        value.setValue(text);
                    }
                }
            }
        }
    };

    // Two-way binding: writes the edited phone text back into the view model
    public final InverseBindingListener phoneEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The same null-guarded chain again, ending at the phone field's value.
            String text = TextViewBindingAdapter.getTextString(phoneEditText);
            ReportIssueVM viewModel = mViewModel;
            if (viewModel != null) {
                StateField field = viewModel.getPhoneField();
                if (field != null) {
                    MutableLiveData value = field.value;
                    if (value != null) {
                        value.setValue(text);
                    }
                }
            }
        }
    };

    /**
     * Holds the pending updates, one bit per source as listed in the flag mapping at the end of
     * the class. It starts at -1, with every bit set, until invalidateAll in the constructor
     * narrows it to bit 22. Every read and write happens under synchronized(this), because change
     * callbacks set bits while executeBindings clears them.
     */
    public long mDirtyFlags = -1L;

    public ActivityReportIssuePageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 12-slot array of views from the root. The private constructor below
        // casts those slots into the typed fields of the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ActivityReportIssuePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. For example, the comments TextView from slot 11
        // is passed first and the toolbar from slot 8 last, so a change to either list needs the
        // same change in the other.
        super(bindingComponent, root
            , (TextView) bindings[11]
            , (ZalvadexEditText) bindings[6]
            , (ZalvadexEditText) bindings[3]
            , (LinearLayout) bindings[1]
            , (ValidatedSpinner) bindings[5]
            , (ZalvadexEditText) bindings[2]
            , (ZalvadexEditText) bindings[4]
            , (TextView) bindings[7]
            , (Toolbar) bindings[8]
            );
        // Once the views are held in fields, their tags are set to null; this includes the root
        // LinearLayout at slot 0.
        this.emailEditText.setTag(null);
        this.subjectEditText.setTag(null);
        this.attachmentContainer.setTag(null);
        this.issueSpinner.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.descriptionEditText.setTag(null);
        this.phoneEditText.setTag(null);
        this.errorText.setTag(null);
        // Stores this binding on the root under the dataBinding id, so it can be found again from
        // the root view.
        root.setTag(com.zalvadex.mobile.android.esb.driver.R.id.dataBinding, this);
        // Leaves only the full-rebind bit set and schedules the first pass, which is also the pass
        // that attaches the inverse listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Overwrites the flags instead of OR-ing into them. Bit 0x400000 alone is enough, because
        // every mask in executeBindings includes it; one full pass therefore refreshes every view
        // and re-registers every observer.
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit remains. For example, after a field change sets 0x2 it stays true
        // until the next executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reports a change on the object registered under localFieldId. Only fieldId 0 marks a bit and
     * returns true, which asks for a rebind. Local id n always sets bit 1 << n; for example, id 7
     * (issueTypeField.value) sets 0x80. Ids outside 0 to 20 are ignored.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            return onChangeDescriptionFieldValue(fieldId);
        case 2 :
            return onChangePhoneFieldValue(fieldId);
        case 3 :
            return onChangePhoneFieldErrors(fieldId);
        case 4 :
            return onChangeDescriptionFieldErrors(fieldId);
        case 5 :
            return onChangeDescriptionField(fieldId);
        case 6 :
            return onChangeSubjectFieldVisibility(fieldId);
        case 7 :
            return onChangeIssueTypeFieldValue(fieldId);
        case 8 :
            return onChangeEmailFieldValue(fieldId);
        case 9 :
            return onChangeSubjectFieldErrors(fieldId);
        case 10 :
            return onChangeSubjectField(fieldId);
        case 11 :
            return onChangeAttachmentVisibility(fieldId);
        case 12 :
            return onChangeErrorVisibility(fieldId);
        case 13 :
            return onChangeIssueTypes(fieldId);
        case 14 :
            return onChangeEmailField(fieldId);
        case 15 :
            return onChangeIssueTypeField(fieldId);
        case 16 :
            return onChangePhoneField(fieldId);
        case 17 :
            return onChangeIssueTypeFieldErrors(fieldId);
        case 18 :
            return onChangePhoneFieldVisibility(fieldId);
        case 19 :
            return onChangeEmailFieldErrors(fieldId);
        case 20 :
            return onChangeDescriptionFieldVisibility(fieldId);
        default :
            return false;
        }
    }
    /**
     * Each helper below follows one pattern. For fieldId 0 it ORs its own bit into mDirtyFlags
     * under the lock and returns true; for any other fieldId it changes nothing and returns false.
     */
    public final boolean onChangeDescriptionFieldValue(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePhoneFieldValue(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePhoneFieldErrors(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeDescriptionFieldErrors(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeDescriptionField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSubjectFieldVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeIssueTypeFieldValue(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeEmailFieldValue(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSubjectFieldErrors(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeSubjectField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeAttachmentVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeErrorVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2000 belongs to both issue-type masks, 0x60a080 and 0x62a080. A new list therefore
     * also forces the selected issue type to be read and applied again.
     */
    public final boolean onChangeIssueTypes(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeEmailField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeIssueTypeField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePhoneField(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeIssueTypeFieldErrors(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePhoneFieldVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeEmailFieldErrors(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeDescriptionFieldVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one binding pass: it snapshots the flags, reads from the view model only what the set
     * bits touch, then writes only the views those bits touch. Each mask ORs the bits of the
     * values it needs with 0x600000, which stands for a replaced view model or a full rebind.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are cleared under the lock before anything is read. A change that arrives
        // during this pass sets a fresh bit, so the next pass picks it up instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // May be null. Every read below then keeps its default: text and error values stay null,
        // and visibilities stay 0, which is View.VISIBLE.
        ReportIssueVM viewModel = mViewModel;
        StateField subjectField = null;
        String subjectValue = null;
        int subjectVisibility = 0;
        ArrayList subjectErrors = null;
        int attachmentVisibility = 0;
        StateField emailField = null;
        int phoneVisibility = 0;
        ArrayList phoneErrors = null;
        String descriptionValue = null;
        int errorVisibility = 0;
        List issueTypes = null;
        ArrayList emailErrors = null;
        IssueType selectedIssueType = null;
        String phoneValue = null;
        StateField phoneField = null;
        ArrayList issueTypeErrors = null;
        int descriptionVisibility = 0;
        String emailValue = null;
        ArrayList descriptionErrors = null;
        StateField descriptionField = null;

        // 0x7fffff covers all 23 bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x7fffffL) != 0L) {
            // Description block: 0x2 is the value, 0x10 the errors, 0x20 the field itself and
            // 0x100000 the visibility. Each of these selects only its own sub-read below, except
            // 0x20, which matches all three because a replaced field brings new LiveData.
            if ((dirtyFlags & 0x700032L) != 0L) {
                descriptionField = viewModel != null ? viewModel.getDescriptionField() : null;
                // Points observer slot 5 at the field now returned, so its later changes reach
                // onChangeDescriptionField.
                updateRegistration(5, descriptionField);
                if ((dirtyFlags & 0x600022L) != 0L) {
                    MutableLiveData value = descriptionField != null ? descriptionField.value : null;
                    // Slot 1 now follows this LiveData. When it is null nothing is observed, and
                    // descriptionValue stays null.
                    updateLiveDataRegistration(1, value);
                    if (value != null) {
                        descriptionValue = (String) value.getValue();
                    }
                }
                if ((dirtyFlags & 0x600030L) != 0L) {
                    MutableLiveData errors = descriptionField != null ? descriptionField.getErrors() : null;
                    updateLiveDataRegistration(4, errors);
                    if (errors != null) {
                        descriptionErrors = (ArrayList) errors.getValue();
                    }
                }
                if ((dirtyFlags & 0x700020L) != 0L) {
                    MutableLiveData visibility = descriptionField != null ? descriptionField.getVisibility() : null;
                    updateLiveDataRegistration(20, visibility);
                    // safeUnbox turns a missing LiveData or a null Integer into 0, so a field
                    // without visibility data is shown as View.VISIBLE.
                    descriptionVisibility = ViewDataBinding.safeUnbox(visibility != null ? (Integer) visibility.getValue() : null);
                }
            }
            if ((dirtyFlags & 0x600641L) != 0L) {
                // The subject view is fed from getNameField, like the subject inverse listener.
                // Its bits are 0x1 (value), 0x40 (visibility), 0x200 (errors) and 0x400 (the field
                // itself).
                subjectField = viewModel != null ? viewModel.getNameField() : null;
                updateRegistration(10, subjectField);
                if ((dirtyFlags & 0x600401L) != 0L) {
                    MutableLiveData value = subjectField != null ? subjectField.value : null;
                    updateLiveDataRegistration(0, value);
                    if (value != null) {
                        subjectValue = (String) value.getValue();
                    }
                }
                if ((dirtyFlags & 0x600440L) != 0L) {
                    MutableLiveData visibility = subjectField != null ? subjectField.getVisibility() : null;
                    updateLiveDataRegistration(6, visibility);
                    subjectVisibility = ViewDataBinding.safeUnbox(visibility != null ? (Integer) visibility.getValue() : null);
                }
                if ((dirtyFlags & 0x600600L) != 0L) {
                    MutableLiveData errors = subjectField != null ? subjectField.getErrors() : null;
                    updateLiveDataRegistration(9, errors);
                    if (errors != null) {
                        subjectErrors = (ArrayList) errors.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x600800L) != 0L) {
                // The attachment container's visibility is taken from the view model's form
                // visibility LiveData, under bit 0x800.
                MutableLiveData<Integer> attachmentVisibilityLiveData = viewModel != null ? viewModel.getFormVisibility() : null;
                updateLiveDataRegistration(11, attachmentVisibilityLiveData);
                attachmentVisibility = ViewDataBinding.safeUnbox(attachmentVisibilityLiveData != null ? attachmentVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x601000L) != 0L) {
                // errorText's visibility follows getLoadingVisibility, under bit 0x1000.
                MutableLiveData<Integer> errorVisibilityLiveData = viewModel != null ? viewModel.getLoadingVisibility() : null;
                updateLiveDataRegistration(12, errorVisibilityLiveData);
                errorVisibility = ViewDataBinding.safeUnbox(errorVisibilityLiveData != null ? errorVisibilityLiveData.getValue() : null);
            }
            // Kept in a variable because the same mask also gates the read of the selected issue
            // type further down. setSpinnerInitialSelection needs the list and the selection
            // together, so a change to the list (0x2000), the selected value (0x80) or the field
            // (0x8000) re-reads both.
            long issueTypesDirty = dirtyFlags & 0x60a080L;
            if (issueTypesDirty != 0L) {
                // The list is read only when its LiveData is non-null. Otherwise issueTypes stays
                // null and is still passed to the spinner.
                KotlinLiveData<? extends List<IssueType>> issueTypesLiveData = viewModel != null ? viewModel.getIssueTypes() : null;
                updateLiveDataRegistration(13, issueTypesLiveData);
                if (issueTypesLiveData != null) {
                    issueTypes = issueTypesLiveData.getValue();
                }
            }
            // Example of a partial update: a change to emailField.getErrors() sets 0x80000. That bit
            // matches 0x684100 and 0x684000 but not 0x604100, so the errors are re-read while the
            // typed email text is left alone. Every mask here includes 0x600000, so a new view
            // model or a full rebind re-reads the whole field.
            if ((dirtyFlags & 0x684100L) != 0L) {
                emailField = viewModel != null ? viewModel.getEmailField() : null;
                updateRegistration(14, emailField);
                if ((dirtyFlags & 0x604100L) != 0L) {
                    MutableLiveData value = emailField != null ? emailField.value : null;
                    updateLiveDataRegistration(8, value);
                    if (value != null) {
                        emailValue = (String) value.getValue();
                    }
                }
                if ((dirtyFlags & 0x684000L) != 0L) {
                    MutableLiveData errors = emailField != null ? emailField.getErrors() : null;
                    updateLiveDataRegistration(19, errors);
                    if (errors != null) {
                        emailErrors = (ArrayList) errors.getValue();
                    }
                }
            }
            // Entered for 0x80, 0x2000, 0x8000 or 0x20000. For example, a new error list alone
            // (0x20000) matches 0x628000 but not issueTypesDirty, so only the spinner error is
            // shown again and the selection is left as it is.
            if ((dirtyFlags & 0x62a080L) != 0L) {
                StateField issueTypeField = viewModel != null ? viewModel.getIssueTypeField() : null;
                updateRegistration(15, issueTypeField);
                if (issueTypesDirty != 0L) {
                    MutableLiveData value = issueTypeField != null ? issueTypeField.value : null;
                    updateLiveDataRegistration(7, value);
                    if (value != null) {
                        // The stored value must be an IssueType or null, or this cast throws
                        // ClassCastException.
                        selectedIssueType = (IssueType) value.getValue();
                    }
                }
                if ((dirtyFlags & 0x628000L) != 0L) {
                    MutableLiveData errors = issueTypeField != null ? issueTypeField.getErrors() : null;
                    updateLiveDataRegistration(17, errors);
                    if (errors != null) {
                        issueTypeErrors = (ArrayList) errors.getValue();
                    }
                }
            }
            // Phone block: 0x4 is the value, 0x8 the errors, 0x10000 the field and 0x40000 the
            // visibility. For example, a phone visibility change (0x40000) matches only 0x650000,
            // so only the phone box's visibility is set again.
            if ((dirtyFlags & 0x65000cL) != 0L) {
                phoneField = viewModel != null ? viewModel.getPhoneField() : null;
                updateRegistration(16, phoneField);
                if ((dirtyFlags & 0x610004L) != 0L) {
                    MutableLiveData value = phoneField != null ? phoneField.value : null;
                    updateLiveDataRegistration(2, value);
                    if (value != null) {
                        phoneValue = (String) value.getValue();
                    }
                }
                if ((dirtyFlags & 0x610008L) != 0L) {
                    MutableLiveData errors = phoneField != null ? phoneField.getErrors() : null;
                    updateLiveDataRegistration(3, errors);
                    if (errors != null) {
                        phoneErrors = (ArrayList) errors.getValue();
                    }
                }
                if ((dirtyFlags & 0x650000L) != 0L) {
                    MutableLiveData visibility = phoneField != null ? phoneField.getVisibility() : null;
                    updateLiveDataRegistration(18, visibility);
                    phoneVisibility = ViewDataBinding.safeUnbox(visibility != null ? (Integer) visibility.getValue() : null);
                }
            }
        }

        // Write phase. Each write's mask is equal to, or contained in, the mask of the read that
        // produced its value, so only values read in this pass are written.
        if ((dirtyFlags & 0x604100L) != 0L) {
            TextViewBindingAdapter.setText(this.emailEditText, emailValue);
        }
        if ((dirtyFlags & 0x684000L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.emailEditText, emailErrors);
        }
        if ((dirtyFlags & 0x604000L) != 0L) {
            // The focus listener is bound again only when the email field object (0x4000), the
            // view model or the whole binding changes, not when the typed value (0x100) changes.
            ZalvadexEditTextBinding.bindFocusListener(this.emailEditText, emailField);
        }
        // Inverse listeners are only attached on the initial full rebind
        if ((dirtyFlags & 0x400000L) != 0L) {
            // Bit 0x400000 is set only by invalidateAll, so a view-model swap through setVariable
            // keeps the listeners already attached. Those listeners read mViewModel each time they
            // run, so they follow the new view model.
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.subjectEditText, null, null, null, subjectEditTextAttrChanged);
            ValidatedSpinnerBinding.bindSelectionListener(this.issueSpinner, issueSpinnerAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, null, null, null, descriptionEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, phoneEditTextAttrChanged);
        }
        if ((dirtyFlags & 0x600401L) != 0L) {
            TextViewBindingAdapter.setText(this.subjectEditText, subjectValue);
        }
        if ((dirtyFlags & 0x600400L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.subjectEditText, subjectField);
        }
        if ((dirtyFlags & 0x600600L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.subjectEditText, subjectErrors);
        }
        if ((dirtyFlags & 0x600440L) != 0L) {
            this.subjectEditText.setVisibility(subjectVisibility);
        }
        if ((dirtyFlags & 0x600800L) != 0L) {
            this.attachmentContainer.setVisibility(attachmentVisibility);
        }
        if ((dirtyFlags & 0x628000L) != 0L) {
            ValidatedSpinnerBinding.showSpinnerError(this.issueSpinner, issueTypeErrors);
        }
        if ((dirtyFlags & 0x60a080L) != 0L) {
            // Both the list and the selection come from this same pass, as issueTypesDirty
            // arranges; either one may be null.
            ValidatedSpinnerBinding.setSpinnerInitialSelection(this.issueSpinner, issueTypes, selectedIssueType);
        }
        if ((dirtyFlags & 0x600030L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.descriptionEditText, descriptionErrors);
        }
        if ((dirtyFlags & 0x600020L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.descriptionEditText, descriptionField);
        }
        if ((dirtyFlags & 0x600022L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionEditText, descriptionValue);
        }
        if ((dirtyFlags & 0x700020L) != 0L) {
            this.descriptionEditText.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0x610008L) != 0L) {
            ZalvadexEditTextBinding.setErrors(this.phoneEditText, phoneErrors);
        }
        if ((dirtyFlags & 0x610000L) != 0L) {
            ZalvadexEditTextBinding.bindFocusListener(this.phoneEditText, phoneField);
        }
        if ((dirtyFlags & 0x610004L) != 0L) {
            TextViewBindingAdapter.setText(this.phoneEditText, phoneValue);
        }
        if ((dirtyFlags & 0x650000L) != 0L) {
            // Visibility values go straight to setVisibility, so the view model must supply View
            // constants such as VISIBLE (0) or GONE (8).
            this.phoneEditText.setVisibility(phoneVisibility);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            this.errorText.setVisibility(errorVisibility);
        }
    }

    /**
     * Accepts any variableId and casts the object to ReportIssueVM, so an object of another type
     * throws ClassCastException before any flag is set; null is accepted and leaves no view model.
     * Bit 0x200000 makes every mask match, so all fields are re-read from the new view model
     * without attaching the inverse listeners again. The method always returns true.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        mViewModel = (ReportIssueVM) variable;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        // Reports property 4 of this binding as changed, before the rebind is scheduled.
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }
    /* flag mapping
        flag 0 (0x1L): subjectField.value
        flag 1 (0x2L): descriptionField.value
        flag 2 (0x4L): phoneField.value
        flag 3 (0x8L): phoneField.getErrors()
        flag 4 (0x10L): descriptionField.getErrors()
        flag 5 (0x20L): descriptionField
        flag 6 (0x40L): subjectField.getVisibility()
        flag 7 (0x80L): issueTypeField.value
        flag 8 (0x100L): emailField.value
        flag 9 (0x200L): subjectField.getErrors()
        flag 10 (0x400L): subjectField
        flag 11 (0x800L): attachmentVisibility
        flag 12 (0x1000L): errorVisibility
        flag 13 (0x2000L): issueTypes
        flag 14 (0x4000L): emailField
        flag 15 (0x8000L): issueTypeField
        flag 16 (0x10000L): phoneField
        flag 17 (0x20000L): issueTypeField.getErrors()
        flag 18 (0x40000L): phoneField.getVisibility()
        flag 19 (0x80000L): emailField.getErrors()
        flag 20 (0x100000L): descriptionField.getVisibility()
        flag 21 (0x200000L): viewModel
        flag 22 (0x400000L): full rebind
    flag mapping end*/
}
