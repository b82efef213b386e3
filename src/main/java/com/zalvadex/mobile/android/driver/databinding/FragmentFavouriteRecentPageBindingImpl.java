/*
 * Binds the recently visited page, where the visibility of a progress bar, an empty text and a
 * recent list each come from one Integer LiveData on RecentlyVisitedVM. setVariable stores the
 * view model, and onFieldChange receives LiveData changes; both set bits in mDirtyFlags and
 * request a rebind. executeBindings reads and clears the bits and re-fetches and re-registers each
 * LiveData whose mask is dirty. It then applies the unboxed value, 0 for null, as the view's
 * visibility.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.recent.RecentlyVisitedVM;
import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentFavouriteRecentPageBindingImpl extends FragmentFavouriteRecentPageBinding {

    public FragmentFavouriteRecentPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the RelativeLayout root at 0, recentList at 1, emptyText at 2 and
        // progressBar at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private FragmentFavouriteRecentPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (ProgressBar) bindings[3]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
                );
        ((RelativeLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        this.emptyText.setTag(null);
        this.recentList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets only bit 4, which every mask in executeBindings includes, so all three views
            // are updated.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (getLoading) sets 0x1, slot 1 (getDisplayLimit) sets 0x2, and slot 2
        // (getMaxRecents) sets 0x4; only fieldId 0 counts as a change.
        switch (localFieldId) {
            case 0 : {
                MutableLiveData data = (MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelDisplayLimit(fieldId);
            }
            case 2 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelMaxRecents(fieldId);
            }
        }
        return false;
    }
    /**
     * Slot 1 is registered with the LiveData from getDisplayLimit.
     */
    public final boolean onChangeViewModelDisplayLimit(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered with the LiveData from getMaxRecents.
     */
    public final boolean onChangeViewModelMaxRecents(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted, and the value is stored as the view model; a non-null value
        // that is not a RecentlyVisitedVM throws ClassCastException.
        this.mViewModel = (RecentlyVisitedVM) variable;
        synchronized(this) {
            // Bit 0x8 is part of every per-field mask, so all three LiveData are re-read from the
            // new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentlyVisitedVM viewModel = mViewModel;
        int viewModelProgressBarViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelLoading = null;
        int viewModelEmptyTextViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelDisplayLimit = null;
        int viewModelRecentListViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelMaxRecents = null;

        // 0x1f is the union of all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is slot 0 (0x1) plus the view model (0x8) plus the full rebind (0x10); 0x1a and
            // 0x1c use bits 0x2 and 0x4 in its place.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        viewModelLoading = viewModel.getLoading();
                    }
                    // With a null view model, null is registered for slot 0 and the unboxed value
                    // becomes 0.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // read viewModel.getLoading().getValue()
                    viewModelProgressBarViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDisplayLimit()
                        viewModelDisplayLimit = viewModel.getDisplayLimit();
                    }
                    updateLiveDataRegistration(1, viewModelDisplayLimit);


                    // read viewModel.getDisplayLimit().getValue()
                    viewModelEmptyTextViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelDisplayLimit != null ? viewModelDisplayLimit.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMaxRecents()
                        viewModelMaxRecents = viewModel.getMaxRecents();
                    }
                    updateLiveDataRegistration(2, viewModelMaxRecents);


                    // read viewModel.getMaxRecents().getValue()
                    viewModelRecentListViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelMaxRecents != null ? viewModelMaxRecents.getValue() : null);
            }
        }
        // For example, setVariable alone leaves dirtyFlags at 0x8, which matches all three masks,
        // so every view gets its visibility again.
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(viewModelProgressBarViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // emptyText uses the value from getDisplayLimit directly as its visibility.
            this.emptyText.setVisibility(viewModelEmptyTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // recentList uses the value from getMaxRecents directly as its visibility.
            this.recentList.setVisibility(viewModelRecentListViewVISIBLEViewGONE);
        }
    }

    // bits 0-2: observed LiveData fields, bit 3: view model, bit 4: initial full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
