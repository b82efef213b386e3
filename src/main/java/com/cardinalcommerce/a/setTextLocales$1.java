package com.cardinalcommerce.a;

import android.view.View;

import com.zalvadex.mobile.android.esb.driver.R;

final class setTextLocales$1 implements setFontFeatureSettings$init {
    public final setTextLocales this$0;

    public setTextLocales$1(setTextLocales cca_continuelistview) {
        this.this$0 = cca_continuelistview;
    }

    @Override
    public final void onClick(View view) {
        // Any visibility other than VISIBLE (0), including INVISIBLE, counts as hidden, so tapping
        // a non-visible section shows it.
        boolean hidden = setTextLocales.b0(this.this$0).getVisibility() != 0;
        if (hidden) {
            setTextLocales.b0(this.this$0).setVisibility(0);
            setTextLocales.l0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            return;
        }
        // GONE (8) removes the section from layout, and the trailing icon flips back to plus.
        setTextLocales.b0(this.this$0).setVisibility(8);
        setTextLocales.l0(this.this$0).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
    }
}
