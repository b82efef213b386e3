/*
 * Wires the six child views of a PricingView into its fields and clears them again. The
 * constructor looks up each id under a source view, checks the view's class and stores it on the
 * target. unbind nulls the same fields and can run only once per binding, because it drops its own
 * target reference first.
 */
package com.zalvadex.mobile.android.driver.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class PricingView_ViewBinding implements Unbinder {
    private PricingView target;

    /**
     * PricingView serves as its own source, so every id is searched for among its own descendants.
     */
    public PricingView_ViewBinding(PricingView target) {
        this(target, target);
    }

    public PricingView_ViewBinding(PricingView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another class, and any fields assigned before the failure stay set.
        target.ivIcon = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_icon, "field 'ivIcon'"), R.id.pricing_view_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_title, "field 'tvTitle'"), R.id.pricing_view_title, "field 'tvTitle'", TextView.class);
        target.tvVariable = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_variable, "field 'tvVariable'"), R.id.pricing_view_variable, "field 'tvVariable'", TextView.class);
        target.valuesLayout = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_values_layout, "field 'valuesLayout'"), R.id.pricing_view_values_layout, "field 'valuesLayout'", LinearLayout.class);
        target.btnDetails = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_btn_details, "field 'btnDetails'"), R.id.pricing_view_btn_details, "field 'btnDetails'", LinearLayout.class);
        target.btnDetailsText = Utils.castView(Utils.findRequiredView(source, R.id.pricing_view_btn_details_text, "field 'btnDetailsText'"), R.id.pricing_view_btn_details_text, "field 'btnDetailsText'", TextView.class);
    }

    @Override
    public void unbind() {
        PricingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvVariable = null;
        target.valuesLayout = null;
        target.btnDetails = null;
        target.btnDetailsText = null;
    }
}
