package io.lanrara.cms.entity.domain;

import io.lanrara.cms.entity.domain.type.CustomEntityTargetEntityType;
import io.lanrara.cms.entity.domain.type.ValidationType;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.DisplayTemplate;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SeoMetadata;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.UrlMapping;
import io.lanrara.common.util.CollectionUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Custom Entity 정보를 담고 있는 Entity
 *
 * 관리자 화면에서 programming 없이 자체적으로 내부에서 작업 할 수 있는 CMS 기능의 진입점
 */
public interface CustomEntity extends EssentialEntity, SoftDelete, SiteMarker, DisplayTemplate, UrlMapping, Alias, SeoMetadata {

    /**
     * Cache region and admin key names are plain strings, so a rename changes which region or
     * admin section they match.
     */
    String CONFIG_CACHE_REGION_NAME = "rcmCustomEntityConfigElements";
    String CACHE_REGION_NAME = "rcmCustomEntityElements";
    String CACHE_QUERY_REGION_NAME = "query.CustomEntity";
    String ADMIN_CRITERIA = "ADMIN_CRITERIA_CUSTOM_ENTITY";
    String ADMIN_SECTION_KEY = "SECTION_CUSTOM_ENTITY";
    String ADMIN_SECTION_URL = "section-custom-entity";

    /**
     * 설정 이름
     *
     * @return - 설정 이름
     */
    @Override
    String getName();
    void setName(String name);

    String getDescription();
    void setDescription(String description);

    String getAdminModuleKey();
    void setAdminModuleKey(String adminModuleKey);

    String getAdminSectionName();
    void setAdminSectionName(String adminSectionName);

    Integer getAdminSectionOrder();
    void setAdminSectionOrder(Integer adminSectionOrder);

    /**
     * List 화면에서만 사용하는 Header Field Name들
     *
     * Target Entity 에서 정의된 Property 중 List 에서 추가로 보여줄 것들 네이밍
     *
     * @return List Header field names
     */
    default List<String> getHeaderFieldList() {

        // Parses the comma-separated list fields into the extra columns shown only on the list
        // screen.
        String listFields = getListFields();

        // Returns null, not an empty list, when no list fields are set, so callers must check for
        // null.
        if (StringUtils.isEmpty(listFields)) {
            return null;
        } else {
            // Commons-lang split collapses adjacent commas and keeps spaces, so "title,,author"
            // gives title and author, and " author" keeps its leading space.
            return CollectionUtil.list(StringUtils.split(listFields, ","));
        }
    }

    String getListFields();
    void setListFields(String listFields);

    /**
     * 적용할 Form Class 이름들.
     *
     * @return Apply Form Class Name List
     */
    String getFormFields();
    void setFormFields(String formFields);

    /**
     * List 에서 보기 권한
     *
     * @return List 보기 권한
     */
    String getViewListAuthType();
    void setViewListAuthType(String viewListAuthType);

    /**
     * 콘텐츠 보기 권한
     *
     * @return 보기 권한
     */
    String getViewAuthType();
    void setViewAuthType(String viewAuthType);

    /**
     * 컨텐츠 등록 권한
     *
     * @return 등록 권한
     */
    String getCreateAuthType();
    void setCreateAuthType(String createAuthType);

    /**
     * 컨텐츠 수정 권한
     *
     * @return 수정 권한
     */
    String getUpdateAuthType();
    void setUpdateAuthType(String updateAuthType);

    /**
     * 컨텐츠 삭제 권한
     *
     * @return 삭제 권한
     */
    String getRemoveAuthType();
    void setRemoveAuthType(String removeAuthType);

    String getCommentAuthType();
    void setCommentAuthType(String commentAuthType);

    /**
     * 컨텐츠 정렬 우선순위 사용 여부
     *
     * @return 우선 순위 적용 여부
     */
    Boolean isUseSortPriority();
    /**
     * Boxed Boolean, so null is a valid value, and unboxing it in a condition throws
     * NullPointerException; the same holds for the other Boolean flags here.
     */
    void setUseSortPriority(Boolean useSortPriority);

    /**
     * Child CustomEntity 인지 여부
     *
     * @return - true: Child CustomEntity 이면
     */
    Boolean isChildCustomEntity();

    /**
     * A child CustomEntity points to its parent here, while the parent reaches its children
     * through the xref list.
     */
    CustomEntity getParentCustomEntity();
    void setParentCustomEntity(CustomEntity parentCustomEntity);

    Map<String, CustomEntityAttribute> getCustomEntityAttributes();
    void setCustomEntityAttributes(Map<String, CustomEntityAttribute> customEntityAttributes);

    List<CustomEntityXref> getChildCustomEntityXrefs();
    void setChildCustomEntityXrefs(List<CustomEntityXref> childCustomEntityXrefs);

    List<CustomEntity> getChildCustomEntities();

    List<DataRow> getDataRows();
    void setDataRows(List<DataRow> dataRows);

    List<FieldConfig> getFieldConfigs();
    void setFieldConfigs(List<FieldConfig> fieldConfigs);

    Map<String, FieldConfig> getFieldConfigMap();

    List<PageConfig> getPageConfigs();
    void setPageConfigs(List<PageConfig> pageConfigs);

    Integer getRestrictCreateTimes();
    void setRestrictCreateTimes(Integer restrictCreateTimes);

    Integer getRestrictUpdateTimes();
    void setRestrictUpdateTimes(Integer restrictUpdateTimes);

    Integer getRestrictCommentTimes();
    void setRestrictCommentTimes(Integer restrictCommentTimes);

    List<ValidationConfig> getValidationConfigs();
    void setValidationConfigs(List<ValidationConfig> validationConfigs);

    /**
     * 유효검사 우선 순위 적용
     *
     * @return 유효 검사 우선적용 여부
     */
    Boolean isForceValidateTimesFirst();
    void setForceValidateTimesFirst(Boolean forceValidateTimesFirst);

    /**
     * 지정된 타입의 ValidationConfigs 들 반환
     *
     * @param validationType - ValidationType for filter
     * @return - 지정된 타입의 ValiatorConfigs
     */
    List<ValidationConfig> getValidationConfigs(ValidationType validationType);

    /**
     * Fills default SEO values from the entity's own fields: the name becomes the meta title
     * unchanged.
     */
    default void arrangeSeoMetadata() {
        setDefaultMetaTitle(getName());
        // The description is cut to its first 100 characters; a null description stays null, and a
        // 40-character one is kept whole.
        setDefaultMetaDescription(StringUtils.left(getDescription(), 100));
    }

    CustomEntityTargetEntityType getCustomEntityTargetEntityType();
    void setCustomEntityTargetEntityType(CustomEntityTargetEntityType customEntityTargetEntityType);
}
