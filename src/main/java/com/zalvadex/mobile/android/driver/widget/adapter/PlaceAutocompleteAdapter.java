/*
 * Feeds an autocomplete field with places fetched from PlacesApi. The filter's performFiltering
 * sends the query and at once returns empty results. The response callback later replaces
 * mResultList and notifies the view, and a sequence number discards replies to superseded queries.
 * getCount and getItem read mResultList instead of ArrayAdapter's own storage. The two lookup
 * methods fetch a single place and post it to the current activity's UI thread. Both the lookups
 * and the filter write free text into the same queryInfo.
 */
package com.zalvadex.mobile.android.driver.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.client.PlacesApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.LocationPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.RecentSearchPlaceDto;
import com.zalvadex.mobile.core.model.api.geo.StationPlaceDto;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.core.service.AuthenticationService;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlaceAutocompleteAdapter extends ArrayAdapter<AbstractPlaceDto> implements Filterable {

    /**
     * Created once and then reused, so requestSeq keeps counting across all filter calls.
     */
    ZalvadexFilter filter;
    AuthenticationService authenticationService;
    private ArrayList<AbstractPlaceDto> mResultList;
    private SiteMapDataQueryInfo queryInfo;
    private ResultsCallback<AbstractPlaceDto> resultsCallback;
    private PlacesApi placesApi;
    private int resource;
    private int textViewResourceId;

    private boolean hideSuggestions = false;

    public PlaceAutocompleteAdapter(Context context, int resource, int textViewResourceId, PlacesApi placesApi, AuthenticationService authenticationService, SiteMapDataQueryInfo queryInfo) {
        super(context, resource, textViewResourceId);

        this.setQueryInfo(queryInfo);
        this.authenticationService = authenticationService;
        this.placesApi = placesApi;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
    }

    /**
     * True when turned off by setHideSuggestions or when no user is logged in; it only matters for
     * empty input.
     */
    private boolean hideSuggestions() {
        return hideSuggestions || !authenticationService.isLoggedIn();
    }

    @Override
    public int getCount() {
        // The super constructor gets no objects, so the count comes from the list that the filter
        // callback sets.
        return mResultList != null ? mResultList.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter != null) return filter;

        filter = new ZalvadexFilter();

        return filter;
    }

    /**
     * Only the first place of a successful, non-empty reply is delivered, and only while an
     * activity is visible. Failures and a null callback produce no call.
     */
    public void getItemWithAddress(String freeText, final ResultCallback<AbstractPlaceDto> callback) {
        if (freeText == null) {
            return;
        }

        // queryInfo is shared with ZalvadexFilter, so this free text also stays in the next
        // autocomplete query.
        this.queryInfo.setFilterByFreeText(freeText);

        placesApi.enqueue(placesApi.service.findPlacesByQuery(queryInfo),
                new ZalvadexCallback<ControllerResponse<List<AbstractPlaceDto>>>() {
                    @Override
                    public void success(ControllerResponse<List<AbstractPlaceDto>> controllerResponse, Response response) {
                        if (callback != null && controllerResponse != null
                                && controllerResponse.isSuccess()) {
                            List<AbstractPlaceDto> places = controllerResponse.getData();

                            // The result is posted through the application's current activity, so
                            // the callback runs on the UI thread.
                            if (places != null && places.size() > 0 && ZalvadexApplication.hasVisibleActivity(PlaceAutocompleteAdapter.this.getContext())) {
                                Activity currentActivity = ((ZalvadexApplication) (PlaceAutocompleteAdapter.this.getContext().getApplicationContext())).currentActivity;

                                if (currentActivity != null)
                                    currentActivity.runOnUiThread(() -> callback.onResult(places.get(0)));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, Response response) {
                    }
                });
    }

    public void getItemWithReference(String placeId, final ResultCallback<AbstractPlaceDto> callback) {
        if (placeId == null) {
            return;
        }

        // The default CookieHandler must be a JEESessionCookieManager, or this cast throws.
        JEESessionCookieManager jeeSessionCookieManager = (JEESessionCookieManager) CookieHandler.getDefault();
        String sessionCookieString = jeeSessionCookieManager.getSessionCookie();
        String rememberMeCookieString = jeeSessionCookieManager.getRememberMeCookie();

        List<String> cookies = new ArrayList<>();

        if (sessionCookieString != null) {
            cookies.add(sessionCookieString);
        }

        if (rememberMeCookieString != null) {
            cookies.add(rememberMeCookieString);
        }

        // The cookies present are joined into one header value, such as "S; R" for both of them;
        // with neither present the value is null.
        placesApi.enqueue(placesApi.service.findPlaceDetails(!cookies.isEmpty() ? TextUtils.join("; ", cookies) : null, placeId),
                new ZalvadexCallback<ControllerResponse<AbstractPlaceDto>>() {
                    @Override
                    public void success(ControllerResponse<AbstractPlaceDto> controllerResponse, Response response) {
                        if (callback != null && controllerResponse != null
                                && controllerResponse.isSuccess()) {
                            AbstractPlaceDto place = controllerResponse.getData();

                            // Unlike the address lookup, a null place is passed on to the
                            // callback.
                            if (ZalvadexApplication.hasVisibleActivity(PlaceAutocompleteAdapter.this.getContext())) {
                                Activity currentActivity = ((ZalvadexApplication) (PlaceAutocompleteAdapter.this.getContext().getApplicationContext())).currentActivity;

                                if (currentActivity != null)
                                    currentActivity.runOnUiThread(() -> callback.onResult(place));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, Response response) {
                    }
                });

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its text and icon are reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
        }

        TextView textView = convertView.findViewById(textViewResourceId);

        ImageView icon = convertView.findViewById(R.id.autocomplete_list_item_image);

        // getItem returns null for an empty list, so this method expects a valid position.
        AbstractPlaceDto abstractPlaceDto = getItem(position);

        textView.setText(abstractPlaceDto.getDescription());

        // Only these three subtypes set an icon; any other subtype leaves the view's current
        // image.
        if (abstractPlaceDto instanceof RecentSearchPlaceDto)
            icon.setImageResource(R.drawable.ic_access_time_black_24dp);
        else if (abstractPlaceDto instanceof LocationPlaceDto)
            icon.setImageResource(R.drawable.ic_location_on_black_24dp);
        else if (abstractPlaceDto instanceof StationPlaceDto)
            icon.setImageResource(R.drawable.ic_ev_station_black_24dp);

        return convertView;
    }


    public void setHideSuggestions(boolean hideSuggestions) {
        this.hideSuggestions = hideSuggestions;
    }

    public void setQueryInfo(SiteMapDataQueryInfo queryInfo) {
        // A null argument is replaced by a new default query, so later setFilterByFreeText calls
        // always have an object.
        this.queryInfo = queryInfo != null ? queryInfo : new SiteMapDataQueryInfo();
    }

    @Override
    public AbstractPlaceDto getItem(int position) {
        // A position outside a non-empty list still throws from get.
        return mResultList != null && !mResultList.isEmpty() ? mResultList.get(position) : null;
    }

    public void setResultsCallback(ResultsCallback<AbstractPlaceDto> callback) {
        this.resultsCallback = callback;
    }

    public interface ResultsCallback<T> {
        void onResults(List<T> results);
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    public class ZalvadexFilter extends Filter {

        private boolean isFetching = false;

        /**
         * Volatile because it is incremented in performFiltering and read in the response
         * callbacks.
         */
        private volatile int requestSeq = 0;

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The number is taken before the early return, so even a hidden empty query makes
            // earlier pending replies stale. Example: typing "a" then "ab" gives 1 then 2, and a
            // late reply to 1 is dropped.
            final int seq = ++requestSeq;
            if (constraint == null) constraint = "";

            // This path leaves values null, which publishResults takes as the signal to clear the
            // list. Non-empty text is always queried, even when suggestions are hidden.
            if (constraint.length() == 0 && hideSuggestions()) {
                return filterResults;
            }

            queryInfo.setFilterByFreeText(constraint.toString());

            placesApi.enqueue(placesApi.service.findPlacesByQuery(queryInfo),
                    new ZalvadexCallback<ControllerResponse<List<AbstractPlaceDto>>>() {
                        @Override
                        public void success(ControllerResponse<List<AbstractPlaceDto>> controllerResponse, Response response) {
                            if (seq != requestSeq) return;
                            if (controllerResponse != null && controllerResponse.isSuccess()) {
                                List<AbstractPlaceDto> places = controllerResponse.getData();
                                // The reply is copied into a new list, and null data becomes an
                                // empty list.
                                mResultList = places != null ? new ArrayList<>(places) : new ArrayList<>();

                                // An empty reply invalidates the list instead of just refreshing
                                // it.
                                if (places != null && places.size() > 0) {
                                    notifyDataSetChanged();
                                } else {
                                    notifyDataSetInvalidated();
                                }

                                if (resultsCallback != null) {
                                    // The listener gets the reply's own list, which may be null.
                                    resultsCallback.onResults(places);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable cause, Response response) {
                            // String.valueOf turns a null message into the text "null".
                            Log.d("AC", String.valueOf(cause.getMessage()));
                            isFetching = false;
                        }
                    });

            // Results are delivered asynchronously by the callback above
            filterResults.values = new ArrayList<>();
            filterResults.count = 0;

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Clears the list only when suggestions are hidden; network results arrive via the callback.
            if (results.values == null) {
                // values is null here, so mResultList becomes null and getCount returns 0.
                mResultList = (ArrayList<AbstractPlaceDto>) results.values;
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // AutoCompleteTextView uses this to get the text placed in the field when a suggestion
            // is picked.
            return resultValue != null ? ((AbstractPlaceDto) resultValue).getDescription() : "";
        }
    }
}
