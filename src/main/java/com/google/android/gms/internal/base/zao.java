/*
 * Registers a broadcast receiver, using the flags overload on API 33 or a T preview and the plain
 * overload on earlier releases.
 */
package com.google.android.gms.internal.base;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.internal.zabx;

public final class zao extends ContextCompat {
    @Deprecated
    public static void k(Context context, zabx receiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT < 33 && Build.VERSION.CODENAME.charAt(0) != 'T') {
            context.registerReceiver(receiver, intentFilter);
            return;
        }
        // Execution only reaches this line when the check above failed, so the ternary yields 2.
        context.registerReceiver(receiver, intentFilter, Build.VERSION.SDK_INT < 33 && Build.VERSION.CODENAME.charAt(0) != 'T' ? 0 : 2);
    }
}
