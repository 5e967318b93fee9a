package io.lanrara.common.web.response;

import java.io.Serializable;

/**
 * A DTO handed back as a response to the site.
 */
public interface ResponseHolder extends Serializable {
}
