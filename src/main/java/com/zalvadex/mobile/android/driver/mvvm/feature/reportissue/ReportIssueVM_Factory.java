/*
 * Produces ReportIssueVM instances from five dependencies. The constructor keeps one Provider per
 * dependency, and each get() resolves all five in constructor order into a new view model. The
 * issue service arrives as a concrete implementation factory, while the other four come in as
 * plain Providers.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue;

import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.IssueService;
import com.zalvadex.mobile.driver.core.service.IssueServiceImpl_Factory;

import javax.inject.Provider;

public final class ReportIssueVM_Factory implements Provider<ReportIssueVM> {
  public final Provider<ConfigurationManager> configurationManagerProvider;

  public final Provider<AuthenticationService> authenticationServiceProvider;

  public final Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider;

  public final Provider<ServiceProviderManager> serviceProviderManagerProvider;

  public final Provider<IssueService> issueServiceProvider;

  /**
   * The stored fields are never reassigned, so the dependency sources chosen here hold for the
   * factory's lifetime.
   */
  public ReportIssueVM_Factory(Provider<ConfigurationManager> configurationManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<BillingSPGlobalProductPricesService> billingSPGlobalProductPricesServiceProvider,
      Provider<ServiceProviderManager> serviceProviderManagerProvider,
      IssueServiceImpl_Factory issueServiceProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.billingSPGlobalProductPricesServiceProvider = billingSPGlobalProductPricesServiceProvider;
    this.serviceProviderManagerProvider = serviceProviderManagerProvider;
    this.issueServiceProvider = issueServiceProvider;
  }

  @SuppressWarnings("generics")
  @Override
  public final ReportIssueVM get() {
    // Builds a new ReportIssueVM per call. The five get() calls run left to right, and an
    // exception from any of them aborts construction before the view model exists.
    return new ReportIssueVM(configurationManagerProvider.get(), authenticationServiceProvider.get(), billingSPGlobalProductPricesServiceProvider.get(), serviceProviderManagerProvider.get(), issueServiceProvider.get());
  }
}
