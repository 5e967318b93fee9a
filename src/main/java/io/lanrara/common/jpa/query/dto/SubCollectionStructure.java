package io.lanrara.common.jpa.query.dto;

/**
 * A collection (or to-one) property of an entity, with the entity class of its elements.
 */
public class SubCollectionStructure {

    /**
     * Immutable: both values are fixed by the constructor, and neither is checked for null.
     */
    private final String propertyName;
    private final Class<?> entityClass;

    public SubCollectionStructure(String propertyName, Class<?> entityClass) {
        this.propertyName = propertyName;
        this.entityClass = entityClass;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Class<?> getEntityClass() {
        return entityClass;
    }
}
