/*
 * Hides the soft keyboard for a view at once, or shows it after a 100 ms background wait. Both
 * look up the input method service from the given context.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	public static void hideKeyboard(final Context context, final View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(final Context context, final View v) {
		// The sleep runs off the main thread, and onPostExecute then requests the keyboard back on
		// the main thread; an interrupted sleep just shortens the wait.
		new AsyncTask<Void, Void, Void>() {
			final int delayMillis = 100;

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(delayMillis);
				} catch (InterruptedException ex) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (context != null) {
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
				}
			}

		}.execute();
	}
}
