package com.zalvadex.mobile.android.paymentMethods.gmo.model;

/**
 * The values of one token request: the encrypted card, the shop id and the key hash (the shop's
 * configured secret, sent as it is).
 */
public class GmoRequest {

	public final String encrypted;
	public final String shopId;
	public final String keyHash;

	public GmoRequest(String encrypted, String shopId, String keyHash) {
		this.encrypted = encrypted;
		this.shopId = shopId;
		this.keyHash = keyHash;
	}
}
