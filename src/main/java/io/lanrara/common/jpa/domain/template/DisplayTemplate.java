package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * An entity rendered through a template of its own.
 */
public interface DisplayTemplate extends Serializable {

    String getTemplatePath();
}
