package io.lanrara.common.presentation.client;

/**
 * When a field may be changed in the admin: always (ALL) or only while the entity is being added (ADD_ONLY).
 */
public enum ModifiableType {
    ALL, ADD_ONLY
}
