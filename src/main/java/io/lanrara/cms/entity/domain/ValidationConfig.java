/*
 * Contract for a validation rule owned by a CustomEntity: a validation type, the fields it
 * targets, an optional regular expression and error message, and a priority from the Priority
 * contract.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteMarker;

public interface ValidationConfig extends EssentialEntity, SiteMarker, Priority {

    CustomEntity getCustomEntity();

    void setCustomEntity(CustomEntity customEntity);

    String getValidationType();

    void setValidationType(String validationType);

    String getTargetFields();

    void setTargetFields(String targetFields);

    String getRegularExpression();

    void setRegularExpression(String regularExpression);

    String getErrorMessage();

    void setErrorMessage(String errorMessage);

}
