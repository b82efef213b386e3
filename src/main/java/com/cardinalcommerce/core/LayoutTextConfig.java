/*
 * Parses a JSON text of up to three strings keyed medium, high and extraHigh, then hands back one
 * of them chosen by the device's screen-size class. The constructor fills the fields once, and
 * getForScreenSize only reads them. The lookup falls back from larger tiers to smaller ones and
 * ends at an empty string when none is set. The counter and index statics are shared by every
 * instance and updated by both methods.
 */
package com.cardinalcommerce.core;

import android.content.Context;
import android.content.res.Configuration;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutTextConfig implements Serializable {
    public static int counter = 0;
    public static int index = 1;
    /**
     * True only for input that is empty or contains "{}"; malformed JSON leaves it false with
     * every text field null, so callers cannot tell bad input from a config with no known keys.
     */
    public final boolean isEmpty;
    public String medium;
    public String extraHigh;
    public String high;

    public LayoutTextConfig(String str) {
        // The test looks anywhere in the string, so {"medium":"{}"} is also treated as empty and
        // never parsed; a null argument throws NullPointerException here.
        if (str.contains("{}") || str.equals("")) {
            this.isEmpty = true;
            return;
        }
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException unused) {
            this.isEmpty = false;
            return;
        }
        if (jSONObject.has("medium")) {
            int i = counter + 125;
            index = i % 128;
            // Fields stay null unless their key exists, and null is what getForScreenSize tests
            // when it falls back.
            this.medium = jSONObject.optString("medium", "");
            if (i % 2 == 0) {
                throw null;
            }
        }
        if (jSONObject.has("extraHigh")) {
            int i2 = counter + 89;
            index = i2 % 128;
            this.extraHigh = jSONObject.optString("extraHigh", "");
            if (i2 % 2 == 0) {
                int i3 = 18 / 0;
            }
        }
        if (jSONObject.has("high")) {
            int i4 = counter + 85;
            index = i4 % 128;
            this.high = jSONObject.optString("high", "");
            if (i4 % 2 == 0) {
                throw null;
            }
        }
        int i10 = counter + 75;
        index = i10 % 128;
        int i13 = index + 31;
        counter = i13 % 128;
        // After a successful parse, isEmpty is false, whichever keys were found.
        this.isEmpty = false;
        int i14 = counter + 43;
        index = i14 % 128;
        if (i14 % 2 == 0) {
            int i15 = 49 / 0;
        }
    }

    // Picks the value that matches the device's screen size.
    public final String getForScreenSize(Context context) {
        int i = counter + 11;
        index = i % 128;
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        int size = i % 2 != 0 ? screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK : screenLayout | 0x56;
        // Stays empty when the matching tier and its fallbacks are all null, so the method never
        // returns null.
        String str = "";
        if (size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            // normal screens: high, then medium
            if (this.high != null) {
                int i2 = counter + 29;
                index = i2 % 128;
                counter = (index + 67) % 128;
                // Non-null, not non-empty, decides the pick: with {"high":"","medium":"M"} a
                // normal screen gets "" here, not "M".
                str = this.high;
            } else if (this.medium == null) {
                counter = (index + 95) % 128;
            } else {
                int i3 = counter + 33;
                index = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                counter = (index + 61) % 128;
                str = this.medium;
            }
            counter = (index + 115) % 128;
        } else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // large and extra-large screens: extraHigh, then high, then medium
            if (this.extraHigh != null) {
                int i4 = counter + 95;
                index = i4 % 128;
                if (i4 % 2 == 0) {
                    throw null;
                }
                // extraHigh is read only in this branch, so it never reaches normal or small
                // screens.
                str = this.extraHigh;
            } else if (this.high != null) {
                counter = (index + 111) % 128;
                index = (counter + 5) % 128;
                str = this.high;
            } else if (this.medium == null) {
                counter = (index + 7) % 128;
            } else {
                index = (counter + 91) % 128;
                counter = (index + 55) % 128;
                str = this.medium;
            }
            index = (counter + 125) % 128;
        } else {
            // any other size: medium only
            if (this.medium != null) {
                int i5 = counter + 97;
                index = i5 % 128;
                if (i5 % 2 == 0) {
                    int i6 = 71 / 0;
                }
                counter = (index + 11) % 128;
                str = this.medium;
            } else {
                counter = (index + 9) % 128;
            }
            index = (counter + 19) % 128;
        }
        index = (counter + 85) % 128;
        return str;
    }
}
