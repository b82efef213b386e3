/*
 * Supplies a BrainTreeGatewayService by passing a Context, an ApiService and a members injector
 * for BrainTreeGatewayService to ServiceModule.provideBrainTreeGatewayService. Unlike most
 * services here, it receives no event bus. get() resolves the three providers and sends them to
 * the static provideBrainTreeGatewayService, which makes the module call and rejects null.
 */
package com.zalvadex.mobile.android.driver.config;

import android.content.Context;

import com.zalvadex.mobile.android.paymentMethods.braintree.BrainTreeGatewayService;
import com.zalvadex.mobile.core.service.ApiService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideBrainTreeGatewayServiceFactory implements Provider {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The injector obtained here is passed to the module unchanged as its third argument.
   */
  private final Provider<MembersInjector<BrainTreeGatewayService>> membersInjectorProvider;

  public ServiceModule_ProvideBrainTreeGatewayServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<BrainTreeGatewayService>> membersInjectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.membersInjectorProvider = membersInjectorProvider;
  }

  @Override
  public BrainTreeGatewayService get() {
    // Evaluation order is Context, ApiService, then injector. An exception in any lookup prevents
    // the module call.
    return provideBrainTreeGatewayService(module, contextProvider.get(), apiServiceProvider.get(), membersInjectorProvider.get());
  }

  public static ServiceModule_ProvideBrainTreeGatewayServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<ApiService> apiServiceProvider,
      Provider<MembersInjector<BrainTreeGatewayService>> membersInjectorProvider) {
    return new ServiceModule_ProvideBrainTreeGatewayServiceFactory(module, contextProvider, apiServiceProvider, membersInjectorProvider);
  }

  public static BrainTreeGatewayService provideBrainTreeGatewayService(ServiceModule instance,
      Context context, ApiService apiService, MembersInjector<BrainTreeGatewayService> injector) {
    BrainTreeGatewayService service = instance.provideBrainTreeGatewayService(context, apiService, injector);
    // A null gateway service from the module raises NullPointerException.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
