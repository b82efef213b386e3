/*
 * Looks up the card fragment's two card-number fields and its skip button in the inflated layout
 * by id, then assigns them to the fragment's fields. unbind clears those fields again.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;

public class RegisterCardPageFragment_ViewBinding implements Unbinder {
    private RegisterCardPageFragment target;

    public RegisterCardPageFragment_ViewBinding(RegisterCardPageFragment target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout, and castView fails when
        // the view has another type. The quoted field name appears in the error message.
        target.etCardNumber = Utils.castView(Utils.findRequiredView(source, R.id.reg_card_number, "field 'etCardNumber'"), R.id.reg_card_number, "field 'etCardNumber'", ZalvadexEditText.class);
        target.etConfirmCardNumber = Utils.castView(Utils.findRequiredView(source, R.id.reg_card_number_confirm, "field 'etConfirmCardNumber'"), R.id.reg_card_number_confirm, "field 'etConfirmCardNumber'", ZalvadexEditText.class);
        target.skipBtn = Utils.castView(Utils.findRequiredView(source, R.id.reg_card_btn_skip, "field 'skipBtn'"), R.id.reg_card_btn_skip, "field 'skipBtn'", Button.class);
    }

    @Override
    public void unbind() {
        RegisterCardPageFragment target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCardNumber = null;
        target.etConfirmCardNumber = null;
        target.skipBtn = null;
    }
}
