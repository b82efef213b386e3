/*
 * Uses Butter Knife to bind six views of the card-entry page to the fragment's fields, then nulls
 * them all on unbind. The views are the name field and its container, the card form container, the
 * card input widget, the logos group and a button. Each lookup is required, so any missing id
 * stops binding at that line and leaves later fields unset.
 */
package com.zalvadex.mobile.android.driver.fragment.register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.driver.view.ZalvadexEditText;
import com.zalvadex.mobile.android.esb.driver.R;
import com.rey.material.widget.Button;
import com.stripe.android.view.CardInputWidget;

public class RegisterPaymentPageFragment_ViewBinding implements Unbinder {
    private RegisterPaymentPageFragment target;


    public RegisterPaymentPageFragment_ViewBinding(RegisterPaymentPageFragment target, View source) {
        this.target = target;

        // The name field is bound before its container, though the two lookups are independent, so
        // any order gives the same result.
        target.nameOnCardText = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_nameoncard_text, "field 'nameOnCardText'"), R.id.fragment_register_payment_nameoncard_text, "field 'nameOnCardText'", ZalvadexEditText.class);
        target.nameOnCardContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_nameoncard_container, "field 'nameOnCardContainer'"), R.id.fragment_register_payment_nameoncard_container, "field 'nameOnCardContainer'", LinearLayout.class);
        target.creditCardFormContainer = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_credit_card_container, "field 'creditCardFormContainer'"), R.id.fragment_register_payment_credit_card_container, "field 'creditCardFormContainer'", LinearLayout.class);
        // The CardInputWidget comes from the Stripe Android library. A mismatched view type at
        // this id throws here instead of surfacing at a later cast.
        target.creditCardWidget = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_credit_card_form, "field 'creditCardWidget'"), R.id.fragment_register_payment_credit_card_form, "field 'creditCardWidget'", CardInputWidget.class);
        target.poweredLogos = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_powered_logos, "field 'poweredLogos'"), R.id.fragment_register_payment_powered_logos, "field 'poweredLogos'", ViewGroup.class);
	    // The button type is the Material widget Button imported above, not android.widget.Button.
	    // Binding fails if the layout declares a different class at this id.
	    target.addExternalPaymentButton = Utils.castView(Utils.findRequiredView(source, R.id.fragment_register_payment_add_external_button, "field 'addExternalPaymentButton'"), R.id.fragment_register_payment_add_external_button, "field 'addExternalPaymentButton'", Button.class);
    }

    public void unbind() {
        RegisterPaymentPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a repeated unbind throws before touching any fields.
        this.target = null;

        // Every field bound in the constructor is nulled here, so a field added there must also be
        // cleared here to keep the sets matched.
        target.nameOnCardText = null;
        target.nameOnCardContainer = null;
        target.creditCardFormContainer = null;
        target.creditCardWidget = null;
        target.poweredLogos = null;
	    target.addExternalPaymentButton = null;
    }
}
