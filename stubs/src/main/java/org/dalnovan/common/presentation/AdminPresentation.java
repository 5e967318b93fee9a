// Stand-in for the platform's admin field presentation annotation: only the attributes this module uses.
package org.dalnovan.common.presentation;

import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.DerivedVisibleValue;
import io.lanrara.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a field of an entity is shown and edited in the admin.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentation {

    String friendlyName() default "";

    String helpText() default "";

    String tooltip() default "";

    String tab() default "";

    int tabOrder() default 0;

    AdminPresentationGroup group() default @AdminPresentationGroup;

    int order() default 99999;

    int gridOrder() default 9999;

    boolean prominent() default false;

    boolean excluded() default false;

    boolean readOnly() default false;

    boolean largeEntry() default false;

    VisibilityEnum visibility() default VisibilityEnum.VISIBLE_ALL;

    SupportedFieldType fieldType() default SupportedFieldType.UNKNOWN;

    /** Class name of the enumeration type whose constants are the choices of the field. */
    String broadleafEnumeration() default "";

    String defaultValue() default "";

    RequiredOverride requiredOverride() default RequiredOverride.IGNORED;

    ValidationConfiguration[] validationConfigurations() default {};

    /** Which rule builder edits the field (for rule fields). */
    String ruleIdentifier() default "";

    ModifiableType modifiableType() default ModifiableType.ALL;

    /** Whether other fields' visibility depends on the value of this one. */
    boolean dependentVisible() default false;

    /** The field is shown only when the named properties hold the given values. */
    DerivedVisibleValue[] derivedVisible() default {};
}
