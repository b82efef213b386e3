/*
 * Picks the concrete class of a polymorphic JSON object by which registered property the object
 * contains. registerType must be called for each subtype before deserialization. The object is
 * read into a tree and the map's keys are tested against it, and the first key found present
 * decides the class the tree is converted to.
 */
package com.zalvadex.mobile.core.client.jackson;

import com.zalvadex.mobile.core.model.api.geo.AbstractPlaceDto;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class UniquePropertyPolymorphicDeserializer<T> extends StdDeserializer<T> {

	private static final long serialVersionUID = 1L;
	
	public final HashMap<String, Class<?>> typeByProperty = new HashMap<>();
	
	public UniquePropertyPolymorphicDeserializer() {
		super(AbstractPlaceDto.class);
	}

	public final void registerType(Class<?> clazz, String property) {
		this.typeByProperty.put(property, clazz);
	}
	
	@Override
	public final T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
		
		ObjectMapper mapper = (ObjectMapper) jp.getCodec();
		ObjectNode root = mapper.readTree(jp);
		
		Class<?> type = null;
		// HashMap iteration order is unspecified, so an object holding several registered
		// properties may resolve to any of their classes.
		Iterator<String> iterator = this.typeByProperty.keySet().iterator();
		while (iterator.hasNext()) {
			String property = iterator.next();
			if (root.get(property) != null) {
				type = this.typeByProperty.get(property);
				break;
			}
		}
		if (type == null) {
			throw ctxt.mappingException("No registered unique properties found for polymorphic deserialization");
		}
		
		return (T) mapper.treeToValue(root, type);
	}
}
