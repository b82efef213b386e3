// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the styles of
// its challenge screens, which the stand-in never shows.
package com.cardinalcommerce.shared.userinterfaces;

import com.cardinalcommerce.shared.models.enums.ButtonType;

public class UiCustomization {
    public void setButtonCustomization(ButtonCustomization buttonCustomization, ButtonType buttonType) {
    }

    public void setLabelCustomization(LabelCustomization labelCustomization) {
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) {
    }

    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) {
    }
}
