/*
 * Holds the four text views of a queue site socket row, stored once by the constructor. The
 * inflate helper creates the binding for queue_site_socket_item_view through DataBindingUtil.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zalvadex.mobile.android.esb.driver.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class QueueSiteSocketItemViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView chargerAddressText;
    @NonNull
    public final TextView chargerDistanceText;
    @NonNull
    public final TextView chargerDistanceUnitText;
    @NonNull
    public final TextView chargerNameText;


    // All four parameters are TextViews, so the argument order alone decides which view lands in
    // which field.
    public QueueSiteSocketItemViewBinding(Object _bindingComponent, View _root, TextView chargerAddressText,
                                             TextView chargerDistanceText, TextView chargerDistanceUnitText,
                                             TextView chargerNameText) {
        // A zero local field count means the row observes no fields.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.chargerAddressText = chargerAddressText;
        this.chargerDistanceText = chargerDistanceText;
        this.chargerDistanceUnitText = chargerDistanceUnitText;
        this.chargerNameText = chargerNameText;
    }
    public static final int ROOT_INDEX = 0;

    // Always inflates with no parent and attachToRoot false, so the caller must add the returned
    // root to a container itself. The root's layout_ attributes have no parent to apply them.
    public static QueueSiteSocketItemViewBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.queue_site_socket_item_view, null, false);
    }
}
