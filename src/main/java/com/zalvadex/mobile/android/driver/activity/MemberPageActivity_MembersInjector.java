/*
 * Dagger members injector for MemberPageActivity. The constructor stores six providers.
 * injectMembers first writes four inherited fields directly, then sets the view model factory, and
 * finally hands the MBassador event bus to setEventService. As a result, that setter runs only
 * after every other field on the instance is filled.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class MemberPageActivity_MembersInjector implements MembersInjector<MemberPageActivity> {
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Provides the MBassador bus typed for Event values, which is delivered through a setter method
   * rather than a field.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  public MemberPageActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventServiceProvider = eventServiceProvider;
  }

  /**
   * Parameter order matches the constructor, and callers must pass the providers in this order.
   */
  public static MembersInjector<MemberPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MBassador<Event<?>>> eventServiceProvider) {
    return new MemberPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, viewModelFactoryProvider, eventServiceProvider);
  }

  @Override
  public void injectMembers(MemberPageActivity instance) {
    // There is a single locator provider here, written straight to the field named
    // applicationServiceLocator with no cast.
    instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    instance.systemServiceLocator = systemServiceLocatorProvider.get();
    // Static helpers let the view model factory and the event bus be injected one at a time; here
    // each receives a value from its provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSetEventService(instance, eventServiceProvider.get());
  }

  public static void injectViewModelFactory(MemberPageActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSetEventService(MemberPageActivity instance,
      MBassador<Event<?>> eventBus) {
    // Goes through the activity's setter rather than a field write, so any logic in
    // setEventService runs at injection time.
    instance.setEventService(eventBus);
  }
}
