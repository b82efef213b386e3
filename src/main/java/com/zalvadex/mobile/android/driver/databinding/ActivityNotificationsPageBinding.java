/*
 * Abstract binding for the notifications screen, holding the empty-list container and the
 * RecyclerView that subclasses pass in already resolved from the inflated layout.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityNotificationsPageBinding extends ViewDataBinding {
    public final LinearLayout listEmptyContainer;
    public final RecyclerView notificationsRv;
    public ActivityNotificationsPageBinding(final Object bindingComponent, final View root, final LinearLayout listEmptyContainer, final RecyclerView notificationsRv) {
        // Zero means this binding reserves no local field observers.
        super(bindingComponent, root, 0);
        this.listEmptyContainer = listEmptyContainer;
        this.notificationsRv = notificationsRv;
    }
}
