/*
 * Binds the dialog's three view fields by resource ID and clears them again. The constructor finds
 * each required view in the given source view and casts it to the field's type. unbind nulls the
 * fields and drops the target, so a second unbind fails.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.esb.driver.R;

public class ExternalCouponDialog_ViewBinding implements Unbinder {

    private ExternalCouponDialog target;

    public ExternalCouponDialog_ViewBinding(ExternalCouponDialog target) {
        // Without an explicit source, views are searched for in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ExternalCouponDialog_ViewBinding(ExternalCouponDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the ID is absent from the source, and castView throws if the
        // view has another type. The quoted field description goes into the exception message.
        target.externalCouponLoader = Utils.castView(Utils.findRequiredView(source, R.id.external_coupon_loader, "field 'externalCouponLoader'"), R.id.external_coupon_loader, "field 'externalCouponLoader'", LinearLayout.class);
        target.webViewContainer = Utils.castView(Utils.findRequiredView(source, R.id.external_coupon_web_view_container, "field 'webViewContainer'"), R.id.external_coupon_web_view_container, "field 'webViewContainer'", LinearLayout.class);
        target.webView = Utils.castView(Utils.findRequiredView(source, R.id.external_coupon_web_view, "field 'webView'"), R.id.external_coupon_web_view, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        ExternalCouponDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.externalCouponLoader = null;
        target.webViewContainer = null;
        target.webView = null;
    }
}
