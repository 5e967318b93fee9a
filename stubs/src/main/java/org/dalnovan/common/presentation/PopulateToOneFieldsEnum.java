// Stand-in for the platform's to-one population setting: only the constants this module uses.
package org.dalnovan.common.presentation;

public enum PopulateToOneFieldsEnum {
    TRUE, NOT_SPECIFIED
}
