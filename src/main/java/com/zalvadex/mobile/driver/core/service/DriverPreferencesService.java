/*
 * Declares the driver app's typed preference contract on top of the generic key-value store it
 * extends. It covers station-search filters, map state, one-time flags, OTP contact fields and a
 * stored OTP. It also re-declares the raw typed accessors and the change-listener registration.
 * The nested Preference enum pairs each storage key with its default value, so an implementation
 * can read a setting by key and fall back to the default when it is absent.
 */
package com.zalvadex.mobile.driver.core.service;

import android.content.SharedPreferences;

import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.core.service.PreferencesService;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DriverPreferencesService extends PreferencesService {

    boolean isCardSuspendedHide();

    void setCardSuspendedHide(boolean cardSuspendedHide);

    /**
     * The filter getters return boxed types, so null is a possible result; the billing plan entry
     * in Preference has a null default.
     */
    Long getFindStationFilterBillingPlanId();

    Boolean getFindStationFilterHasTeslaAdapter();

    Boolean getFindStationFilterOnlyAvailableChargers();

    Boolean getFindStationFilterShowThirdParty();

    void setFindStationFilterBillingPlanId(Long id);

    void setFindStationFilterHasTeslaAdapter(Boolean teslaAdapterFilter);

    void setFindStationFilterOnlyAvailableChargers(Boolean onlyAvailableChargers);

    void setFindStationFilterShowThirdParty(Boolean thirdParty);

    /**
     * FIND_STATION_FILTER_SOCKET_TYPES, FIND_STATION_FILTER_SPEEDS and FIND_STATION_FILTER_ACCESS
     * all default to null in Preference, not to an empty list.
     */
    List<SocketType> getFindStationFilterSocketType();

    void setFindStationFilterSocketType(List<SocketType> list);

    List<ChargingSpeed> getChargingSpeeds();

    void setChargingSpeeds(List<ChargingSpeed> list);

    List<StationAccessLevel> getAccessLevels();

    void setAccessLevels(List<StationAccessLevel> list);

    /**
     * The matching LAST_MAP_ZOOM entry defaults to 12.0F.
     */
    float getLastMapZoom();

    void setLastMapZoom(float value);

    void setThirdPartyPrechecked(boolean value);

    boolean canShowFilterCheckDialog();

    void setCanShowFilterCheckDialog(boolean value);

    Boolean getAgreeToTerms();

    void setAgreeToTerms(Boolean value);

    boolean getShowTraffic();

    void setShowTraffic(boolean value);

    String getOTPName();
    String getOTPSurname();
    String getOTPEmail();
    String getOTPPhone();


    boolean wasTutorialShown();
    void setTutorialShown(boolean value);

    boolean wasCouponShown();
    void setWasCouponShown(boolean value);

    boolean isCardsFilterDefault();
    boolean hasDefaultFilters();

    /**
     * This takes an id, while the BOOST_INFO_SHOWN entry holds a single Long whose default is -1.
     */
    boolean wasBoostInfoShown(Long id);
    void setBoostInfoShown(Long id);

    void saveOtp(String otp);
    String getOtp();
    void deleteOtp();

    void clear();

    /**
     * The raw accessors take the fallback from the caller instead of from Preference. getFloat,
     * getInt and getLong take boxed defaults, so null can be passed, whereas putFloat and putInt
     * take primitives and putLong takes a boxed Long.
     */
    @Override
    Map<String, ?> getAll();

    @Override
    String getApplicationVersionName();

    @Override
    Boolean getBoolean(String key, boolean defaultValue);

    @Override
    Float getFloat(String key, Float defaultValue);

    @Override
    Integer getInt(String key, Integer defaultValue);

    @Override
    Long getLong(String key, Long defaultValue);

    @Override
    String getSecuredString(String key, String defaultValue);

    @Override
    String getString(String key, String defaultValue);

    @Override
    Set<String> getStringSet(String key, Set<String> defaultValue);

    @Override
    boolean hasField(String key);

    @Override
    void putBoolean(String key, boolean value);

    @Override
    void putFloat(String key, float value);

    @Override
    void putInt(String key, int value);

    @Override
    void putLong(String key, Long value);

    @Override
    void putString(String key, String value);

    @Override
    void putStringSet(String key, Set<String> value);

    /**
     * Listeners use Android's SharedPreferences.OnSharedPreferenceChangeListener, which is called
     * with the preferences and the key that changed.
     */
    @Override
    void registerOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    @Override
    void unregisterOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener);


    /**
     * Each constant maps a setting to its storage key and default. defaultValue is typed Object so
     * that one field can hold a Boolean, a Float, a Long or null, which means readers must cast it
     * to the type the setting uses.
     */
    enum Preference {

        AGREE_TO_TERMS("agree_to_terms", Boolean.FALSE),

        SHOW_TRAFFIC("show_traffic", Boolean.FALSE),

        LAST_MAP_ZOOM("last_map_zoom_key", 12.0F),

        FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS("find_station_filter_only_available_chargers", Boolean.FALSE),
        FIND_STATION_FILTER_SHOW_THIRD_PARTY("find_station_filter_show_third_party", Boolean.FALSE),
        FIND_STATION_FILTER_BILLING_PLAN_ID("find_station_filter_billing_plan_id", null),
        FIND_STATION_FILTER_SOCKET_TYPES("find_station_filter_socket_types", null),
        FIND_STATION_FILTER_HAS_TESLA_ADAPTER("find_station_filter_has_tesla_adapter", Boolean.FALSE),
        FIND_STATION_FILTER_SPEEDS("find_station_filter_speed", null),
        FIND_STATION_FILTER_ACCESS("find_station_filter_access", null),

        OTP_NAME("otp_name", null),
        OTP_SURNAME("otp_surname", null),
        OTP_EMAIL("otp_email", null),
        OTP_PHONE("otp_phone", null),

        CARD_SUSPENDED_HIDE("card_suspended_hide", Boolean.FALSE),
        TUTORIAL_SHOWN("tutorial_shown", Boolean.FALSE),
        BOOST_INFO_SHOWN("boost_info_shown", -1L), // -1 by default

            /**
             * The lone semicolon ends the constant list so that the fields and constructor can
             * follow.
             */
            ;


        /**
         * Keys must be distinct across constants, because two constants sharing a key would read
         * and write the same stored entry.
         */
        public final String key;
        public final Object defaultValue;

        Preference(String key, Object defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

}
