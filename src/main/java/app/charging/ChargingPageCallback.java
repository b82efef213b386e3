/*
 * Relays the result of a charging API call to the fragment. An error passes only its type on for
 * display, and the message text is dropped. Any success calls showChargingSuccess, whatever the
 * result.
 */
package app.charging;

import com.zalvadex.mobile.android.driver.mvvm.feature.charging.MyChargingPageFragment;
import com.zalvadex.mobile.core.model.api.error.ErrorType;
import com.zalvadex.mobile.core.service.SimpleApiCallback;

public final class ChargingPageCallback implements SimpleApiCallback.OnSuccess, SimpleApiCallback.OnError
{
	public final MyChargingPageFragment fragment;

	public ChargingPageCallback(MyChargingPageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onError(ErrorType type, String message)
	{
		fragment.showErrorMessage(type);
	}

	@Override
	public final void onSuccess(Object result)
	{
		fragment.showChargingSuccess();
	}
}
