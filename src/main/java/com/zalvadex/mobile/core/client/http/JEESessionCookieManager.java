/*
 * Extends the standard CookieManager so that Set-Cookie headers from URLs containing baseUrl keep
 * the JSESSIONID and remember-me cookies as bare name=value pairs in memory. When the remember-me
 * preference is on, those pairs are also saved through the DataEncrypter. The getters load lazily:
 * first the in-memory field, then the encrypter's stored value, then the decrypted token from
 * preferences. Other URLs, and base-URL responses without Set-Cookie, fall through to the default
 * handling.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class JEESessionCookieManager extends CookieManager {

    public final SystemPreferencesService preferences;
    public final DataEncrypter encrypter;
    public String baseUrl = null;

    public String sessionCookie = null;

    public String rememberMeCookie = null;
    public JEESessionCookieManager(SystemPreferencesService preferences, String baseUrl, DataEncrypter encrypter) {
        this.preferences = preferences;
        this.baseUrl = baseUrl;
        this.encrypter = encrypter;
    }

    /**
     * A null result is not cached, so the next call repeats the encrypter and preferences lookups.
     */
    public final String getSessionCookie() {
        if (sessionCookie == null)
        {
            sessionCookie = encrypter.getSession();

            if (sessionCookie == null) {
                String encryptedCookie = this.preferences.getJSessionCookie();
                sessionCookie = this.encrypter.decryptToken(encryptedCookie);
            }
        }
        return sessionCookie;
    }

    public final String getRememberMeCookie() {
        if (rememberMeCookie == null)
        {
            rememberMeCookie = encrypter.getRememberMe();

            if (rememberMeCookie == null) {
                String encryptedCookie = this.preferences.getRememberCookie();
                rememberMeCookie = this.encrypter.decryptToken(encryptedCookie);
            }
        }
        return rememberMeCookie;
    }

    @Override
    public final void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        // The URL counts as matching when baseUrl appears anywhere in it as a substring.
        if (uri.toString().contains(baseUrl) == false){
            super.put(uri, responseHeaders);
            return;
        }

        if (responseHeaders.get("Set-Cookie") != null) {
            // For base-URL responses, cookies that match neither name are not passed to the
            // superclass.
            for (String cookie : responseHeaders.get("Set-Cookie")) {
                if (cookie.contains("JSESSIONID"))
                {
                    // Only the part before the first ';' is kept. For example, "JSESSIONID=abc;
                    // Path=/" becomes "JSESSIONID=abc".
                    String[] cookieData = cookie.split(";");
                    if (cookieData.length > 0)
                        cookie = cookieData[0];
                    this.sessionCookie = cookie;
                    // The in-memory value is always replaced, but it is persisted only when
                    // remember-me is on.
                    if (this.preferences.isRememberMe())
                        encrypter.saveSession(sessionCookie);
                } else if (cookie.contains("SPRING_SECURITY_REMEMBER_ME_COOKIE")) {
                    String[] cookieData = cookie.split(";");
                    if (cookieData.length > 0)
                        cookie = cookieData[0];
                    this.rememberMeCookie = cookie;
                    if (this.preferences.isRememberMe())
                        encrypter.saveRememberMe(rememberMeCookie);
                }
            }

        } else {

            super.put(uri, responseHeaders);
        }
    }
}
