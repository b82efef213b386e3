/*
 * Caches the car model manufacturer list fetched from the API and reports fetch progress on the
 * event bus. A successful login starts a fetch only when the cache is empty and no fetch is
 * running. Each fetch publishes FETCH_BEGIN, then FETCH_SUCCESS or FETCH_ERROR, then FETCH_END
 * once the asynchronous callback runs. The cache is one list object refilled in place, so the
 * reference returned by getCarModelManufacturers reflects later fetches.
 */
package com.zalvadex.mobile.android.driver.service;

import com.zalvadex.mobile.core.client.CarModelManufacturersApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.event.LoginEvent;
import com.zalvadex.mobile.core.model.LoginStatus;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.driver.core.event.service.CarModelManufacturerServiceEvent;
import com.zalvadex.mobile.driver.core.model.CarModelManufacturerServiceEventType;
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceOld;

import java.util.ArrayList;
import java.util.List;

import net.engio.mbassy.bus.MBassador;
import net.engio.mbassy.listener.Handler;

import retrofit2.Response;

@Deprecated
public class AndroidCarModelManufacturerService implements CarModelManufacturerServiceOld {

    MBassador<Event<?>> eventService;

    CarModelManufacturersApi carModelManufacturersApi;

    /**
     * Prevents a second login-triggered fetch while one is outstanding. Both callback paths reset
     * it.
     */
    private boolean isFetching = false;

    /**
     * Never null. It is cleared and refilled in place rather than reassigned.
     */
    private List<CarModelManufacturerDto> carModelManufacturerDtos = new ArrayList<>();

    public AndroidCarModelManufacturerService(MBassador<Event<?>> eventService, ApiService apiService) {
        this.eventService = eventService;
        this.carModelManufacturersApi = apiService.getCarModelManufacturersApi();
        // Subscribing lets the @Handler method onLogin receive published LoginEvent objects.
        eventService.subscribe(this);
    }

    @Handler
    public void onLogin(LoginEvent loginEvent) {
        // Any other login status is ignored.
        if (loginEvent.status == LoginStatus.LOGIN_SUCCESS) {
            refreshIfUnavailable();
        }
    }

    private void refreshIfUnavailable() {
        // An empty list means nothing has been loaded yet, or the last successful response carried
        // no entries, so a later login will fetch again.
        if (carModelManufacturerDtos.isEmpty() && !isFetching) {
            isFetching = true;
            findAll();
        }
    }

    @Override
    public void findAll() {
        // Published before the request is enqueued, so listeners see FETCH_BEGIN before any result
        // event.
        eventService.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_BEGIN));

        carModelManufacturersApi.enqueue(carModelManufacturersApi.carModelManufacturersApiService.findAllCarModelManufacturers(), new ZalvadexCallback<ControllerResponse<List<CarModelManufacturerDto>>>() {
            @Override
            public void onFailure(Throwable throwable, Response response) {
                isFetching = false;
                // On a transport failure the cache is left untouched, and listeners get
                // FETCH_ERROR followed by FETCH_END.
                eventService.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_ERROR));
                eventService.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_END));
            }

            @Override
            public void success(ControllerResponse<List<CarModelManufacturerDto>> carModelManufacturerDtoControllerResponse, Response response) {
                if (carModelManufacturerDtoControllerResponse != null && carModelManufacturerDtoControllerResponse.isSuccess()) {

                    List<CarModelManufacturerDto> responseData = carModelManufacturerDtoControllerResponse.getData();
                    // Clearing and then adding keeps the same list object, so existing holders of
                    // it see the new data.
                    carModelManufacturerDtos.clear();
                    carModelManufacturerDtos.addAll(responseData);
                    eventService.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_SUCCESS));
                } else {
                    // A null or unsuccessful response leaves the cache as it was.
                    CarModelManufacturerServiceEvent event = new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_ERROR);
                    if (carModelManufacturerDtoControllerResponse != null) {
                        carModelManufacturerDtoControllerResponse.getErrorType();
                    }
                    eventService.publish(event);
                }
                // Reset before FETCH_END is published, so the flag is already clear when FETCH_END
                // listeners run.
                isFetching = false;
                eventService.publish(new CarModelManufacturerServiceEvent(CarModelManufacturerServiceEventType.FETCH_END));
            }
        });
    }

    @Override
    public int getCarModelManufacturerIndexById(Long id) {
        for (int i = 0; i < carModelManufacturerDtos.size(); i ++) {
            // Returns the position of the first entry whose id equals the argument, or -1 if none
            // matches. For example, ids [7, 12] with id 12 give 1. Each entry's id must be
            // non-null, since it is the receiver of equals.
            if (carModelManufacturerDtos.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<CarModelManufacturerDto> getCarModelManufacturers() {
        return carModelManufacturerDtos;
    }
}
