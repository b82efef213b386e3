/*
 * Opens a page of the driver portal in an external viewer by appending a relative path to the
 * configured portal base URL. The service locator is injected from the application component on
 * first use, when the field is still null.
 */
package com.zalvadex.mobile.android.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;

import javax.inject.Inject;

public class DPLinker {

    @Inject
    public AndroidDriverApplicationServiceLocator serviceLocator;

    public final void openPortalLink(Context context, String destinationUrl) {
        if(this.serviceLocator == null) {
            ZalvadexApplication.getComponent(context).inject(this);
        }

        String portalURL = this.serviceLocator.getConfigurationManager().getAbsoluteDriverPortalUrl();
        // When no portal URL is configured, nothing is opened. If no activity can handle the view
        // intent, the exception is only printed.
        if(portalURL == null || portalURL.isEmpty()) {
            return;
        }

        String fullUrl = portalURL + destinationUrl;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
