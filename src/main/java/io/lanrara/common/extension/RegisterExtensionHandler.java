package io.lanrara.common.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Makes the class a bean and registers it, at the given priority, with the extension manager bean named
 * {@link #manager()} when the context starts (see {@link ExtensionHandlerRegistrar}).
 */
@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RegisterExtensionHandler {

    /**
     * Bean name of the extension manager.
     */
    String manager();

    /**
     * Lower numbers run first.
     */
    int priority() default 0;
}
