/*
 * Creates a FavouriteStationsVM on each get() call from three stored providers: the favourite
 * stations service, the authentication service and the MBassador event bus carrying Event objects.
 * The providers are read in argument order, left to right. If one of them throws, the later ones
 * are not asked and no view model is made.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.favourite;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.driver.core.service.FavouriteStationsService;

import javax.inject.Provider;

import net.engio.mbassy.bus.MBassador;

public final class FavouriteStationsVM_Factory implements Provider {
  public final Provider<FavouriteStationsService> favouriteStationsServiceProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<MBassador<Event<?>>> eventBusProvider;

  public FavouriteStationsVM_Factory(
      Provider<FavouriteStationsService> favouriteStationsServiceProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<MBassador<Event<?>>> eventBusProvider) {
    this.favouriteStationsServiceProvider = favouriteStationsServiceProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public final Object get() {
    return new FavouriteStationsVM(favouriteStationsServiceProvider.get(), authenticationServiceProvider.get(), eventBusProvider.get());
  }
}
