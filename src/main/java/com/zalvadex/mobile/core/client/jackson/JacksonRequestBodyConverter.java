/*
 * Serializes outgoing Retrofit request bodies to JSON bytes, using a writer prepared for the
 * declared parameter type, and labels them with a UTF-8 JSON media type.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Converts POJOs to JSON request bodies using Jackson. */
final class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
 
	public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
	
	public final ObjectWriter writer;
	
	public JacksonRequestBodyConverter(ObjectWriter writer) {
		this.writer = writer;
	}
	
	@Override
	public final RequestBody convert(T value) throws IOException {
		// The whole body is buffered in memory before the request body is created.
		byte bytes[] = this.writer.writeValueAsBytes(value);
		return RequestBody.create(MEDIA_TYPE, bytes);
	}
}
