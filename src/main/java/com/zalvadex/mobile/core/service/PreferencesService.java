/*
 * Declares a key-value preference store. It has typed getters that take a fallback for the key and
 * matching typed setters. It also has a bulk read of every entry, a read for a secured string and
 * the application version name. Change listeners are registered with the Android SharedPreferences
 * callback type.
 */
package com.zalvadex.mobile.core.service;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public interface PreferencesService {
    /**
     * Returns every stored entry keyed by field name, with values of any of the stored types.
     */
    Map<String, ?> getAll();

    /**
     * Check if value exists in a preference map
     */
    boolean hasField(String field);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultMap);

    Integer getInt(String key, Integer defaultValue);

    Long getLong(String key, Long defaultValue);

    Float getFloat(String key, Float defaultValue);

    Boolean getBoolean(String key, boolean defaultValue);

    String getApplicationVersionName();

    /**
     * A value stored here is read back with the getter of the same type, under the same key
     * string.
     */
    void putString(String field, String value);

    void putStringSet(String field, Set<String> value);

    void putInt(String field, int value);

    void putLong(String field, Long value);

    void putFloat(String field, float value);

    void putBoolean(String field, boolean value);

    String getSecuredString(String field, String defaultValue);

    /**
     * Register callback for changes in preferences.
     */
    void registerOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);

    /**
     * Unregister callback for changes in preferences.
     */
    void unregisterOnSharedPreferencesChangedListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);
}
