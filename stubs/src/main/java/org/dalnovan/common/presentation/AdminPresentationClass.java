// Stand-in for the platform's admin entity presentation annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.DynamicFormField;
import io.lanrara.common.presentation.EvictCacheRegion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How an entity class is presented in the admin.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdminPresentationClass {

    String friendlyName() default "";

    PopulateToOneFieldsEnum populateToOneFields() default PopulateToOneFieldsEnum.NOT_SPECIFIED;

    /** Name of an extra criteria applied when the admin lists the entity. */
    String additionalCustomCriteria() default "";

    /** Whether the admin metadata cache is evicted when an entity of this class is saved. */
    boolean evictMetadataCacheOnMerge() default false;

    /** Cache regions evicted when an entity of this class is saved. */
    EvictCacheRegion[] evictCacheRegionOnMerge() default {};

    /** Fields whose form is defined by another entity. */
    DynamicFormField[] dynamicFormField() default {};
}
