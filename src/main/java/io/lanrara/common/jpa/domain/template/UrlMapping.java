package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * An entity served at a url of its own (mapped as {@code url}).
 */
public interface UrlMapping extends Serializable {

    String getUrl();
}
