/*
 * Fills five injectable fields of QueueActivity, each from its own provider. queueService also has
 * a static setter so it can be set on its own. Each injectMembers call takes one value from every
 * provider, in constructor order.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;
import com.zalvadex.mobile.driver.core.service.QueueService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class QueueActivity_MembersInjector implements MembersInjector<QueueActivity> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  /**
   * Supplies the queue service, the one dependency besides the four service and factory fields.
   */
  private final Provider<QueueService> queueServiceProvider;

  public QueueActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<QueueService> queueServiceProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.queueServiceProvider = queueServiceProvider;
  }

  /**
   * Static factory matching the constructor's argument order.
   */
  public static MembersInjector<QueueActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<QueueService> queueServiceProvider) {
    return new QueueActivity_MembersInjector(
        applicationServiceLocatorProvider,
        applicationDisplayFactoryProvider,
        androidInjectorProvider,
        systemServiceLocatorProvider,
        queueServiceProvider);
  }

  /**
   * Sets queueService alone; injectMembers calls it last.
   */
  public static void injectQueueService(QueueActivity instance, QueueService queueService) {
    instance.queueService = queueService;
  }

  @Override
  public void injectMembers(QueueActivity instance) {
    // The order follows the constructor: application locator, display factory, Android injector,
    // system locator, then the queue service.
    instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    injectQueueService(instance, queueServiceProvider.get());
  }
}
