/*
 * Declares no endpoints, so a proxy built from it has nothing to call.
 */
package com.zalvadex.mobile.core.client;

@SuppressWarnings({"UnnecessaryInterfaceModifier", "unused"})
public interface ServiceProviderApiService {

}
