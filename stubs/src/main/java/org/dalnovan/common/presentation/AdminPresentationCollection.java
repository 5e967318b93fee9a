// Stand-in for the platform's admin collection annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A one-to-many collection shown as a list in the admin.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationCollection {

    String friendlyName() default "";

    String tab() default "";

    int tabOrder() default 0;

    int order() default 99999;

    boolean excluded() default false;
}
