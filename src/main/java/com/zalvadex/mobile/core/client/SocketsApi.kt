package com.zalvadex.mobile.core.client

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient

open class SocketsApi : BaseApi() {

    lateinit var service: SocketsApiService

    override fun configure(serverUrl: String, mapper: ObjectMapper, client: OkHttpClient) {
        super.configure(serverUrl, mapper, client)
        // Created only after base setup; reading service before configure throws
        // UninitializedPropertyAccessException.
        service = createService(SocketsApiService::class.java)
    }
}
