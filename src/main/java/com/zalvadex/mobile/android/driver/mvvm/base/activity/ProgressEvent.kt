package com.zalvadex.mobile.android.driver.mvvm.base.activity

/**
 * Progress request: showLoader shows or hides the dialog, with optional string resource ids for
 * its title and message.
 */
data class ProgressEvent(val showLoader: Boolean, val titleId: Int?, val messageId: Int?)
