/*
 * Reads a JSON array of enum names into an EnumSet for a property whose declared type holds an
 * enum. Jackson first calls createContextual on the no-argument instance to get a copy bound to
 * the property's enum class and element deserializer. deserialize then reads array elements into a
 * fresh or given set until the closing bracket.
 */
package com.zalvadex.mobile.core.service.desser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.deser.std.EnumDeserializer;
import com.fasterxml.jackson.databind.util.EnumResolver;

import java.io.IOException;
import java.util.EnumSet;

public class DREnumSetDesser extends JsonDeserializer<EnumSet<?>> implements ContextualDeserializer {

    Class<Enum> _enumClass;
    EnumDeserializer _enumDeserializer;

    /**
     * Leaves both fields null, so this instance is only usable through createContextual.
     */
    public DREnumSetDesser() {
    }

    /**
     * Expects the parser to be positioned on the array start; each nextToken call reads one
     * element. Duplicates collapse because the result is a set, e.g. ["A","B","A"] yields {A, B}.
     */
    public final EnumSet<?> _deserialize(JsonParser p, DeserializationContext ctxt, EnumSet result)
            throws IOException {
        try {

            while (true) {
                JsonToken t = p.nextToken();
                if (t == JsonToken.END_ARRAY) {
                    return result;
                }
                // A JSON null element is passed to the context's unexpected-token handling instead
                // of being added.
                if (t == JsonToken.VALUE_NULL) {
                    return (EnumSet<?>) ctxt.handleUnexpectedToken(_enumClass, p);
                }
                Enum value = (Enum) _enumDeserializer.deserialize(p, ctxt);
                // Skips elements the enum deserializer turns into null rather than failing the
                // whole set.
                if (value != null) {
                    result.add(value);
                }
            }
        } catch (Exception e) {
            // Any failure is wrapped with a path whose index is the current set size, i.e. the
            // count of distinct values added so far.
            throw JsonMappingException.wrapWithPath(e, result, result.size());
        }
    }

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt,
                                                BeanProperty property) throws JsonMappingException {
        Class cls = getInnerEnumClass(property.getType());
        return new DREnumSetDesser(cls, new EnumDeserializer(
                EnumResolver.constructUsingToString(ctxt.getConfig(), cls), Boolean.TRUE));
    }

    /**
     * Walks content types until it finds an enum, e.g. EnumSet<Color> has raw type EnumSet, then
     * content type Color, which is returned.
     */
    public Class getInnerEnumClass(final JavaType type) {
        Class rawClass = type.getRawClass();
        if (rawClass.isEnum()) {
            return rawClass;
        }
        return getInnerEnumClass(type.getContentType());
    }

    private EnumSet constructSet() {
        return EnumSet.noneOf(_enumClass);
    }

    public DREnumSetDesser(Class<Enum> enumClass, EnumDeserializer enumDeserializer) {
        _enumClass = enumClass;
        _enumDeserializer = enumDeserializer;
    }


    @Override
    public EnumSet<?> deserialize(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        return _deserialize(jp, ctxt, constructSet());
    }


    @Override
    public EnumSet<?> deserialize(final JsonParser jp, final DeserializationContext ctxt,
                                  final EnumSet<?> result) throws IOException {
        return _deserialize(jp, ctxt, result);
    }
}
