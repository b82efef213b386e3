/*
 * Page event that names a card by id and may also carry the card's data.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;
import com.zalvadex.mobile.core.model.api.user.CardDto;

public class CardPageEvent extends PageEvent<Object> {

    public final Long cardId;

    public final CardDto card;

    public CardPageEvent(Long cardId) {
        this.cardId = cardId;
        // The id-only constructor leaves the card data null.
        card = null;
    }

    public CardPageEvent(Long cardId, CardDto card) {
        this.cardId = cardId;
        this.card = card;
    }
}
