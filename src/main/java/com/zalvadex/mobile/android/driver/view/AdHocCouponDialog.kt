/*
 * Shows an alert dialog with a single coupon-code field, sends the entered code to CouponService
 * when the user confirms, and reports the result through ApplicationDisplayFactory. The activity
 * is held through a WeakReference, and each step reads it again, so results arriving after the
 * activity is gone see null. The confirm button stays disabled until the field has text.
 */
package com.zalvadex.mobile.android.driver.view

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.FrameLayout
import com.zalvadex.mobile.android.core.utils.EnumUtil
import com.zalvadex.mobile.android.esb.driver.R
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.error.ErrorType
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.driver.core.service.CouponService
import java.lang.ref.WeakReference

class AdHocCouponDialog (val couponService: CouponService, val displayFactory: ApplicationDisplayFactory) {

    /**
     * Returns without showing anything if the activity has already been collected.
     */
    fun show(activityWR: WeakReference<Activity>) {

        if (activityWR.get() == null) {
            return
        }

        val builder = AlertDialog.Builder(activityWR.get(), R.style.ZalvadexAlertDialog)

        val container = FrameLayout(activityWR.get()!!)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val couponText = ZalvadexEditText(activityWR.get())
        couponText.setHint(R.string.loyalty_coupo_dialog_coupon_code)
        // LengthFilter stops typing beyond 45 characters, and maxCharacters is set to the same
        // limit.
        couponText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(45))
        couponText.maxCharacters = 45

        // Converts 20 dp to pixels, for example 60 px at density 3. The margin is applied left,
        // top and right, with no bottom margin.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, activityWR.get()?.resources?.displayMetrics).toInt()
        params.setMargins(margin, margin, margin, 0)
        container.addView(couponText, params)

        builder.setView(container)
        // On confirm, the code is validated; success goes to onCouponSuccess and failure goes to
        // onCouponError with the error type.
        builder.setPositiveButton(R.string.loyalty_coupo_dialog_button) { _, _ ->
            couponService.validateAdHocCoupon(
                couponText.text.toString(),
                SimpleApiCallback<Void>(activityWR.get())
                    .success { _ -> onCouponSuccess(activityWR) }
                    .error { type, _ -> onCouponError(activityWR, type) }
            )
        }
        builder.setNegativeButton(com.stripe.android.R.string.cancel, null)

        val dialog = builder.create()
        // AlertDialog creates its buttons only when shown, so getButton must come after show().
        dialog.show()
        // Starts disabled because the field is empty; the watcher below changes this on each edit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        couponText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Runs on every edit, so clearing the field disables the button again.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = editable.isNotEmpty()
            }
        })

    }

    fun onCouponSuccess(activityWR: WeakReference<Activity>) {
        // If the activity is gone, showMessage receives null instead of the text.
        displayFactory.showMessage(activityWR.get()?.getString(R.string.loyalty_coupo_dialog_success))
    }

    fun onCouponError(activityWR: WeakReference<Activity>, type: ErrorType?) {
        // A missing type or a network error shows a generic toast; any other type shows its
        // localized name as an error.
        if (type == null || type == ErrorType.NETWORK_ERROR) {
            displayFactory.showToastRes(R.string.loyalty_coupo_dialog_error)
        } else {
            displayFactory.showError(EnumUtil.getLocalizedName(activityWR.get(), type))
        }
    }
}
