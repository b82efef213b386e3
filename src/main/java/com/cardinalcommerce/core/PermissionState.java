/*
 * Takes a one-time snapshot, at construction, of whether the host activity holds three
 * permissions: phone state, Bluetooth and Wi-Fi state. The results sit in public boolean fields
 * that start false and are not refreshed, so a later grant or revoke is not reflected until a new
 * instance is made.
 */
package com.cardinalcommerce.core;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public final class PermissionState {
    public static int counter = 0;
    public static int index = 1;
    public boolean hasPhoneState;
    public boolean hasBluetooth;
    public boolean hasWifiState;

    public PermissionState(FragmentActivity fragmentActivity) {
        this.hasPhoneState = false;
        this.hasBluetooth = false;
        this.hasWifiState = false;
        this.hasPhoneState = ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        // Android 12 (S) split Bluetooth into runtime permissions, so BLUETOOTH_CONNECT is checked
        // there, and the older install-time BLUETOOTH is checked below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.hasBluetooth = ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
        } else {
            this.hasBluetooth = ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED;
        }
        // Location permissions are queried but not recorded.
        ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.ACCESS_COARSE_LOCATION");
        ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.ACCESS_FINE_LOCATION");
        this.hasWifiState = ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED;
    }
}
