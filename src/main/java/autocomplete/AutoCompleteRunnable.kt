package autocomplete

import android.app.Activity
import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView

// type 0: keeps polling until the popup is showing
// other types: shows the dropdown if the view is focused in a live activity
class AutoCompleteRunnable(
    val view: DisplayAutoCompleteTextView,
    val type: Int,
) : Runnable {
    override fun run() {
        DisplayAutoCompleteTextView.DEFAULT_FLAG
        when (type) {
            0 -> if (!view.isPopupShowing) {
                // Reposts a fresh instance every 200 ms until the popup shows. There is no retry
                // limit.
                view.postDelayed(AutoCompleteRunnable(view, 0), 200L)
            }
            else -> if (view.isFocused) {
                val context = view.context
                // The dropdown is shown only for a focused view whose context is an Activity that
                // is not finishing.
                val canShow = context is Activity && !context.isFinishing
                if (canShow) {
                    view.showDropDown()
                }
            }
        }
    }
}
