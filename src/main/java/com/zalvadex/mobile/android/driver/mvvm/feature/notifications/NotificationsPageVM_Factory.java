/*
 * Wraps a single UserRequestedEventService in a new NotificationsPageVM, taking the service from
 * the stored Provider on every get().
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications;

import com.zalvadex.mobile.android.driver.config.ServiceModule_ProvideUserRequestedEventServiceFactory;
import com.zalvadex.mobile.driver.core.service.UserRequestedEventService;

import javax.inject.Provider;

public final class NotificationsPageVM_Factory implements Provider<NotificationsPageVM> {
  public final Provider<UserRequestedEventService> userRequestedEventServiceProvider;

  /**
   * The parameter is the concrete module factory type, yet it is stored as a
   * Provider<UserRequestedEventService> with no cast. That factory must therefore be such a
   * Provider for this assignment to compile.
   */
  public NotificationsPageVM_Factory(
      ServiceModule_ProvideUserRequestedEventServiceFactory userRequestedEventServiceProvider) {
    this.userRequestedEventServiceProvider = userRequestedEventServiceProvider;
  }

  @Override
  public final NotificationsPageVM get() {
    return new NotificationsPageVM(userRequestedEventServiceProvider.get());
  }
}
