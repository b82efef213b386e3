/*
 * Opens a light-themed MaterialDialog with a LegendView wrapped in a scroll view and a single OK
 * button whenever the view is clicked.
 */
package app.station

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.zalvadex.mobile.android.driver.view.map.LegendView
import com.zalvadex.mobile.android.esb.driver.R

internal class LegendClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // A fresh builder is made on each click, so each click opens its own dialog in the clicked
        // view's context.
        val infoDialogBuilder = MaterialDialog.Builder(view.context)
        infoDialogBuilder.theme(Theme.LIGHT)
        infoDialogBuilder.positiveColorRes(R.color.primary).negativeColorRes(R.color.primary_dark)
        infoDialogBuilder.customView(LegendView(view.context), true)
        infoDialogBuilder.positiveText(R.string.common_ok)
        infoDialogBuilder.show()
    }
}
