/*
 * Reads Retrofit response bodies into objects with Jackson and picks a path from the declared
 * Type. Parameterized types use the prebuilt JavaType. String reads the JSON tree and takes its
 * text, and other types use a reader for the JavaType. The body is closed after every read, and
 * failures reach the caller as IOException.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/** Converts JSON response bodies using Jackson. */
final class JacksonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
	
	public final Type type;
	public final ObjectMapper mapper;
	public final JavaType javaType;

	public JacksonResponseBodyConverter(ObjectMapper mapper, JavaType type, Type parentType) {
		this.type = parentType;
		this.mapper = mapper;
		this.javaType = type;
	}
	
	@Override
	public final T convert(ResponseBody value) throws IOException {

		try {
			T response = null;
			try {
				Reader isr = value.charStream();
				
				if (this.type instanceof ParameterizedType) {
					response = this.mapper.readValue(isr, this.javaType);
				}
				else {
					// A quoted JSON string comes back as its contents without the quotes.
					if (this.type == String.class) {
						JsonNode rootNode = this.mapper.readerFor(String.class).readTree(isr);
						response = (T) rootNode.asText();
					}
					else {
						response = this.mapper.readerFor(this.javaType).readValue(isr);
					}
				}
			}
			catch (Exception e) {
				if (e instanceof IOException) {
					throw (IOException) e;
				}
				throw new IOException(e);
			}
			finally {
				try {
					// Errors from closing are swallowed, so they cannot replace the result or the
					// original exception.
					value.close();
				}
				catch (Exception e) {}
			}
			return response;
		}
		catch (Exception e) {
			throw e;
		}
	}
}
