// Stand-in for the platform's validation configuration item: only the attributes this module uses.
package org.dalnovan.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A name/value setting handed to a validator.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ConfigurationItem {

    String itemName();

    String itemValue();
}
