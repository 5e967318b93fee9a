package io.lanrara.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A to-one property whose target defines extra form fields of the entity: the fields are configured by
 * {@link #fieldConfigClass()} and their values kept in {@link #fieldValueClass()} entities.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DynamicFormField {

    /** The property that holds the field configuration. */
    String field();

    // void.class marks an unset class, since annotation members cannot default to null.
    Class<?> fieldConfigClass() default void.class;

    Class<?> fieldValueClass() default void.class;

    /** The name under which the entity's id is handed to the field values. */
    String parentPropertyName() default "";
}
