package com.zalvadex.mobile.core.client

import com.fasterxml.jackson.databind.ObjectMapper
import com.zalvadex.mobile.core.model.api.station.ChargingPreferencesDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import okhttp3.OkHttpClient

open class SocketsApi : BaseApi() {

    lateinit var service: SocketsApiService

    override fun configure(serverUrl: String, mapper: ObjectMapper, client: OkHttpClient) {
        super.configure(serverUrl, mapper, client)
        // Created only after base setup; reading service before configure throws
        // UninitializedPropertyAccessException.
        service = createService(SocketsApiService::class.java)
    }

    /**
     * The charging preferences of the socket's running session come with its start time and
     * boost data; only the preferences reach the callback.
     */
    fun findChargingPreferencesForActiveSession(stationSocketId: Long, callback: SimpleApiCallback<ChargingPreferencesDto>) {
        enqueue(service.findCurrentTransactionStartTime(stationSocketId), FindChargingPreferencesForActiveSessionCallback(callback))
    }
}
