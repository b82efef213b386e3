/*
 * Runnable that event handlers use to hand work to an activity on the main thread; mode 0 calls
 * onSocketReconnected, and mode 1 or any other value re-checks the API status.
 */
package com.zalvadex.mobile.android.core.activity;

public final class ActivityTask implements Runnable
{
	public final ApiAwareActionBarActivity	activity;
	public final int mode;

	public ActivityTask(ApiAwareActionBarActivity act, int mode)
	{
		this.mode = mode;
		this.activity = act;
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
			default:
			case 1:
			{
				ApiAwareActionBarActivity.checkApiStatus(activity);
				break;
			}
			case 0:
			{
				activity.onSocketReconnected();
				break;
			}
		}
	}
}
