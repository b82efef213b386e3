package com.zalvadex.mobile.android.driver.event;

import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType;
import com.zalvadex.mobile.core.event.Event;

/**
 * Sent by a registration wizard step to the page hosting the wizard: move forward or back, cancel,
 * or show or hide the next button.
 */
public class RegisterPageFragmentEvent extends Event<Object> {

    public final RegisterPageFragmentEventType type;

    public RegisterPageFragmentEvent(RegisterPageFragmentEventType type) {
        this.type = type;
    }
}
