/*
 * Binds the favourite stations page, where the visibility of each of five views comes from one
 * Integer LiveData on FavouriteStationsVM. setVariable stores the view model, and onFieldChange
 * receives LiveData changes; both set bits in mDirtyFlags and lead to executeBindings. That method
 * snapshots and clears the bits, re-fetches and re-registers each LiveData whose mask is dirty,
 * and unboxes its value to an int, 0 for null. It then passes that int to setVisibility on the
 * matching view. Bits 0 to 4 follow LiveData slots 0 to 4, bit 5 follows the view model, and bit 6
 * forces a full pass.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.favourite.FavouriteStationsVM;
import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentFavoriteStationsPageBindingImpl extends FragmentFavoriteStationsPageBinding {

    public FragmentFavoriteStationsPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the RelativeLayout root, and 1 to 5 are the child views; no id
        // table is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }
    private FragmentFavoriteStationsPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: stationList 1, favouritesContainer 2, emptyText 3, errorText 4, loadingBar
        // 5.
        super(bindingComponent, root
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[5]
                );
        this.favouritesContainer.setTag(null);
        this.emptyText.setTag(null);
        this.stationList.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.errorText.setTag(null);
        this.loadingBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets only bit 6, which every mask in executeBindings includes, so all five
            // visibilities are recomputed.
            mDirtyFlags = 0x40L;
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
        // Maps each LiveData slot to its dirty bit: slot 0 to 0x1 inline, and slots 1 to 4 to 0x2,
        // 0x4, 0x8 and 0x10 through the helpers. Only fieldId 0 counts as a change, and returning
        // true tells ViewDataBinding that a rebind is needed.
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
                return onChangeViewModelLoadingState(fieldId);
            }
            case 2 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelErrorState(fieldId);
            }
            case 3 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelStationsCount(fieldId);
            }
            case 4 : {
                MutableLiveData data = (MutableLiveData) object;
                return onChangeViewModelEmptyState(fieldId);
            }
        }
        return false;
    }
    /**
     * Sets bit 0x2 for slot 1, which executeBindings registers with the LiveData from
     * getRetryVisibility.
     */
    public final boolean onChangeViewModelLoadingState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for slot 2, which is registered with the LiveData from getNoStationsVisibility.
     */
    public final boolean onChangeViewModelErrorState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for slot 3, which is registered with the LiveData from getErrorVisibility.
     */
    public final boolean onChangeViewModelStationsCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for slot 4, which is registered with the LiveData from getProgressVisibility.
     */
    public final boolean onChangeViewModelEmptyState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variableId 4, the view model, is accepted; any other id returns false. The cast throws
        // ClassCastException for any non-null value that is not a FavouriteStationsVM.
        if (variableId != 4) {
            return false;
        }
        this.mViewModel = (FavouriteStationsVM) variable;
        synchronized(this) {
            // Bit 0x20 is part of every per-field mask, so a new view model causes each LiveData
            // to be re-read and re-registered from it.
            mDirtyFlags |= 0x20L;
        }
        // Uses property id 4, the same id that setVariable accepts.
        notifyPropertyChanged(4);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive during the bind
            // set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        FavouriteStationsVM viewModel = mViewModel;
        int viewModelContentVisibilityViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelContentVisibility = null;
        int viewModelRetryVisibilityViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelRetryVisibility = null;
        int viewModelNoStationsVisibilityViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelNoStationsVisibility = null;
        int viewModelErrorVisibilityViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.Integer> viewModelErrorVisibility = null;
        MutableLiveData<java.lang.Integer> viewModelProgressVisibility = null;
        java.lang.Integer viewModelErrorVisibilityViewVISIBLEViewGoneViewModelProgressVisibility = null;
        int viewModelErrorVisibilityViewVISIBLEViewGONEViewModelProgressVisibilityViewVISIBLEViewGONE = 0;

        // 0x7f is the union of all seven bits.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the slot 0 bit (0x1) plus the view model (0x20) plus the full rebind (0x40);
            // the blocks below follow the same pattern with 0x2 to 0x10.
            if ((dirtyFlags & 0x61L) != 0) {

                    // With a null view model, null is registered for the slot and safeUnbox yields
                    // 0, which is View.VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.getContentVisibility()
                        viewModelContentVisibility = viewModel.getContentVisibility();
                    }
                    // Registering ties this LiveData to slot 0, so its later changes come back
                    // through onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, viewModelContentVisibility);


                    // read viewModel.getContentVisibility().getValue()
                    viewModelContentVisibilityViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelContentVisibility != null ? viewModelContentVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRetryVisibility()
                        viewModelRetryVisibility = viewModel.getRetryVisibility();
                    }
                    updateLiveDataRegistration(1, viewModelRetryVisibility);


                    // read viewModel.getRetryVisibility().getValue()
                    viewModelRetryVisibilityViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelRetryVisibility != null ? viewModelRetryVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNoStationsVisibility()
                        viewModelNoStationsVisibility = viewModel.getNoStationsVisibility();
                    }
                    updateLiveDataRegistration(2, viewModelNoStationsVisibility);


                    // read viewModel.getNoStationsVisibility().getValue()
                    viewModelNoStationsVisibilityViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelNoStationsVisibility != null ? viewModelNoStationsVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getErrorVisibility()
                        viewModelErrorVisibility = viewModel.getErrorVisibility();
                    }
                    updateLiveDataRegistration(3, viewModelErrorVisibility);


                    // read viewModel.getErrorVisibility().getValue()
                    viewModelErrorVisibilityViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelErrorVisibility != null ? viewModelErrorVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getProgressVisibility()
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
                    updateLiveDataRegistration(4, viewModelProgressVisibility);


                    // read viewModel.getProgressVisibility().getValue()
                    viewModelErrorVisibilityViewVISIBLEViewGoneViewModelProgressVisibility = viewModelProgressVisibility != null ? viewModelProgressVisibility.getValue() : null;


                    viewModelErrorVisibilityViewVISIBLEViewGONEViewModelProgressVisibilityViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(viewModelErrorVisibilityViewVISIBLEViewGoneViewModelProgressVisibility);
            }
        }
        // Each view update reuses its field's mask, so a view is touched only when its LiveData,
        // the view model or a full rebind is dirty. For example, after only slot 2 changes,
        // dirtyFlags is 0x4, and only favouritesContainer is updated.
        if ((dirtyFlags & 0x64L) != 0) {

            this.favouritesContainer.setVisibility(viewModelNoStationsVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // emptyText takes the value from getErrorVisibility, slot 3.
            this.emptyText.setVisibility(viewModelErrorVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // stationList takes the value from getRetryVisibility, slot 1.
            this.stationList.setVisibility(viewModelRetryVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // errorText takes the value from getContentVisibility, slot 0.
            this.errorText.setVisibility(viewModelContentVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // loadingBar takes the value from getProgressVisibility, slot 4.
            this.loadingBar.setVisibility(viewModelErrorVisibilityViewVISIBLEViewGONEViewModelProgressVisibilityViewVISIBLEViewGONE);
        }
    }

    // bits 0-4: observed LiveData fields, bit 5: view model, bit 6: initial full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
