package io.lanrara.common.util;

import java.lang.reflect.Array;
import java.util.Collection;

public class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * Returns the varargs array itself, so when the caller passes an array, no copy is made.
     */
    @SafeVarargs
    public static <T> T[] make(T... items) {
        return items;
    }

    /**
     * The elements of the collection in an array of the given component type (empty for null).
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Class<T> componentType, Collection<? extends T> collection) {
        // Sized exactly to the collection, so Collection.toArray fills this array. An element that
        // is not a componentType throws ArrayStoreException.
        T[] array = (T[]) Array.newInstance(componentType, collection == null ? 0 : collection.size());
        return collection == null ? array : collection.toArray(array);
    }
}
