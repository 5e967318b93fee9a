/*
 * Once every singleton exists, finds the beans carrying RegisterExtensionHandler and registers
 * each with the extension manager bean the annotation names, at the annotation's priority.
 */
package io.lanrara.common.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * Registers every bean annotated with {@link RegisterExtensionHandler} with its extension manager once all
 * singletons are created.
 */
@Component
public class ExtensionHandlerRegistrar implements SmartInitializingSingleton {

    protected final ApplicationContext applicationContext;

    public ExtensionHandlerRegistrar(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Running after all singletons are created means the manager beans named by the annotations
     * already exist when they are looked up.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void afterSingletonsInstantiated() {
        for (Object handler : applicationContext.getBeansWithAnnotation(RegisterExtensionHandler.class).values()) {
            // Read through Spring's search of the class hierarchy, so a subclass proxy of the
            // handler still yields the annotation.
            RegisterExtensionHandler register = AnnotationUtils.findAnnotation(handler.getClass(), RegisterExtensionHandler.class);
            // Startup fails here if no bean has that name or if that bean is not an
            // ExtensionManager.
            ExtensionManager manager = applicationContext.getBean(register.manager(), ExtensionManager.class);
            manager.registerHandler((ExtensionHandler) handler, register.priority());
        }
    }
}
