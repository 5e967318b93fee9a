// Stand-in for the platform's extension handler contract: only the members this module calls.
package org.dalnovan.common.extension;

public interface ExtensionHandler {

    /** The order the handler asks for; the manager orders by the priority it was registered with. */
    default int getPriority() {
        return 0;
    }

    default boolean isEnabled() {
        return true;
    }
}
