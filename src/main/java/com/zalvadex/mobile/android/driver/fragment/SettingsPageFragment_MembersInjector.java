/*
 * Dagger members injector for SettingsPageFragment. create wraps a provider, and injectMembers
 * asks that provider for a locator on every call and writes it straight into the fragment's public
 * systemServiceLocator field. The field must stay non-private for this direct assignment, and
 * whether repeated calls share one locator depends on the provider's binding.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPageFragment_MembersInjector implements MembersInjector<SettingsPageFragment> {
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  public SettingsPageFragment_MembersInjector(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
  }

  public static MembersInjector<SettingsPageFragment> create(Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider) {
    return new SettingsPageFragment_MembersInjector(systemServiceLocatorProvider);
  }

  @Override
  public void injectMembers(SettingsPageFragment instance) {
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
  }

  public static void injectSystemServiceLocator(SettingsPageFragment instance, AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }
}
