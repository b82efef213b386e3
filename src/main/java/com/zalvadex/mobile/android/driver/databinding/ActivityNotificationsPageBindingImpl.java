/*
 * Concrete binding for the notifications screen. The public constructor resolves the layout's
 * views through mapBindings and sViewIdsMap, passes the two named views to the abstract parent,
 * and marks the bindings dirty. Because executeBindings only clears the dirty mask, no view is
 * updated from data. hasPendingBindings only reports whether that mask is non-zero.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageVM;
import com.zalvadex.mobile.android.esb.driver.R;

public class ActivityNotificationsPageBindingImpl extends ActivityNotificationsPageBinding  {

    public static final SparseIntArray sViewIdsMap;
    
    public long mDirtyFlags;
    static {
        sViewIdsMap = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 is the root-level
        // LinearLayout, so the array has 3 slots in all.
        sViewIdsMap.put(R.id.notifications_rv, 1);
        sViewIdsMap.put(R.id.notifications_list_empty_container, 2);
    }
    public ActivityNotificationsPageBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, ActivityNotificationsPageBindingImpl.sViewIdsMap));
    }
    
    private ActivityNotificationsPageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, (LinearLayout)array[2], (RecyclerView)array[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout)array[0]).setTag((Object)null);
        root.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int n, Object o, int n2) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int n, Object o) {
        // Any variable id is accepted and true is always returned; a non-null value of another
        // type fails this cast with ClassCastException.
        NotificationsPageVM vm = (NotificationsPageVM) o;
        return true;
    }
}
