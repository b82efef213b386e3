/*
 * Picks one variant out of a text made of sections separated by "--", each starting with a header
 * line; text that is null or lacks "--default" is returned unchanged. Logged-in users match
 * "country=" plus the ISO code of their billing currency's country, others match "lang=" plus the
 * current app language. The first section containing that code and not containing "default" is
 * returned; otherwise the last section containing "default", or null if there is none.
 */
package com.zalvadex.mobile.android.driver.util;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.SystemServiceLocator;
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService;
import com.zalvadex.mobile.driver.core.service.DriverApplicationServiceLocator;

public class MultiLangUtil {

    /**
     * Drops everything up to and including the first newline, then one trailing newline; with no
     * newline indexOf gives -1, so the whole text is kept.
     */
    public static String stripHeaderLine(String text) {
        text = text.substring(text.indexOf('\n') + 1);
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static String resolveLocalizedText(String text, AuthenticationService authenticationService, BillingSPGlobalProductPricesService billingSPGlobalProductPricesService) {
        if (text == null || !text.contains("--default")) {
            return text;
        } else {
            String langCode;
            if (authenticationService.isLoggedIn()) {
                Long currencyId = authenticationService.getLoggedInCustomer().getBillingSpCurrencyId().longValue();
                String countryCode = billingSPGlobalProductPricesService.getBillingSPGlobalProductPricesDto(currencyId).getBillingSpCurrencyCountryIso2Code();
                langCode = "country=" + countryCode;
            } else {
                langCode = "lang=" + LanguageUtil.getCurrentLanguage();
            }

            // Example: "--default\nHello\n--lang=fr\nBonjour" splits into "", "default\nHello\n"
            // and "lang=fr\nBonjour"; with lang=fr the result is "Bonjour", otherwise "Hello".
            String[] textVersions = text.split("--");
            String textVersion = null;
            for (String version : textVersions) {
                // The default test runs first and, like the code test, matches a substring
                // anywhere in the section, body included.
                if (version.contains("default")) {
                    textVersion = stripHeaderLine(version);
                } else if (version.contains(langCode)) {
                    return stripHeaderLine(version);
                }
            }
            return textVersion;
        }
    }

    public static String resolveLocalizedTextFromLocator(String text, SystemServiceLocator locator, DriverApplicationServiceLocator driverServiceLocator) {
        AuthenticationService authenticationService = locator.getAuthenticationService();
        BillingSPGlobalProductPricesService service = driverServiceLocator.getBillingSPGlobalProductPricesService();
        return resolveLocalizedText(text, authenticationService, service);
    }
}
