/*
 * Plugs Jackson into Retrofit. For each endpoint type it builds a Jackson JavaType from the shared
 * mapper and hands that type to a request or response converter. Parameterized response types are
 * rebuilt argument by argument through constructJavaTypes. The exception is when the first type
 * argument is Long, in which case the whole type goes to the type factory in one call. Request
 * types are always resolved directly and wrapped in an ObjectWriter.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory converter} which uses Jackson to serialize requests and deserialize responses.
 */
public final class JacksonConverterFactory extends Converter.Factory {

	public final ObjectMapper mapper;
	
	public JacksonConverterFactory(ObjectMapper mapper) {
		this.mapper = mapper;
	}
	
	@Override
	public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		
		// Every branch also passes the original Type along, and the response converter uses it to
		// choose its reading path.
		if (type instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) type;
			// When the first type argument is Long, both the Jackson type and the converter type
			// are the full parameterized type.
			boolean isLong = pType.getActualTypeArguments().length > 0 && Long.class.equals(pType.getActualTypeArguments()[0]);
			if (isLong) {
				JavaType javaType = mapper.getTypeFactory().constructType(type);
				return new JacksonResponseBodyConverter<>(this.mapper, javaType, type);
			}
			else {
				// For example, for Map<String, List<Foo>> the raw class Map is combined with
				// JavaTypes for String and for List<Foo>, and List<Foo> is itself built by
				// recursion.
				JavaType javaType = mapper.getTypeFactory().constructParametricType((Class<?>) pType.getRawType(), constructJavaTypes(pType.getActualTypeArguments()));
				return new JacksonResponseBodyConverter<>(this.mapper, javaType, type);
			}
		}
		else {
			JavaType javaType = mapper.getTypeFactory().constructType(type);
			return new JacksonResponseBodyConverter<>(this.mapper, javaType, type);
		}
	}
	
	@Override
	public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		JavaType jType = this.mapper.getTypeFactory().constructType(type);
		ObjectWriter writer = this.mapper.writerFor(jType);
		return new JacksonRequestBodyConverter<>(writer);
	}
	
	/**
	 * Recurses until every argument is a non-parameterized type. Wildcards and type variables fall
	 * through to constructType, and an empty array gives an empty result.
	 */
	public final JavaType[] constructJavaTypes(Type[] rawTypes) {
		List<JavaType> types = new ArrayList<>();
		TypeFactory typeFactory = this.mapper.getTypeFactory();
		for (Type rawType : rawTypes) {
			if (rawType instanceof ParameterizedType) {
				ParameterizedType pType = (ParameterizedType) rawType;
				types.add(typeFactory.constructParametricType((Class<?>) pType.getRawType(), constructJavaTypes(pType.getActualTypeArguments())));
			}
			else {
				types.add(typeFactory.constructType(rawType));
			}
		}
		return types.toArray(new JavaType[0]);
	}
}
