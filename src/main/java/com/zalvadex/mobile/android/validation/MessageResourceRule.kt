package com.zalvadex.mobile.android.validation

import android.content.Context
import android.view.View

import com.mobsandgeeks.saripaar.QuickRule

/**
 * Base class for Quick Rule that has a messageResId to show in error case.
 */
abstract class MessageResourceRule<T : View>(
    @param:androidx.annotation.StringRes private val messageResId: Int,
    private val messageText: String?
) : QuickRule<T>() {

    /**
     * messageText wins when set; otherwise messageResId must be a real string resource, or
     * getString throws.
     */
    override fun getMessage(context: Context): String {
        return messageText ?: context.getString(messageResId)
    }

}
