package com.zalvadex.mobile.android.driver.model;

/**
 * What a registration wizard step asks of the wizard page.
 */
public enum RegisterPageFragmentEventType {
    EVENT_WIZARD_FORWARD,
    EVENT_WIZARD_BACKWARD,
    EVENT_WIZARD_CANCEL,
    EVENT_WIZARD_HIDE_NEXT,
    EVENT_WIZARD_SHOW_NEXT
}
