/*
 * Holds the external-id field's container, its text input and its validator, and picks that
 * field's label string from the configured label key.
 */
package com.zalvadex.mobile.android.core.utils.comp

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.zalvadex.mobile.android.driver.view.ZalvadexEditText
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.mobsandgeeks.saripaar.Validator

class ExternalIdComp(
    private val configs: ConfigurationManager,
    idContainer: LinearLayout,
    idText: ZalvadexEditText,
    validator: Validator
) {
    /**
     * The constructor's views are stored under their wider View and EditText types.
     */
    private val idContainer: View = idContainer
    private val idText: EditText = idText
    private val validator: Validator = validator

    /**
     * "SSN" and "FC" each get their own string resource; any other configured value falls back to
     * the generic external-id label.
     */
    fun labelResId(): Int {
        val externalIdRegLabelKey = configs.externalIdRegLabelKey
        return if (externalIdRegLabelKey == "SSN") {
            R.string.fragment_reg_customer_external_id_ssn
        } else if (externalIdRegLabelKey == "FC") {
            R.string.fragment_reg_customer_business_external_id_fc
        } else {
            R.string.fragment_reg_customer_external_id
        }
    }
}
