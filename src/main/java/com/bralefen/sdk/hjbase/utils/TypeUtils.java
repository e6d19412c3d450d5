package com.bralefen.sdk.hjbase.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads type arguments that a class names for a generic supertype.
 */
public class TypeUtils {

    /**
     * The class given as (first) type argument of genericType by clazz or one of its supertypes,
     * as in "class X implements ModelRequestListener&lt;AuthorBean&gt;" or "new
     * RequestSuccessListener&lt;Wallet&gt;() {...}"; null when none is named.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Class<?> clazz, Class<?> genericType) {
        Type found = find(clazz, genericType, new HashMap<TypeVariable<?>, Type>());
        if (found instanceof ParameterizedType) {
            found = ((ParameterizedType) found).getRawType();
        }
        return found instanceof Class ? (Class<T>) found : null;
    }

    private static Type find(Type type, Class<?> genericType, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            Map<TypeVariable<?>, Type> next = new HashMap<TypeVariable<?>, Type>();
            for (int i = 0; i < vars.length; i++) {
                Type arg = args[i];
                next.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
            }
            if (raw == genericType) {
                return next.get(vars[0]);
            }
            bound = next;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        for (Type t : raw.getGenericInterfaces()) {
            Type found = find(t, genericType, bound);
            if (found != null) {
                return found;
            }
        }
        return raw.getGenericSuperclass() == null ? null : find(raw.getGenericSuperclass(), genericType, bound);
    }
}
