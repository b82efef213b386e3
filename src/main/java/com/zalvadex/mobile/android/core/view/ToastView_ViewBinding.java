/*
 * Wires ToastView's text and icon fields to the child views with ids toast_text and toast_icon
 * under source, checking that each exists and has the expected class; unbind clears them again.
 */
package com.zalvadex.mobile.android.core.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.ImageView;

public class ToastView_ViewBinding implements Unbinder {
    private ToastView target;

    public ToastView_ViewBinding(ToastView target, View source) {
        this.target = target;
        target.text = Utils.castView(Utils.findRequiredView(source, R.id.toast_text, "field 'text'"), R.id.toast_text, "field 'text'", TextView.class);
        target.icon = Utils.castView(Utils.findRequiredView(source, R.id.toast_icon, "field 'icon'"), R.id.toast_icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ToastView target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.icon = null;
    }
}
