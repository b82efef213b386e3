/*
 * Binds a billing transaction screen to a BillingTransactionVM. Six LiveData fields of the view
 * model are observed, and each change sets one bit in mDirtyFlags. executeBindings then reads the
 * dirty fields and pushes their values to the details view, header, list and check box. The
 * details view's visibility and the check box state flow back to the view model through two
 * inverse listeners. The constructor's call to invalidateAll gives the first pass bit 0x80, which
 * loads every value and attaches those listeners. Flag reads and writes go through
 * synchronized(this), so a change that arrives during a pass is kept for the next one.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionDetailsField
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM
import com.zalvadex.mobile.android.driver.view.BillingTransactionDetailsView
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionsLineItemDto
import com.rey.material.widget.CheckBox
import com.rey.material.widget.TextView

import kotlin.Pair

/**
 * The view fields come from the base type through the super constructor; this class adds only the
 * change tracking and update logic.
 */
class ActivityBillingTransactionPageBindingImpl : ActivityBillingTransactionPageBinding {

    // Writes the details view's visibility back into the view model.
    val visibilityInverseListener: InverseBindingListener = object : InverseBindingListener {
        // Runs when the details view reports a visibility change. It walks viewModel, then
        // lineItemDetails, then subViewVisibility, and stops without error at any null, so a
        // change made before setVariable is dropped.
        override fun onChange() {
            val result: Int = detailsView.getVisibility()
            val viewmodel: BillingTransactionVM? = viewModel
            if (viewmodel != null) {
                val viewModelLineItemDetails: BillingTransactionDetailsField? =
                    viewmodel.lineItemDetails
                if (viewModelLineItemDetails != null) {
                    val viewModelLineItemDetailsSubViewVisibility: MutableLiveData<Int>? =
                        viewModelLineItemDetails.subViewVisibility
                    if (viewModelLineItemDetailsSubViewVisibility != null) {
                        // Setting the value fires the slot 1 observer, which sets bit 0x2, so the
                        // next pass writes the same visibility back to detailsView.
                        viewModelLineItemDetailsSubViewVisibility.value = result
                    }
                }
            }
        }
    }

