/*
 * Completes a SearchResult once a place lookup returns a place. It builds a LocationDto from the
 * place's latitude, longitude and bounds, and writes place, address and location into the result.
 * It then passes the result to the view's search handler and stores it as the view's last search
 * result. The two type branches differ only in where the address comes from: type 0 casts dto to
 * LocationPlaceDto, and other types read description from AbstractPlaceDto directly.
 */
package autocomplete

import com.zalvadex.mobile.android.core.view.DisplayAutoCompleteTextView
import com.zalvadex.mobile.android.driver.widget.adapter.PlaceAutocompleteAdapter
import com.zalvadex.mobile.core.event.SearchEvent
import com.zalvadex.mobile.core.model.LocationDto
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto

// Fills the search result from the resolved place and notifies the search handler
class PlaceResultCallback(
    val result: SearchResult,
    val dto: AbstractPlaceDto,
    val view: DisplayAutoCompleteTextView,
    val type: Int,
) : PlaceAutocompleteAdapter.ResultCallback<AbstractPlaceDto> {

    override fun onResult(place: AbstractPlaceDto?) {
        when (type) {
            0 -> {
                // The cast throws when place is null, and the !! calls throw NullPointerException
                // when latitude or longitude is null, before anything in result is changed.
                place as AbstractPlaceDto
                val location = LocationDto(
                    place.latitude!!.toDouble(),
                    place.longitude!!.toDouble(),
                ).apply { setBounds(place.bounds) }

                result.placeDto = place
                // Throws ClassCastException unless dto is a LocationPlaceDto, after placeDto has
                // already been written into result.
                result.address = (dto as LocationPlaceDto).description
                result.location = location

                // The handler runs before lastSearchResult is assigned, so while it runs the view
                // still holds the previous result.
                view.searchHandler?.onSearch(SearchEvent(result))
                view.lastSearchResult = result
            }
            else -> {
                place as AbstractPlaceDto
                val location = LocationDto(
                    place.latitude!!.toDouble(),
                    place.longitude!!.toDouble(),
                ).apply { setBounds(place.bounds) }

                result.address = dto.description
                result.placeDto = place
                result.location = location

                // With no search handler nothing is notified, but lastSearchResult is still
                // replaced.
                view.searchHandler?.onSearch(SearchEvent(result))
                view.lastSearchResult = result
            }
        }
    }
}
