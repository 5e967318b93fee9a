// Stand-in for the platform's extension manager: only the members this module calls.
package org.dalnovan.common.extension;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the handlers registered for one extension point and hands out a proxy of the handler interface
 * that calls every enabled handler in priority order (lower number first) until one answers HANDLED_STOP.
 * The proxy answers HANDLED when any handler handled the call, NOT_HANDLED otherwise.
 */
public class ExtensionManager<T extends ExtensionHandler> {

    private final List<Registration<T>> registrations = new CopyOnWriteArrayList<>();
    private final T proxy;

    public ExtensionManager(Class<T> handlerType) {
        this.proxy = handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[] {handlerType}, this::dispatch));
    }

    public T getProxy() {
        return proxy;
    }

    public synchronized void registerHandler(T handler, int priority) {
        List<Registration<T>> sorted = new ArrayList<>(registrations);
        sorted.add(new Registration<>(handler, priority));
        sorted.sort(Comparator.comparingInt(r -> r.priority));
        registrations.clear();
        registrations.addAll(sorted);
    }

    public List<T> getHandlers() {
        List<T> handlers = new ArrayList<>();
        for (Registration<T> registration : registrations) {
            handlers.add(registration.handler);
        }
        return handlers;
    }

    private Object dispatch(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return getClass().getSimpleName() + "Proxy" + getHandlers();
            }
        }
        if (method.getReturnType() != ExtensionResultStatusType.class) {
            return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
        }
        boolean handled = false;
        for (Registration<T> registration : registrations) {
            if (!registration.handler.isEnabled()) {
                continue;
            }
            ExtensionResultStatusType status;
            try {
                status = (ExtensionResultStatusType) method.invoke(registration.handler, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (status != null && status != ExtensionResultStatusType.NOT_HANDLED) {
                handled = true;
            }
            if (status == ExtensionResultStatusType.HANDLED_STOP) {
                break;
            }
        }
        return handled ? ExtensionResultStatusType.HANDLED : ExtensionResultStatusType.NOT_HANDLED;
    }

    private static final class Registration<T> {
        private final T handler;
        private final int priority;

        private Registration(T handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }
}
