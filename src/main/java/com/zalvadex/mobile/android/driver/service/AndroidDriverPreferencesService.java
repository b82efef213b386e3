/*
 * Stores a driver's app settings (station-search filters, map zoom, traffic display, terms
 * agreement, card-list filter, tutorial and boost-info markers, and OTP contact details) through
 * the inherited typed preference accessors, keyed by Preference entries. Enum-list filters are
 * written as string sets of ordinals and rebuilt with each enum's fromInt on read. OTP values go
 * through the inherited secured and encrypted helpers. Three flags live only in this instance's
 * fields and are never written to storage, so they reset whenever a new instance is built.
 */
package com.zalvadex.mobile.android.driver.service;

import android.content.Context;

import com.zalvadex.mobile.android.core.service.AndroidPreferencesService;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.enums.ChargingSpeed;
import com.zalvadex.mobile.core.model.api.enums.SocketType;
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.DriverPreferencesService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.engio.mbassy.bus.MBassador;

public class AndroidDriverPreferencesService extends AndroidPreferencesService implements DriverPreferencesService {
	/**
	 * Not persisted. When true, third-party stations count as shown by default, both in
	 * getFindStationFilterShowThirdParty's fallback and in clear's reset, so
	 * setThirdPartyPrechecked must run before those calls for it to have effect.
	 */
	boolean thirdPartyPrechecked = false;
	/**
	 * Held in memory only; a fresh instance starts out allowing the dialog.
	 */
	boolean canShowFilterCheckDialog = true;
	boolean wasCouponShown = false;
	
	@Override
	public boolean canShowFilterCheckDialog() {
		return canShowFilterCheckDialog;
	}

	public AndroidDriverPreferencesService(Context context, MBassador<Event<?>> eventBus, DataEncrypter dataEncrypter) {
		super(context, eventBus, dataEncrypter);
	}

	@Override
	public void clear() {
		// Resets filters and display settings to their Preference defaults; OTP data, tutorial and
		// boost-info markers are left as they are.
		setAgreeToTerms((Boolean) Preference.AGREE_TO_TERMS.defaultValue);
		setLastMapZoom((Float) Preference.LAST_MAP_ZOOM.defaultValue);
		setShowTraffic((Boolean) Preference.SHOW_TRAFFIC.defaultValue);
		setFindStationFilterOnlyAvailableChargers((Boolean) Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.defaultValue);
		setFindStationFilterHasTeslaAdapter((Boolean) Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.defaultValue);
		// The reset value follows thirdPartyPrechecked, so a prechecked instance clears to showing
		// third-party stations.
		setFindStationFilterShowThirdParty(thirdPartyPrechecked || (Boolean) Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.defaultValue);
		setFindStationFilterBillingPlanId((Long) Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.defaultValue);
		setFindStationFilterSocketType((List<SocketType>) Preference.FIND_STATION_FILTER_SOCKET_TYPES.defaultValue);
		setChargingSpeeds((List<ChargingSpeed>) Preference.FIND_STATION_FILTER_SPEEDS.defaultValue);
		// Stores an empty set, which getAccessLevels reads back as null, the same "no filter"
		// state as a missing key.
		setAccessLevels(null);
		setCardSuspendedHide((Boolean) Preference.CARD_SUSPENDED_HIDE.defaultValue);
	}

	@Override
	public void deleteOtp() {
		// Parent OTP data is removed first, then each OTP contact key is overwritten with null.
		super.deleteOtp();
		putString(Preference.OTP_EMAIL.key, null);
		putString(Preference.OTP_NAME.key, null);
		putString(Preference.OTP_SURNAME.key, null);
		putString(Preference.OTP_PHONE.key, null);
	}
	@Override
	public List<StationAccessLevel> getAccessLevels() {
		Set<String> accessLevels = getStringSet(Preference.FIND_STATION_FILTER_ACCESS.key, (Set<String>) Preference.FIND_STATION_FILTER_ACCESS.defaultValue);
		// A missing key and an empty set both give null, so callers see one "no filter" value.
		if( accessLevels==null || accessLevels.isEmpty()) {
			return null;
		}
		List<StationAccessLevel> returnValues = new ArrayList<StationAccessLevel>();
		for( String accessLevel : accessLevels) {
			// Stored strings are the ordinal() values written by setAccessLevels; list order
			// follows the stored set's iteration, not the order passed to the setter.
			returnValues.add(StationAccessLevel.fromInt(Integer.parseInt(accessLevel)));
		}
		return returnValues;
	}

	@Override
	public Boolean getAgreeToTerms() {
		return getBoolean(Preference.AGREE_TO_TERMS.key, (Boolean) Preference.AGREE_TO_TERMS.defaultValue);
	}

