/*
 * Reads and writes app-wide settings as key-value preferences through the superclass helpers: the
 * API server address and SSL choice, whether a custom URL is used, the session and remember-me
 * cookies, the last username, and two flags. Each getter and setter pair shares one literal key,
 * and getters give a default when nothing is stored. The last username is the only value that goes
 * through the DataEncrypter rather than the plain preference store.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.Context;

import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.SystemPreferencesService;

import net.engio.mbassy.bus.MBassador;

public class AndroidSystemPreferencesService extends AndroidPreferencesService implements SystemPreferencesService {

    public AndroidSystemPreferencesService(Context context, MBassador<Event<?>> eventService, DataEncrypter dataEncrypter) {
        super(context, eventService, dataEncrypter);
    }
    @Override
    public String getApiServerCustomUrl() {
        // When nothing is stored, the default is the d_api_base_url string resource, the same
        // default getApiServerUrl uses.
        return getString("api_server_custom_url_pref", context.getString(R.string.d_api_base_url));
    }

    @Override
    public Boolean getApiServerSsl() {
        return getBoolean("api_server_ssl", true);
    }

    @Override
    public String getApiServerUrl() {
        return getString("api_server_url_pref", context.getString(R.string.d_api_base_url));
    }

    @Override
    public Boolean getApiUseCustomUrl() {
        return getBoolean("api_server_use_custom_url_pref", false);
    }


    /*JSESSION COOKIE */


    @Override
    public void setJSessionCookie(String jSessionCookie){
        // The getter defaults to null, so callers must handle a session that was never saved.
        putString("jsession_cookie", jSessionCookie);
    }

    @Override
    public String getJSessionCookie(){
        return getString("jsession_cookie", null);
    }
    /***** END JSESSION COOKIE *****/


    /*LAST USERNAME*/

    @Override
    public void setLastUsername(final String value) {
        // The encrypter keeps the username, and null is written under the plain key, so the plain
        // entry no longer holds the value.
        dataEncrypter.saveMail(value);
        putString("last_username", null);
    }

   @Override
    public String getLastUsername() {
       // The encrypted copy wins; the plain last_username entry is read only when the encrypter
       // returns null.
       String value = dataEncrypter.getMail();
        if(value == null) return getString("last_username", null);
        return value;
   }
    /******** END LAST USERNAME ********/

    /*REMEMBER ME PREFERENCES*/

    @Override
    public boolean isRememberMe() {
        // Remember-me is on until it is set explicitly.
        return getBoolean("remember_me", true);
    }

    @Override
    public void setRememberMe(final boolean value) {
        putBoolean("remember_me", value);
    }

    @Override
    public void setRememberCookie(final String value) {
        putString("remember_cookie", value);
    }

    @Override
    public String getRememberCookie() {
        return  getString("remember_cookie", null);
    }
    /***** END REMEMBER ME *****/

    @Override
    public boolean isTestDataEnableSet() {
        // Tells whether the key is stored at all, which isTestDataEnabled cannot show because it
        // returns false both when the flag is unset and when it is off.
        return hasField("user_test_data");
    }

    @Override
    public boolean isTestDataEnabled() {
        return getBoolean("user_test_data", false);
    }

    @Override
    public void setTestDataEnabled(final boolean value) {
        putBoolean("user_test_data", value);
    }

    @Override
    public boolean wasAutochargePromoShown() {
        return getBoolean("autocharge_promo_shown", false);
    }

    @Override
    public void setAutochargePromoShown(final boolean value) {
        putBoolean("autocharge_promo_shown", value);
    }

    @Override
    public void setApiServerCustomUrl(final String value) {
        // These URL keys must match the keys AndroidWebSocketService.onPreferenceChange watches,
        // or changing them will not trigger a reconnect.
        putString("api_server_custom_url_pref", value);
    }
    @Override
    public void setApiServerSsl(final Boolean value) {
        putBoolean("api_server_ssl", value);
    }

    @Override
    public void setApiServerUrl(final String value) {
        putString("api_server_url_pref", value);
    }

    @Override
    public void setApiUseCustomUrl(final Boolean value) {
        putBoolean("api_server_use_custom_url_pref", value);
    }



}
