/*
 * Holds the views of one station socket cell: an icon, a container, five text fields and an image.
 * The constructor stores each one once in a final field for callers to fill.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StationSocketItemCellBinding extends ViewDataBinding {

    @NonNull
    public final ImageView socketIcon;
    @NonNull
    public final TextView socketNameText;
    @NonNull
    public final LinearLayout socketContainer;
    @NonNull
    public final TextView socketStatusText;
    @NonNull
    public final TextView socketPriceText;
    @NonNull
    public final TextView socketPowerText;
    @NonNull
    public final TextView socketDistanceText;
    @NonNull
    public final ImageView socketTeslaImage;
    @NonNull
    public final TextView socketMaxPowerText;


    /**
     * socketContainer is the third argument, between two TextViews. Five TextView parameters share
     * a type, so swapping any two compiles but misassigns the fields.
     */
    public StationSocketItemCellBinding(Object _bindingComponent, View _root, ImageView socketIcon, TextView socketNameText,
                                           LinearLayout socketContainer, TextView socketStatusText, TextView socketPriceText,
                                           TextView socketPowerText, TextView socketDistanceText, ImageView socketTeslaImage,
                                           TextView socketMaxPowerText) {
        // Passes ROOT_INDEX (0) as the local field count, so the cell observes no fields.
        super(_bindingComponent, _root, ROOT_INDEX);
        this.socketIcon = socketIcon;
        this.socketNameText = socketNameText;
        this.socketContainer = socketContainer;
        this.socketStatusText = socketStatusText;
        this.socketPriceText = socketPriceText;
        this.socketPowerText = socketPowerText;
        this.socketDistanceText = socketDistanceText;
        this.socketTeslaImage = socketTeslaImage;
        this.socketMaxPowerText = socketMaxPowerText;
    }
    /**
     * Used in this class only as the zero local-field count given to the base constructor.
     */
    public static final int ROOT_INDEX = 0;
}
