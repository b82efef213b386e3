/*
 * Sets LegendItem's two fields to the views with ids li_icon and li_text found under a source
 * view, using ButterKnife's required-view lookup and type cast, which fail when a view is missing
 * or of the wrong type. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalvadex.mobile.android.driver.view.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class LegendItem_ViewBinding implements Unbinder {
    private LegendItem target;

    public LegendItem_ViewBinding(LegendItem target) {
        // The view itself serves as the search root.
        this(target, target);
    }

    public LegendItem_ViewBinding(LegendItem target, View source) {
        this.target = target;
        target.iconView = Utils.castView(Utils.findRequiredView(source, R.id.li_icon, "field 'iconView'"), R.id.li_icon, "field 'iconView'", ImageView.class);
        target.text = Utils.castView(Utils.findRequiredView(source, R.id.li_text, "field 'text'"), R.id.li_text, "field 'text'", TextView.class);
    }

    public void unbind() {
        LegendItem target = this.target;
        if (target != null) {
            this.target = null;
            target.iconView = null;
            target.text = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
