package com.zalvadex.mobile.android.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.zalvadex.mobile.android.validation.EditTextValidateRule;

/**
 * The app's base for material edit texts. Validation code checks for this type to call
 * validate() and setFloatingLabelText(), and form rules can be added as field validators.
 */
public class ZalvadexMaterialEditText extends MaterialEditText {

    public ZalvadexMaterialEditText(Context context) {
        super(context);
    }

    public ZalvadexMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalvadexMaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The rule is tied to this field and checked on its text by validate(); a failing rule shows
     * its message as the field's error.
     */
    public MaterialEditText addValidator(final EditTextValidateRule rule) {
        rule.setEditText(this);
        return addValidator(new METValidator(rule.getMessage(getContext())) {
            @Override
            public boolean isValid(CharSequence text, boolean isEmpty) {
                return rule.isValid(ZalvadexMaterialEditText.this);
            }
        });
    }
}
