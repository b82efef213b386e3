/*
 * Android implementation of ApplicationDisplayFactory that shows toasts, alert dialogs and a
 * blocking progress dialog. All toasts go through showToast. It displays a toast only when the
 * application has a visible activity and none is already showing, and otherwise appends it to
 * toastQueue. The shared toastShowing flag is cleared by showNextQueuedToast, which then shows the
 * head of the queue. Dialog methods return early when the given Activity is finishing, and they
 * keep one errorDialog and one progressDialog in fields so later calls can dismiss them.
 */
package com.zalvadex.mobile.android.core.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.view.ToastView;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import app.charging.ui.ChargingApiCallback;
import callbacks.MultiListener;
import listeners.DismissListener;

import java.util.ArrayDeque;

public class AndroidApplicationDisplayFactory implements ApplicationDisplayFactory
{
	/**
	 * True while a toast is on screen; while it is set, showToast queues instead of showing.
	 */
	public boolean toastShowing = false;
	public AlertDialog errorDialog;
	public MaterialDialog progressDialog;
	public final Context context;
	/**
	 * FIFO of waiting toasts: showToast appends at the tail, and showNextQueuedToast and
	 * dismissDialog take from the head.
	 */
	public final ArrayDeque<ToastQueue> toastQueue = new ArrayDeque<ToastQueue>();

	public static class ToastQueue
	{
		public final ToastView view;
		public final int duration;

		public ToastQueue(ToastView view, int duration)
		{
			this.view = view;
			this.duration = duration;
		}
	}

	public static void showNextQueuedToast(AndroidApplicationDisplayFactory t)
	{
		// Cleared before polling so the showToast call below can display the head; if no activity
		// is visible, that toast goes back to the tail.
		t.toastShowing = false;
		final ArrayDeque<ToastQueue> d = t.toastQueue;

		final boolean empty = d.isEmpty();
		if (empty)
			return;

		final ToastQueue message = d.pollFirst();
		t.showToast(message.view, message.duration);
	}

	/**
	 * True for an Activity that is finishing, with or without window focus; any other context
	 * never counts as dismissing.
	 */
	public static boolean isContextDismissing(Context context)
	{
		if (context instanceof Activity)
		{
			if (((Activity) context).isFinishing())
			{
				return true;
			}
		}

		return false;
	}

	public AndroidApplicationDisplayFactory(Context context)
	{
		this.context = context;
	}

	@Override
	public final AlertDialog createAlertDialog(Context context, int titleRes, int mainMessageRes, ChargingApiCallback listener)
	{
		// Resolves both string resources against the given context and builds a single-button OK
		// dialog, not a yes/no one.
		return createOptionDialog(context, context.getString(titleRes), context.getString(mainMessageRes), listener);
	}

