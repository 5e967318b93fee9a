// Stand-in for the platform's presentation override entry: only the attributes this module uses.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One presentation attribute (e.g. "visibility") of an inherited field and the value that replaces it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMergeEntry {

    String propertyType();

    String overrideValue() default "";
}
