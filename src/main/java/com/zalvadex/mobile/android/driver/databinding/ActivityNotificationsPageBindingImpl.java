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
        // Slots 1 and 2 here must match the private constructor's casts: 1 becomes the
        // RecyclerView, 2 the empty container.
        sViewIdsMap.put(R.id.notifications_rv, 1);
        sViewIdsMap.put(R.id.notifications_list_empty_container, 2);
    }
    public ActivityNotificationsPageBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The count 3 covers slot 0, the root LinearLayout, plus the two mapped views.
        this(bindingComponent, root, ViewDataBinding.l(bindingComponent, root, 3, null, ActivityNotificationsPageBindingImpl.sViewIdsMap));
    }
    
    private ActivityNotificationsPageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, (LinearLayout)array[2], (RecyclerView)array[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout)array[0]).setTag((Object)null);
        root.setTag(R.id.dataBinding, (Object)this);
        this.j();
    }
    
    @Override
    public final void e() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean h() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void j() {
        synchronized (this) {
            // Bit 2 marks a pending rebind; h() stays true until e() clears the flags to zero.
            this.mDirtyFlags = 2L;
        }
        this.p();
    }
    
    @Override
    public final boolean n(final int n, final int n2, final Object o) {
        return false;
    }
    
    @Override
    public final boolean t(final int n, final Object o) {
        // Accepts any variable id. The value is cast but never stored, and a value of another type
        // throws ClassCastException.
        NotificationsPageVM vm = (NotificationsPageVM) o;
        return true;
    }
}
