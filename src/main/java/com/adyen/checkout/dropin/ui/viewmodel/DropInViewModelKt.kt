/*
 * Holds the file-level log tag for the drop-in view model code.
 */
@file:JvmName("DropInViewModelKt")

package com.adyen.checkout.dropin.ui.viewmodel

import com.adyen.checkout.core.log.LogUtil

private val TAG = LogUtil.getTag()
