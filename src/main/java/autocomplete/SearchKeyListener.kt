package autocomplete

import android.view.KeyEvent
import android.view.View
import com.zalvadex.mobile.android.core.view.ClearableAutoCompleteTextView

// type 0: the Enter key searches with the current list selection, like a tap on the search icon
class SearchKeyListener(
    val view: ClearableAutoCompleteTextView,
    val type: Int,
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false
        }
        // Only the key release searches; the press is consumed so the field gets no new line.
        if (event.action == KeyEvent.ACTION_UP) {
            view.searchListener?.onSearch(view.listSelection)
        }
        return true
    }
}
