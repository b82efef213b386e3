/*
 * Base fragment that reflects API availability only while it is resumed. onResume subscribes to
 * the event service and pushes the current status to updateViewWithApiServiceStatus, and onPause
 * unsubscribes again. API online and offline events are handled by re-reading isApiOnline on the
 * hosting activity's UI thread rather than using the event's type.
 */
package com.zalvadex.mobile.android.core.activity;

import android.os.Bundle;

import com.zalvadex.mobile.android.core.inject.InjectedFragment;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

/** Abstract fragment aware of the API status <strong>during its
 * lifetime</strong> */
public abstract class ApiAwareFragment extends InjectedFragment
{
	@Handler(filters = { @Filter(AliveObjectFilter.class) })
	public void onApiServiceEvent(ApiServiceEvent event)
	{
		ApiServiceEventType type = event.type;
		if (type == ApiServiceEventType.API_OFFLINE || type == ApiServiceEventType.API_ONLINE)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The locator and the status are read when the runnable runs, not when the
					// event arrives.
					updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
				}
			});
		}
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
		// onPause has already run by the time of onDestroy, so the unsubscribe has happened before
		// the locator is dropped.
		systemServiceLocator = null;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		systemServiceLocator.getEventService().unsubscribe(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		systemServiceLocator.getEventService().subscribe(this);
		updateViewWithApiServiceStatus(systemServiceLocator.getApiService().isApiOnline());
	}

	public abstract void updateViewWithApiServiceStatus(boolean isApiOnline);
}
