// Stand-in for the platform's adorned-target collection annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A collection of cross-reference entities, each pointing at a target entity, shown as a list of targets.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationAdornedTargetCollection {

    String friendlyName() default "";

    int order() default 99999;

    /** Property of the cross-reference that points back at the owner. */
    String parentObjectProperty() default "";

    /** Property of the cross-reference that points at the target. */
    String targetObjectProperty() default "";

    /** Property of the cross-reference that orders the list. */
    String sortProperty() default "";

    String[] gridVisibleFields() default {};

    String[] customCriteria() default {};
}
