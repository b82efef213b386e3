/*
 * Keeps the Firebase Cloud Messaging token in an in-memory field backed by a private
 * SharedPreferences file named after this class. getLocalToken and hasLocalToken check memory
 * first, then the store, and storeToken updates both. runWithToken hands over a local token at
 * once. Otherwise it asks FirebaseMessaging for one and delivers it directly if the task has
 * already succeeded, or through success and failure listeners once the task completes. The static
 * notify methods run the same two completion steps for callers outside the task.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvadex.mobile.core.service.TokenService;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class AndroidFirabaseTokenService implements TokenService {

	private static String TOKEN_KEY = "zalvadex_token_key";
	String cachedToken;
	SharedPreferences tokenStore;

	public AndroidFirabaseTokenService(Context context) {
		// Mode 0 is Context.MODE_PRIVATE. Using the application context keeps the store
		// independent of the caller's lifecycle.
		this.tokenStore = context.getApplicationContext().getSharedPreferences(AndroidFirabaseTokenService.class.getName(), 0);
	}

	@Override
	public String getLocalToken() {
		if (this.cachedToken != null) {
			return this.cachedToken;
		}
		return this.tokenStore.getString(TOKEN_KEY, null);
	}

	public boolean hasLocalToken() {
		return this.cachedToken != null || this.tokenStore.contains(TOKEN_KEY);
	}

	@Override
	public void onNewToken(String str) {
		storeToken(str);
	}

	@Override
	public void runWithToken(OnTokenReceivedListener onTokenReceivedListener) {
		runWithToken(onTokenReceivedListener, null);
	}

	public void storeToken(String str) {
		this.cachedToken = str;
		// commit() writes synchronously, so the token is on disk before storeToken returns.
		this.tokenStore.edit().putString(TOKEN_KEY, str).commit();
	}

	@Override
	public void runWithToken(OnTokenReceivedListener onTokenReceivedListener, OnTokenErrorListener onTokenErrorListener) {
		// A token found in memory or in the store skips the Firebase request entirely.
		if (hasLocalToken()) {
			onTokenReceivedListener.onReceived(getLocalToken());
			return;
		}
		Task<String> token = FirebaseMessaging.getInstance().getToken();
		if (token.isSuccessful()) {
			onTokenReceivedListener.onReceived(token.getResult());
		} else {
			token.addOnSuccessListener(result -> onTokenReceived(onTokenReceivedListener, result));
			if (onTokenErrorListener != null) {
				token.addOnFailureListener(e -> onTokenError(onTokenErrorListener, e));
			}
		}
	}

	private void onTokenReceived(OnTokenReceivedListener listener, String token) {
		storeToken(token);
		listener.onReceived(token);
	}

	private static void onTokenError(OnTokenErrorListener onTokenErrorListener, Exception e) {
		onTokenErrorListener.onError(e.getLocalizedMessage());
	}

	/**
	 * The two steps of runWithToken's pending-token path, for callers holding their arguments.
	 */
	public static void notifyTokenReceived(AndroidFirabaseTokenService service, OnTokenReceivedListener listener, String token) {
		service.onTokenReceived(listener, token);
	}

	public static void notifyTokenError(OnTokenErrorListener listener, Exception e) {
		onTokenError(listener, e);
	}
}
