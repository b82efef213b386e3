/*
 * Fills the injectable fields of a PaymentMethodPageActivity from five javax.inject providers. The
 * providers are stored once by the constructor, and every injectMembers call pulls a new value
 * from each with get() and writes it into the activity. The application service locator is
 * assigned twice. The first assignment goes to the field declared on InjectedActivity through a
 * cast, and the second goes through injectApplicationServiceLocator to the field as resolved from
 * the activity's own type.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PaymentMethodPageActivity_MembersInjector implements MembersInjector<PaymentMethodPageActivity> {
    /**
     * Supplies the applicationServiceLocator field declared on InjectedActivity, reached through
     * the cast in injectMembers.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider;

    private final Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider;

    /**
     * The same type as the first provider, but it supplies the field written by
     * injectApplicationServiceLocator. Its instance may or may not match the first one, depending
     * on the binding's scope.
     */
    private final Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2;

    public PaymentMethodPageActivity_MembersInjector(
        Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, 
        Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, 
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
        Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, 
        Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
      this.applicationServiceLocatorProvider = applicationServiceLocatorProvider;
      this.applicationDisplayFactoryProvider = applicationDisplayFactoryProvider;
      this.androidInjectorProvider = androidInjectorProvider;
      this.systemServiceLocatorProvider = systemServiceLocatorProvider;
      this.applicationServiceLocatorProvider2 = applicationServiceLocatorProvider2;
    }

    /**
     * A static factory equivalent to calling the constructor with the same five providers in the
     * same order.
     */
    public static MembersInjector<PaymentMethodPageActivity> create(
        Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider, 
        Provider<ApplicationDisplayFactory> applicationDisplayFactoryProvider, 
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, 
        Provider<AndroidSystemServiceLocator> systemServiceLocatorProvider, 
        Provider<AndroidDriverApplicationServiceLocator> applicationServiceLocatorProvider2) {
      return new PaymentMethodPageActivity_MembersInjector(applicationServiceLocatorProvider, applicationDisplayFactoryProvider, androidInjectorProvider, systemServiceLocatorProvider, applicationServiceLocatorProvider2);
    }

    /**
     * Field access in Java is chosen by static type, so the cast sends the first write to the
     * InjectedActivity field, while the final call writes the field seen from
     * PaymentMethodPageActivity. Every call runs get() on all five providers again.
     */
    @Override
    public void injectMembers(PaymentMethodPageActivity instance) {
      ((InjectedActivity) instance).applicationServiceLocator = applicationServiceLocatorProvider.get();
      instance.applicationDisplayFactory = applicationDisplayFactoryProvider.get();
      instance.androidInjector = androidInjectorProvider.get();
      instance.systemServiceLocator = systemServiceLocatorProvider.get();
      injectApplicationServiceLocator(instance, applicationServiceLocatorProvider2.get());
    }

    /**
     * Writes only this one field, without needing an injector instance. Any previous value,
     * including an earlier injection, is overwritten, and null is stored as given.
     */
    public static void injectApplicationServiceLocator(PaymentMethodPageActivity instance,
        AndroidDriverApplicationServiceLocator applicationServiceLocator) {
      instance.applicationServiceLocator = applicationServiceLocator;
    }
}
