/*
 * Exposes the customer-car and car-model-manufacturer service implementations under their
 * interfaces, returning each injected implementation unchanged.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl
import com.zalvadex.mobile.driver.core.service.CustomerCarService
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class VehicleModule {
    @Provides
    @Singleton
    fun provideCarModelManufacturerService(carModelManufacturerService: CarModelManufacturerServiceImpl): CarModelManufacturerService  {
        return carModelManufacturerService

    }

    @Provides
    @Singleton
    fun provideCustomerCarService(customerCarServiceImpl: CustomerCarServiceImpl): CustomerCarService  {
        return customerCarServiceImpl
    }
}
