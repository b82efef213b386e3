/*
 * Handles two events from an autocomplete field. Clearing empties the text and resets the stored
 * search result. A non-empty list of place suggestions posts an AutoCompleteRunnable of type 1 to
 * the view, which later opens the dropdown.
 */
package autocomplete

import com.zalvadex.mobile.android.core.view.ClearableAutoCompleteTextView
import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView
import com.zalvadex.mobile.android.driver.widget.adapter.PlaceAutocompleteAdapter
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto

class AutoCompleteListener(
    val view: DisplayAutoCompleteTextView,
) : ClearableAutoCompleteTextView.OnClearListener,
    PlaceAutocompleteAdapter.ResultsCallback<AbstractPlaceDto> {

    override fun onClear() {
        DisplayAutoCompleteTextView.DEFAULT_FLAG
        view.setText("")
        // Clearing sets lastSearchResult to a new empty SearchResult, never null.
        view.lastSearchResult = SearchResult()
    }

    override fun onResults(results: List<AbstractPlaceDto>?) {
        DisplayAutoCompleteTextView.DEFAULT_FLAG
        // A null or empty list posts nothing, so the dropdown is left as it is.
        if (!(results == null || results.size <= 0)) {
            // Posting defers the work to a later message on the view. The runnable shows the
            // dropdown only while the view is focused and its context is an Activity that is not
            // finishing.
            view.post(AutoCompleteRunnable(view, 1))
        }
    }
}
