/*
 * Groups the data one server reply supplies: the logged-in user and customer, payment-method
 * flags, service provider settings, consents, reservations, wallet, configurations, prices and
 * favourite stations. Every field except the booleans is nullable, and the booleans default to
 * false, so a missing value reads as not required or not present.
 */
package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.billing.BillingSPGlobalProductPricesDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationPropertiesDto
import com.zalvadex.mobile.core.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderLegalConsentDateDto
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto
import com.zalvadex.mobile.core.model.api.user.WalletDto
import java.io.Serializable

class InitialServerDataDto : Serializable {
    var loggedInUser: SimpleUserDto? = null

    var customerDetail: CustomerDetailDto? = null

    /**
     * Both default to false, so a reply that omits them reads as no payment method required and
     * none valid.
     */
    var requiredPaymentMethodOnLogin: Boolean = false
    var hasValidPaymentMethod: Boolean = false

    var serviceProviderDto: ServiceProviderDto? = null

    var serviceProviderChargingSpeedDtos: List<ServiceProviderChargingSpeedDto>? = null

    var b2bTaxCountries: List<B2bTaxCountryDto>? = null


    var serviceProviderLegalConsentDateDtos: List<ServiceProviderLegalConsentDateDto>? = null

    var reservationDtos: List<StationReservationDto>? = null

    var walletDto: WalletDto? = null
    var serviceProviderSocketTypeDtos: List<ServiceProviderSocketTypeDto>? = null

    var serverApiVersion: String? = null

    var serverConfiguration: ConfigurationPropertiesDto? = null

    /**
     * Has the same type as serverConfiguration, but the two are held separately and neither falls
     * back to the other here.
     */
    var anonymousConfiguration: ConfigurationPropertiesDto? = null

    var billingSPGlobalProductPrices: BillingSPGlobalProductPricesDto? = null

    var billingSPGlobalProductPricesList: List<BillingSPGlobalProductPricesDto>? = null

    var favoriteStations: List<StationDto>? = null

    /**
     * The setter is private, so other code can read this list but only this class may assign it.
     */
    var stationAccessLevels: List<StationAccessLevel>? = null
        private set

    var hasSiteChargingQueue: Boolean = false
}
