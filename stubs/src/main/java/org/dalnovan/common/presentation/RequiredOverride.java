// Stand-in for the platform's required override: only the constants this module uses.
package org.dalnovan.common.presentation;

/**
 * Whether the admin requires a field regardless of its column's nullability (IGNORED: it follows the column).
 */
public enum RequiredOverride {
    REQUIRED, IGNORED
}
