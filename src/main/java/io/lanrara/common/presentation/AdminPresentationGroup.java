package io.lanrara.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The group of an admin form that a field is shown in, and the group's place among the groups of its tab.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationGroup {

    // The empty @Target means this can only be used as a member value inside another annotation.
    String name() default "";

    int order() default 0;
}
