/*
 * Holds up to two configuration snapshots, one stored as anonymous and one as server, and answers
 * typed settings questions from whichever is active. Callers fill the snapshots through the two
 * setters. Most getters then go through getAvailableConfig, which uses the server snapshot
 * whenever it is non-null and the anonymous one otherwise. Each lookup picks a section by
 * ConfigurationParamType, reads one key from that section's ConfigurationMap, and falls back to a
 * per-getter default when there is no snapshot, no section or no value. clear() drops both
 * snapshots, so every config-backed getter returns its fallback again until a setter is called.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.LocationDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationMap;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto;
import com.zalvadex.mobile.core.model.api.enums.DayOfWeek;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.enums.SocketStatus;
import com.zalvadex.mobile.core.model.api.enums.StationStatus;
import com.zalvadex.mobile.core.model.api.enums.ValidationPattern;

import net.engio.mbassy.bus.MBassador;

/**
 * The class keeps no table of defaults. Each fallback value is written inside the getter that
 * reads its key, so changing a default means editing that getter. Two getters that read the same
 * key can differ only in how they read it.
 */
public class ConfigurationManager {

    /**
     * Used only while the server snapshot is null; getAvailableConfig never consults it once a
     * server snapshot is set.
     */
    private ConfigurationPropertiesDto anonymousConfigurationPropertiesDto = null;
    /**
     * Takes precedence over the anonymous snapshot as a whole, not key by key. It is replaced only
     * through its setter and emptied only by clear().
     */
    private ConfigurationPropertiesDto serverConfigurationPropertiesDto = null;

    /**
     * Registers this instance with the given MBassador bus during construction, so the bus holds a
     * reference to it from then on. Passing a null bus fails here, before the fields are used.
     */
    public ConfigurationManager(MBassador<Event<?>> eventMBassador) {
        eventMBassador.subscribe(this);
    }

    /**
     * Chooses one whole snapshot and never merges the two. For example, if the server snapshot is
     * set but has no DRIVER_PORTAL section, DRIVER_PORTAL getters return their defaults even when
     * the anonymous snapshot holds that section.
     */
    private ConfigurationPropertiesDto getAvailableConfig() {
        return this.serverConfigurationPropertiesDto != null ? serverConfigurationPropertiesDto : anonymousConfigurationPropertiesDto;
    }

    /**
     * Delegates with false, so calls that pass false explicitly behave exactly like this
     * two-argument form.
     */
    private boolean getBooleanProperty(ConfigurationParamType paramType, String propertyKey) {
        return getBooleanProperty(paramType, propertyKey, false);
    }

    /**
     * Has no default parameter: it returns null when there is no snapshot or no section, and
     * otherwise whatever getDouble returns for the key, so callers must expect null.
     */
    private Double getDoubleProperty(ConfigurationParamType appServer, String maxTopAmount) {
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(appServer);
            if (configurationMap != null) {
                return configurationMap.getDouble(maxTopAmount);
            }
        }

