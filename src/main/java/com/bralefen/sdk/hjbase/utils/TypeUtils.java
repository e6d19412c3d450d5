package com.bralefen.sdk.hjbase.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads type arguments that a class names for a generic supertype.
 */
public class TypeUtils {

    /**
     * The class given as type argument of genericType by clazz or one of its superclasses, as in
     * "class X implements ModelRequestListener&lt;AuthorBean&gt;"; null when none is named.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Class<?> clazz, Class<?> genericType) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                Class<T> found = argumentOf(type, genericType);
                if (found != null) {
                    return found;
                }
            }
            Class<T> found = argumentOf(c.getGenericSuperclass(), genericType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> argumentOf(Type type, Class<?> genericType) {
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == genericType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
            if (arg instanceof ParameterizedType) {
                return (Class<T>) ((ParameterizedType) arg).getRawType();
            }
        }
        return null;
    }
}
