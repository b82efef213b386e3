package com.cardinalcommerce.internal;

import java.io.Serializable;

/** The challenge the server asked for, as far as the challenge screen reads it. */
public final class ChallengeResponse implements Serializable {
    public String uiType;
    public String whitelistingInfoText;
}
