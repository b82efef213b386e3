/*
 * Page event for the card list. The no-argument form sets cardId to -1, not null.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;

public class CardsPageEvent extends PageEvent<Object> {

    public final Long cardId;

    public CardsPageEvent() {
        this.cardId = -1L;
    }

    public CardsPageEvent(Long cardId) {
        this.cardId = cardId;
    }
}
