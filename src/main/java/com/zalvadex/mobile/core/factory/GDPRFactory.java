/*
 * Returns the value stored under one key in a semicolon-separated list of pairs, or null if the
 * input is null or the key is absent.
 */
package com.zalvadex.mobile.core.factory;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GDPRFactory {

    public static String extractGdprValue(String gdpr, String key, String seperator){
        if(gdpr == null) return null;

        String[] split = gdpr.split(";");
        // Input with no second segment comes back whole whatever the key, e.g. "a=1" gives "a=1"
        // even for key "b".
        if(split.length < 2){
            return gdpr;
        }

        Map<String, String> gdprMap = new HashMap<>();
        for(String value : split){
            // The separator is a regex and only the first two pieces count, so "k=v=w" stores v; a
            // repeated key keeps its last value.
            String[] valueSplit = value.split(seperator);
            if(valueSplit.length < 2){
                Log.e("DATA", "malformed gdpr string - " + value);
            } else {
                gdprMap.put(valueSplit[0], valueSplit[1].replace("target=\"_blank\"", ""));
            }
        }

        return gdprMap.get(key);
    }
}
