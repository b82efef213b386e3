/*
 * Typed access to the context's default SharedPreferences. Each setter reads the previous value,
 * writes through an Editor with apply, then publishes a PreferenceChangeEvent carrying the old
 * value, the key and the new value. The application version name is read once at construction.
 * Token decryption and OTP storage are delegated to the DataEncrypter.
 */
package com.zalvadex.mobile.android.core.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.PreferenceChangeEvent;
import com.zalvadex.mobile.core.service.DataEncrypter;
import com.zalvadex.mobile.core.service.PreferencesService;

import java.util.Map;
import java.util.Set;

import net.engio.mbassy.bus.MBassador;

public class AndroidPreferencesService implements PreferencesService {
    private static final String TAG = "APreferencesService";
    DataEncrypter dataEncrypter;
    /**
     * Stays null if the package lookup fails.
     */
    String versionName;
    protected Context context;
    protected SharedPreferences sharedPreferences;
    private MBassador<Event<?>> eventService;

    public AndroidPreferencesService(Context context, MBassador<Event<?>> eventService, DataEncrypter dataEncrypter) {
        this.context = context;
        this.eventService = eventService;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.dataEncrypter = dataEncrypter;
        try {
            // Looks up this app's own package info, with flags 0.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Couldn't find version name", e);
        }
    }

    @Override
    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    @Override
    public Integer getInt(String key, Integer defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        // Long.MIN_VALUE acts as the "absent" marker when no default is given. A stored
        // Long.MIN_VALUE is also returned as null.
        long resultLong = sharedPreferences.getLong(key, defaultValue == null ? Long.MIN_VALUE : defaultValue);
        if (resultLong == Long.MIN_VALUE) {
            return null;
        }
        return resultLong;
    }

    @Override
    public Float getFloat(String key, Float defaultValue) {
        // Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not the most negative
        // one, and it serves as the "absent" marker. A stored value equal to it comes back as
        // null.
        float resultFloat = sharedPreferences.getFloat(key, defaultValue == null ? Float.MIN_VALUE : defaultValue);
        if (resultFloat == Float.MIN_VALUE) {
            return null;
        }
        return resultFloat;
    }

    @Override
    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public void registerOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public boolean hasField(String key) {
        return sharedPreferences.contains(key);
    }

    @Override
    public void putString(String key, String value) {
        // The old value is read before editing so the event can report it. apply updates memory at
        // once and writes to disk in the background.
        String oldValue = getString(key, null);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        eventService.publish(new PreferenceChangeEvent(oldValue, key, value));
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        Set<String> oldValue = getStringSet(key, null);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(key, value);
        editor.apply();
        eventService.publish(new PreferenceChangeEvent(oldValue, key, value));
    }

    @Override
    public void putInt(String key, int value) {
        // An absent key reports -1 as the old value, the same as a stored -1.
        int oldValue = getInt(key, -1);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
        eventService.publish(new PreferenceChangeEvent(oldValue, key, value));
    }

    @Override
    public void putLong(String key, Long value) {
        // A missing key gives a null old value.
        Long oldValue = getLong(key, null);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writing null removes the key, so getLong then returns the caller's default.
        if (value != null) {
            editor.putLong(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
        eventService.publish(new PreferenceChangeEvent(oldValue, key, value));
    }

    @Override
    public void putFloat(String key, float value) {
        Float oldValue = getFloat(key, null);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
        eventService.publish(new PreferenceChangeEvent(oldValue, key, value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // An absent key reports false as the old value.
        boolean oldValue = getBoolean(key, false);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        eventService.publish(new PreferenceChangeEvent(oldValue, key, value));
    }

    @Override
    public String getApplicationVersionName() {
        return versionName;
    }

    @Override
    public String getSecuredString(String tokenKey, String idKey) {
        // idKey is the default for getString, so when tokenKey is absent, the idKey string itself
        // is passed to decryptToken.
        return dataEncrypter.decryptToken(getString(tokenKey,idKey));
    }

    /**
     * The OTP methods below don't use SharedPreferences here; storage is handled entirely by the
     * DataEncrypter.
     */
    public void deleteOtp() {
        dataEncrypter.deleteOtp();
    }

    public void saveEncryptedOtp(String otp){
        dataEncrypter.saveOtp(otp);
    }
    public String getDecryptedOtp() {
        return dataEncrypter.getOtp();
    }
}
