package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An entity ordered by its priority (mapped as {@code priority}, lower first).
 */
public interface Priority extends Serializable {

    BigDecimal getPriority();
}
