/*
 * Holds an icon, a label and their container, created with one observable local-field slot.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SocialButtonsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout container;


    /**
     * The base binding gets the first root view from the subclass and a local field count of 1.
     */
    public SocialButtonsBinding(Object _bindingComponent, View _root, ImageView iconImage, TextView labelText,
                                   LinearLayout container) {
        super(_bindingComponent, _root, 1);
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.container = container;
    }
}
