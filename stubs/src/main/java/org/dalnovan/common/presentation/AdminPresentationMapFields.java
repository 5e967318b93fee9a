// Stand-in for the platform's map fields annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Entries of a map that are shown as fields of the owning entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationMapFields {

    AdminPresentationMapField[] mapDisplayFields() default {};

    /** Property of the map value that points back at the owner. */
    String toOneParentProperty() default "";

    /** Property of the map value that holds the shown value. */
    String toOneTargetProperty() default "";
}
