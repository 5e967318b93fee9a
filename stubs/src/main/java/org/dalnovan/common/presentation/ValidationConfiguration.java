// Stand-in for the platform's field validation annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A validator applied to a field in the admin, with its settings.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ValidationConfiguration {

    /** Bean name or class name of the validator. */
    String validationImplementation();

    ConfigurationItem[] configurationItems() default {};
}
