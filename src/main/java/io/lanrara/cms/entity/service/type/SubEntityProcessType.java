/*
 * Names the two sub-entity actions: saving and removing.
 */
package io.lanrara.cms.entity.service.type;

public enum SubEntityProcessType {
    SAVE, REMOVE
}
