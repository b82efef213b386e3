package handlers;

import android.content.Context;
import android.util.Log;

/**
 * The application's uncaught-exception handler: logs the crash under the app's package name, then
 * hands it to the handler that was installed before (which ends the process).
 */
public final class CouponCallbackListener implements Thread.UncaughtExceptionHandler {

	public final Context context;
	public final Thread.UncaughtExceptionHandler previousHandler;

	public CouponCallbackListener(Context context, Thread.UncaughtExceptionHandler previousHandler) {
		this.context = context;
		this.previousHandler = previousHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(context.getPackageName(), "Uncaught exception in " + thread.getName(), throwable);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
