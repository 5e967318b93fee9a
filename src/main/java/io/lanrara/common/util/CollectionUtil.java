package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * The first element, null for a null or empty collection.
     */
    public static <T> T getElement(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return null;
        }
        // For an unordered collection such as a HashSet, this is whichever element iteration
        // yields first.
        return collection.iterator().next();
    }

    /**
     * A modifiable list of the items (empty for null).
     */
    @SafeVarargs
    public static <T> List<T> list(T... items) {
        // Copied into an ArrayList so the result can grow and does not write through to the items
        // array. A single null item yields a list holding null.
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }
}
