/*
 * Retrofit service interface for configurations that declares no endpoints.
 */
package com.zalvadex.mobile.core.client;

public interface ConfigurationsApiService {

}
