package com.stripe.android.ui.core.elements

import com.stripe.android.ui.core.R
import com.stripe.android.ui.core.elements.autocomplete.IsPlacesAvailable
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.elements.SectionFieldElement
import com.stripe.android.uicore.elements.SimpleTextFieldController
import com.stripe.android.uicore.elements.TextFieldIcon

private suspend fun SimpleTextFieldConfig.updateLine1ConfigForAutocompleteAffordance(
    rawValue: String?,
    addressType: AddressType,
    isPlacesAvailable: IsPlacesAvailable,
) {
    val icon = when {
        // Both checks must pass. A type that is not autocomplete capable, or one whose
        // supportsAutoComplete returns false for this raw value and places availability, takes the
        // null branch.
        addressType is AutocompleteCapableAddressType && addressType.supportsAutoComplete(
            rawValue = rawValue,
            isPlacesAvailable = isPlacesAvailable
        ) -> {
            // The smart cast from the first check lets the click call the type's onNavigation
            // directly.
            TextFieldIcon.Trailing(
                iconResourceId = R.drawable.stripe_ic_search,
                contentDescription = R.string.address_search_content_description,
                isTintable = true,
                onClick = { addressType.onNavigation.invoke() }
            )
        }

        else -> null
    }

    // Emitting null clears any icon shown earlier, so the icon is recomputed for each raw value
    // passed in.
    trailingIcon.emit(icon)
}

/**
 * Shows a search icon on the line 1 field when the address type supports autocomplete,
 * and removes it otherwise.
 */
suspend fun SectionFieldElement.updateLine1WithAutocompleteAffordance(
    rawValue: String?,
    addressType: AddressType,
    isPlacesAvailable: IsPlacesAvailable,
) {
    when {
        // Any other identifier leaves the field unchanged, and so does a failed cast at any step
        // of the chain below.
        identifier == IdentifierSpec.Line1 -> {
            (((this as? SimpleTextElement)
                ?.controller as? SimpleTextFieldController)
                ?.textFieldConfig
                as? SimpleTextFieldConfig)
                ?.updateLine1ConfigForAutocompleteAffordance(
                    rawValue = rawValue,
                    addressType = addressType,
                    isPlacesAvailable = isPlacesAvailable
                )
        }
    }
}
