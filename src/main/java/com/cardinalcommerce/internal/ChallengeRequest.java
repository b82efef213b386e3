package com.cardinalcommerce.internal;

/** The answer to a challenge: the challenge it answers and the user's input. */
public final class ChallengeRequest {
    public final ChallengeResponse response;
    public final ChallengeInput input;

    public ChallengeRequest(ChallengeResponse response, ChallengeInput input) {
        this.response = response;
        this.input = input;
    }
}
