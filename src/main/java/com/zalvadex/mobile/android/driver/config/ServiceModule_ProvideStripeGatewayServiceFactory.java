/*
 * Supplies the Stripe gateway service by resolving an Android Context, an API service and a
 * members injector for StripeGatewayService, and passing them to ServiceModule. create() and the
 * constructor only store the providers. get() resolves them and goes through the static
 * provideStripeGatewayService, which rejects a null result. No instance is held here, so each
 * get() asks the module again.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.stripe.StripeGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideStripeGatewayServiceFactory implements Provider<StripeGatewayService> {
  private final ServiceModule module;

  /**
   * Whichever provider is passed in decides which Context this yields, and it is resolved on each
   * get() call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<MembersInjector<StripeGatewayService>> membersInjectorProvider;

  public ServiceModule_ProvideStripeGatewayServiceFactory(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<StripeGatewayService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public StripeGatewayService get() {
    // The arguments are evaluated left to right, so the Context is resolved first, then the API
    // service, then the injector.
    return provideStripeGatewayService(module, contextProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideStripeGatewayServiceFactory create(
      ServiceModule module,
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<StripeGatewayService>> membersInjectorProvider) {
    return new ServiceModule_ProvideStripeGatewayServiceFactory(module, contextProvider, apiServiceProvider, membersInjectorProvider);
  }

  /**
   * Static form taking resolved arguments. The module's result goes to Preconditions.checkNotNullFromProvides, and the
   * same reference is returned.
   */
  public static StripeGatewayService provideStripeGatewayService(ServiceModule module, Context context, ApiService apiService, MembersInjector<StripeGatewayService> membersInjector) {
    StripeGatewayService service = module.provideStripeGatewayService(context, apiService, membersInjector);
    // Throws NullPointerException when the module returns null, so get() never hands out null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
