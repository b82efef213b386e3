/*
 * Starts the app's screens from a calling Activity: each method builds an explicit Intent for one
 * target activity, attaches its ids as extras and calls startActivity on that caller. Three of the
 * methods log a DrAnalyticEvent before starting. The methods share no state and may be called in
 * any order.
 */
package com.zalvadex.mobile.android.driver.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity
import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationPageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent

object NavigatorUtils {

    /**
     * The stationId extra is put only when a value is given, so the report screen has to cope with
     * the key being absent.
     */
    fun openReportIssueActivity(context: Activity, stationId: Long? = null) {
        val intent = Intent(context, ReportIssuePageActivity::class.java)
        if (stationId != null) {
            intent.putExtra("stationId", stationId)
        }
        context.startActivity(intent)
    }

    fun openStationByIdPage(stationId: Long, context: Activity) {
        AnalyticsUtil.get().log(DrAnalyticEvent.station_page_show);
        val intent = Intent(context, StationPageActivity::class.java)
        // Putting the Long into a Bundle and then calling putExtras stores it under the same
        // "stationId" extra key that the other methods set with putExtra.
        val bundle = Bundle()
        bundle.putLong("stationId", stationId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    fun startForgotPasswordIntent(context: Activity) {
        AnalyticsUtil.get().log(DrAnalyticEvent.forgot_password_page_show);
        val intent = Intent(context, ForgotPasswordActivity::class.java)
        context.startActivity(intent)
    }

    fun startRegisterIntent(context: Activity){
        val intent = Intent(context, RegisterPageActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * autoStart defaults to false but is always put on the Intent, so the socket page never finds
     * that key missing.
     */
    fun startSocketPageActivity(context: Activity, stationId: Long, socketId: Long, autoStart : Boolean = false){
        AnalyticsUtil.get().log(DrAnalyticEvent.connector_page_show);
        val intent = Intent(context, StationSocketPageActivity::class.java)
        intent.putExtra("socketId", socketId)
        intent.putExtra("stationId", stationId)
        intent.putExtra("autoStart", autoStart)
        context.startActivity(intent)
    }

}
