package com.zalvadex.mobile.android.paymentMethods.gmo.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The token service's answer: the result codes ("000" is success) and, on success, the token
 * object whose first token is the card token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GmoResponse {

	@JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
	public String[] resultCode;
	public TokenObject tokenObject;

	public String[] getResultCode() {
		return resultCode;
	}

	/**
	 * Null when the answer carries no token.
	 */
	public String getToken() {
		if (tokenObject == null || tokenObject.token == null || tokenObject.token.length == 0) return null;
		return tokenObject.token[0];
	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class TokenObject {
		@JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
		public String[] token;
	}
}
