// Stand-in for the platform's admin main entity marker: only the members this module calls.
package org.dalnovan.common.admin.domain;

/**
 * An entity the admin lists and edits as a main entity, shown under a name of its own.
 */
public interface AdminMainEntity {

    String getMainEntityName();
}
