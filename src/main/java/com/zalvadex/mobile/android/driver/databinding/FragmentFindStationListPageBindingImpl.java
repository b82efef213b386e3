/*
 * Binds the station list page, where the visibility of four views comes from four LiveData on
 * AbstractFindStationListVM. setVariable stores the view model, and onFieldChange receives
 * LiveData changes; both set bits in mDirtyFlags and request a rebind. executeBindings snapshots
 * and clears the bits, re-fetches and re-registers each dirty LiveData, casts its value to Integer
 * and unboxes it to 0 when null. It then calls setVisibility on the matching view.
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

import com.zalvadex.mobile.android.driver.mvvm.feature.findstation.viewmodel.AbstractFindStationListVM;
import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentFindStationListPageBindingImpl extends FragmentFindStationListPageBinding {

    public FragmentFindStationListPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the RelativeLayout root at 0, stationList at 1, subtitleText at 2, titleText
        // at 3 and loadingBar at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private FragmentFindStationListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[1]
                );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.loadingBar.setTag(null);
        this.stationList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets only bit 5, which every mask in executeBindings includes.
            mDirtyFlags = 0x20L;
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
        // Slot 0 (getEmptyVisibility) sets 0x1, slot 1 (getPageSize) sets 0x2, slot 2
        // (getListVisibility) sets 0x4, and slot 3 (getLoadingVisibility) sets 0x8; only fieldId 0
        // counts.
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
                return onChangeViewModelErrorState(fieldId);
            }
            case 2 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelListState(fieldId);
            }
            case 3 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelLoadingState(fieldId);
            }
        }
        return false;
    }
    /**
     * Slot 1 is registered with the LiveData from getPageSize.
     */
    public final boolean onChangeViewModelErrorState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered with the LiveData from getListVisibility.
     */
    public final boolean onChangeViewModelListState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered with the LiveData from getLoadingVisibility.
     */
    public final boolean onChangeViewModelLoadingState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted; a non-null value that is not an AbstractFindStationListVM
        // throws ClassCastException.
        this.mViewModel = (AbstractFindStationListVM) variable;
        synchronized(this) {
            // Bit 0x10 is part of every per-field mask, so each LiveData is re-read from the new
            // view model.
            mDirtyFlags |= 0x10L;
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
        AbstractFindStationListVM viewModel = mViewModel;
        int viewModelTitleTextViewVISIBLEViewGONE = 0;
        // These LiveData are raw types, so each value is cast to Integer before unboxing, and a
        // non-Integer value would throw ClassCastException.
        MutableLiveData viewModelEmptyState = null;
        int viewModelSubtitleTextViewVISIBLEViewGONE = 0;
        MutableLiveData viewModelErrorState = null;
        int viewModelLoadingBarViewVISIBLEViewGONE = 0;
        MutableLiveData viewModelListState = null;
        int viewModelStationListViewVISIBLEViewGONE = 0;
        java.lang.Integer viewModelLoadingStateViewVISIBLEViewGONE = null;
        MutableLiveData viewModelLoadingState = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is slot 0 (0x1) plus the view model (0x10) plus the full rebind (0x20); the
            // other blocks use 0x2, 0x4 and 0x8 in its place.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyState
                        viewModelEmptyState = viewModel.getEmptyVisibility();
                    }
                    updateLiveDataRegistration(0, viewModelEmptyState);


                    // read viewModel.emptyState.getValue()
                    viewModelTitleTextViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelEmptyState != null ? (java.lang.Integer) viewModelEmptyState.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // Slot 1 takes the LiveData returned by getPageSize.
                    if (viewModel != null) {
                        // read viewModel.errorState
                        viewModelErrorState = viewModel.getPageSize();
                    }
                    updateLiveDataRegistration(1, viewModelErrorState);


                    // read viewModel.errorState.getValue()
                    viewModelSubtitleTextViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelErrorState != null ? (java.lang.Integer) viewModelErrorState.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listState
                        viewModelListState = viewModel.getListVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelListState);


                    // read viewModel.listState.getValue()
                    viewModelLoadingBarViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelListState != null ? (java.lang.Integer) viewModelListState.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelLoadingState = viewModel.getLoadingVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelLoadingState);


                    // read viewModel.loadingState.getValue()
                    viewModelLoadingStateViewVISIBLEViewGONE = viewModelLoadingState != null ? (java.lang.Integer) viewModelLoadingState.getValue() : null;


                    viewModelStationListViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelLoadingStateViewVISIBLEViewGONE);
            }
        }
        // For example, after only slot 2 changes, dirtyFlags is 0x4; that matches only mask 0x34,
        // so only subtitleText is updated, from getListVisibility.
        if ((dirtyFlags & 0x31L) != 0) {

            this.titleText.setVisibility(viewModelTitleTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.subtitleText.setVisibility(viewModelLoadingBarViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // loadingBar takes the value from getLoadingVisibility, slot 3.
            this.loadingBar.setVisibility(viewModelStationListViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // stationList takes the value from getPageSize, slot 1.
            this.stationList.setVisibility(viewModelSubtitleTextViewVISIBLEViewGONE);
        }
    }

    // bits 0-3: observed LiveData fields, bit 4: view model, bit 5: initial full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
