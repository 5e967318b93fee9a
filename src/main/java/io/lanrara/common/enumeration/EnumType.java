package io.lanrara.common.enumeration;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the extensible type classes: each constant registers itself, by its concrete class and type,
 * so that {@link #getInstance(Class, String)} finds it from the type string stored in the database.
 */
public abstract class EnumType<T extends EnumType<T>> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Per concrete class, each type string maps to its constant. Keying by class lets two type
     * classes use the same type string.
     */
    private static final Map<Class<?>, Map<String, EnumType<?>>> REGISTRY = new ConcurrentHashMap<>();

    private final int order;
    private final String type;
    private final String friendlyType;
    private final String description;
    private final String messageKey;

    protected EnumType(String type, String friendlyType) {
        this(0, type, friendlyType, null, null);
    }

    protected EnumType(int order, String type, String friendlyType) {
        this(order, type, friendlyType, null, null);
    }

    protected EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        // A constant with a null type is never registered, so getInstance cannot find it.
        if (type != null) {
            // putIfAbsent keeps the first constant made for a class and type. A later instance
            // with the same type is never returned by getInstance.
            REGISTRY.computeIfAbsent(getClass(), k -> new ConcurrentHashMap<>()).putIfAbsent(type, this);
        }
    }

    /**
     * The constant of the given class (or of one of its subclasses) whose type is the given one, null if none.
     */
    @SuppressWarnings("unchecked")
    public static <E extends EnumType<?>> E getInstance(Class<E> clazz, String type) {
        if (clazz == null || type == null) {
            return null;
        }
        // Forces the class's static constants to exist before the lookup; otherwise an untouched
        // class would have nothing registered.
        initialize(clazz);
        Map<String, EnumType<?>> constants = REGISTRY.get(clazz);
        EnumType<?> found = constants == null ? null : constants.get(type);
        if (found == null) {
            // Not registered on the class itself, so subclasses are searched. If several hold the
            // type, the map's iteration order decides which one is returned.
            for (Map.Entry<Class<?>, Map<String, EnumType<?>>> entry : REGISTRY.entrySet()) {
                if (clazz.isAssignableFrom(entry.getKey()) && entry.getValue().containsKey(type)) {
                    found = entry.getValue().get(type);
                    break;
                }
            }
        }
        return (E) found;
    }

    // constants register when their class is initialized: a class literal alone does not initialize it
    private static void initialize(Class<?> clazz) {
        try {
            Class.forName(clazz.getName(), true, clazz.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageKey() {
        return messageKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The concrete class must match. Constants of different type classes are never equal, even
        // with the same type string.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(type, ((EnumType<?>) o).type);
    }

    @Override
    public int hashCode() {
        // The class name is part of the hash, to agree with equals, which compares classes.
        return Objects.hash(getClass().getName(), type);
    }

    @Override
    public String toString() {
        return type;
    }
}
