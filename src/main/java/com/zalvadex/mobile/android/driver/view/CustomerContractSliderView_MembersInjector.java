/*
 * Assigns the two injected fields of CustomerContractSliderView. The constructor and create only
 * store the providers, so nothing is fetched until injectMembers runs. injectMembers then takes a
 * value from each provider and writes it straight into the package-visible fields. The static
 * inject methods each set a single field from a value the caller already holds.
 */
package com.zalvadex.mobile.android.driver.view;

import com.zalvadex.mobile.android.driver.factory.ContractPricesViewModelFactory;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerContractSliderView_MembersInjector
    implements MembersInjector<CustomerContractSliderView> {
  private final Provider<ContractPricesViewModelFactory> pricesFactoryProvider;
  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public CustomerContractSliderView_MembersInjector(
      Provider<ContractPricesViewModelFactory> pricesFactoryProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.pricesFactoryProvider = pricesFactoryProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  public static MembersInjector<CustomerContractSliderView> create(
      Provider<ContractPricesViewModelFactory> pricesFactoryProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    return new CustomerContractSliderView_MembersInjector(
        pricesFactoryProvider, applicationServiceLocatorProvider);
  }

  @Override
  public void injectMembers(CustomerContractSliderView instance) {
    // Both providers are queried again on every call, so whether instances are shared between
    // views depends on the providers' scope.
    instance.pricesFactory = pricesFactoryProvider.get();
    instance.applicationServiceLocator = applicationServiceLocatorProvider.get();
  }

  public static void injectPricesFactory(
      CustomerContractSliderView instance, ContractPricesViewModelFactory pricesFactory) {
    instance.pricesFactory = pricesFactory;
  }

  public static void injectApplicationServiceLocator(
      CustomerContractSliderView instance,
      AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }
}
