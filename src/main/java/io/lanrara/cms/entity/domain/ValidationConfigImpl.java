/*
 * Stores validation rules for a CustomEntity in T_CUSTOM_ENTITY_VALID_CONFIG, cached in
 * CustomEntity.CONFIG_CACHE_REGION_NAME, the region PageConfigImpl also uses. validationType takes
 * a value from the ValidationType enumeration and, together with targetFields, is marked required
 * and ADD_ONLY; regularExpression and errorMessage are optional text. getName reports the
 * validation type and getPriority exposes a BigDecimal for the Priority contract. AuditListener is
 * registered as the entity listener, and the audit values are embedded in this table.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.client.ModifiableType;

import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_VALID_CONFIG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "ValidationConfigImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class ValidationConfigImpl implements ValidationConfig {

    /**
     * The generator writes column CFG_ID, the same column name PageConfigImpl uses for its id, but
     * in this table.
     */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ValidationConfigId", columnName = "CFG_ID")
    protected Long id;

    /**
     * Required CustomEntity link through CE_ID; the REFRESH cascade reloads the parent when this
     * rule is refreshed, and the admin form leaves it out.
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CE_ID")
    @Description(name = "CustomEntity ID", comment = "매핑된 CustomEntity ID")
    @AdminPresentation(excluded = true)
    protected CustomEntity customEntity;

    /**
     * Stored as the enumeration value's string; unlike PageConfigImpl.pageType, no uniqueness
     * validation is declared here.
     */
    @Column(name = "VALIDATION_TYPE")
    @Description(name = "ValidationConfigImpl_ValidationType", comment = "io.lanrara.cms.entity.domain.type.ValidationType 참조")
    @AdminPresentation(friendlyName = "ValidationConfigImpl_ValidationType",
            order = 1000, prominent = true, gridOrder = 1000,
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.ValidationType",
            requiredOverride = RequiredOverride.REQUIRED,
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String validationType;

    /**
     * All target fields are held as one string of up to 2000 characters; how it is split is up to
     * whoever reads getTargetFields.
     */
    @Column(name = "TARGET_FIELDS", length = 2000)
    @Description(name = "ValidationConfigImpl_TargetFields", comment = "ValidationConfigImpl_TargetFields_Tooltip")
    @AdminPresentation(friendlyName = "ValidationConfigImpl_TargetFields",
            tooltip = "ValidationConfigImpl_TargetFields_Tooltip",
            order = 2000, prominent = true, gridOrder = 2000,
            requiredOverride = RequiredOverride.REQUIRED,
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String targetFields;

    /**
     * Stored as text only: nothing in this class compiles or checks the pattern, so an invalid
     * expression is saved as entered.
     */
    @Column(name = "REGULAR_EXPRESSION")
    @Description(name = "ValidationConfigImpl_RegularExpression", comment = "ValidationConfigImpl_RegularExpression_Tooltip")
    @AdminPresentation(friendlyName = "ValidationConfigImpl_RegularExpression",
            order = 3000,
            tooltip = "ValidationConfigImpl_RegularExpression_Tooltip"
    )
    protected String regularExpression;

    /**
     * Optional message text; it has no required override, so it may be null.
     */
    @Column(name = "ERROR_MESSAGE")
    @Description(name = "ValidationConfigImpl_ErrorMessage", comment = "ValidationConfigImpl_ErrorMessage_Tooltip")
    @AdminPresentation(friendlyName = "ValidationConfigImpl_ErrorMessage",
            tooltip = "ValidationConfigImpl_ErrorMessage_Tooltip",
            order = 4000)
    protected String errorMessage;

    /**
     * BigDecimal with no required override, so it may be null; order 500 puts it ahead of
     * validationType (1000) in the admin form.
     */
    @Column(name = "PRIORITY")
    @Description(name = "ValidationConfigImpl_Priority")
    @AdminPresentation(friendlyName = "ValidationConfigImpl_Priority", order = 500)
    protected BigDecimal priority;

    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    public Long getId() {
        return id;
    }

    public CustomEntity getCustomEntity() {
        return customEntity;
    }

    public String getValidationType() {
        return validationType;
    }

    public String getTargetFields() {
        return targetFields;
    }

    public String getRegularExpression() {
        return regularExpression;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomEntity(CustomEntity customEntity) {
        this.customEntity = customEntity;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    public void setTargetFields(String targetFields) {
        this.targetFields = targetFields;
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns validationType, so rules of the same type under one CustomEntity share a name.
     */
    @Override
    public String getName() {
        return validationType;
    }

    @Override
    public BigDecimal getPriority() {
        return priority;
    }

    public void setPriority(BigDecimal priority) {
        this.priority = priority;
    }

    @Override
    public CreatedAudit getCreated() {
        return created;
    }

    @Override
    public void setCreated(CreatedAudit created) {
        this.created = created;
    }

    @Override
    public UpdatedAudit getUpdated() {
        return updated;
    }

    @Override
    public void setUpdated(UpdatedAudit updated) {
        this.updated = updated;
    }
}
