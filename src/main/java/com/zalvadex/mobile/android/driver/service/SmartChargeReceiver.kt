/*
 * Acts as a pass-through activity for smart-charging prompts. It reacts only to the action
 * "SMART_CHARGING_ACTIVATION_PROMPT", copies the socketId, txToken and uuidToken extras onto a new
 * Intent, and starts the application's current activity class, or MainActivity when none is
 * recorded. It then finishes itself.
 */
package com.zalvadex.mobile.android.driver.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.activity.MainActivity
import com.zalvadex.mobile.android.driver.util.extention.isFalse

class SmartChargeReceiver : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the Intent that started this activity
        val intent = intent

        // Check if the Intent action matches the custom action "SMART_CHARGING_ACTIVATION_PROMPT"
        val isActivateSmartCharge =
            (intent?.action.equals("SMART_CHARGING_ACTIVATION_PROMPT", false)).isFalse()

        // The flag is true when the action does not match, including a null intent or action,
        // because a null receiver of equals compared with a non-null argument gives false.
        if (isActivateSmartCharge) {
            return
        }
        val context: Context? = applicationContext
        // currentActivity is only available on ZalvadexApplication, so any other application context
        // forwards nothing.
        if (context != null && context is ZalvadexApplication) {

            val currentActivityClass = context.currentActivity?.javaClass
            var i = Intent(applicationContext, MainActivity::class.java)
            if (currentActivityClass != null) {
                i = Intent(applicationContext, currentActivityClass)
            }

            // Extras are read with getStringExtra, so a missing key, or one stored as another
            // type, is forwarded as null.
            val socketId = this.getIntent().getStringExtra("socketId")
            val txToken = this.getIntent().getStringExtra("txToken")
            val uuidToken = this.getIntent().getStringExtra("uuidToken")
            i.putExtra("socketId", socketId)
            i.putExtra("txToken", txToken)
            i.putExtra("uuidToken", uuidToken)
            this.startActivity(i)

            this.finish()
        }
    }
}
