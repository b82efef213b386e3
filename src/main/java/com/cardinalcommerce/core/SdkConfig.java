/*
 * Mutable settings holder with a static instance field for sharing one copy; the constructor sets
 * only defaultText, to "", so every other field starts null.
 */
package com.cardinalcommerce.core;

import com.cardinalcommerce.shared.userinterfaces.UiCustomization;

public final class SdkConfig {
    public String defaultText;
    public String referenceId;
    public String messageVersion;
    public BlendConfig blendConfig;
    public String transactionId;
    public UiCustomization uiCustomization;
    public InitConfig initConfig;
    public ConfigureConfig configureConfig;
    public static SdkConfig instance;

    public SdkConfig() {
        this.defaultText = "";
    }
}
