/*
 * Binds the station sockets layout, which has no data expressions, to four typed views. The
 * constructor maps the tree into six slots and passes the note, replacement container, empty text
 * and list up. It then clears the root tag, records itself on the root and requests a first pass.
 * executeBindings only resets the dirty flag.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.esb.driver.R;

public class FragmentStationSocketsPageBindingImpl extends FragmentStationSocketsPageBinding  {

    /**
     * Slot 0 is the root and ids fill slots 1 to 5; the notes container in slot 3 is found but not
     * kept as a field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sockets_rv, 1);
        sViewsWithIds.put(R.id.sockets_empty_tv, 2);
        sViewsWithIds.put(R.id.sockets_notes_container, 3);
        sViewsWithIds.put(R.id.note_tv, 4);
        sViewsWithIds.put(R.id.replacement_container, 5);
    }

    public FragmentStationSocketsPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentStationSocketsPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty flag; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag under the lock makes hasPendingBindings report false once a pass has
        // run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
