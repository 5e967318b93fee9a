// Stand-in for the platform's map-entry field annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One entry of a map shown as a field of its own, under its key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMapField {

    /** The map key. */
    String fieldName();

    AdminPresentation fieldPresentation() default @AdminPresentation;
}
