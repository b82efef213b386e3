/*
 * Wraps string-keyed configuration properties and reads each stored text value as a string,
 * number, boolean or enum. Every getter except getOrEmpty returns null at once when the map is
 * empty. Otherwise it looks up the key and converts the property's value, so a missing key or
 * value also gives null.
 */
package com.zalvadex.mobile.core.model.api.config

import android.annotation.SuppressLint

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.HashMap

class ConfigurationMap : HashMap<String, ConfigurationPropertyDto>() {

    fun getString(key:String?): String? {
        if (isEmpty()) {
            return null
        }
        var property: ConfigurationPropertyDto? = null
        // Once the map has entries the key must not be null, since the !! assertion throws
        // NullPointerException.
        if (super.containsKey(key!!)) {
            property = get(key)
        }
        return property?.value
    }

    fun getInt(key: String?): Int? {
        if (isEmpty()) {
            return null
        }
        var property: ConfigurationPropertyDto? = null
        if (super.containsKey(key!!)) {
            property = get(key)
            // Blank values such as "" or "  " return null instead of reaching the parse.
            if (!property?.value.isNullOrBlank())
                // Integer.valueOf parses decimal text, so "30" gives 30; non-numeric text throws
                // NumberFormatException to the caller.
                return Integer.valueOf(property!!.value!!)
        }
        return null
    }

    fun getLong(key: String?): Long? {
        if (isEmpty()) {
            return null
        }
        var property: ConfigurationPropertyDto? = null
        if (super.containsKey(key!!)) {
            property = get(key)
        }
        // There is no blank check here, so an empty or non-numeric value throws
        // NumberFormatException; "1500" gives 1500L.
        return property?.value?.toLong()
    }

    fun getDouble(key:String?): Double? {
        if (isEmpty()) {
            return null
        }
        var property: ConfigurationPropertyDto? = null
        if (super.containsKey(key!!)) {
            property = get(key)
        }
        // "2.5" gives 2.5, while an empty or non-numeric value throws NumberFormatException.
        return property?.value?.toDouble()
    }

    fun getBoolean(key:String?): Boolean? {
        if (isEmpty()) {
            return null
        }
        var property: ConfigurationPropertyDto? = null
        if (super.containsKey(key!!)) property = get(key)
        // toBoolean is true only for "true" in any case, so "yes" or "1" read as false.
        return property?.value?.toBoolean()
    }

    /** Returns the stored property, or an empty one when the key is absent. */
    fun getOrEmpty(key: Any?): ConfigurationPropertyDto? {
        // The key goes through toString, so a null key looks up the text "null".
        if (!isEmpty() && super.containsKey(key.toString())) return get(key.toString())
        return ConfigurationPropertyDto()
    }

    @SuppressLint("NewApi")
    fun <T: Enum<T>> getEnum(key: String?, clazz: Class<T>?):T? {
        var enum:T? = null
        if (isEmpty()) {
            return null
        }
        var property: ConfigurationPropertyDto? = null
        if(super.containsKey(key!!)) {
            property = get(key)
        }
        if(property?.value != null) {
            try {
                // The stored text must match a constant name exactly, including case, e.g.
                // "STATION" for ConfigurationParamType.
                enum = java.lang.Enum.valueOf(clazz, property.value!!)
            } catch (e: IllegalArgumentException) {
                // A name with no matching constant is reported to Crashlytics, and null is
                // returned instead of an exception.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return  enum
    }
}
