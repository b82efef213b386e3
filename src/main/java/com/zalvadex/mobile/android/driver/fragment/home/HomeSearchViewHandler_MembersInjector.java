/*
 * Injects a HomeSearchViewHandler with an MBassador event bus carrying Event messages and with an
 * ApplicationDisplayFactory. injectMembers takes each value from its provider and assigns the
 * handler's fields directly through the static inject methods. Those methods set one field apiece
 * and can be called on their own.
 */
package com.zalvadex.mobile.android.driver.fragment.home;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class HomeSearchViewHandler_MembersInjector implements MembersInjector<HomeSearchViewHandler> {
  /**
   * Supplies the bus stored in the handler's eventService field; the bus is typed for Event<?>
   * messages with any payload type.
   */
  private final Provider<MBassador<Event<?>>> eventServiceProvider;

  private final Provider<ApplicationDisplayFactory> displayFactoryProvider;

  public HomeSearchViewHandler_MembersInjector(Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApplicationDisplayFactory> displayFactoryProvider) {
    this.eventServiceProvider = eventServiceProvider;
    this.displayFactoryProvider = displayFactoryProvider;
  }

  public static MembersInjector<HomeSearchViewHandler> create(
      Provider<MBassador<Event<?>>> eventServiceProvider,
      Provider<ApplicationDisplayFactory> displayFactoryProvider) {
    return new HomeSearchViewHandler_MembersInjector(eventServiceProvider, displayFactoryProvider);
  }

  public static void injectDisplayFactory(HomeSearchViewHandler instance,
      ApplicationDisplayFactory displayFactory) {
    // Writes the field directly with no null check, so the handler's displayFactory field must be
    // visible in this package.
    instance.displayFactory = displayFactory;
  }

  public static void injectEventService(HomeSearchViewHandler instance,
      MBassador<Event<?>> eventService) {
    instance.eventService = eventService;
  }

  /**
   * Sets the event bus before the display factory and asks both providers again on every call. If
   * the first provider throws, the display factory is never set.
   */
  @Override
  public void injectMembers(HomeSearchViewHandler instance) {
    injectEventService(instance, eventServiceProvider.get());
    injectDisplayFactory(instance, displayFactoryProvider.get());
  }
}
