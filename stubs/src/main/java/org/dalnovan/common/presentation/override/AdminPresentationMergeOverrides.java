// Stand-in for the platform's presentation overrides of an entity class: only the attributes this module uses.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Presentation overrides of properties that an entity class inherits or embeds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdminPresentationMergeOverrides {

    AdminPresentationMergeOverride[] value();
}
