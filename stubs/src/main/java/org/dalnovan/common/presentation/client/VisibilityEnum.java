// Stand-in for the platform's field visibility: only the constants this module uses.
package org.dalnovan.common.presentation.client;

public enum VisibilityEnum {
    VISIBLE_ALL, HIDDEN_ALL
}
