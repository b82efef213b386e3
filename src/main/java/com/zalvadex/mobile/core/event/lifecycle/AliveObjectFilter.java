package com.zalvadex.mobile.core.event.lifecycle;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zalvadex.mobile.core.service.AbstractSystemServiceLocator;

import net.engio.mbassy.listener.IMessageFilter;
import net.engio.mbassy.subscription.SubscriptionContext;

public class AliveObjectFilter implements IMessageFilter {
	
	@Override
	public boolean accepts(Object message, SubscriptionContext context) {
		
		// The lookup uses the class that declares the handler method, so an inherited handler is
		// looked up under its superclass.
		Class<?> declaringClass = context.getHandler().getMethod().getDeclaringClass();
		
		Object subscriber = AbstractSystemServiceLocator.optSubsriberByClass(declaringClass);
		if (subscriber == null) {
			/* 
			 * No subscriber. If this here, it means that the event implement specific application types, 
			 * which means that his handlers are implemented in those types too.
			 */
			
			return true;
		}
		// This check comes first, so an Activity or Fragment that implements LifecycleObject is
		// judged by its own isAlive, not by isFinishing.
		if (subscriber instanceof LifecycleObject) {
			return (((LifecycleObject) subscriber).isAlive());
		}
		//Fall back to the standard Android classes.
		else if (subscriber instanceof Activity) {
			Log.d("FILTER", (declaringClass.getName().concat(" doesn't implement LifecycleObject.")));
			return !((Activity) subscriber).isFinishing();
		}
		else if (subscriber instanceof Fragment) {
			Log.d("FILTER", (declaringClass.getName().concat(" doesn't implement LifecycleObject.")));
			//A fragment is only considered alive while its hosting activity is not finishing.
			if ((((Fragment) subscriber).getContext() instanceof Activity)) {
				return !((Activity) ((Fragment) subscriber).getContext()).isFinishing();
			}
			else {
				/*
				 * Not attached to an activity, so the event is rejected.
				 */
				
				return false;
			}
		}
		else {
			/* Unknown subscriber type; the event is passed. */
			
			return true;
		}
	}
}
