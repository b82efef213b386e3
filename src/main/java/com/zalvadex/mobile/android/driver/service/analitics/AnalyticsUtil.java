/*
 * Keeps one process-wide instance that sends named events, with optional parameters, to Firebase
 * Analytics. init must run before get returns anything but null, and a later init replaces the
 * instance.
 */
package com.zalvadex.mobile.android.driver.service.analitics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;

public class AnalyticsUtil {
  private static AnalyticsUtil instance;
  WeakReference<Context> contextWeakReference;

  private AnalyticsUtil(Context context) {
    // Only the application context is kept, so a passed-in Activity is not held by the singleton.
    this.contextWeakReference = new WeakReference<>(context.getApplicationContext());
  }

  public static AnalyticsUtil get() {
    return instance;
  }

  public static void init(Context context) {
    instance = new AnalyticsUtil(context);
  }

  public void log(String eventName, Bundle bundle) {
    // If the context has been collected, the event is dropped without an error.
    if (this.contextWeakReference.get() == null) {
      return;
    }

    FirebaseAnalytics.getInstance(this.contextWeakReference.get()).logEvent(eventName, bundle);
  }

  public void log(String eventName) {
    log(eventName, null);
  }

  public void log(DrAnalyticEvent event) {
    log(event.name(), null);
  }

  public void log(DrAnalyticEvent event, Bundle bundle) {
    log(event.name(), bundle);
  }
}
