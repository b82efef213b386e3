/*
 * Declares the display operations callers use without knowing how they are drawn. These are
 * dialogs built against a caller's Context, some returned as AlertDialog for the caller to handle
 * and others returning nothing, plus context-free messages, toasts, warnings, errors and a
 * progress indicator. Methods ending in Res take resource ids, and their siblings take ready text.
 */
package com.zalvadex.mobile.core.factory;

import android.app.AlertDialog;
import android.content.Context;

import callbacks.MultiListener;
import app.charging.ui.ChargingApiCallback;

public interface ApplicationDisplayFactory {

	void showRedirect(final Context context, final MultiListener listener);

	AlertDialog createAlertDialog(Context context, int title, int message, ChargingApiCallback  callback);
	
    void showMessageRes(int messageId);
    
    void showMessage(String message);
    
    void showToastRes(int textId);    
    
    void showWarning(String message);
    
    void showError(String errorMessage);

    AlertDialog createConfirmDialog(Context context, String titleText, String messageText, OnConfirmListener onConfirmListener);
    
    AlertDialog createOptionDialog(Context context, String titleText, String messageText, OnConfirmListener onConfirmListener);

	void openSettings(Context context);

    /**
     * onConfirm carries no data, so one listener cannot tell which dialog fired it.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
    
    void showProgress();
    
    void hideProgress();   
    
    boolean isAvailable();
    
    @Deprecated
    void showLegacyMessage(final Context context);

    void showDialog(final Context context, String title, String body);

    void dismissDialog();
}
