/*
 * Fills the injectable fields of QRCodeScanPageActivity from six providers, one per field. The
 * activity declares its own applicationServiceLocator and systemServiceLocator, which hide
 * same-named fields of InjectedActivity. Each of those pairs therefore gets two providers, and
 * both copies are filled. injectMembers sets the base class fields first and then the activity's
 * own fields through the static helpers.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class QRCodeScanPageActivity_MembersInjector
    implements MembersInjector<QRCodeScanPageActivity> {
  /**
   * Supplies the InjectedActivity copy of the application locator, not the field the activity
   * declares.
   */
  private final Provider<AndroidDriverApplicationServiceLocator>
      inheritedApplicationServiceLocatorProvider;

  private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AndroidSystemServiceLocator> inheritedSystemServiceLocatorProvider;

  /**
   * This provider and the next feed the fields declared on the activity itself, which onCreate
   * passes to StationQrScanner.
   */
  private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

  private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

  public QRCodeScanPageActivity_MembersInjector(
      Provider<AndroidDriverApplicationServiceLocator> inheritedApplicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> inheritedSystemServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
    this.inheritedApplicationServiceLocatorProvider = inheritedApplicationServiceLocatorProvider;
    this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.inheritedSystemServiceLocatorProvider = inheritedSystemServiceLocatorProvider;
    this.systemServiceLocatorProvider = systemServiceLocatorProvider;
    this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
  }

  /**
   * Static factory equal to the constructor, with the same argument order.
   */
  public static MembersInjector<QRCodeScanPageActivity> create(
      Provider<AndroidDriverApplicationServiceLocator> inheritedApplicationServiceLocatorProvider,
      Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AndroidSystemServiceLocator> inheritedSystemServiceLocatorProvider,
      Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider,
      Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider) {
        return new QRCodeScanPageActivity_MembersInjector(
            inheritedApplicationServiceLocatorProvider, 
            applicationDisplayFactoryProvider, 
            androidInjectorProvider, 
            inheritedSystemServiceLocatorProvider, 
            systemServiceLocatorProvider, 
            applicationServiceLocatorProvider);
  }

  /**
   * Sets one field without a full injector; injectMembers also uses it for the activity's own
   * field.
   */
  public static void injectApplicationServiceLocator(
      QRCodeScanPageActivity instance, AndroidDriverApplicationServiceLocator applicationServiceLocator) {
    instance.applicationServiceLocator = applicationServiceLocator;
  }

  public static void injectSystemServiceLocator(
      QRCodeScanPageActivity instance, AndroidSystemServiceLocator systemServiceLocator) {
    instance.systemServiceLocator = systemServiceLocator;
  }

  /**
   * The casts reach the hidden base class fields; without them the assignments would land on the
   * activity's own fields. Each provider's get() is called once per call of this method.
   */
  @Override
  public void injectMembers(QRCodeScanPageActivity instance) {
    ((InjectedActivity) instance).applicationServiceLocator =
        inheritedApplicationServiceLocatorProvider.get();
    instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
    instance.androidInjector = androidInjectorProvider.get();
    ((InjectedActivity) instance).systemServiceLocator =
        inheritedSystemServiceLocatorProvider.get();
    // The activity's own locators are set last, through the static helpers.
    injectSystemServiceLocator(instance, systemServiceLocatorProvider.get());
    injectApplicationServiceLocator(instance, applicationServiceLocatorProvider.get());
  }
}
