package com.cardinalcommerce.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventLog {
    public static int counter = 0;
    public static int limit = 1;
    public String detail;
    public boolean isError;
    public String error;
    public String event;
    public String timestamp;
    public String extra;

    /**
     * Writes "error" when isError is true and "event" otherwise, never both. The "detail" and
     * "timestamp" keys are always attempted, and "extra" is never written. With org.json, a null
     * value removes the key instead of storing it. A JSONException returns null.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            int i;
            if (!this.isError) {
                jSONObject.put("event", this.event);
                i = counter + 43;
            } else {
                int i2 = limit + 59;
                counter = i2 % 128;
                jSONObject.put("error", this.error);
                if (i2 % 2 != 0) {
                    throw null;
                }
                i = counter + 5;
            }
            limit = i % 128;
            jSONObject.put("detail", this.detail);
            jSONObject.put("timestamp", this.timestamp);
            int i3 = limit + 19;
            counter = i3 % 128;
            int i4 = counter + 29;
            limit = i4 % 128;
            if (i4 % 2 != 0) {
                return jSONObject;
            }
            throw null;
        } catch (JSONException unused) {
            return null;
        }
    }
}
