/*
 * Binds ChargeHistoryPageVM to the charge-history screen in both directions. View-model LiveData
 * is observed per slot: the date texts, list and empty-view visibility, the customer list, and the
 * selected customer's value and enabled flag. Each change reaches onFieldChange, which ORs one bit
 * into mDirtyFlags. executeBindings later re-reads and writes only the values whose masks meet
 * those bits. The reverse direction runs through customerSpinnerSelectedItemAttrChanged, which
 * copies the spinner's selection into the selected customer's LiveData, and through
 * checkedChangeCallback on the segmented group. The included segmented-group binding shares the
 * lifecycle owner, invalidation and execution.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.generated.callback.OnCheckedChangeListener;
import com.zalvadex.mobile.android.driver.mvvm.base.StateField;
import com.zalvadex.mobile.android.driver.mvvm.base.binding.ValidatedSpinnerBinding;
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.rey.material.widget.TextView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class ActivityChargeHistoryPageBindingImpl extends ActivityChargeHistoryPageBinding
        implements OnCheckedChangeListener.Listener {
    /**
     * There are ten view slots; index 1, the SegmentedGroup, hosts the include whose binding lands
     * at index 7.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    public static final SparseIntArray sViewsWithIds;
    // Writes the spinner's selection back into the view model's selected customer.
    public final InverseBindingListener customerSpinnerSelectedItemAttrChanged = new InverseBindingListener() {
        // The call ends silently if the view model, its StateField or the field's value LiveData
        // is null. A non-null selection must be a CustomerDetailDto, or the cast throws.
        @Override
        public final void onChange() {
            Object selectedItem = ValidatedSpinnerBinding.getSpinnerSelection(customerSpinner);
            ChargeHistoryPageVM viewModel = mViewModel;
            if (viewModel != null) {
                StateField selectedCustomer = viewModel.getSelectedCustomer();
                if (selectedCustomer != null) {
                    MutableLiveData value = selectedCustomer.value;
                    if (value != null) {
                        value.setValue((CustomerDetailDto) selectedItem);
                    }
                }
            }
        }
    };
    // Bit set of bindings waiting to be re-evaluated; -1 marks everything dirty.
    public long mDirtyFlags = -1L;
    /**
     * Wraps this binding as the segmented group's checked-change listener; it is attached only in
     * a pass that sees bit 0x400.
     */
    public final OnCheckedChangeListener checkedChangeCallback;

    static {
        sIncludes.setIncludes(1, new String[] { "activity_usage_segmented_group" }, new int[] { 7 },
                new int[] { R.layout.activity_usage_segmented_group });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.from_date_container, 8);
        sViewsWithIds.put(R.id.to_date_container, 9);
    }

    public ActivityChargeHistoryPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array from the tables above; the private constructor casts
        // each index to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityChargeHistoryPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[6], (RecyclerView) bindings[5],
                (ActivityUsageSegmentedGroupBinding) bindings[7], (SegmentedGroup) bindings[1],
                (LinearLayout) bindings[8], (TextView) bindings[3], (ValidatedSpinner) bindings[2],
                (LinearLayout) bindings[9], (TextView) bindings[4]);
        // Clears the tags that mapBindings used to find the tagged views; the id-only containers
        // at 8 and 9 keep theirs.
        this.emptyLayout.setTag(null);
        this.historyList.setTag(null);
        ViewDataBinding includedBinding = this.segmentedGroupBinding;
        if (includedBinding != null) {
            // Links the included binding to this one, so its rebind requests go through this
            // binding.
            setContainedBinding(includedBinding);
        }
        this.usageSegmentedGroup.setTag(null);
        this.fromDateText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.customerSpinner.setTag(null);
        this.toDateText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before invalidateAll queues the first pass, which is the pass that attaches it.
        checkedChangeCallback = new OnCheckedChangeListener(this);
        // Replaces the initial -1 with 0x400, so the first pass reads everything and attaches both
        // listeners.
        invalidateAll();
    }

    /**
     * The selected-customer StateField itself (slot 6) changed, so this marks 0x40. That bit lies
     * in the masks for its value, its enabled flag and the spinner selection.
     */
    public final boolean onChangeSelectedCustomer(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * The StateField's value LiveData (slot 1) changed, so this marks 0x2, which the
     * spinner-selection mask 0x742 tests.
     */
    public final boolean onChangeSelectedCustomerValue(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * The StateField's enabled LiveData (slot 3) changed, so this marks 0x8 for the spinner's
     * enabled mask 0x648.
     */
    public final boolean onChangeCustomerEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Customer list (slot 8) changed, so this marks 0x100. The selection mask 0x742 includes it,
     * so the selection is re-applied against the new list.
     */
    public final boolean onChangeCustomers(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * To-date text (slot 2) changed, so this marks 0x4 for toDateText's mask 0x604.
     */
    public final boolean onChangeToDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes that arrive mid-pass are kept
        // for the next one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChargeHistoryPageVM viewModel = mViewModel;
        List customers = null;
        String fromDate;
        String toDate;
        int listViewVisibility;
        CustomerDetailDto selectedCustomerValue;
        boolean customerEnabled;
        int emptyViewVisibility;
        // 0x7df is every bit up to 0x400 except 0x20, so a change in the included binding alone
        // skips the reads and only reaches executeBindingsOn.
        if ((0x7dfL & dirtyFlags) != 0L) {
            // Each block's mask is its own bit plus 0x200 (new view model) and 0x400
            // (invalidateAll); for example, 0x601 reads the from-date text.
            if ((dirtyFlags & 0x601L) != 0L) {
                MutableLiveData<String> fromDateData;
                if (viewModel != null) {
                    fromDateData = viewModel.getFromDateText();
                } else {
                    fromDateData = null;
                }
                // Re-points slot 0 at this view model's LiveData; passing null drops the old
                // observer.
                updateLiveDataRegistration(0, fromDateData);
                if (fromDateData != null) {
                    fromDate = fromDateData.getValue();
                } else {
                    fromDate = null;
                }
            } else {
                fromDate = null;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                MutableLiveData<String> toDateData;
                if (viewModel != null) {
                    toDateData = viewModel.getToDateText();
                } else {
                    toDateData = null;
                }
                updateLiveDataRegistration(2, toDateData);
                if (toDateData != null) {
                    toDate = toDateData.getValue();
                } else {
                    toDate = null;
                }
            } else {
                toDate = null;
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                MutableLiveData<Integer> listViewVisibilityData;
                if (viewModel != null) {
                    listViewVisibilityData = viewModel.getListViewVisibility();
                } else {
                    listViewVisibilityData = null;
                }
                updateLiveDataRegistration(4, listViewVisibilityData);
                // A null visibility unboxes to 0, which is View.VISIBLE.
                listViewVisibility = ViewDataBinding.safeUnbox(
                        listViewVisibilityData != null ? listViewVisibilityData.getValue() : null);
            } else {
                listViewVisibility = 0;
            }
            // 0x74a joins the bits of everything read through the StateField (0x2 value, 0x8
            // enabled, 0x40 the field, 0x100 the list) plus 0x200 and 0x400. Example: if only the
            // customer list changed, the flags are 0x100. The value is re-read because 0x742
            // contains 0x100, but 0x648 does not, so customerEnabled stays false and the spinner's
            // enabled state is not written.
            if ((0x74aL & dirtyFlags) != 0L) {
                StateField selectedCustomer;
                if (viewModel != null) {
                    selectedCustomer = viewModel.getSelectedCustomer();
                } else {
                    selectedCustomer = null;
                }
                // The StateField itself is observed in slot 6, apart from its value LiveData in
                // slot 1 and its enabled LiveData in slot 3.
                updateRegistration(6, selectedCustomer);
                if ((dirtyFlags & 0x742L) != 0L) {
                    MutableLiveData value;
                    if (selectedCustomer != null) {
                        value = selectedCustomer.value;
                    } else {
                        value = null;
                    }
                    updateLiveDataRegistration(1, value);
                    if (value != null) {
                        selectedCustomerValue = (CustomerDetailDto) value.getValue();
                    } else {
                        selectedCustomerValue = null;
                    }
                } else {
                    selectedCustomerValue = null;
                }
                if ((dirtyFlags & 0x648L) != 0L) {
                    MutableLiveData enabled;
                    if (selectedCustomer != null) {
                        enabled = selectedCustomer.getEnabled();
                    } else {
                        enabled = null;
                    }
                    updateLiveDataRegistration(3, enabled);
                    // A null enabled value unboxes to false, which disables the spinner.
                    customerEnabled = ViewDataBinding.safeUnbox(enabled != null ? (Boolean) enabled.getValue() : null);
                } else {
                    customerEnabled = false;
                }
            } else {
                selectedCustomerValue = null;
                customerEnabled = false;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                MutableLiveData<Integer> emptyViewVisibilityData;
                if (viewModel != null) {
                    emptyViewVisibilityData = viewModel.getEmptyViewVisibility();
                } else {
                    emptyViewVisibilityData = null;
                }
                updateLiveDataRegistration(7, emptyViewVisibilityData);
                emptyViewVisibility = ViewDataBinding.safeUnbox(
                        emptyViewVisibilityData != null ? emptyViewVisibilityData.getValue() : null);
            } else {
                emptyViewVisibility = 0;
            }
            // The list is read under the same mask as the selected value, because the spinner
            // selection is applied from both together.
            if ((dirtyFlags & 0x742L) != 0L) {
                MutableLiveData<List<CustomerDetailDto>> customersData;
                if (viewModel != null) {
                    customersData = viewModel.getCustomerMembers();
                } else {
                    customersData = null;
                }
                updateLiveDataRegistration(8, customersData);
                if (customersData != null) {
                    customers = customersData.getValue();
                }
            }
        } else {
            // This branch runs only when no apply mask below can match, since each of them lies
            // inside 0x7df, so these defaults are never written to a view.
            customers = null;
            fromDate = null;
            toDate = null;
            selectedCustomerValue = null;
            customerEnabled = false;
            listViewVisibility = 0;
            emptyViewVisibility = 0;
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            this.emptyLayout.setVisibility(emptyViewVisibility);
        }
        if ((0x610L & dirtyFlags) != 0L) {
            this.historyList.setVisibility(listViewVisibility);
        }
        // Only invalidateAll sets 0x400, so both listeners are attached on those passes and not
        // when only the view model changes.
        if ((0x400L & dirtyFlags) != 0L) {
            this.usageSegmentedGroup.setOnCheckedChangeListener(checkedChangeCallback);
            ValidatedSpinnerBinding.bindSelectionListener(this.customerSpinner,
                    customerSpinnerSelectedItemAttrChanged);
        }
        if ((0x601L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.fromDateText, fromDate);
        }
        if ((0x648L & dirtyFlags) != 0L) {
            this.customerSpinner.setEnabled(customerEnabled);
        }
        if ((dirtyFlags & 0x742L) != 0L) {
            // Applied after setEnabled, with both the current list and the selected value; a null
            // in either is passed on as it is.
            ValidatedSpinnerBinding.setSpinnerInitialSelection(this.customerSpinner, customers, selectedCustomerValue);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            TextViewBindingAdapter.setText(this.toDateText, toDate);
        }
        // Runs the included layout's pending bindings after this layout's own views are written.
        executeBindingsOn(this.segmentedGroupBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as well.
        if (this.segmentedGroupBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs: 0x400 is in every read mask, so any earlier bits are
            // redundant.
            mDirtyFlags = 1024L;
        }
        this.segmentedGroupBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot numbers follow the registrations in executeBindings. Slot 5 is the included
        // binding, and its bit 0x20 appears in no mask, so it only makes the next pass run.
        switch (localFieldId) {
            case 0:
                {
                    if (fieldId == 0) {
                        synchronized (this) {
                            // From-date text (slot 0) changed, so this marks 0x1 for
                            // fromDateText's mask 0x601.
                            mDirtyFlags |= 1L;
                            changed = true;
                        }
                    }
                    return changed;
                }
            case 1:
                return onChangeSelectedCustomerValue(fieldId);
            case 2:
                return onChangeToDate(fieldId);
            case 3:
                return onChangeCustomerEnabled(fieldId);
            case 4:
                return onChangeListViewVisibility(fieldId);
            case 5:
                return onChangeSegmentedGroupBinding(fieldId);
            case 6:
                return onChangeSelectedCustomer(fieldId);
            case 7:
                return onChangeEmptyViewVisibility(fieldId);
            case 8:
                return onChangeCustomers(fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner for its LiveData observers.
        this.segmentedGroupBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Whatever variableId is, the value must be a ChargeHistoryPageVM or null. With null,
        // every read falls back to null, 0 or false.
        mViewModel = (ChargeHistoryPageVM) value;
        synchronized (this) {
            // 0x200 is in every read mask but not in the 0x400 listener block, so the listeners
            // stay attached as they are.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    /**
     * Included segmented-group binding (slot 5) changed, so this marks 0x20, which only brings on
     * a pass that runs executeBindingsOn.
     */
    public final boolean onChangeSegmentedGroupBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Empty-view visibility (slot 7) changed, so this marks 0x80 for emptyLayout's mask 0x680.
     */
    public final boolean onChangeEmptyViewVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * List visibility (slot 4) changed, so this marks 0x10 for historyList's mask 0x610.
     */
    public final boolean onChangeListViewVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
}
