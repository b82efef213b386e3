package com.solretix.shared.userinterfaces;

/** The look of the challenge screens that an SdkConfig carries; nothing reads its contents. */
public class UiCustomization {
}
