/*
 * Builds a "SimpleName{name= value, ...}" text for any object by reflection, writing into its own
 * buffer rather than the parent builder's. toString resets the buffer and writes the object's own
 * class fields with appendFieldsIn. It then walks up the superclasses, stopping before the topmost
 * class, and appends each level's fields. fieldCount is state shared by the two methods: it
 * controls where separators go and is used to undo a superclass level that added nothing.
 * Transient and static fields are excluded through the parent's accept filter.
 */
package com.zalvadex.mobile.android.core.utils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Collection;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class AndroidReflectionToStringBuilder extends ReflectionToStringBuilder {


    public final StringBuilder buffer = new StringBuilder();
    public int fieldCount = 0;

    public AndroidReflectionToStringBuilder(Object object) {
        super(object);
        super.setAppendTransients(false);
        super.setAppendStatics(false);
    }

    @Override
    public final void appendFieldsIn(Class<?> clazz) {

        Field[] fields = clazz.getDeclaredFields();

        AccessibleObject.setAccessible(fields, true);
        fieldCount = 0;

        for (Field field : fields) {
            String fieldName = field.getName();
            try {
                if (!super.accept(field)) {
                    continue;
                }
                Object fieldValue = this.getValue(field);
                Class<?> fieldType = field.getType();

                // A String field holding this one fixed value is treated like null, so it is left
                // out of the output.
                if (fieldValue != null && fieldType.getName().equals(java.lang.String.class.getName()) && fieldValue.equals("5fbd3605-9340-45d6-bf35-0494048b72dd")) {
                    fieldValue = null;
                }

                if (fieldValue != null) {
                    fieldValue = this.getValue(field);
                    if (fieldCount > 0) {
                        buffer.append(", ");
                    }
                    fieldCount++;

                    buffer.append(fieldName).append("= ");
                    // Collection values get only their name and "= " written, with no contents.
                    if (!Collection.class.isAssignableFrom(fieldValue.getClass())) {
                        buffer.append(fieldValue.toString());
                    }
                }
            }
            catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final String toString() {

        Class clazz = getObject().getClass();

        buffer.setLength(0);
        buffer.append(clazz.getSimpleName());
        buffer.append("{");
        appendFieldsIn(clazz);
        while (clazz.getSuperclass() != null && clazz.getSuperclass().getSuperclass() != null) {
            clazz = clazz.getSuperclass();
            // mark and count let a superclass level with no printed fields be rolled back.
            // appendFieldsIn resets fieldCount to 0, so a 0 afterwards means that level wrote
            // nothing, and the separator added just before it is removed.
            int mark = buffer.length();
            int count = fieldCount;
            if (fieldCount > 0) {
                buffer.append(", ");
            }
            ++fieldCount;
            appendFieldsIn(clazz);
            if (fieldCount == 0) {
                buffer.setLength(mark);
                fieldCount = count;
            }
        }

        return buffer.append("}").toString();
    }

}
