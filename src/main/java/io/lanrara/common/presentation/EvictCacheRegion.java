package io.lanrara.common.presentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A cache region to evict; contextual: only the entries of the current context (e.g. site) are evicted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface EvictCacheRegion {

    String value();

    // By default the whole region is evicted, not only the entries of the current context.
    boolean contextual() default false;
}