    // Writes the check box state back into the view model.
    val checkedInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            // Follows the same null-tolerant walk as the visibility listener; with no view model
            // or no unpaidOnly LiveData the check box change is not stored.
            val checked: Boolean = selectAllCheckBox.isChecked()
            val viewmodel: BillingTransactionVM? = viewModel
            if (viewmodel != null) {
                val viewModelUnpaidOnly: MutableLiveData<Boolean>? = viewmodel.unpaidOnly
                if (viewModelUnpaidOnly != null) {
                    viewModelUnpaidOnly.value = checked
                }
            }
        }
    }

    // One bit per observed field, 0x40 for the view model itself, 0x80 for a full rebind.
    var mDirtyFlags: Long = -1L

    /**
     * mapBindings fills 9 slots from the root. Slots 0 to 4 are views tagged in the layout, and
     * slots 5 to 8 are found by id through sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds)
    )

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[0] as FrameLayout?,
        bindings[4] as BillingTransactionDetailsView?,
        bindings[3] as LinearLayout?,
        bindings[2] as RecyclerView?,
        bindings[5] as LinearLayout?,
        bindings[6] as TextView?,
        bindings[1] as CheckBox?,
        bindings[7] as LinearLayout?,
        bindings[8] as TextView?
    ) {
        contentFrame.setTag(null)
        detailsView.setTag(null)
        headerLayout.setTag(null)
        transactionList.setTag(null)
        selectAllCheckBox.setTag(null)
        // Storing the binding on the root under R.id.dataBinding lets a lookup by root view return
        // this instance.
        root.setTag(R.id.dataBinding, this)
        // Runs before any view model is set, so the first pass attaches the listeners and writes
        // defaults: null, 0 or false.
        invalidateAll()
    }

    /**
     * Also true before the first pass, because the constructor leaves bit 0x80 set.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags: 0x80 alone is enough, since every mask tested in
            // executeBindings includes 0x80.
            mDirtyFlags = 128L
        }
        requestRebind()
    }

    public override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to bit 1
        // shl n; for example, slot 3 (listVisibility) sets 0x8.
        when (localFieldId) {
            0 -> {
                // Only fieldId 0 is accepted; any other id returns false and schedules nothing.
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
            1 -> return onFieldChangeLineItemDetailsSubViewVisibility(fieldId)
            2 -> return onFieldChangeViewModelEmptyViewVisibility(fieldId)
            3 -> return onFieldChangeViewModelListVisibility(fieldId)
            4 -> return onFieldChangeViewModelUnpaidOnly(fieldId)
            5 -> return onFieldChangeViewModelTransactionTypeLabel(fieldId)
        }
        // An unknown slot is not handled and reports no change.
        return false
    }

    /**
     * Bit 0x2 is tested by masks 0xc3 and 0xc2, which re-read subViewVisibility and reapply the
     * details view visibility.
     */
    fun onFieldChangeLineItemDetailsSubViewVisibility(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Bit 0x4 is tested by mask 0xc4, which drives the header layout's visibility.
     */
    fun onFieldChangeViewModelEmptyViewVisibility(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    /**
     * Bit 0x8 is tested by mask 0xc8, which drives the transaction list's visibility.
     */
    fun onFieldChangeViewModelListVisibility(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    /**
     * Bit 0x10 is tested by mask 0xd0, which drives the check box's checked state.
     */
    fun onFieldChangeViewModelUnpaidOnly(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    /**
     * Bit 0x20 is tested by mask 0xe0, which drives the check box text.
     */
    fun onFieldChangeViewModelTransactionTypeLabel(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    // The only variable of this layout is the view model, so every id sets it.
    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any non-null value that is not a BillingTransactionVM makes this cast throw
        // ClassCastException.
        this.viewModel = variable as BillingTransactionVM?
        synchronized(this) {
            // 0x40 is part of every per-field mask, so a new view model causes all six fields to
            // be re-read and their observers moved to its LiveData.
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        // Notifies observers of this binding that property id 4 changed.
        notifyPropertyChanged(4)
        requestRebind()
        return true
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // Snapshot and clear happen in one lock, so bits set by a change during the rest of this
        // pass survive and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // These defaults stand whenever the view model or a LiveData is null: false, 0 or null.
        var viewModelUnpaidOnlyGetValue = false
        var viewModelTransactionTypeLabelR = 0
        var viewModelTransactionTypeLabel: MutableLiveData<Int>? = null
        var localViewModelUnpaidOnly: MutableLiveData<Boolean>? = null
        var viewModelLineItemDetails: BillingTransactionDetailsField? = null
        var viewModelListVisibilityR = 0
        var viewModelListVisibility: MutableLiveData<Int>? = null
        var viewModelTransactionAndLineItems: MutableLiveData<Pair<BillingTransactionCustomerGridListViewDto, List<BillingTransactionsLineItemDto>>>? =
            null
        var viewModelTransactionAndLineItemsGetValue: Pair<BillingTransactionCustomerGridListViewDto, List<BillingTransactionsLineItemDto>>? =
            null
        var viewModelEmptyViewVisibillityR = 0
        var viewModelEmptyViewVisibillity: MutableLiveData<Int>? = null
        var viewModelLineItemDetailsSubViewVisibilityR = 0
        var viewModelLineItemDetailsSubViewVisibility: MutableLiveData<Int>? = null
        val viewmodel: BillingTransactionVM? = viewModel
        if (dirtyFlags and 0xffL != 0x0L) {
            // lineItemDetails is fetched only when one of its two fields (bits 0x1 and 0x2), the
            // view model or a full rebind is dirty.
            if (dirtyFlags and 0xc3L != 0x0L) {
                if (viewmodel != null) {
                    viewModelLineItemDetails = viewmodel.lineItemDetails
                }

                if (dirtyFlags and 0xc1L != 0x0L) {
                    if (viewModelLineItemDetails != null) {
                        viewModelTransactionAndLineItems =
                            viewModelLineItemDetails.transactionAndLineItems
                    }
                    // Registration runs even with null, so when a source disappears the observer
                    // of the old LiveData is dropped.
                    updateLiveDataRegistration(0, viewModelTransactionAndLineItems)
                    if (viewModelTransactionAndLineItems != null) {
                        // A LiveData that is null or holds no value leaves the Pair null, and
                        // setLines is then skipped in the update phase.
                        viewModelTransactionAndLineItemsGetValue = viewModelTransactionAndLineItems.value
                    }
                }

                if (dirtyFlags and 0xc2L != 0x0L) {
                    viewModelLineItemDetailsSubViewVisibility =
                        if (viewModelLineItemDetails != null) viewModelLineItemDetails.subViewVisibility else null
                    updateLiveDataRegistration(1, viewModelLineItemDetailsSubViewVisibility)
                    // safeUnbox turns a missing value into 0, which is View.VISIBLE, so an unset
                    // visibility shows the details view.
                    viewModelLineItemDetailsSubViewVisibilityR =
                        ViewDataBinding.safeUnbox(
                            if (viewModelLineItemDetailsSubViewVisibility != null) viewModelLineItemDetailsSubViewVisibility.value else null
                        )
                }
            }

            if (dirtyFlags and 0xc4L != 0x0L) {
                viewModelEmptyViewVisibillity =
                    if (viewmodel != null) viewmodel.emptyViewVisibility else null
                updateLiveDataRegistration(2, viewModelEmptyViewVisibillity)
                viewModelEmptyViewVisibillityR =
                    ViewDataBinding.safeUnbox(
                        if (viewModelEmptyViewVisibillity != null) viewModelEmptyViewVisibillity.value else null
                    )
            }
            if (dirtyFlags and 0xc8L != 0x0L) {
                viewModelListVisibility =
                    if (viewmodel != null) viewmodel.listVisibility else null
                updateLiveDataRegistration(3, viewModelListVisibility)
                viewModelListVisibilityR =
                    ViewDataBinding.safeUnbox(
                        if (viewModelListVisibility != null) viewModelListVisibility.value else null
                    )
            }
            if (dirtyFlags and 0xd0L != 0x0L) {
                localViewModelUnpaidOnly = viewmodel?.unpaidOnly

                updateLiveDataRegistration(4, localViewModelUnpaidOnly)
                // A missing unpaidOnly value becomes false, so the check box is unchecked.
                viewModelUnpaidOnlyGetValue =
                        ViewDataBinding.safeUnbox(
                            if (localViewModelUnpaidOnly != null) localViewModelUnpaidOnly.value else null
                        )
            }

            if (dirtyFlags and 0xe0L != 0x0L) {
                viewModelTransactionTypeLabel =
                    if (viewmodel != null) viewmodel.transactionTypeLabel else null
                updateLiveDataRegistration(5, viewModelTransactionTypeLabel)
                viewModelTransactionTypeLabelR =
                    ViewDataBinding.safeUnbox(
                        if (viewModelTransactionTypeLabel != null) viewModelTransactionTypeLabel.value else null
                    )
            }
        }

        // The update phase starts here: views are touched only after all values have been read. If
        // transactionAndLineItems later becomes null, the details view keeps its previous lines.
        if (dirtyFlags and 0xc1L != 0x0L) {
            if (viewModelTransactionAndLineItemsGetValue != null) {
                detailsView.setLines(
                    viewModelTransactionAndLineItemsGetValue.first,
                    viewModelTransactionAndLineItemsGetValue.second
                )
            }
        }

        if (dirtyFlags and 0xc2L != 0x0L) {
            // For example, flags 0x2 with a subViewVisibility of 8 (View.GONE) hide the details
            // view and leave every other view untouched.
            detailsView.visibility = viewModelLineItemDetailsSubViewVisibilityR
        }

        // The listeners are attached only when the full rebind bit is set, so once per
        // invalidateAll and not on every field change.
        if (dirtyFlags and 0x80L != 0x0L) {
            detailsView.setInverseListener(visibilityInverseListener)
            // The null argument means no plain checked-change listener is added; only the inverse
            // listener reports changes.
            CompoundButtonBindingAdapter.setListeners(selectAllCheckBox, null, checkedInverseListener)
        }
        if (dirtyFlags and 0xc4L != 0x0L) {
            headerLayout.visibility = viewModelEmptyViewVisibillityR
        }
        if (dirtyFlags and 0xc8L != 0x0L) {
            transactionList.visibility = viewModelListVisibilityR
        }
        if (dirtyFlags and 0xd0L != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(selectAllCheckBox, viewModelUnpaidOnlyGetValue)
        }
        if (dirtyFlags and 0xe0L != 0x0L) {
            // A label of 0 means there is no string resource, and the check box keeps whatever
            // text it already had.
            if (viewModelTransactionTypeLabelR != 0) {
                selectAllCheckBox.setText(viewModelTransactionTypeLabelR)
            }
        }
    }

    companion object {
        // Views that have ids but no binding expressions, mapped to their binding slots.
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Filled once when the class is initialized, before any constructor passes the map to
         * mapBindings.
         */
        init {
            sViewsWithIds.put(R.id.from_date_container, 5)
            sViewsWithIds.put(R.id.from_date_text_view, 6)
            sViewsWithIds.put(R.id.to_date_container, 7)
            sViewsWithIds.put(R.id.to_date_text_view, 8)
        }
    }
}
