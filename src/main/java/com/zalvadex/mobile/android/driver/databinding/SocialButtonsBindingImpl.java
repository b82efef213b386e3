/*
 * Builds a binding whose layout has several root views, so every root is tagged with this binding.
 * The views are found by mapBindings with no id map. A LiveData at local field 0 is watched
 * through onFieldChange: a change sets dirty bit 0x1, and invalidateAll sets 0x4. executeBindings
 * takes and clears the flags under the lock, then, if any of the three low bits is set,
 * unregisters field 0 and writes null into labelText. For example, after construction the flags
 * are 0x4, 0x4 & 0x7 = 4, and both steps run.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zalvadex.mobile.android.esb.driver.R;

public class SocialButtonsBindingImpl extends SocialButtonsBinding {

    /**
     * Bit 0x1 marks a LiveData change and bit 0x4 a full invalidation. Both are covered by the 0x7
     * mask in executeBindings.
     */
    public long dirtyFlags = -1;

    @SuppressWarnings("unused")
    public SocialButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array has 3 slots and no id map, so only the three bound views are collected.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, null));
    }
    private SocialButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root. Slot 0 goes to iconImage, slot 2 to labelText and
        // slot 1 to container.
        super(bindingComponent, roots[0], (android.widget.ImageView) bindings[0], (android.widget.TextView) bindings[2],
                (android.widget.LinearLayout) bindings[1]);
        // Clears the tags on the three bound views once they are resolved.
        this.iconImage.setTag(null);
        this.labelText.setTag(null);
        this.container.setTag(null);
        // Every root is tagged, so DataBindingUtil finds this binding from any one of them.
        for (View _v : roots) {
            _v.setTag(R.id.dataBinding, this);
        }
        // Sets bit 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x4. This still falls inside the 0x7 mask, so
                // executeBindings runs both of its steps.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not consumed the last change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
            // Declines every variableId by returning false.
            return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
        {
            // Only local field 0 is handled, and it is treated as a MutableLiveData. Any other id
            // returns false below.
            return onChangeLiveDataStrResIcon((MutableLiveData<Object>) object, fieldId);
        }
        }
        return false;
    }
    private boolean onChangeLiveDataStrResIcon(MutableLiveData<Object> LiveDataStrResIcon, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Other field ids are reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in 0x1 so an invalidation already pending in 0x4 is kept.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // A local copy of the flags lets the lock be released before any view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags inside the lock means a change arriving after this point sets
            // fresh bits and schedules its own rebind.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Registering null at local field 0 detaches any LiveData previously observed there.
            updateLiveDataRegistration(0, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Runs on the same mask, so after any invalidation or LiveData change the label
                // text is set to null.
                TextViewBindingAdapter.setText(this.labelText, null);
        }
    }
}
