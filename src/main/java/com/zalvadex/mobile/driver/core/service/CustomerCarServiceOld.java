/*
 * Keeps an in-memory list of the logged-in customer's cars in step with the server through four
 * asynchronous calls: find, create, update and delete. Each call publishes a BEGIN event on the
 * shared MBassador bus and enqueues a request through CustomerCarsApi. Its callback then publishes
 * SUCCESS or ERROR, followed by END, so listeners can bracket progress UI between BEGIN and END. A
 * successful result changes the cached list and pushes it to the customer held by
 * AuthenticationService before SUCCESS goes out, so a listener reading getCustomerCarDtos on
 * SUCCESS sees the new state.
 */
package com.zalvadex.mobile.driver.core.service;

import com.zalvadex.mobile.core.client.CustomerCarsApi;
import com.zalvadex.mobile.core.client.http.ZalvadexCallback;
import com.zalvadex.mobile.core.event.Event;
import com.zalvadex.mobile.core.model.api.ControllerResponse;
import com.zalvadex.mobile.core.model.api.error.ErrorMessage;
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.core.service.ApiService;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent;
import com.zalvadex.mobile.driver.core.model.CustomerCarServiceEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.engio.mbassy.bus.MBassador;

import retrofit2.Response;

@Deprecated
public class CustomerCarServiceOld {
    private static final Logger logger = Logger.getLogger(CustomerCarServiceOld.class.getSimpleName());
    private final static String TAG = CustomerCarServiceOld.class.getSimpleName();
    CustomerCarsApi customerCarsApi;

    /**
     * Bus for every progress event; the constructor also registers this object as a subscriber on
     * the same bus.
     */
    MBassador<Event<?>> eventService;

    AuthenticationService authenticationService;

    /**
     * Cache shared by all four request callbacks and returned as-is by getCustomerCarDtos, so
     * callers see later changes in place; it starts empty and only a successful find or create
     * adds entries.
     */
    private List<CustomerCarDto> customerCarDtos = new ArrayList<>();




    /**
     * Empties the cache through ObjUtil.clearList and publishes no event; the customer object held
     * by AuthenticationService is not touched here.
     */
    public void clear() {
        ObjUtil.clearList(customerCarDtos);
    }


    /**
     * The cars API is taken from ApiService once, so every later request uses that instance;
     * subscribing comes last, after all fields are set.
     */
    public CustomerCarServiceOld(MBassador<Event<?>> eventService, ApiService apiService, AuthenticationService authenticationService) {
        this.eventService = eventService;
        customerCarsApi = apiService.getCustomerCarsApi();
        this.authenticationService = authenticationService;
        this.eventService.subscribe(this);
    }

