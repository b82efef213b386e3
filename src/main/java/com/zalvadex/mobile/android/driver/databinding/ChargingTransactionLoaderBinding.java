/*
 * Abstract binding whose only state is a nullable loading flag, set through the abstract
 * setLoading that implementations provide.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChargingTransactionLoaderBinding extends ViewDataBinding {
    public Boolean loading;

    public ChargingTransactionLoaderBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public abstract void setLoading(Boolean loading);
}
