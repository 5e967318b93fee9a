// Stand-in for the platform's admin map annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A map of entities keyed by a string, shown as a key/value list in the admin.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationMap {

    String friendlyName() default "";

    String tab() default "";

    int tabOrder() default 0;

    int order() default 99999;

    boolean excluded() default false;

    String keyPropertyFriendlyName() default "";

    /** Whether a key may be any text rather than one of a fixed set. */
    boolean forceFreeFormKeys() default false;

    /** Whether the value entity is deleted when its entry is removed. */
    boolean deleteEntityUponRemove() default false;

    /** Path of the media url in the value entity, when the values are media. */
    String mediaField() default "";

    String toOneParentProperty() default "";

    String toOneTargetProperty() default "";
}
