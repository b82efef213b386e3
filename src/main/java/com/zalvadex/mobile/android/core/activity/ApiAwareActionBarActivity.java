/*
 * Base activity that keeps its screen in step with whether the API is reachable. While resumed it
 * subscribes to the event service, unless that is turned off with setHandleEventService. API
 * online and offline events become an ActivityTask run on the UI thread, which re-reads
 * isApiOnline and passes the result to onApiStateChanged. Going offline asks the display factory
 * for its redirect dialog and sets wasOfflineDialogShown; coming online calls the factory's
 * showProgress. Either way, subclasses refresh their views through updateViewWithApiServiceStatus,
 * and a logout finishes every subclass except MainActivity.
 */
package com.zalvadex.mobile.android.core.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.event.service.WebSocketEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.LoginStatus;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/** Abstract activity aware of the API status */
public abstract class ApiAwareActionBarActivity extends InjectedActivity
{
	/**
	 * When false, onResume and onPause both skip the event service, so changing it between a
	 * resume and the next pause leaves subscribe and unsubscribe unpaired.
	 */
	private boolean	handleEventService	= true;
	private View.OnTouchListener onTouchListener;
	/**
	 * Set when going offline shows the redirect dialog; cleared when the API is online again and
	 * on every pause.
	 */
	boolean wasOfflineDialogShown = false;
	
	public static void checkApiStatus(ApiAwareActionBarActivity activity)
	{
		activity.refreshApiStatusIfAlive();
	}

	private void refreshApiStatusIfAlive()
	{
		// The task can run after the activity has gone, so it checks liveness before touching the
		// locator.
		if (!isAlive())
		{
			return;
		}
		final boolean isOnline = systemServiceLocator.getApiService().isApiOnline();
		onApiStateChanged(isOnline);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Hands every touch to the listener with a null view, but only while resumed and not
		// aborting creation; normal dispatch still follows.
		if (onTouchListener != null && !shouldAbortCreation() && isActivityIsResumed())
			onTouchListener.onTouch(null, event);

		return super.dispatchTouchEvent(event);
	}

	@Handler(filters = { @Filter(AliveObjectFilter.class) })
	public void onApiServiceEvent(ApiServiceEvent event)
	{
		ApiServiceEventType type = event.type;
		if (type == ApiServiceEventType.API_OFFLINE || type == ApiServiceEventType.API_ONLINE)
		{
			// Mode 1 re-reads the status on the UI thread instead of trusting the event's type.
			runOnUiThread(new ActivityTask(this, 1));
		}
	}

	public void onApiStateChanged(boolean isOnline)
	{
		if (!isOnline)
		{
			systemServiceLocator.getApplicationDisplayFactory().showRedirect(this, null);
			wasOfflineDialogShown = true;
		}
		else
		{
			wasOfflineDialogShown = false;
			systemServiceLocator.getApplicationDisplayFactory().showProgress();
		}
		updateViewWithApiServiceStatus(isOnline);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cleared after super.onDestroy, so nothing that runs later in this activity may use the
		// locator.
		systemServiceLocator = null;
		finish();
	}

	@Handler(filters = { @Filter(AliveObjectFilter.class) })
	public void onLogin(LoginEvent event)
	{
		if (event.status == LoginStatus.LOGOUT_SUCCESS && !(this instanceof MainActivity))
		{
			finish();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Safe to reset here because onResume re-evaluates the status and sets the flag again if
		// still offline.
		wasOfflineDialogShown = false;
		if (handleEventService)
		{
			systemServiceLocator.getEventService().unsubscribe(this);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (handleEventService)
		{
			systemServiceLocator.getEventService().subscribe(this);
		}
		// Events sent while paused were not received, so each resume pulls the current status
		// directly.
		onApiStateChanged(systemServiceLocator.getApiService().isApiOnline());
	}

	/**
	 * Empty by default; subclasses override it and are called on the main thread after any
	 * WebSocket event.
	 */
	public void onSocketReconnected()
	{
	}

	@Handler(filters = { @Filter(AliveObjectFilter.class) })
	public void onWebSocketEvent(WebSocketEvent event)
	{
		// The bus handler may run off the main thread, so the work is posted to the main looper;
		// mode 0 calls onSocketReconnected.
		final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		handler.post(new ActivityTask(this, 0));
	}

	public void setHandleEventService(boolean handleEventService)
	{
		this.handleEventService = handleEventService;
	}

	public void setOnTouchListener(View.OnTouchListener onTouchListener)
	{
		// Ignored while creation is being aborted, leaving any earlier listener in place.
		if (!shouldAbortCreation())
			this.onTouchListener = onTouchListener;
	}

	public abstract void updateViewWithApiServiceStatus(boolean isApiOnline);
	
	public boolean wasOfflineDialogShown(){
		return wasOfflineDialogShown;
	}
}
