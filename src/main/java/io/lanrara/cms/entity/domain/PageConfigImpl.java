/*
 * Stores page settings for a CustomEntity in T_CUSTOM_ENTITY_PAGE_CONFIG, cached in
 * CustomEntity.CONFIG_CACHE_REGION_NAME, the region ValidationConfigImpl also uses. pageType takes
 * a value from the PageType enumeration, and the value CUSTOM is tied to customPageType both for
 * visibility and for its required check. getName reports pageType and getTemplatePath supplies the
 * DisplayTemplate path, so these two fields are what other code sees as the config's name and
 * template. AuditListener is registered as the JPA entity listener, and the created and updated
 * audit values are embedded in the same table.
 */
package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditListener;
import io.lanrara.common.jpa.domain.template.CreatedAudit;
import io.lanrara.common.jpa.domain.template.UpdatedAudit;
import io.lanrara.common.presentation.DerivedVisibleValue;
import io.lanrara.common.presentation.client.ModifiableType;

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
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@EntityListeners(AuditListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOM_ENTITY_PAGE_CONFIG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = CustomEntity.CONFIG_CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "PageConfigImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class PageConfigImpl implements PageConfig {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "PageConfigId", columnName = "CFG_ID")
    protected Long id;

    /**
     * Required link to the owning CustomEntity through CE_ID; its id is also the extra field
     * paired with the page type uniqueness check below. The REFRESH cascade reloads the parent
     * when this config is refreshed.
     */
    @ManyToOne(targetEntity = CustomEntityImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CE_ID")
    @Description(name = "CustomEntity ID", comment = "매핑된 CustomEntity ID")
    @AdminPresentation(excluded = true)
    protected CustomEntity customEntity;

    /**
     * Required and marked ADD_ONLY. The unique-value validation lists OTHER_FIELDS as
     * customEntity:customEntity.id, so the duplicate check on the page type is paired with the
     * owning CustomEntity's id and reports admin.message.error.duplicated.key. derivedVisible
     * names CUSTOM as the value that governs the visibility of customPageType.
     */
    @Column(name = "PAGE_TYPE")
    @Description(name = "PageConfigImpl_PageType", comment = "io.lanrara.cms.entity.domain.type.PageType 참조")
    @AdminPresentation(friendlyName = "PageConfigImpl_PageType",
            order = 2000, prominent = true, gridOrder = 2000,
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
            broadleafEnumeration = "io.lanrara.cms.entity.domain.type.PageType",
            requiredOverride = RequiredOverride.REQUIRED,
            modifiableType = ModifiableType.ADD_ONLY,
            validationConfigurations = {
                    @ValidationConfiguration(
                            validationImplementation = "blUniqueValueValidator",
                            configurationItems = {
                                    @ConfigurationItem(itemName = "errorMessage", itemValue = "admin.message.error.duplicated.key"),
                                    @ConfigurationItem(itemName = "OTHER_FIELDS", itemValue = "customEntity:customEntity.id"),
                                    @ConfigurationItem(itemName = "ADD_ONLY", itemValue = "true")
                            }
                    )
            },
            derivedVisible = @DerivedVisibleValue(value = "CUSTOM", derivedPropertyName = "customPageType")

    )
    protected String pageType;

    /**
     * dependentVisible, plus a required-if validation comparing pageType with CUSTOM: with
     * pageType CUSTOM and this field empty the check reports error.message.field.required, while
     * any other page type leaves it optional.
     */
    @Column(name = "CUSTOM_PAGE_TYPE")
    @Description(name = "PageConfigImpl_CustomPageType", comment = "PageConfigImpl_CustomPageType_Tooltip")
    @AdminPresentation(friendlyName = "PageConfigImpl_CustomPageType",
            order = 3000,
            dependentVisible = true,
            tooltip = "PageConfigImpl_CustomPageType_Tooltip",
            validationConfigurations = {
                    @ValidationConfiguration(
                            validationImplementation = "blRequiredIfPropertyValidator",
                            configurationItems = {
                                    @ConfigurationItem(itemName = "errorMessage", itemValue = "error.message.field.required"),
                                    @ConfigurationItem(itemName = "compareField", itemValue = "pageType"),
                                    @ConfigurationItem(itemName = "compareFieldValue", itemValue = "CUSTOM")
                            }
                    )
            }
    )
    protected String customPageType;

    /**
     * Wrapper Boolean, so the column may hold null; the admin default of "false" applies to the
     * form only, and nothing in this class replaces a stored null.
     */
    @Column(name = "IS_DEFAULT")
    @Description(name = "PageConfigImpl_DefaultView")
    @AdminPresentation(friendlyName = "PageConfigImpl_DefaultView",
            order = 4000, prominent = true, gridOrder = 4000, defaultValue = "false")
    protected Boolean defaultView;

    /**
     * Plain column returned by getTemplatePath for the DisplayTemplate contract; order 2500 places
     * it between pageType (2000) and customPageType (3000) in the admin form.
     */
    @Column(name = "TEMPLATE_PATH")
    @Description(name = "PageConfigImpl_TemplatePath")
    @AdminPresentation(friendlyName = "PageConfigImpl_TemplatePath", order = 2500)
    protected String templatePath;

    /**
     * Embedded, so the audit columns live in this table rather than in a separate one.
     */
    @Embedded
    protected CreatedAudit created;

    @Embedded
    protected UpdatedAudit updated;

    /**
     * Returns the stored Boolean unchanged, so an unset flag comes back as null, not false; a
     * caller that unboxes it, as in if (config.isDefaultView()), gets a NullPointerException in
     * that case.
     */
    public Boolean isDefaultView() {
        return null == defaultView ? null : defaultView;
    }

    public Long getId() {
        return id;
    }

    public CustomEntity getCustomEntity() {
        return customEntity;
    }

    public String getPageType() {
        return pageType;
    }

    public String getCustomPageType() {
        return customPageType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomEntity(CustomEntity customEntity) {
        this.customEntity = customEntity;
    }

    /**
     * The admin presentation marks pageType ADD_ONLY, but this setter enforces nothing and accepts
     * any string or null.
     */
    public void setPageType(final String pageType) {
        this.pageType = pageType;
    }

    public void setCustomPageType(final String customPageType) {
        this.customPageType = customPageType;
    }

    public void setDefaultView(final Boolean defaultView) {
        this.defaultView = defaultView;
    }

    private Boolean getDefaultView() {
        return defaultView;
    }

    /**
     * Reports pageType rather than customPageType, so every CUSTOM config is named "CUSTOM"
     * whatever custom type it carries.
     */
    @Override
    public String getName() {
        return pageType;
    }

    @Override
    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(final String templatePath) {
        this.templatePath = templatePath;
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
