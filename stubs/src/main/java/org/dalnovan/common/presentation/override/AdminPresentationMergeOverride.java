// Stand-in for the platform's presentation override: only the attributes this module uses.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Overrides of the presentation of the named inherited property.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMergeOverride {

    String name();

    AdminPresentationMergeEntry[] mergeEntries() default {};
}
