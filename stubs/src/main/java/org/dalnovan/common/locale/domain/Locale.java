// Stand-in for the platform's locale entity: only the members this module calls.
package org.dalnovan.common.locale.domain;

import java.io.Serializable;

public interface Locale extends Serializable {

    String getLocaleCode();
}
