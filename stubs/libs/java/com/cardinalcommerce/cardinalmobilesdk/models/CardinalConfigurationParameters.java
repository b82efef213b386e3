// Stand-in for the Cardinal Mobile SDK (not served), the 3-D Secure library Braintree's drop-in loads: the settings the app
// configures it with (environment, time-out, screens), which nothing in the stand-in depends on.
package com.cardinalcommerce.cardinalmobilesdk.models;

import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment;
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType;
import com.cardinalcommerce.shared.userinterfaces.UiCustomization;
import org.json.JSONArray;

public class CardinalConfigurationParameters {
    public void setEnvironment(CardinalEnvironment environment) {
    }

    public void setRequestTimeout(int requestTimeout) {
    }

    public void setEnableDFSync(boolean enableDFSync) {
    }

    public void setUiType(CardinalUiType uiType) {
    }

    public void setRenderType(JSONArray renderType) {
    }

    public void setUICustomization(UiCustomization uiCustomization) {
    }
}
