/*
 * Base fragment that marks itself alive from onCreate until onDestroy, binds ButterKnife views
 * once the view exists, listens on the event service only while resumed, and tells the main
 * activity's left drawer menu on each start which fragment is showing. A WebSocketEvent received
 * through the annotated handler becomes a call to the subclass's onSocketReconnected on the main
 * thread.
 */
package com.zalvadex.mobile.android.core.inject;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.event.lifecycle.LifecycleObject;
import com.zalvadex.mobile.core.event.service.WebSocketEvent;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;
import net.engio.mbassy.listener.Handler;

public abstract class InjectedFragment extends Fragment implements LifecycleObject {

	@Inject
	protected AndroidSystemServiceLocator systemServiceLocator;
	@Inject
	protected ApplicationDisplayFactory applicationDisplayFactory;

	protected MainActivityController mainActivityController;

	boolean isAlive = false;

	@Override
	public boolean isAlive() {
		return this.isAlive;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.isAlive = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.isAlive = false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The field is set only when the host activity is a MainActivityController; otherwise it
		// stays null and onStart skips the drawer update.
		if (getActivity() instanceof MainActivityController) {
			this.mainActivityController = (MainActivityController) getActivity();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.systemServiceLocator.getEventService().unsubscribe(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribing here and unsubscribing in onPause limits event delivery to the resumed
		// state. systemServiceLocator must be injected before the first resume, or this line
		// throws NullPointerException.
		this.systemServiceLocator.getEventService().subscribe(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (this.mainActivityController != null) {
			this.mainActivityController.getLeftSideDrawerMenu().onNewSelectedFragment(this);
		}
	}

	public abstract void onSocketReconnected();

	// Socket events arrive off the main thread; hand the reconnect over to the UI thread.
	@Handler(filters = @Filter(AliveObjectFilter.class))
	public void onWebSocketEvent(WebSocketEvent event) {
		// The method reference runs later on the main looper, so the handler returns without
		// waiting for the subclass.
		new android.os.Handler(Looper.getMainLooper()).post(this::onSocketReconnected);
	}
}