	@Override
	public List<ChargingSpeed> getChargingSpeeds() {
		Set<String> chargingSpeeds = getStringSet(Preference.FIND_STATION_FILTER_SPEEDS.key, (Set<String>) Preference.FIND_STATION_FILTER_SPEEDS.defaultValue);
		// As with access levels, empty and missing both map to null.
		if( chargingSpeeds==null || chargingSpeeds.isEmpty()) {
			return null;
		}
		List<ChargingSpeed> returnValues = new ArrayList<ChargingSpeed>();
		for( String chargingSpeed : chargingSpeeds) {
			returnValues.add(ChargingSpeed.fromInt(Integer.parseInt(chargingSpeed)));
		}
		return returnValues;
	}

	@Override
	public Long getFindStationFilterBillingPlanId() {
		return getLong(Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.key, (Long) Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.defaultValue);
	}
	
	@Override
	public Boolean getFindStationFilterHasTeslaAdapter() {
		return getBoolean(Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.key, (Boolean) Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.defaultValue);
	}
	
	@Override
	public Boolean getFindStationFilterOnlyAvailableChargers() {
		return getBoolean(Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.key, (Boolean) Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.defaultValue);
	}

	@Override
	public Boolean getFindStationFilterShowThirdParty() {
		// The fallback applies only when nothing was stored yet; once a value is saved,
		// thirdPartyPrechecked no longer matters here.
		return getBoolean(Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.key, thirdPartyPrechecked || (Boolean)Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.defaultValue);
	}

	@Override
	public List<SocketType> getFindStationFilterSocketType() {
		Set<String> socketTypeOrdinals = getStringSet(Preference.FIND_STATION_FILTER_SOCKET_TYPES.key, (Set<String>) Preference.FIND_STATION_FILTER_SOCKET_TYPES.defaultValue);
		// Unlike speeds and access levels, an empty set gives an empty list rather than null,
		// which is why hasDefaultFilters accepts both.
		if( socketTypeOrdinals==null) {
			return null;
		}
		List<SocketType> returnValues = new ArrayList<SocketType>();
		for( String socketTypeOrdinal : socketTypeOrdinals) {
			returnValues.add(SocketType.fromInt(Integer.parseInt(socketTypeOrdinal)));
		}
		return returnValues;
	}

	@Override
	public float getLastMapZoom() {
		return getFloat(Preference.LAST_MAP_ZOOM.key, (Float) Preference.LAST_MAP_ZOOM.defaultValue);
	}

	@Override
	public String getOTPEmail() {
		// OTP contact fields are read through the secured accessor with a null fallback when
		// absent.
		return getSecuredString(Preference.OTP_EMAIL.key, null);
	}

	@Override
	public String getOTPName() {
		return getSecuredString(Preference.OTP_NAME.key, null);
	}

	@Override
	public String getOTPPhone() {
		return getSecuredString(Preference.OTP_PHONE.key, null);
	}

	@Override
	public String getOTPSurname() {
		return getSecuredString(Preference.OTP_SURNAME.key, null);
	}

	@Override
	public String getOtp() {
		// Delegates to the inherited decrypting reader, paired with saveOtp's encrypting writer.
		return getDecryptedOtp();
	}

	@Override
	public boolean getShowTraffic() {
		return getBoolean(Preference.SHOW_TRAFFIC.key, (Boolean) Preference.SHOW_TRAFFIC.defaultValue);
	}

	@Override
	public boolean hasDefaultFilters() {
		// True only when every search filter is at its unset state; each getter re-reads storage,
		// so this reflects the latest saves.
		return getFindStationFilterBillingPlanId() == null &&
				!getFindStationFilterOnlyAvailableChargers() &&
				!getFindStationFilterHasTeslaAdapter() &&
				(getFindStationFilterSocketType() == null || getFindStationFilterSocketType().isEmpty()) &&
				getChargingSpeeds() == null &&
				getAccessLevels() == null &&
				!getFindStationFilterShowThirdParty();
	}

	@Override
	public boolean isCardSuspendedHide() {
		return getBoolean(Preference.CARD_SUSPENDED_HIDE.key, (Boolean) Preference.CARD_SUSPENDED_HIDE.defaultValue);
	}

	@Override
	public boolean isCardsFilterDefault() {
		// Compares the stored flag to its default, e.g. default false and stored false gives true;
		// stored true gives false.
		return isCardSuspendedHide() == (Boolean) Preference.CARD_SUSPENDED_HIDE.defaultValue;
	}

	@Override
	public void saveOtp(String otp) {
		saveEncryptedOtp(otp);
	}


