/*
 * requestPermissions prompts only when the platform has this runtime permission and it is still
 * missing; the answer reaches the activity's permission-result callback tagged with REQUEST_CODE.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.splash

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the notification permission (Android 13 and later) when it is not granted yet.
 */
class NotificationPermission {

    fun requestPermissions(activity: Activity) {
        // Before API 33 there is no runtime POST_NOTIFICATIONS permission, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
        }
    }

    companion object {
        /**
         * The activity compares the result's request code with this value.
         */
        const val REQUEST_CODE = 1001
    }
}
