/*
 * Holds the application's two service locators, building the system locator from the Application
 * and then the driver locator on top of it when the module is constructed. The provide methods
 * hand these same instances to injection, and the remaining methods switch navigator registration
 * and the web socket through them.
 */
package com.zalvadex.mobile.android.driver.config;

import android.app.Application;

import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import javax.inject.Singleton;

import net.engio.mbassy.bus.MBassador;

public class ConfigModule {
    private final Application context;
    private AndroidSystemServiceLocator systemServiceLocator;
    private AndroidDriverApplicationServiceLocator applicationServiceLocator;

    public ConfigModule(Application context) {
        this.context = context;
        // Because the locators are built here, the getters and provide methods return non-null
        // values right after construction.
        setupServiceLocators();
    }

    public void disableNavigator() {
        if (applicationServiceLocator != null) {
            applicationServiceLocator.unregisterNavigatorService();
        }
    }

    public void enableNavigator() {
        if (applicationServiceLocator != null) {
            applicationServiceLocator.registerNavigatorService();
        }
    }

    public AndroidDriverApplicationServiceLocator getApplicationServiceLocator() {
        return applicationServiceLocator;
    }

    public MBassador getEventService() {
        // Unlike the toggle methods, this call has no null guard and reads the bus straight from
        // the system locator.
        return systemServiceLocator.getEventService();
    }

    public AndroidSystemServiceLocator getSystemServiceLocator() {
        return systemServiceLocator;
    }

    @Singleton
    public AndroidDriverApplicationServiceLocator provideAndroidDriverApplicationServiceLocator() {
        return applicationServiceLocator;
    }

    @Singleton
    public AndroidSystemServiceLocator provideAndroidSystemServiceLocator() {
        return systemServiceLocator;
    }

    public void setWbSocketEnabled(boolean enable) {
        if (systemServiceLocator != null) {
            // setEnabled is called on the web socket service obtained from the current system
            // locator.
            systemServiceLocator.getWebSocketService().setEnabled(enable);
        }
    }

    /**
     * Calling this again replaces both locators; instances already handed out through the provide
     * methods still point at the old ones.
     */
    public void setupServiceLocators() {
        systemServiceLocator = new AndroidSystemServiceLocator(context);
        // Order is required: the driver locator takes the system locator as its constructor
        // argument.
        applicationServiceLocator = new AndroidDriverApplicationServiceLocator(systemServiceLocator);
    }
}
