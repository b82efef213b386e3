/*
 * Performs create, delete, list and update of customer cars against the CustomerCarsApi taken from
 * the injected ApiService. Every method follows one sequence on the caller's ApiCallback: onStart,
 * then enqueue of the request, then exactly one of onSuccess or onError, each chained with
 * onComplete. On success each operation also publishes a CustomerCarServiceEvent on the shared
 * MBassador bus, typed by operation, before onSuccess is called, and error paths publish nothing.
 * Listing also writes the fetched cars onto the logged-in customer held by AuthenticationService.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CustomerCarsApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.model.api.ControllerResponse
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.ApiCallback
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.event.service.CustomerCarServiceEvent
import com.zalvadex.mobile.driver.core.model.CustomerCarServiceEventType
import javax.inject.Inject
import net.engio.mbassy.bus.MBassador
import retrofit2.Response

/**
 * eventService is the bus that receives the success events. In this class only findCustomerCars
 * reads authenticationService.
 */
class CustomerCarServiceImpl @Inject constructor(private val eventService: MBassador<Event<*>>, private val apiService: ApiService,
                                                 private val authenticationService: AuthenticationService) : CustomerCarService {

    private val customerCarsApi: CustomerCarsApi = apiService.customerCarsApi

    override fun createCustomerCar(customerCarDto: CustomerCarDto, apiCallback: ApiCallback<CustomerCarDto>) {
        apiCallback.onStart()

        customerCarsApi.enqueue(
                customerCarsApi.customerCarsApiService.createCustomerCar(customerCarDto),
                object : ZalvadexCallback<ControllerResponse<CustomerCarDto>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<CustomerCarDto>>?) {
                        // The throwable and the raw response are dropped and onError gets no
                        // arguments. The same holds in the other three methods.
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<CustomerCarDto>?, response1: Response<*>?) {

                        if (response != null && response.isResponseOk()) {

                            // The event is built from its type alone, so subscribers receive no
                            // car data from it, only the fact that a create succeeded.
                            eventService.publish(CustomerCarServiceEvent(CustomerCarServiceEventType.CREATE_SUCCESS))
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            // A null body and a body that is not OK both land here.
                            // getFirstErrorTypeOrNull is only called on a non-null body, and the
                            // result is null otherwise.
                            apiCallback.onError(response?.getFirstErrorTypeOrNull()).onComplete()
                        }
                    }
                })
    }

    override fun deleteCustomerCar(carId: Long, apiCallback: ApiCallback<Unit>) {
        apiCallback.onStart()

        customerCarsApi.enqueue(
                customerCarsApi.customerCarsApiService.deleteCustomerCar(carId),
                object : ZalvadexCallback<ControllerResponse<Any>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<Any>>?) {
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<Any>?, response1: Response<*>?) {

                        // Success is judged by isSuccess here, not by the isResponseOk check that
                        // the other three methods use.
                        if (response != null && response.isSuccess) {

                            eventService.publish(CustomerCarServiceEvent(CustomerCarServiceEventType.DELETE_SUCCESS))
                            // Callers learn only that the deletion went through. The request gives
                            // back no data about the removed car, so they must rely on the carId
                            // they passed in.
                            apiCallback.onSuccess(Unit).onComplete()
                        } else {
                            apiCallback.onError(response?.getFirstErrorTypeOrNull()).onComplete()
                        }
                    }
                })
    }

    override fun findCustomerCars(apiCallback: ApiCallback<MutableList<CustomerCarDto>>) {
        apiCallback.onStart()

        customerCarsApi.enqueue(
                customerCarsApi.customerCarsApiService.findCustomerCars(),
                object : ZalvadexCallback<ControllerResponse<MutableList<CustomerCarDto>>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<MutableList<CustomerCarDto>>>?) {
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<MutableList<CustomerCarDto>>?, response1: Response<*>?) {

                        if (response != null && response.isResponseOk()) {

                            // When no one is logged in, the cached-cars write is skipped, but the
                            // event and onSuccess still follow. For example, a logged-out call
                            // that returns two cars hands both to the caller and stores nothing on
                            // any customer.
                            if (authenticationService.isLoggedIn) {
                                authenticationService.loggedInCustomer.customerCars = response.data
                            }

                            eventService.publish(CustomerCarServiceEvent(CustomerCarServiceEventType.FIND_SUCCESS))
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            apiCallback.onError(response?.getFirstErrorTypeOrNull()).onComplete()
                        }
                    }
                })
    }

    override fun updateCustomerCar(customerCarDto: CustomerCarDto, apiCallback: ApiCallback<CustomerCarDto>) {
        apiCallback.onStart()

        customerCarsApi.enqueue(
                customerCarsApi.customerCarsApiService.updateCustomerCar(customerCarDto),
                object : ZalvadexCallback<ControllerResponse<CustomerCarDto>>() {
                    override fun onFailure(e: Throwable?, response: Response<ControllerResponse<CustomerCarDto>>?) {
                        apiCallback.onError().onComplete()
                    }

                    override fun success(response: ControllerResponse<CustomerCarDto>?, response1: Response<*>?) {
                        if (response != null && response.isResponseOk()) {
                            // Unlike findCustomerCars, neither update nor create touches the
                            // logged-in customer's cars.
                            eventService.publish(CustomerCarServiceEvent(CustomerCarServiceEventType.UPDATE_SUCCESS))
                            apiCallback.onSuccess(response.data).onComplete()
                        } else {
                            apiCallback.onError(response?.getFirstErrorTypeOrNull()).onComplete()
                        }
                    }
                })
    }
}
