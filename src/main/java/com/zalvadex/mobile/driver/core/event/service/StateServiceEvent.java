package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;

/**
 * Published as the list of states (regions) is fetched, at its start and its end; carries no
 * data, receivers read the states from the state service.
 */
public class StateServiceEvent extends Event<Object> {
}
