package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class EnumTypeUtil {

    private EnumTypeUtil() {
    }

    /**
     * The constant of the given type class whose type is the given one, null if none. Besides {@link EnumType}s,
     * accepts type classes answering a static {@code getInstance(String)}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T getEnumType(Class<T> clazz, String type) {
        if (clazz == null || type == null) {
            return null;
        }
        // EnumType subclasses resolve through EnumType.getInstance. The raw cast is needed because
        // T has no EnumType bound.
        if (EnumType.class.isAssignableFrom(clazz)) {
            return (T) EnumType.getInstance((Class) clazz, type);
        }
        try {
            // getMethod finds only public methods, including inherited ones.
            Method method = clazz.getMethod("getInstance", String.class);
            // An instance method, or one returning an unrelated type, is passed over and yields
            // null.
            if (Modifier.isStatic(method.getModifiers()) && clazz.isAssignableFrom(method.getReturnType())) {
                return (T) method.invoke(null, type);
            }
        } catch (ReflectiveOperationException e) {
            // A class without a public getInstance(String) lands here too, so each such lookup
            // logs an error and returns null.
            ExceptionUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * The constant whose type is the given one, or the default when none.
     */
    public static <T> T getEnumType(Class<T> clazz, String type, T defaultType) {
        // The default also applies when clazz or type is null.
        T found = getEnumType(clazz, type);
        return found == null ? defaultType : found;
    }

    /**
     * The type string of the constant, null for null.
     */
    public static String getType(EnumType<?> enumType) {
        return enumType == null ? null : enumType.getType();
    }
}
