/*
 * Static helpers for activities: finding the Activity behind a Context, reading a typed extra
 * where the saved instance state takes precedence over the launching Intent, and checking for a
 * right-to-left layout. Each extra getter accepts a null Intent or Bundle and falls back to the
 * Intent only when the saved state gave nothing.
 */
package com.zalvadex.mobile.android.driver.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

public class ActivityUtil {

    /**
     * Walks down the ContextWrapper chain recursively, so a themed wrapper around an activity
     * returns that activity, while an application context ends at a base that is neither and
     * yields null.
     */
    public static Activity getActivity(Context context) {

        if(context == null) {
            return null;
        } else if(context instanceof Activity) {
            return (Activity) context;
        } else if(context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public static boolean getBooleanExtra(Intent intent, Bundle savedInstanceState, String extraKey) {
        Boolean extra = null;

        // The containsKey check matters because getBoolean returns false for a missing key, which
        // would otherwise hide the Intent's value.
        if(savedInstanceState != null && savedInstanceState.containsKey(extraKey)) {
            extra = savedInstanceState.getBoolean(extraKey);
        }

        if (extra == null && intent != null && intent.getExtras() != null) {
            extra = intent.getExtras().getBoolean(extraKey);
        }

        // False when neither source holds the key, since the Intent lookup also defaults to false.
        return extra != null && extra;
    }

    public static Long getLongExtra(Intent intent, Bundle savedInstanceState, String extraKey) {
        Long extra = null;

        if(savedInstanceState != null && savedInstanceState.containsKey(extraKey)) {
            extra = savedInstanceState.getLong(extraKey);
        }

        // Both sources are key-checked because getLong returns 0 for a missing key; -1 comes back
        // only when neither source has the key.
        if (extra == null && intent != null && intent.getExtras() != null && intent.getExtras().containsKey(extraKey)) {
            extra = intent.getExtras().getLong(extraKey);
        }

        return extra == null ? -1L : extra;
    }

    public static Serializable getSerializableExtra(Intent intent, Bundle savedInstanceState, String extraKey) {
        Serializable extra = null;

        // No key check here: a missing or null saved value falls through to the Intent, and the
        // same holds in getStringExtra.
        if(savedInstanceState != null) {
            extra = savedInstanceState.getSerializable(extraKey);
        }

        if (extra == null && intent != null && intent.getExtras() != null) {
            extra = intent.getExtras().getSerializable(extraKey);
        }

        return extra;
    }

    public static String getStringExtra(Intent intent, Bundle savedInstanceState, String extraKey) {
        String extra = null;

        if(savedInstanceState != null) {
            extra = savedInstanceState.getString(extraKey);
        }

        if (extra == null && intent != null && intent.getExtras() != null) {
            extra = intent.getExtras().getString(extraKey);
        }

        return extra;
    }

    /**
     * Reading the configuration's layout direction needs API level 17, as the annotation states.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
