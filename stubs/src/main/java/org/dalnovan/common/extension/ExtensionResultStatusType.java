// Stand-in for the platform's extension result status: only the members this module calls.
package org.dalnovan.common.extension;

public enum ExtensionResultStatusType {
    HANDLED, HANDLED_CONTINUE, HANDLED_STOP, NOT_HANDLED
}
