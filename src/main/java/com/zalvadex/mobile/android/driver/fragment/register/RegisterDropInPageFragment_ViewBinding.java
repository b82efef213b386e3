/*
 * Uses Butter Knife to bind the fragment's title TextView from the inflated layout, and sets it
 * back to null on unbind.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.adyen.threeds2.R;

public class RegisterDropInPageFragment_ViewBinding implements Unbinder {
    private RegisterDropInPageFragment target;


    public RegisterDropInPageFragment_ViewBinding(RegisterDropInPageFragment target, View source) {
        this.target = target;

        // Throws right away, not on first use, if the layout has no view with this id or that view
        // is not a TextView.
        target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'titleTv'"), R.id.title, "field 'titleTv'", TextView.class);
    }

    public void unbind() {
        RegisterDropInPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind hit the check above.
        this.target = null;

        target.titleTv = null;
    }
}
