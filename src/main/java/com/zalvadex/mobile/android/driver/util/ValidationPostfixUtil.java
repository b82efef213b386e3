/*
 * Adds or removes a required-field asterisk on form labels: in the hint for EditText, in the text
 * for other TextViews and in the label for ValidatedSpinner. Removal strips every occurrence of
 * the marker string. applyRequiredSuffix does the same for a plain string, with no space.
 */
package com.zalvadex.mobile.android.driver.util;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvadex.mobile.android.core.view.ValidatedSpinner;
import com.zalvadex.mobile.android.driver.view.ZalvadexMaterialEditText;

public class ValidationPostfixUtil {

    /**
     * Force change hint to show/hide a *
     *
     * @param required true to add the *, false to remove it
     * @param views    view to show/hide the *
     */
    public static void setRequiredMarkers(boolean required, View... views) {

        for (View view : views) {

            // Null entries are skipped, so callers may pass optional views.
            if (view == null) {

                continue;
            }

            // EditText must be tested before TextView because EditText is a TextView subclass;
            // swapping the branches would send fields down the text path.
            if (view instanceof EditText) {
                // Fields without a hint are left untouched.
                if (((EditText) view).getHint() != null && ((EditText) view).getHint().length() != 0) {
                    EditText editText = ((EditText) view);
                    String currentDeviceModel = Build.MODEL.toLowerCase();
                    String currentDeviceManufacturer = Build.MANUFACTURER.toLowerCase();
                    boolean isNewSamsungDeviceModel = currentDeviceManufacturer.contains("samsung") && currentDeviceModel.contains("sm-");
                    // Both flags are bit tests on the input type, so the password variation still
                    // matches when combined with other flags.
                    boolean isPassword = (((EditText) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    boolean isPhone = (((EditText) view).getInputType() & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE;

                    boolean needAstricsAtStart = false;
                    // In a right-to-left layout, password and phone fields take the marker at the
                    // start as "* " with forced right-to-left text direction, except on Samsung
                    // devices whose model contains "sm-"; every other case appends " *".
                    if ((((EditText) view).getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) && (isPassword || isPhone) && !isNewSamsungDeviceModel) {
                        needAstricsAtStart = true;
                    }

                    // Removal uses the same placement rule as adding, so the field must be in the
                    // same direction state for the marker to be found.
                    if (required) {

                        if (needAstricsAtStart) {
                            ((EditText) view).setTextDirection(View.TEXT_DIRECTION_RTL);
                            ((EditText) view).setHint("* " + ((EditText) view).getHint());
                        } else {
                            ((EditText) view).setHint(((EditText) view).getHint() + " *");
                        }
                    } else {

                        ((EditText) view).setHint(((EditText) view).getHint().toString().replace((needAstricsAtStart ? "* " : " *"), ""));
                    }
                    // The floating label always carries the marker at the end: with start
                    // placement the hint's "* " is stripped and " *" re-added when required;
                    // otherwise the label copies the hint.
                    if (editText instanceof ZalvadexMaterialEditText) {
                        if (needAstricsAtStart) {

                            ((ZalvadexMaterialEditText) view).setFloatingLabelText(editText.getHint().toString().replace("* ", "") + (required ? " *" : ""));
                        } else {

                            ((ZalvadexMaterialEditText) view).setFloatingLabelText(editText.getHint());
                        }
                    }
                }
            } else if (view instanceof TextView) {

                // Removal replaces every " *" in the text, not only a trailing one.
                if (required) {

                    ((TextView) view).setText(((TextView) view).getText() + " *");
                } else {

                    ((TextView) view).setText(((TextView) view).getText().toString().replace(" *", ""));
                }
            } else if (view instanceof ValidatedSpinner) {

                if (required) {
                    ((ValidatedSpinner) view).setLabel(((ValidatedSpinner) view).getLabel() + " *");
                } else {
                    ((ValidatedSpinner) view).setLabel(((ValidatedSpinner) view).getLabel().replace(" *", ""));
                }
            }
        }
    }

    /**
     * Null gives an empty string; required appends "*" with no space, otherwise every "*" is
     * removed, so "Name*" becomes "Name".
     */
    public static String applyRequiredSuffix(String text, boolean required) {

        if (text == null) {
            return "";
        } else if (required) {
            return text + "*";
        } else {
            return text.replace("*", "");
        }
    }
}
