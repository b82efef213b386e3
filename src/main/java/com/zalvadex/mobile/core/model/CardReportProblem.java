/*
 * Problems a card can be reported with, each paired with a CardStatus; NOT_WORKING has none, so
 * its status is null.
 */
package com.zalvadex.mobile.core.model;

import com.zalvadex.mobile.core.model.api.enums.CardStatus;

public enum CardReportProblem {
    LOST(CardStatus.LOST),
    STOLEN(CardStatus.STOLEN),
    NOT_WORKING(null);

    public CardStatus status;

    private CardReportProblem(CardStatus status) {
        this.status = status;
    }
}
