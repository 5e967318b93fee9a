package io.lanrara.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated field's value, when it is one of {@link #value()}, makes the properties
 * {@link #derivedPropertyName()} visible.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DerivedVisibleValue {

    // Required, since it has no default. With the default derivedPropertyName, no property is
    // named to show.
    String[] value();

    String[] derivedPropertyName() default {};
}
