/*
 * Holds the views of one user-requested event row: an event text and three channel images, each
 * stored once by the constructor. The static inflate method obtains the binding for
 * item_user_requested_event through DataBindingUtil.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zalvadex.mobile.android.esb.driver.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemUserRequestedEventBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cellImage;
    @NonNull
    public final ImageView emailImage;
    @NonNull
    public final TextView eventTextView;
    @NonNull
    public final ImageView smsImage;


    /**
     * Three ImageView parameters sit around the TextView, so a swapped pair compiles silently. The
     * subclass must keep this order.
     */
    public ItemUserRequestedEventBinding(Object _bindingComponent, View _root, ImageView cellImage, ImageView emailImage,
                                            TextView eventTextView, ImageView smsImage) {
        // A zero local field count means no fields are observed.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.cellImage = cellImage;
        this.emailImage = emailImage;
        this.eventTextView = eventTextView;
        this.smsImage = smsImage;
    }
    public static final int ROOT_INDEX = 0;

    /**
     * The root argument only supplies layout parameters unless attachToRoot is true, in which case
     * the row is added to it.
     */
    public static ItemUserRequestedEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_user_requested_event, root, attachToRoot);
    }
}
