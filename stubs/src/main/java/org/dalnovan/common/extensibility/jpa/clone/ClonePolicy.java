// Stand-in for the platform's clone policy marker: only the members this module uses.
package org.dalnovan.common.extensibility.jpa.clone;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a to-one field whose target is copied along with its owner when the owner is cloned.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ClonePolicy {
}
