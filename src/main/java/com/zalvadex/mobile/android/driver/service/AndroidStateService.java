/*
 * Loads the list of US states from the server in the background and answers index lookups on it by
 * code, id or timezone offset. A load starts when the bus reports the API online or the
 * api_server_url_apply preference is applied, and only while the list is empty and no load is
 * running. The loader fills its own list off the main thread and copies it into usaStates only on
 * success. StateServiceEvent is published when the load starts and again when it ends.
 */
package com.zalvadex.mobile.android.driver.service;

import android.os.AsyncTask;

import com.zalvadex.mobile.core.client.StatesApi;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.PreferenceChangeEvent;
import com.zalvadex.mobile.core.event.service.ApiServiceEvent;
import com.zalvadex.mobile.core.model.ApiServiceEventType;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.ServiceProviderManager;
import com.zalvadex.mobile.driver.core.event.service.StateServiceEvent;
import com.zalvadex.mobile.driver.core.service.StateService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.HttpException;
import retrofit2.Response;

public class AndroidStateService implements StateService {

    private static final String TAG = "AndroidStateService";
    private static final Logger logger = Logger.getLogger(TAG);

    private static final String CANADA = "CAN";
    private static final String IRELAND = "IRL";
    private static final String USA = "USA";

    /**
     * Insertion order matters: getUsaStateIndexByTimezoneOffset takes the first code with a
     * matching value, so -300 resolves to NY, -360 to AL and -480 to CA.
     */
    @SuppressWarnings("serial")
    Map<String,Long> stateCodeToTimezoneOffsetMap = new LinkedHashMap<String,Long>() {{
            put("NY", -300L);
            put("AL", -360L);
            put("AK", -540L);
            put("AZ", -420L);
            put("AR", -360L);
            put("CA", -480L);
            put("CO", -420L);
            put("CT", -300L);
            put("DE", -300L);
            put("FL", -300L);
            put("GA", -300L);
            put("HI", -600L);
            put("ID", -420L);
            put("IL", -360L);
            put("IN", -360L);
            put("IA", -360L);
            put("KS", -360L);
            put("KY", -360L);
            put("LA", -360L);
            put("ME", -300L);
            put("MD", -300L);
            put("MA", -300L);
            put("MI", -300L);
            put("MN", -360L);
            put("MS", -360L);
            put("MO", -360L);
            put("MT", -420L);
            put("NE", -420L);
            put("NV", -420L);
            put("NH", -300L);
            put("NJ", -300L);
            put("NM", -420L);
            put("NC", -300L);
            put("ND", -360L);
            put("OH", -300L);
            put("OK", -360L);
            put("OR", -480L);
            put("PA", -300L);
            put("RI", -300L);
            put("SC", -300L);
            put("SD", -360L);
            put("TN", -300L);
            put("TX", -360L);
            put("UT", -420L);
            put("VT", -300L);
            put("VA", -300L);
            put("WA", -480L);
            put("WV", -300L);
            put("WI", -360L);
            put("WY", -420L);
    }};

    /**
     * Keeps refreshRegionsIfUnavailable from starting a second load; set and cleared in
     * onPreExecute and onPostExecute, which AsyncTask runs on the main thread.
     */
    private boolean isFetching = false;
    private List<UsaStateDto> usaStates = new ArrayList<>();

    MBassador<Event<?>> eventService;
    StatesApi statesApi;
    ServiceProviderManager serviceProviderManager;

    public AndroidStateService(MBassador<Event<?>> eventService,
                               ApiService apiService,
                               ServiceProviderManager serviceProviderManager) {
        this.eventService = eventService;
        this.statesApi = apiService.getStatesApi();
        this.serviceProviderManager = serviceProviderManager;
        this.eventService.subscribe(this);
    }

    // Private

    private void findAllRegions() {
        new StatesLoader().execute();
    }

    // Public

    @Override
    public long getTimezoneOffsetByStateCode(String code) {
        // The code must be a key of the table; a missing entry yields null, and unboxing that to
        // long throws NullPointerException.
        return stateCodeToTimezoneOffsetMap.get(code);
    }

    @Override
    public int getUsaStateIndexByCode(String code) {
        int result = -1;

        for (int i = 0; i < usaStates.size(); i ++) {
            // Returns the position of the first state with this code, or -1 when absent or before
            // the list is loaded.
            if (usaStates.get(i).getCode().equals(code)) {
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public int getUsaStateIndexById(Long id) {
        int result = -1;

        for (int i = 0; i < usaStates.size(); i ++) {
            if (usaStates.get(i).getId().equals(id)) {
                result = i;
                break;
            }
        }

        return result;
    }

    @Override
    public int getUsaStateIndexByTimezoneOffset(long timezoneOffset) {
        int result = -1;

        // Scans the table in insertion order and stops at the first match; if that code is not in
        // the loaded list the result is -1, even when a later code with the same offset is
        // present.
        for (Map.Entry<String,Long> entry : stateCodeToTimezoneOffsetMap.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue().equals(timezoneOffset)) {
                result = getUsaStateIndexByCode(key);
                break;
            }
        }

        return result;
    }

    @Override
    public List<UsaStateDto> getUsaStates() {
        return this.usaStates;
    }

    @Handler
    public void onApiServiceEvent(ApiServiceEvent e) {
        if (e.type == ApiServiceEventType.API_ONLINE) {
            refreshRegionsIfUnavailable();
        }
    }

    @Handler
    public void onPreferenceChange(PreferenceChangeEvent e) {
        switch (e.key) {
            case "api_server_url_apply":
                refreshRegionsIfUnavailable();
                break;
        }
    }

    @Override
    public void refreshRegionsIfUnavailable() {
        // A loaded list is never fetched again, and a load already in progress is not duplicated.
        if (this.usaStates.isEmpty()) {
            if (!this.isFetching) {
                findAllRegions();
            }
        }
    }

    public class StatesLoader extends AsyncTask<Void, Void, Boolean> {

        ArrayList<UsaStateDto> localUsa;

        private StatesLoader() {
            super();
            this.localUsa = new ArrayList<UsaStateDto>();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            isFetching = true;
            eventService.publish(new StateServiceEvent());
        }

        /**
         * Copies the data of a successful body into list and returns true; otherwise returns false
         * and leaves list unchanged.
         */
        public boolean process(List list, ControllerResponse response) {
            boolean result = true;
            if (response.isSuccess()) {
                list.addAll((List<UsaStateDto>)response.getData());
            } else {
                result = false;
            }
            return result;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            boolean result = true;
            try {
                // When USA is not among the available countries, no request is made and the task
                // reports success with an empty list, so usaStates stays empty.
                if (AndroidStateService.this.serviceProviderManager
                        .getAvailableCountriesIso3().contains(USA)) {
                    Response response = AndroidStateService.this.statesApi.statesService.findAllStates().execute();
                    // HTTP error codes become an HttpException so they take the same catch path as
                    // network errors.
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    result = process(this.localUsa, (ControllerResponse) response.body());
                }

            } catch(Throwable th) {
                // Any throwable, including one from a null body in process, makes the load count
                // as failed.
                th.printStackTrace();
                result = false;
            }

            return result;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            isFetching = false;
            if (success) {
                // Appends rather than replaces; refreshRegionsIfUnavailable starts a load only
                // while usaStates is empty.
                usaStates.addAll(this.localUsa);
                eventService.publish(new StateServiceEvent());
            } else {
                eventService.publish(new StateServiceEvent());
            }
        }
    }

}