    /**
     * On success with a non-null body, the car returned by the server is appended to the cache,
     * not dto itself, so any values the server filled in are what gets cached.
     */
    public void createCustomerCar(CustomerCarDto dto) {
        eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_BEGIN));
        customerCarsApi.enqueue(customerCarsApi.customerCarsApiService.createCustomerCar(dto), new ZalvadexCallback<ControllerResponse<CustomerCarDto>>() {
            @Override
            public void success(ControllerResponse<CustomerCarDto> controllerResponse, Response response) {
                // A null response and isSuccess false both take the error branch; a success with
                // null data publishes neither SUCCESS nor ERROR, only the END below.
                if (controllerResponse != null && controllerResponse.isSuccess()) {
                    final CustomerCarDto data = controllerResponse.getData();
                    if (data != null) {
                        CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_SUCCESS);

                        customerCarDtos.add(data);
                        // Pushes the whole cache, not just the new car, to the logged-in customer
                        // so both hold the same set of cars.
                        authenticationService.getLoggedInCustomer().setCustomerCars(customerCarDtos);

                        eventService.publish(serviceEvent);
                    }
                } else {
                    CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_ERROR);
                    // Only the first server error is attached; an absent or empty error list
                    // leaves error unset, so listeners must handle an ERROR event without details.
                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                        serviceEvent.error = controllerResponse.getErrors().get(0);
                    }
                    eventService.publish(serviceEvent);
                }

                // END follows every path of the success callback, after SUCCESS or ERROR, so
                // listeners can rely on it to close the operation.
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_END));
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                // A transport failure gives ERROR with no attached message, then END, in the same
                // order as the success callback.
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_ERROR));
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_END));
            }

        });
    }


    /**
     * On success, drops the first cached entry whose id equals customerCarId; an id not in the
     * cache leaves the list unchanged but still publishes DELETE_SUCCESS.
     */
    public void deleteCustomerCar(final Long customerCarId) {
        eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_BEGIN));
        customerCarsApi.enqueue(customerCarsApi.customerCarsApiService.deleteCustomerCar(customerCarId), new ZalvadexCallback<ControllerResponse<Object>>() {
            @Override
            public void success(ControllerResponse controllerResponse, Response response) {
                if (controllerResponse != null && controllerResponse.isSuccess()) {
                    CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_SUCCESS);

                    // The break means at most one entry is removed; equals on Long compares
                    // values, e.g. a cached id 42L matches customerCarId 42L even when they are
                    // different Long objects.
                    for (int i = 0; i < customerCarDtos.size(); ++i) {
                        if (customerCarDtos.get(i).getId().equals(customerCarId)) {
                            customerCarDtos.remove(i);
                            break;
                        }
                    }
                    authenticationService.getLoggedInCustomer().setCustomerCars(customerCarDtos);

                    eventService.publish(serviceEvent);
                } else {
                    CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_ERROR);
                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                        // The cast is needed because the raw ControllerResponse parameter loses
                        // the element type of getErrors.
                        serviceEvent.error = (ErrorMessage) controllerResponse.getErrors().get(0);
                    }
                    eventService.publish(serviceEvent);
                }

                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_END));
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_ERROR));
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_END));
            }

        });
    }

    /**
     * Reloads the cache from the server; on success with data, the old entries are replaced
     * wholesale rather than merged.
     */
    public void findCustomerCars() {
        eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_BEGIN));
        customerCarsApi.enqueue(customerCarsApi.customerCarsApiService.findCustomerCars(), new ZalvadexCallback<ControllerResponse<List<CustomerCarDto>>>() {
            @Override
            public void success(ControllerResponse<List<CustomerCarDto>> controllerResponse, Response response) {
                if (controllerResponse != null && controllerResponse.isSuccess()) {
                    final List<CustomerCarDto> data = controllerResponse.getData();
                    if (data != null) {
                        // Clearing and then calling addAll keeps the same list object, so
                        // references obtained earlier from getCustomerCarDtos show the new
                        // contents.
                        customerCarDtos.clear();
                        customerCarDtos.addAll(data);

                        // Here the customer receives data, the server's list, rather than the
                        // cache, and only when isLoggedIn reports a session.
                        if(authenticationService.isLoggedIn()) {
                            authenticationService.getLoggedInCustomer().setCustomerCars(data);
                        }

                        eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_SUCCESS));
                    }
                } else {
                    CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_ERROR);
                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                        serviceEvent.error = controllerResponse.getErrors().get(0);
                    }
                    eventService.publish(serviceEvent);
                }
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_END));
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_ERROR));
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_END));
            }

        });
    }

    /**
     * Returns the live cache, not a copy, so callbacks that finish later change what the caller
     * holds.
     */
    public List<CustomerCarDto> getCustomerCarDtos() {
        return customerCarDtos;
    }

    /**
     * Replaces the cached car whose id equals the id of the car the server returns; if no cached
     * car matches, nothing is added, yet UPDATE_SUCCESS is still published.
     */
    public void updateCustomerCar(CustomerCarDto dto) {
        eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_BEGIN));
        customerCarsApi.enqueue(customerCarsApi.customerCarsApiService.updateCustomerCar(dto), new ZalvadexCallback<ControllerResponse<CustomerCarDto>>() {
            @Override
            public void success(ControllerResponse<CustomerCarDto> controllerResponse, Response response) {
                if (controllerResponse != null && controllerResponse.isSuccess()) {
                    final CustomerCarDto data = controllerResponse.getData();
                    if (data != null) {
                        CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_SUCCESS);

                        // Matching uses the id from the response, not from dto, so the server's
                        // version of the car is what gets cached.
                        for (int i = 0; i < customerCarDtos.size(); ++i) {
                            if (customerCarDtos.get(i).getId().equals(data.getId())) {
                                customerCarDtos.set(i, data);
                                break;
                            }
                        }
                        authenticationService.getLoggedInCustomer().setCustomerCars(customerCarDtos);

                        eventService.publish(serviceEvent);
                    }
                } else {
                    CustomerCarServiceEvent serviceEvent = new CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_ERROR);
                    if (controllerResponse != null && controllerResponse.getErrors() != null && controllerResponse.getErrors().size() > 0) {
                        serviceEvent.error = controllerResponse.getErrors().get(0);
                    }
                    eventService.publish(serviceEvent);
                }

                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_END));
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_ERROR));
                eventService.publish(new CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_END));
            }

        });
    }



}
