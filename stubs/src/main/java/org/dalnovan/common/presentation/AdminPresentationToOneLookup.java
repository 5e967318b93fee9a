// Stand-in for the platform's to-one lookup annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import org.dalnovan.common.presentation.client.LookupType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A many-to-one field picked from the existing entities of its type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationToOneLookup {

    /** Property of the target shown for it. */
    String lookupDisplayProperty() default "name";

    LookupType lookupType() default LookupType.STANDARD;

    String customCriteria() default "";
}
