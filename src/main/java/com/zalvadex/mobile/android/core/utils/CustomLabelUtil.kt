/*
 * Turns a key into a display label. It uses the string resource named b2b_ plus the key if that
 * exists; otherwise it splits the key into capitalized words. A null or empty key uses the default
 * resource.
 */
package com.zalvadex.mobile.android.core.utils

import android.content.Context
import android.content.res.Resources
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The Context is held weakly; once it has been collected, resolveLabel returns an empty string.
 */
class CustomLabelUtil(private val contextRef: WeakReference<Context>) {
    fun resolveLabel(defaultNameId: Int, key: String?): String {
        val context = contextRef.get()
        if (context != null) {
            if (key.isNullOrEmpty()) {
                return context.getString(defaultNameId)
            }

            try {
                val keyB2B = "b2b_$key"
                // getIdentifier yields 0 when no such resource exists, and getString(0) then
                // throws NotFoundException, which sends control to the fallback below.
                val id = context.resources.getIdentifier(keyB2B, "string", context.packageName)
                return context.getString(id)
            } catch (e: Resources.NotFoundException) {
                // No custom string: build a label by splitting the key at case and letter boundaries
                val patternStr = "%s|%s|%s".format(
                    "(?<=[A-Z])(?=[A-Z][a-z])",
                    "(?<=[^A-Z])(?=[A-Z])",
                    "(?<=[A-Za-z])(?=[^A-Za-z])"
                )

                // For example, "vatNumber2" becomes "vat Number 2" and then "Vat Number 2", while
                // "HTTPServer" becomes "HTTP Server" through the first alternative.
                val pattern = patternStr.toRegex()
                val resolvedLabel = key.replace(pattern, " ").let {
                    val split = it.split(" ")
                    if (split.size > 1) {
                        var newName = split[0].substring(0, 1).uppercase(Locale.getDefault()) + split[0].substring(1)
                        split.forEachIndexed { index, s ->
                            if (index != 0) {
                                newName += if (s.length > 1 && Character.isUpperCase(s[0]) && Character.isUpperCase(
                                        s[1]
                                    )
                                ) {
                                    " $s"
                                } else {
                                    " $s"
                                }
                            }
                        }
                        newName
                    } else {
                        it
                    }
                }.let {
                    it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1)
                }
                return resolvedLabel
            }
        } else {
            return ""
        }
    }
}
