/*
 * Extends the preference store with key names and typed accessors for application settings. These
 * cover the API server address, whether a custom address and SSL are used, the last user name, a
 * test data switch, a promo flag, the remember-me flag, and the session and remember cookies.
 */
package com.zalvadex.mobile.core.service;

public interface SystemPreferencesService extends PreferencesService {
    /**
     * These are the key names in the underlying preference store; renaming one leaves values saved
     * under the old name unread.
     */
    String API_SERVER_USE_CUSTOM_URL_PREF = "api_server_use_custom_url_pref";
    String API_SERVER_URL_PREF = "api_server_url_pref";
    String API_SERVER_CUSTOM_URL_PREF = "api_server_custom_url_pref";
    String API_SERVER_SSL = "api_server_ssl";
    String APPLY_API_SETTINGS = "api_server_url_apply";

    String LAST_USERNAME = "last_username";
    String TEST_DATA_KEY = "user_test_data";
    String AUTOCHARGE_PROMO_SHOWN = "autocharge_promo_shown";
    String REMEMBER_ME ="remember_me";
    String JSESSION_COOKIE = "jsession_cookie";
    String REMEMBER_COOKIE = "remember_cookie";


    void setLastUsername( String username);

    String getLastUsername();

    void setTestDataEnabled( boolean enabled );

    boolean isTestDataEnabled();

    boolean isTestDataEnableSet();

    void setApiServerUrl( String url );

    String getApiServerUrl();

    void setApiUseCustomUrl( Boolean enable );

    Boolean getApiUseCustomUrl();

    void setApiServerCustomUrl( String url );

    String getApiServerCustomUrl();

    void setApiServerSsl( Boolean enable );

    Boolean getApiServerSsl();
    void setAutochargePromoShown( boolean flag );

    boolean wasAutochargePromoShown();

    void setRememberMe( boolean value);
    boolean isRememberMe();

    void setJSessionCookie(String value);
    String getJSessionCookie();
    void setRememberCookie(String value);
    String getRememberCookie();

}
