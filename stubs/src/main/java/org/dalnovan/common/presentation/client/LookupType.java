// Stand-in for the platform's lookup type: only the constants this module uses.
package org.dalnovan.common.presentation.client;

/**
 * How a to-one lookup is picked: from a list in a pop-up (STANDARD) or a drop-down.
 */
public enum LookupType {
    STANDARD, DROPDOWN
}
