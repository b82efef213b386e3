/*
 * Declares create, delete, find and update operations for customer cars, each reporting through an
 * ApiCallback. Delete reports only Unit, and the others report a car or a list of cars.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.core.service.ApiCallback

interface CustomerCarService {
    fun createCustomerCar(customerCarDto: CustomerCarDto, apiCallback: ApiCallback<CustomerCarDto>)
    fun deleteCustomerCar(carId: Long, apiCallback: ApiCallback<Unit>)
    fun findCustomerCars(apiCallback: ApiCallback<MutableList<CustomerCarDto>>)
    fun updateCustomerCar(customerCarDto: CustomerCarDto, apiCallback: ApiCallback<CustomerCarDto>)
}
