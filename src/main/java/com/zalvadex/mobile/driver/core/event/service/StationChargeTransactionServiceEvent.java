/*
 * Service event with no fields; it signals only through its type.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;

public class StationChargeTransactionServiceEvent extends Event<Object> {
}