	@Override
	public void setAccessLevels(List<StationAccessLevel> accessLevels) {
		// A null or empty list both store an empty set, and duplicate entries collapse into one
		// ordinal string.
		Set<String> values = new HashSet<String>();
		if( accessLevels!=null) {
			for( StationAccessLevel value : accessLevels) {
				values.add(String.valueOf(value.ordinal()));
			}
		}
		putStringSet(Preference.FIND_STATION_FILTER_ACCESS.key, values);
	}

	@Override
	public void setAgreeToTerms(Boolean agreeToTerms) {
		putBoolean(Preference.AGREE_TO_TERMS.key, agreeToTerms);
	}

	@Override
	public void setBoostInfoShown(Long id) {
		putLong(Preference.BOOST_INFO_SHOWN.key, id);
	}

	@Override
	public void setCanShowFilterCheckDialog(boolean b) {
		// Affects only this instance; the value is lost when the service is recreated.
		canShowFilterCheckDialog = b;
	}

	@Override
	public void setCardSuspendedHide(boolean val) {
		putBoolean(Preference.CARD_SUSPENDED_HIDE.key, val);
	}

	@Override
	public void setChargingSpeeds(List<ChargingSpeed> chargingSpeeds) {
		// Encoded as ordinal strings, e.g. a constant at ordinal 2 is stored as "2" and decoded by
		// ChargingSpeed.fromInt on read.
		Set<String> values = new HashSet<String>();
		if( chargingSpeeds!=null) {
			for( ChargingSpeed value : chargingSpeeds) {
				values.add(String.valueOf(value.ordinal()));
			}
		}
		putStringSet(Preference.FIND_STATION_FILTER_SPEEDS.key, values);
	}
	
	@Override
	public void setFindStationFilterBillingPlanId(Long billingPlanId) {
		putLong(Preference.FIND_STATION_FILTER_BILLING_PLAN_ID.key, billingPlanId);
	}
	
	@Override
	public void setFindStationFilterHasTeslaAdapter(Boolean filterHasTeslaAdapter) {
		putBoolean(Preference.FIND_STATION_FILTER_HAS_TESLA_ADAPTER.key, filterHasTeslaAdapter);
	}

	@Override
	public void setFindStationFilterOnlyAvailableChargers(Boolean filterOnlyAvailableChargers) {
		putBoolean(Preference.FIND_STATION_FILTER_ONLY_AVAILABLE_CHARGERS.key, filterOnlyAvailableChargers);
	}
	
	@Override
	public void setFindStationFilterShowThirdParty(Boolean showThirdParty) {
		// The value is passed through ObjUtil.isTrue before storing, rather than being written as
		// given.
		putBoolean(Preference.FIND_STATION_FILTER_SHOW_THIRD_PARTY.key, ObjUtil.isTrue(showThirdParty));
	}

	@Override
	public void setFindStationFilterSocketType(List<SocketType> socketTypes) {
		// Same encoding as the other list setters; an empty result reads back as an empty list in
		// getFindStationFilterSocketType.
		Set<String> values = new HashSet<String>();
		if( socketTypes!=null) {
			for( SocketType value : socketTypes) {
				values.add(String.valueOf(value.ordinal()));
			}
		}
		putStringSet(Preference.FIND_STATION_FILTER_SOCKET_TYPES.key, values);
	}

	@Override
	public void setLastMapZoom(float lastMapZoom) {
		putFloat(Preference.LAST_MAP_ZOOM.key, lastMapZoom);
	}

	@Override
	public void setShowTraffic(boolean showTraffic) {
		putBoolean(Preference.SHOW_TRAFFIC.key, showTraffic);
	}

	@Override
	public void setThirdPartyPrechecked(boolean thirdPartyPrechecked) {
		// Only the in-memory default changes; nothing already stored under the third-party key is
		// rewritten.
		this.thirdPartyPrechecked = thirdPartyPrechecked;
	}

	@Override
	public void setTutorialShown(boolean val) {
		putBoolean(Preference.TUTORIAL_SHOWN.key, val);
	}

	@Override
	public void setWasCouponShown(boolean wasCouponShown) {
		this.wasCouponShown = wasCouponShown;
	}

	@Override
	public boolean wasBoostInfoShown(Long id) {
		// A null or -1 id counts as already shown. Otherwise the result is true only if it equals
		// the single stored id (default -1), e.g. stored 5 with id 5 gives true and id 7 gives
		// false, so only the last saved id is remembered.
		return id==null || id == -1 ? true : id.equals(getLong(Preference.BOOST_INFO_SHOWN.key, -1L));
	}

	@Override
	public boolean wasCouponShown() {
		// In-memory flag, false for each new instance until setWasCouponShown(true).
		return wasCouponShown;
	}

	@Override
	public boolean wasTutorialShown() {
		return getBoolean(Preference.TUTORIAL_SHOWN.key, (Boolean) Preference.TUTORIAL_SHOWN.defaultValue);
	}

}
