/*
 * Describes a configurable custom field bound to a target entity, covering its identity, display
 * texts, validation settings, layout and grid placement, enumeration source, default value and
 * search options. The DAO filters on targetEntity, name, abbreviation and showRuleBuilder, and it
 * caches those queries in the query region declared here. The type extends Serializable,
 * SoftDelete and SiteMarker. The boolean flags are boxed Booleans, so callers must handle null.
 */
package io.lanrara.cms.field.domain;

import io.lanrara.cms.field.domain.type.CustomFieldTargetEntityType;
import io.lanrara.cms.field.domain.type.CustomFieldType;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.io.Serializable;

import org.dalnovan.common.enumeration.domain.DataDrivenEnumeration;
import org.dalnovan.common.presentation.client.SupportedFieldType;

public interface CustomField extends Serializable, SoftDelete, SiteMarker {

    String CACHE_REGION_NAME = "rcmCustomFieldConfigElements";
    /**
     * Every cacheable query in CustomFieldDaoImpl uses this region.
     */
    String CACHE_QUERY_REGION_NAME = "query.Cms";
    String CUSTOM_FIELD_SEARCH_PREFIX = "custom||";

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getFriendlyName();

    void setFriendlyName(String friendlyName);

    String getTooltip();

    void setTooltip(String tooltip);

    String getHelpText();

    void setHelpText(String helpText);

    String getHint();

    void setHint(String hint);

    String getValidationRegEx();

    void setValidationRegEx(String validationRegEx);

    String getValidationErrorMessageKey();

    void setValidationErrorMessageKey(String validationErrorMessageKey);

    /**
     * This is boxed, and FieldConfigBasedValidator reads a separate configuration type rather than
     * this flag directly.
     */
    Boolean isRequiredFlag();

    void setRequiredFlag(Boolean requiredFlag);

    Boolean isAllowMultiples();

    void setAllowMultiples(Boolean allowMultiples);

    Boolean isHidden();

    void setHidden(Boolean hidden);

    /**
     * Only a maximum length is declared here; the validator's minimum length comes from its own
     * configuration type.
     */
    Integer getMaxLength();

    void setMaxLength(Integer maxLength);

    String getColumnWidth();

    void setColumnWidth(String columnWidth);

    Boolean isLargeEntry();

    void setLargeEntry(Boolean largeEntry);

    DataDrivenEnumeration getDataDrivenEnumeration();

    void setDataDrivenEnumeration(DataDrivenEnumeration dataDrivenEnumeration);

    /**
     * The DAO finders match on this value through equality or an in list.
     */
    String getTargetEntity();

    void setTargetEntity(String targetEntity);

    /**
     * Only getters are declared for this and for getSupportedFieldType, getCustomFieldType and
     * getAdditionalForeignKeyClass, so they cannot be set through this interface.
     */
    CustomFieldTargetEntityType getCustomFieldTargetEntityType();


    Integer getOrder();

    void setOrder(Integer order);

    String getAttributeName();

    void setAttributeName(String attributeName);

    String getFieldType();

    void setFieldType(String fieldType);

    SupportedFieldType getSupportedFieldType();

    String getGroup();

    void setGroup(String group);

    String getTab();

    void setTab(String tab);

    Integer getGroupOrder();

    void setGroupOrder(Integer groupOrder);

    Integer getTabOrder();

    void setTabOrder(Integer tabOrder);

    CustomFieldType getCustomFieldType();

    Boolean isGridVisible();

    void setGridVisible(Boolean gridVisible);

    Integer getGridOrder();

    void setGridOrder(Integer gridOrder);

    /**
     * getShowRuleBuilderCustomFields returns only rows where this is true.
     */
    Boolean isShowRuleBuilder();

    void setShowRuleBuilder(Boolean showRuleBuilder);

    String getAdditionalForeignKeyClass();

    String getBroadleafEnumeration();

    void setBroadleafEnumeration(String broadleafEnumeration);

    String getDefaultValue();

    void setDefaultValue(String defaultValue);

    Boolean isSearchFacet();

    void setSearchFacet(Boolean searchFacet);

    /**
     * This and getRuleFieldName take arguments, so their results depend on the caller's input, not
     * on stored state alone.
     */
    String getLabel(String dynamicFormName);

    String getRuleFieldName(String attributeGetter, String separator);

    /**
     * findCustomFieldByAbbreviation matches this value exactly.
     */
    String getAbbreviation();

    void setAbbreviation(String abbreviation);
}
