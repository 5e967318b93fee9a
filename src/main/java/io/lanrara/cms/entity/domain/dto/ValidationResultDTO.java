/*
 * Collects the outcome of a validation as a valid flag plus a list of error messages; adding any
 * message also marks the result invalid.
 */
package io.lanrara.cms.entity.domain.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ValidationResultDTO implements Serializable {

  /**
   * A primitive that starts as false with the no-argument constructor, so a new result counts as
   * invalid until withValid(true) is called.
   */
  private boolean valid;

  private List<String> errorMessages;

  public void addErrorMessage(String message) {
    if (this.errorMessages == null)
      this.errorMessages = new ArrayList<>();
    this.errorMessages.add(message);
    this.valid = false;
  }

  public ValidationResultDTO withValid(boolean valid) {
    this.valid = valid;
    return this;
  }

  public ValidationResultDTO withErrorMessages(List<String> errorMessages) {
    this.errorMessages = errorMessages;
    return this;
  }
}