	@Override
	public final AlertDialog createConfirmDialog(Context context, String title, String message, final OnConfirmListener listener)
	{

		// Yields null instead of a dialog when the Activity is finishing, so callers must handle
		// null.
		if (isContextDismissing(context))
			return null;
		return new AlertDialog.Builder(context, R.style.ZalvadexAlertDialog).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (listener != null)
							listener.onConfirm();
					}
				}).setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	@Override
	public final AlertDialog createOptionDialog(Context context, String title, String message, final OnConfirmListener listener)
	{

		if (isContextDismissing(context))
			return null;
		// Any exception from building or showing the dialog also yields null.
		try
		{
			return new AlertDialog.Builder(context, R.style.ZalvadexAlertDialog).setTitle(title).setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							if (listener != null)
								listener.onConfirm();
						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	@Override
	public final void dismissDialog()
	{
		final ArrayDeque<ToastQueue> q = toastQueue;
		final boolean empty = q.isEmpty();
		// Unlike showNextQueuedToast, this leaves toastShowing unchanged and does nothing while a
		// toast is up.
		if (empty || toastShowing)
			return;

		// Nothing is polled while a toast is showing, so the head keeps its place in the queue.
		final ToastQueue message = q.pollFirst();
		showToast(message.view, message.duration);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void hideProgress()
	{
		if (progressDialog != null)
		{
			try
			{
				// Dismissing a dialog whose window is already detached throws
				// IllegalArgumentException, which is swallowed here.
				progressDialog.dismiss();
			}
			catch (IllegalArgumentException e)
			{

			}
		}
	}

	@Override
	public final boolean isAvailable()
	{
		return progressDialog != null && progressDialog.isShowing();
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void openSettings(Context context)
	{
		if (isContextDismissing(context))
			return;
		// Closes any existing progress dialog first, so only one is tracked in progressDialog.
		hideProgress();

		try
		{
			final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			builder.content(context.getText(R.string.common_loading));
			// Indeterminate spinner that cannot be cancelled by back or an outside touch, so it
			// has to be closed with hideProgress.
			builder.progress(true, 0);
			builder.progressIndeterminateStyle(false);
			builder.cancelable(false);
			builder.canceledOnTouchOutside(false);

			progressDialog = builder.show();
		}
		catch (Exception e)
		{
			// If building or showing fails, progressDialog keeps its previous, already dismissed
			// reference.
			return;
		}
	}

	@Override
	public final void showDialog(Context context, String title, String message)
	{
		if (isContextDismissing(context))
			return;
		hideProgress();

		try
		{
			final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			builder.title(title);
			builder.content(message);
			builder.progress(true, 0);
			builder.progressIndeterminateStyle(false);
			builder.cancelable(false);
			builder.canceledOnTouchOutside(false);

			progressDialog = builder.show();
		}
		catch (Exception e)
		{
			return;
		}
	}

	@Override
	public final void showError(String message)
	{
		final ToastView view = new ToastView(context);
		view.showError(message);
		showToast(view, Toast.LENGTH_LONG);
	}

	@Override
	public final void showMessage(String message)
	{
		final ToastView view = new ToastView(context);
		view.showSuccess(message);
		showToast(view, Toast.LENGTH_SHORT);
	}
	@Override
	public final void showMessageRes(int messageRes)
	{
		final ToastView view = new ToastView(context);
		view.showSuccess(messageRes);
		showToast(view, Toast.LENGTH_SHORT);
	}
	@Override
	public final void showToastRes(int errorRes)
	{
		final ToastView view = new ToastView(context);
		view.showError(errorRes);
		showToast(view, Toast.LENGTH_LONG);
	}

	@Override
	public final void showProgress()
	{
		// Only dismisses the tracked error dialog, then clears the field so the next showRedirect
		// can create a new one.
		if (errorDialog != null && errorDialog.isShowing() && errorDialog.getWindow() != null)
		{
			try
			{
				errorDialog.dismiss();

			}
			catch (IllegalArgumentException e)
			{

			}
			errorDialog = null;
		}

	}

	@Override
	public final void showRedirect(Context context, MultiListener listener)
	{
		if (isContextDismissing(context))
			return;
		// Allows one network-error dialog at a time: it returns while errorDialog is still set.
		if (errorDialog != null)
			return;

		errorDialog = createOptionDialog(context, context.getResources().getString(R.string.common_error), context.getResources()
				.getString(R.string.login_page_status_network_error), listener);
		if (errorDialog != null)
		{
			// Attached only when creation succeeded; after a finishing context or a failed show,
			// errorDialog stays null, so a later call tries again.
			final DismissListener dl = new DismissListener(this, 0);
			errorDialog.setOnDismissListener(dl);
		}

	}

	@Override
	@Deprecated
	public final void showLegacyMessage(Context context)
	{
		hideProgress();
		openSettings(context);
	}

	@Override
	public final void showWarning(String message)
	{
		final ToastView view = new ToastView(context);
		// Uses the success style but the long duration.
		view.showSuccess(message);
		showToast(view, Toast.LENGTH_LONG);
	}

	public final void showToast(ToastView view, int duration)
	{
		final Context t = context;
		// Toasts appear only while some activity is visible; otherwise they wait in the queue.
		final boolean showable = ZalvadexApplication.hasVisibleActivity(t);

		if (showable && !toastShowing)
		{
			toastShowing = true;
			final Toast toast = new Toast(t.getApplicationContext());
			toast.setDuration(duration);
			toast.setView(view);
			toast.show();

			final MultiListener ml = new MultiListener(this, 3);
			view.setOnFisihedListener(ml);
		}
		else
		{
			// Reached both when a toast is already showing and when no activity is visible; the
			// duration is kept for later.
			toastQueue.add(new ToastQueue(view, duration));
		}
	}
}
