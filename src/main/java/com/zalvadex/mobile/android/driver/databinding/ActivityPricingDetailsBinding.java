/*
 * Abstract binding for the pricing-details screen, holding the outer LinearLayoutCompat and the
 * inner values layout. A static factory inflates the layout through DataBindingUtil.
 */
package com.zalvadex.mobile.android.driver.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.zalvadex.mobile.android.esb.driver.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPricingDetailsBinding extends ViewDataBinding {
    public static final int defaultValue;
    public final LinearLayoutCompat valuesLayoutContainer;
    public final LinearLayout valuesLayout;

    static {
        defaultValue = 0;
    }

    public ActivityPricingDetailsBinding(final Object bindingComponent, final View root, final LinearLayoutCompat valuesLayoutContainer, final LinearLayout valuesLayout) {
        // Zero means no local field observers are reserved.
        super(bindingComponent, root, 0);
        this.valuesLayoutContainer = valuesLayoutContainer;
        this.valuesLayout = valuesLayout;
    }

    public static ActivityPricingDetailsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the caller must add the returned binding's
        // root view to a hierarchy itself.
        return DataBindingUtil.inflate(inflater, R.layout.activity_pricing_details, null, false);
    }
}
