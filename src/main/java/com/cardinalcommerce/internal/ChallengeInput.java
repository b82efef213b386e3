package com.cardinalcommerce.internal;

/** What the user entered on the challenge screen; each value is encoded by ValueEncoder. */
public final class ChallengeInput {
    public String dataEntry;
    public String resendChallenge;
    public boolean oobContinue;
    public WhitelistChoice whitelistingEntry;
}
