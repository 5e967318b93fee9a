package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * An entity shown only from / until a time (a null bound is open).
 */
public interface AvailableDatetime extends Serializable {

    LocalDateTime getAvailableAt();

    LocalDateTime getAvailableUntil();
}