        return null;
    }

    /**
     * Any exception thrown while reading or parsing the enum is swallowed, and the result becomes
     * null, the same as when the snapshot or section is absent. Callers cannot tell a bad value
     * from a missing one.
     */
    private <T extends Enum<T>> T getEnumProperty(ConfigurationParamType paramType, String propertyKey, Class<T> enumClass) {
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(paramType);
            if (configurationMap != null) {
                try {
                    return configurationMap.getEnum(propertyKey, enumClass);
                } catch (Exception e) {
                    // do nothing
                }
            }
        }

        return null;
    }

    /**
     * The default is replaced only by a non-null value from getInt. With no snapshot,
     * getMinPasswordLength gets 8. With a section whose getInt returns 12, it gets 12. A null
     * default is allowed and is then returned unchanged.
     */
    private Integer getIntegerProperty(ConfigurationParamType appServer, String minTopAmount, Integer defaultValue) {
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(appServer);
            if (configurationMap != null) {
                // A null here means the default parameter survives, which keeps the int-returning
                // getters from unboxing null as long as their default is non-null.
                Integer value = configurationMap.getInt(minTopAmount);
                if (value != null) {
                    defaultValue = value;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns null when there is no snapshot or section; no getter using it substitutes an empty
     * string except getPromoTextBeforeSignup.
     */
    private String getStringProperty(ConfigurationParamType appServer, String configParamPropertyKey) {
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(appServer);
            if (configurationMap != null) {
                return configurationMap.getString(configParamPropertyKey);
            }
        }
        return null;
    }

    /**
     * Resets to the state right after construction: isConfigsEmpty becomes true, and every
     * config-backed getter returns its fallback until a setter is called again.
     */
    public void clear() {
        anonymousConfigurationPropertiesDto = null;
        serverConfigurationPropertiesDto = null;
    }

    /**
     * Passing false here gives the same result as the two-argument overload; absence of snapshot,
     * section or value all read as false.
     */
    public boolean enableBoostCharging() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "enableBoostCharging", false);
    }

    public String getAbsoluteDriverPortalUrl() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "absoluteDriverPortalUrl");
    }

    public String getAdHocCouponMenuLabel() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "adHocCouponMenuLabel");
    }

    /**
     * Reads the INTERNAL_BILLING_SERVER section, so it needs that section present in the active
     * snapshot to return anything but false.
     */
    public boolean getAllowDriverSelfServiceAddPlan() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "allowDriverSelfServiceAddPlan");
    }

    /**
     * False when the DRIVER_PORTAL section or its value is missing.
     */
    public boolean getAllowRegistrationWithNoPlan() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "allowRegistrationWithNoPlan");
    }

    /**
     * Reads the same section and key as isAllowSelfServiceUnSubscribePlan, so both always return
     * the same value.
     */
    public boolean getAllowSelfServiceUnSubscribePlan() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "allowSelfServiceUnSubscribePlan");
    }

    /**
     * Returns the field reference itself, which may be null before the setter is called or after
     * clear().
     */
    public ConfigurationPropertiesDto getAnonymousConfigurationProperties() {
        return anonymousConfigurationPropertiesDto;
    }

    /**
     * The default is 60 * 60 * 24 = 86400. It applies whenever the DRIVER_PORTAL section or the
     * key is missing.
     */
    public Integer getAppRatingChargingCountResetMinutes() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "appRatingChargingCountResetMinutes", 60 * 60 * 24);
    }

    /**
     * Defaults to 0 from the STATION_SERVER section, so callers get 0 rather than null when
     * nothing is configured.
     */
    public Integer getAutoCancelOnNoShowMinutes() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER, "autoCancelOnNoShowMinutes", 0);
    }

    /**
     * May return null: unlike the integer getters, the double lookup has no fallback value. The
     * same holds for the minimum below.
     */
    public Double getBillingMaxTopAmount() {
        return getDoubleProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "billingMaxTopAmount");
    }

    public Double getBillingMinTopAmount() {
        return getDoubleProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "billingMinTopAmount");
    }

    /**
     * The ALPHA_NUMERIC default survives only when there is no snapshot or no APP_SERVER section.
     * Once the section exists, whatever getEnum returns replaces it, including null. Unlike
     * getEnumProperty there is no catch here, so an exception from getEnum reaches the caller.
     */
    public ValidationPattern getCardVisibleNumberPattern() {
        ValidationPattern pattern = ValidationPattern.ALPHA_NUMERIC;
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(ConfigurationParamType.APP_SERVER);
            if (configurationMap != null) {
                pattern = configurationMap.getEnum("cardVisibleNumberPattern", ValidationPattern.class);
            }
        }
        return pattern;
    }

    public String getCcpaTextInLogin() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "ccpaTextInLogin");
    }

    /**
     * The key is spelled with a double l, unlike the method name; the key string is what must
     * match the configuration.
     */
    public String getChargingPageExternalCancelation() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "chargingPageExternalCancellation");
    }

    public String getChargingPageExternalTnC() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "chargingPageExternalTnC");
    }

    /**
     * Falls back to 60 * 6 = 360 when the DRIVER_PORTAL section or value is missing.
     */
    public Integer getChargingSecondsShowRatingMessage() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "chargingSecondsShowRatingMessage", 60 * 6); // 6 minutes
    }

    /**
     * Several clearing-house settings are read as plain strings from INTERNAL_BILLING_SERVER; each
     * returns null when absent and is never defaulted.
     */
    public String getClearingHouseApiKey() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseServerApiKey");
    }

    public String getClearingHouseApiScriptUrl() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseApiScriptUrl");
    }

    public String getClearingHouseApiVersion() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseServerApiVersion");
    }

    public String getClearingHouseAppOriginKey() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseAppOriginKey");
    }

    /**
     * Falls back to 20 when the key is missing; the unit is whatever the caller of this getter
     * assumes.
     */
    public Integer getClearingHouseClientTimeout() {
        return getIntegerProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseClientTimeout", 20);
    }

    public String getClearingHouseDeveloperId() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseDeveloperId");
    }

    /**
     * Boxes the primitive result of getBooleanProperty, so this Boolean is never null; absence
     * reads as false.
     */
    public Boolean getClearingHouseIsSandbox() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseIsSandbox");
    }

    public String getClearingHouseJsUrl() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseJsUrl");
    }

    public String getClearingHouseMerchantId() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseMerchantId");
    }

    public String getClearingHousePaypageId() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHousePaypageId");
    }

    public String getClearingHouseProgramId() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseProgramId");
    }

    public String getClearingHouseProgramKey() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseProgramKey");
    }

    public String getClearingHouseReportGroup() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseReportGroup");
    }

    public String getClearingHouseUrl() {
        return getStringProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseUrl");
    }

    public String getCommercialTransactionDisplayUrl() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "commercialTransactionDisplayUrl");
    }

    /**
     * Reads the key with the Android suffix from DRIVER_PORTAL, falling back to 18.
     */
    public Integer getCurrentLocationMapZoomFactor() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "currentLocationMapZoomFactorAndroid", 18);
    }

    /**
     * The default passed is null, so this returns null whenever no value is configured.
     */
    public Integer getDefaultLowestCarModelYear() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "defaultLowestCarModelYear", null);
    }

    /**
     * Falls back to 30 from the STATION_SERVER section.
     */
    public Integer getDefaultMinuteReservationTimeRange() {
        return getIntegerProperty(ConfigurationParamType.STATION_SERVER, "defaultMinuteReservationTimeRange", 30);
    }

    public String getDefaultPrivacyPolicyMobileLink() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "defaultPrivacyPolicyMobileLink");
    }

    public String getDefaultTermsAndConditionsLink() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "defaultTermsAndConditionsMobileLink");
    }

    public Integer getDelayBeforeRatingMessage() {
        // Falls back to 6 when unset.
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "delayBeforeRatingMessage", 6);
    }

    public boolean getDoNotAllowDriverStopTransaction() {
        // False when unset, so drivers are not blocked from stopping a transaction unless the
        // STATION_SERVER value is true.
        return getBooleanProperty(ConfigurationParamType.STATION_SERVER, "doNotAllowDriverStopTransaction");
    }

    public boolean getEnableSelfServiceAnonymousCustomerCharging() {
        return getBooleanProperty(ConfigurationParamType.STATION_SERVER, "enableSelfServiceAnonymousCustomerCharging");
    }

    public String getExternalCouponCheckURL() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "externalCouponCheckURL");
    }

    public String getExternalCouponDataURL() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "externalCouponDataURL");
    }

    public String getExternalFaqUrl() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "externalFAQURL");
    }

    public String getExternalIdRegLabelKey() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "externalIdRegLabelKey");
    }

    public String getFacebookUrl() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "facebookAccountURL");
    }

    /**
     * The fallback is the ordinal of MONDAY in the project's own DayOfWeek enum, not a java.time
     * value. A configured integer is returned as is, with no range check against that enum.
     */
    public Integer getFirstDayOfWeek() {
        return getIntegerProperty(ConfigurationParamType.OPERATOR_PORTAL, "weekStartsFromDay", DayOfWeek.MONDAY.ordinal());
    }

    public String getGDPRNoticeHtml() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "GDPRNoticeHTML");
    }

    public String getGDPRNoticeText() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "GDPRNoticeText");
    }

    public ExternalPaymentGatewayType getInternalBillingPaymentGateway() {
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        // Set before the lookup, so a missing snapshot or missing INTERNAL_BILLING_SERVER section
        // also yields this value.
        ExternalPaymentGatewayType gatewayType = ExternalPaymentGatewayType.ZALVADEX;
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(ConfigurationParamType.INTERNAL_BILLING_SERVER);
            if (configurationMap != null) {
                // Any exception from reading the enum keeps the ZALVADEX default set above, so a
                // value the enum cannot parse reads as ZALVADEX.
                try {
                    gatewayType = configurationMap.getEnum("internalBillingPaymentGateway", ExternalPaymentGatewayType.class);
                } catch (Exception e) {
                    // do nothing
                }
            }
        }

        // DUMMY is never handed to callers; it is reported as ZALVADEX. If the map returns null,
        // that null is passed through, because only DUMMY is remapped.
        return gatewayType == ExternalPaymentGatewayType.DUMMY ? ExternalPaymentGatewayType.ZALVADEX :
                gatewayType;
    }

    public String getLatestAndroidAppVersion() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "latestAndroidAppVersion");
    }

    public String getLogoClickUrl() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "driverPortalLogoClickUrl");
    }

    /**
     * Both the managed and the not-managed timeouts fall back to 20000 from DRIVER_PORTAL.
     */
    public Integer getManagedStationStartStopConnectionTimeout() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "managedStationStartStopConnectionTimeout",
                20000);
    }

    public Integer getMaxCardVisibleNumberLength() {
        // A fallback of 0 is returned when unset; callers decide what a zero length limit means.
        return getIntegerProperty(ConfigurationParamType.APP_SERVER, "maxCardVisibleNumberLength", 0);
    }

    /**
     * Unboxing the Integer cannot throw here, because the default 15 is non-null and only non-null
     * values replace it. The same reasoning covers the other int-returning getters with non-null
     * defaults.
     */
    public int getMaxPhoneLength() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "maxPhoneValidationLength", 15);
    }

    /**
     * With no configured value, fast sockets allow up to 40 and standard sockets up to 60; both
     * minimums below default to 0.
     */
    public Integer getMaxReservationMinutesForFasrSocket() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER,
                "maxMinutesAllowedForReservationOnFastSockets", 40);
    }

    public Integer getMaxReservationMinutesForStandartSocket() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER,
                "maxMinutesAllowedForReservationOnStandardSockets", 60);
    }

    /**
     * Both lead-time bounds, this maximum and the minimum further down, fall back to 0 when unset.
     */
    public Integer getMaximumLeadTimeAllowedBeforeReserve() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER,
                "maximumLeadTimeBeforeReserveAllowed", 0);
    }

    public int getMaximumPlansPerDriver() {
        // Returns a primitive 0 when the DRIVER_PORTAL value is missing.
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "maximumPlansPerDriver", 0);
    }

    public int getMinCharactersInFirstLastName() {
        // Falls back to 1, so even an empty configuration still requires at least one character.
        return getIntegerProperty(ConfigurationParamType.APP_SERVER, "minCharactersInFirstLastName", 1);
    }

    public Integer getMinMonthToShowNextYearVehicleModel() {
        // Like getDefaultLowestCarModelYear, the null default makes null the result whenever
        // nothing is configured.
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "minMonthToShowNextYearVehicleModel", null);
    }

    public int getMinPasswordLength() {
        // Falls back to 8, and 7 and 15 are the phone-length fallbacks; all three unbox safely
        // because their defaults are non-null.
        return getIntegerProperty(ConfigurationParamType.APP_SERVER, "minPasswordLength", 8);
    }

    public int getMinPhoneLength() {
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "minPhoneValidationLength", 7);
    }

    public Integer getMinReservationMinutesForFasrSocket() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER,
                "minMinutesAllowedForReservationOnFastSockets", 0);
    }

    public Integer getMinReservationMinutesForStandartSocket() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER,
                "minMinutesAllowedForReservationOnStandardSockets", 0);
    }

    public String getMinimumAndroidAppVersionRequired() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "minRequiredAppVersionAndroid");
    }

    public Integer getMinimumLeadTimeAllowedBeforeReserve() {
        return this.getIntegerProperty(ConfigurationParamType.STATION_SERVER,
                "minimumLeadTimeBeforeReserveAllowed", 0);
    }

    public Integer getNotManagedStationStartStopConnectionTimeout() {
        // Shares the 20000 fallback with the managed-station timeout above.
        return getIntegerProperty(ConfigurationParamType.DRIVER_PORTAL, "notManagedStationStartStopConnectionTimeout",
                20000);
    }

    public String getOTPGDPRNoticeHtml() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "OTPGDPRNoticeHTML");
    }

    public String getOTPGDPRNoticeText() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "OTPGDPRNoticeText");
    }

    public boolean getOfferAppRating() {
        // False when unset, the same as every two-argument boolean getter.
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "offerAppRating");
    }

    public boolean getPeakTime24h() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "peakTime24H");
    }

    public Integer getPlanMonthPenaltyGraceDays() {
        // Falls back to 0 grace days from the INTERNAL_BILLING_SERVER section.
        return getIntegerProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "planMonthPenaltyGraceDays", 0);
    }

    public String getPromoTextBeforeSignup() {
        // Unlike the other string getters, a missing value becomes an empty string, so callers can
        // use the result without a null check.
        String promoTextBeforeSignup = getStringProperty(ConfigurationParamType.APP_SERVER, "promoTextBeforeSignup");
        return promoTextBeforeSignup == null ? "" : promoTextBeforeSignup;
    }

    public boolean getRequireLicenseNumberOnVehicleRequired() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "requireLicenseNumberOnVehicleRequired");
    }

    public Integer getReservationByDateCancellationAllowedMinutes() {
        // These reservation-cancellation limits come from INTERNAL_BILLING_SERVER, not from the
        // STATION_SERVER section that holds the other reservation limits. Each defaults to 0
        // except the plain cancellation window, which defaults to 5.
        return getIntegerProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "reservationByDateCancellationAllowedMinutes", 0);
    }

    public Integer getReservationByDateCancellationAllowedMinutesFromReservationStart() {
        return getIntegerProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "reservationByDateCancellationAllowedMinutesFromReservationStart", 0);
    }

    public Integer getReservationCancellationAllowedMinutes() {
        return getIntegerProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "reservationCancellationAllowedMinutes", 5);
    }

    public boolean getReserveNowDontAllowCancellationAfterGracePeriod() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "reserveNowDontAllowCancellationAfterGracePeriod");
    }

    public ConfigurationPropertiesDto getServerConfigurationProperties() {
        // Returns the stored field directly; null means reads are served from the anonymous
        // snapshot.
        return serverConfigurationPropertiesDto;
    }

    public String getServiceProviderAddressLocation() {
        // The address comes from DRIVER_PORTAL, while the coordinates in
        // getServiceProviderDefaultLocation come from OPERATOR_PORTAL, so either can be present
        // without the other.
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "serviceProviderDefaultMapLocationAddress");
    }

    public LocationDto getServiceProviderDefaultLocation() {
        // A LocationDto is built only when both latitude and longitude are non-null. If either is
        // missing, the result is null rather than a partial location.
        ConfigurationPropertiesDto portalProperties = getAvailableConfig();
        if (portalProperties != null) {
            ConfigurationMap configurationMap = portalProperties.getProperties().get(ConfigurationParamType.OPERATOR_PORTAL);
            if (configurationMap != null) {
                Double latitude = configurationMap.getDouble("serviceProviderDefaultLocationLatitude");
                Double longitude = configurationMap.getDouble("serviceProviderDefaultLocationLongitude");
                if (latitude != null && longitude != null) {
                    return new LocationDto(latitude, longitude);
                }
            }
        }
        return null;
    }

    public boolean getShowAccessLevelFilter() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showAccessLevelFilter");
    }

    public boolean getShowDeletePiiOption() {
        // Passing false explicitly matches the two-argument form.
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showDeletePiiOption", false);
    }

    public boolean getShowDriverGender() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showDriverGender");
    }

    public boolean getShowQrCode() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showQrCode");
    }

    public boolean getShowStatusFor3rdPartyStations() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showStatusFor3rdPartyStations");
    }

    public String getShowVisitOurWebsiteUrl() {
        // Reads the key without the show prefix, which is the string the configuration must use.
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "visitOurWebsiteUrl");
    }

    public String getSignupPromoTextInOTP() {
        return getStringProperty(ConfigurationParamType.APP_SERVER, "signupPromoTextInOTP");
    }

    public SocketStatus getSocketStatusDriverSideShowsPreparingAndFinishingAs() {
        // Reads the same DRIVER_PORTAL key as
        // getStationStatusDriverSideShowsPreparingAndFinishingAs but parses it as SocketStatus. A
        // value that does not parse as this enum yields null, even if it parses as the other.
        return getEnumProperty(ConfigurationParamType.DRIVER_PORTAL, "driverSideShowsPreparingAndFinishingAs", SocketStatus.class);
    }

    public String[] getSpAllowedLanguages() {
        // Splits on semicolons: "en;fr" gives ["en", "fr"], and "en;" gives ["en"] because
        // String.split drops trailing empty strings. A missing value returns null, not an empty
        // array.
        String allowedLanguages = getStringProperty(ConfigurationParamType.APP_SERVER, "spAllowedLanguages");
        return allowedLanguages == null ? null : allowedLanguages.split(";");
    }

    public Integer getStationServerStationAutoChargeEnrollment() {
        // Falls back to 60 * 2 = 120 from STATION_SERVER.
        return getIntegerProperty(ConfigurationParamType.STATION_SERVER, "stationServerStationAutoChargeEnrollment",
                60 * 2);
    }

    public StationStatus getStationStatusDriverSideShowsPreparingAndFinishingAs() {
        // Shares its key with the SocketStatus getter above. Any parse exception is swallowed by
        // getEnumProperty, so the result is null.
        return getEnumProperty(ConfigurationParamType.DRIVER_PORTAL, "driverSideShowsPreparingAndFinishingAs", StationStatus.class);
    }

    public String getTwitterUrl() {
        return getStringProperty(ConfigurationParamType.DRIVER_PORTAL, "twitterAccountURL");
    }

    public Integer getZoomLevelOnClusterClick() {
        // Falls back to 1, a single zoom step per cluster click.
        return getIntegerProperty(ConfigurationParamType.APP_SERVER, "zoomLevelStepOnClusterClick", 1);
    }

    public boolean hide3rdPartyPricesForOtp() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "hide3rdPartyPricesForOtp");
    }

    public boolean isAllowSaveOTPPersonalDetails() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "allowSaveOTPPersonalDetails");
    }

    public boolean isAllowSelfServiceUnSubscribePlan() {
        // Equivalent to getAllowSelfServiceUnSubscribePlan: same section, same key and same false
        // fallback.
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER,
                "allowSelfServiceUnSubscribePlan");
    }

    public boolean isAllowedSwapPlans() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "allowDriverSwapPlan");
    }

    public boolean isAppWorkplaceMode() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "appWorkplaceMode");
    }

    public boolean isAutomaticDriverActivationOnRegistration() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "automaticDriverActivationOnRegistration");
    }

    public boolean isB2bExternalIdMandatory() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "b2bExternalIdRegIsMandatory");
    }

    public boolean isCellNotificationsEnabled() {
        // This and the email and SMS switches read the NOTIFICATION_SERVER section, so all three
        // are false when that section is absent from the active snapshot.
        return getBooleanProperty(ConfigurationParamType.NOTIFICATION_SERVER, "SendAppPushToDriver");
    }

    public boolean isClearingHouseEnable3ds() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "clearingHouseEnable3ds");
    }

    public boolean isConfigsEmpty() {
        // Checks the fields directly rather than through getAvailableConfig, so it is true only
        // when neither snapshot is set.
        return this.anonymousConfigurationPropertiesDto == null
                && this.serverConfigurationPropertiesDto == null;
    }

    public boolean isCountryAutoSelection() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "countryAutoSelection");
    }

    public boolean isDefaultCheckSubscribeToEmail() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "defaultCheckSubscribeToEmail");
    }

    public boolean isDriverTranscationSummaryShowed() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showDriverTransactionSummaryReport");
    }

    public boolean isDynamicPlanLogoShowed() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showDynamicPlanLogo");
    }

    public boolean isEmailNotificationsEnabled() {
        return getBooleanProperty(ConfigurationParamType.NOTIFICATION_SERVER, "SendEmailToDriver");
    }

    public boolean isEnableCardEnrollment() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "enableCardEnrollment");
    }

    public boolean isEnableGlobalWebsocketMessages() {
        // Always returns true and reads no configuration, so clear() and the setters have no
        // effect on it.
        return true;
    }

    public boolean isEnableReservationByDate() {
        // Reads OPERATOR_PORTAL, unlike the reservation limits, which are split between
        // STATION_SERVER and INTERNAL_BILLING_SERVER.
        return getBooleanProperty(ConfigurationParamType.OPERATOR_PORTAL, "enableReservationByDate");
    }

    public boolean isExternalFAQShowed() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showExternalFAQLink");
    }

    public boolean isExternalIdMandatory() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "externalIdRegIsMandatory");
    }

    public boolean isHide3rdPartyFilterFromDriver() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hide3rdPartyFilterFromDriver");
    }

    public boolean isHideBillingCapabilitiesFromDriver() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideBillingCapabilitiesFromDriver");
    }

    public boolean isHideCardsInDPApp() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideCardsInDPApp");
    }

    public boolean isHideLangSelectorFromCustomer() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideLangSelectorFromCustomer");
    }

    public boolean isHideLimitsAndSettings() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideLimitsAndSettings");
    }

    public boolean isHideMemberInvite() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideMemberInviteButton");
    }

    public boolean isHideMonthlyCreditLimit() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideMonthlyCreditLimit");
    }

    public boolean isHideMyCarField() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideMyCarFieldInVehicles");
    }

    public boolean isHidePlanFilterInDpApp() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hidePlanFilterInDPApp");
    }

    public boolean isHidePrepaidContractFields() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hidePrepaidContractFields");
    }

    public boolean isHidePriceInDriverContractView() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hidePriceInDriverContractView");
    }

    public boolean isHideSignUpButton() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideSignUpButtonInMobile");
    }

    public boolean isHideSoc() {
        // The explicit false gives the same result as the two-argument overload.
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "hideSoC", false);
    }

    public boolean isHideVehicleColorField() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideColorInVehicles");
    }

    public boolean isHideVehicleLicensePlateField() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hideLicensePlateInVehicles");
    }

    public boolean isMapDisplaySiteMode() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "mapDisplaySiteMode");
    }

    public boolean isMapLinkShowedOnHomePage() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showMapLinkOnAppHomePage");
    }

    public boolean isMapMarkerClusteringEnabledDriverPortal() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "mapMarkerClusteringEnabledDriverPortal");
    }

    public boolean isMobileActivationViaEmailInsteadOfSms() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "mobileActivationViaEmailInsteadOfSms");
    }

    public boolean isNoDriverCardOrder() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "noDriverCardOrder");
    }

    public boolean isOfferCouponToDrivers() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "offerCouponsToDrivers");
    }

    public boolean isOverrideRegion() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "useServerRegion");
    }

    public boolean isPreCheck3rdPartyFilter() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "preCheck3rdPartyFilter");
    }

    public boolean isRequireAddressInOtp() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "requireOTPAddress");
    }

    public boolean isRequireEmailInOtp() {
        // The OTP require and show flags are split across sections: address flags come from
        // DRIVER_PORTAL, while name, email and mobile flags come from INTERNAL_BILLING_SERVER.
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "requireEmailInOTP");
    }

    public boolean isRequireNameInOtp() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "requireNameInOTP");
    }

    public boolean isSendNotificationAfterOtp() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "sendNotificationAfterOTP");
    }

    public boolean isShippingAddressMandatory() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "shippingAddressMandatory");
    }

    public boolean isShippingSameAsBillingByDefault() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "shippingSameAsBillingByDefault");
    }

    public boolean isShowAccessGrantedInDriverContractView() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showAccessGrantedInDriverContractView");
    }

    public boolean isShowAdHocCouponMenu() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showAdHocCouponMenu");
    }

    public boolean isShowAddress2() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showAddress2InDPAndApp");
    }

    public boolean isShowAddressInOtp() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showOTPAddress");
    }

    public boolean isShowB2bExternalId() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "b2bShowExternalIdReg");
    }

    public boolean isShowCardsStatusesFilter() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showCardsStatusesFilterDPandAPP");
    }

    public boolean isShowChargingSpeedInDpChargerDetails() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showChargingSpeedInDPChargerDetails");
    }

    public boolean isShowDriverChargeHistoryEnergy() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showDriverChargeHistoryEnergy");
    }

    public boolean isShowDriverPowerFilter() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showDriverPowerFilter");
    }

    public boolean isShowEmailInOtp() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "showEmailInOTP");
    }

    public boolean isShowExternalIdOnRegistration() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showExternalRegistrationId");
    }

    public boolean isShowHasTeslaAdapterFilter() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showHasTeslaAdapterFilter");
    }

    public boolean isShowInvoicesWithTransactions() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showInvoicesWithTransactions");
    }

    public boolean isShowL2InMapLegend() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showL2InMapLegend");
    }

    public boolean isShowMobileInOtp() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "showMobileNumberInOTP");
    }

    public boolean isShowNameInOtp() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "showNameInOTP");
    }

    public boolean isShowPhoneField() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showTelephoneFieldForDriver");
    }

    public boolean isShowPrivacyPolicyAcceptOnOTP() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showPrivacyPolicyAcceptOnOTP");
    }

    public boolean isShowQrCodeInHomepage() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showQrCodeInHomePage");
    }

    public boolean isShowReservationsMenuItem() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showReservationsMenuItem");
    }

    public boolean isShowSessionStartTimeToDrivers() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showSessionStartTimeToDrivers");
    }

    public boolean isShowSimplePlanContract() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showSimplePlanContract");
    }

    public boolean isShowSmsSubsriptionToDriver() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showSMSSubscriptionToDriver");
    }

    public boolean isShowVINInDriverContractView() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showVINInDriverContractView");
    }

    public boolean isSiteMapDataClusterMode() {
        // True only when both APP_SERVER flags are true. The second key is not read when the first
        // is false, and a missing key counts as false.
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "siteMapDataClusterMode") &&
                getBooleanProperty(ConfigurationParamType.APP_SERVER, "serverClusterModeInApp");
    }

    public boolean isSmsNotificationsEnabled() {
        // False when the NOTIFICATION_SERVER section or the key is missing.
        return getBooleanProperty(ConfigurationParamType.NOTIFICATION_SERVER, "SendSMSToDriver");
    }

    public void setAnonymousConfigurationPropertiesDto(ConfigurationPropertiesDto anonymousConfigurationPropertiesDto) {
        // Storing a non-null value has no effect on reads while a server snapshot is set.
        this.anonymousConfigurationPropertiesDto = anonymousConfigurationPropertiesDto;
    }

    public void setServerConfigurationPropertiesDto(ConfigurationPropertiesDto serverConfigurationPropertiesDto) {
        // Takes effect on the next getter call. Setting null sends reads back to the anonymous
        // snapshot rather than to the defaults.
        this.serverConfigurationPropertiesDto = serverConfigurationPropertiesDto;
    }

    public boolean shouldDisplayExternalCoupon() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "shouldDisplayExternalCoupon");
    }

    public boolean showAllottedTimeTextInReserveNow() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showAllottedTimeTextInReserveNow");
    }

    public boolean showB2BInputInOTP() {
        return getBooleanProperty(ConfigurationParamType.INTERNAL_BILLING_SERVER, "showB2BInputInOTP");
    }

    public boolean showB2BTaxCountrySelection() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showB2BTaxCountrySelection");
    }

    public boolean showB2bInput() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showB2BInput");
    }

    public boolean showCCPATextInLogin() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showCCPATextInLogin");
    }

    public boolean showDifferentMapPinForL2() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showDifferentMapPinForL2");
    }

    public boolean showDriverAddress() {
        // Unlike the other boolean getters that read a single key, this one falls back to true, so
        // the address is shown unless the value is explicitly false.
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showDriverAddress", true);
    }

    public boolean showFTU() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showFTUInApp");
    }

    public boolean showFullPriceDetailsButton() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showFullPriceDetailsButton");
    }

    public boolean showInfoButtonsForTickBoxes() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showInfoButtonsForTickBoxes");
    }

    public boolean showOTPDescriptionText() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showOTPDescriptionText");
    }

    public boolean showOnlyPriceDetailsButton() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showOnlyPriceDetailsButton");
    }

    public boolean showOperatorLogoWithChargers() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showOperatorLogoWithChargers");
    }

    public boolean showPricesFor3rdPartyChargers() {
        // Negates the hide flag, so a missing snapshot, section or value makes this true: prices
        // are shown by default.
        return !getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "hidePricesFor3rdPartyChargers");
    }

    public boolean showPricesForUpperLevel() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showPricesForUpperLevel");
    }

    public boolean showPromoTextBeforeSignup() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showPromoTextBeforeSignup");
    }

    public boolean showRatingComments() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showRatingComments");
    }

    public boolean showRatingInMap() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showRatingInMap");
    }

    public boolean showRoutePlan() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showRoutePlan");
    }

    public boolean showSafetyRating() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showSafetyRating");
    }

    public boolean showSignupPromoInOTP() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showSignupPromoInOTP");
    }

    public boolean showThirdPartyPriceExtraData() {
        return getBooleanProperty(ConfigurationParamType.DRIVER_PORTAL, "showThirdPartyPriceExtraData");
    }

    public boolean showUserRating() {
        return getBooleanProperty(ConfigurationParamType.APP_SERVER, "showUserRating");
    }

    /**
     * Shared core of every boolean getter. The default is used when there is no snapshot, no
     * section, or getBoolean returns null. A stored false is kept: with a stored false and a
     * default of true, the result is false.
     */
    private boolean getBooleanProperty(ConfigurationParamType paramType, String propertyKey,
                                       boolean defaultValue) {
        ConfigurationPropertiesDto configurationPropertiesDto = getAvailableConfig();
        Boolean value = null;
        if (configurationPropertiesDto != null) {
            ConfigurationMap configurationMap = configurationPropertiesDto.getProperties().get(paramType);
            if (configurationMap != null) {
                value = configurationMap.getBoolean(propertyKey);
            }
        }
        // The ternary unboxes only a non-null value, so this method never throws on a missing key
        // and always returns a primitive.
        return value != null ? value : defaultValue;
    }
}
