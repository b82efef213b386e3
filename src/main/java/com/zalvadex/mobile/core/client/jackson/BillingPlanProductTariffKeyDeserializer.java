/*
 * Turns JSON map keys into BillingPlanProductTariffKey objects for Jackson, using the mapper given
 * at construction.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.zalvadex.mobile.core.model.api.billing.BillingPlanProductTariffKey;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class BillingPlanProductTariffKeyDeserializer extends KeyDeserializer {

	public final ObjectMapper mapper;
	
	public BillingPlanProductTariffKeyDeserializer(ObjectMapper mapper) {
		this.mapper = mapper;
	}
	
	@Override
	public final Object deserializeKey(String key, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		// The key string must itself be a complete JSON document of the key type, and a malformed
		// key surfaces as the mapper's parse exception.
		return mapper.readValue(key, BillingPlanProductTariffKey.class);
	}

}
