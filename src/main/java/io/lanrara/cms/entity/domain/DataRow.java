package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.Contents;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SeoMetadata;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.StringUtil;

/**
 * Custom Entity 에 의해서 생성된 Data Row 들. 실제 데이터 저장하는 Entity
 */
public interface DataRow extends EssentialEntity, SoftDelete, SiteAware, Contents, Priority, SeoMetadata {

    String ADMIN_CRITERIA = "ADMIN_CRITERIA_DATA_ROW";
    String CONSTRUCT_DYNAMIC_FORM = "constructDynamicForm";
    String INLINE_COLLECTION = "DATA_ROW_INLINE_COLLECTION";

    /**
     * Data Row를 관리하는 {@link CustomEntity}
     *
     * @return - 관리하는 CustomEntity
     */
    CustomEntity getCustomEntity();
    /**
     * Every DataRow belongs to one CustomEntity, which defines its fields, permissions and limits.
     */
    void setCustomEntity(CustomEntity customEntity);

    /**
     * 생성한 사용자
     *
     * @return 생성자
     */
    Author getAuthor();
    void setAuthor(Author author);

    /**
     * 히든 컨텐츠 여부
     *
     * @return - 히든 여부
     */
    Boolean isHidden();
    /**
     * Boxed Boolean, so a row may have no hidden flag at all, and unboxing null throws
     * NullPointerException.
     */
    void setHidden(Boolean hidden);

    /**
     * 컬럼 마다 존재하는 데이터
     *
     * @return 컬럼 별 값 맵핑
     */
    Map<String, FieldValue> getFieldValues();
    /**
     * Keyed by field name, one FieldValue per column.
     */
    void setFieldValues(Map<String, FieldValue> fieldValues);

    /**
     * 컬럼 마다 존재하는 데이터
     *
     * @return 컬럼 별 값 맵핑
     */
    Map<String, String> getFields();

    /**
     * Data Row 안에 저장된 Sub Entity 목록
     *
     * @return - Sub Entity 목록
     */
    List<SubEntity> getSubEntities();
    void setSubEntities(List<SubEntity> subEntities);

    Integer getSubEntitiesCount();

    /**
     * 변경 횟수 저장 변수
     *
     * @return 변경 횟수
     */
    Integer getUpdateTimes();
    /**
     * Boxed Integer, so null is possible before the first update; guard before arithmetic.
     */
    void setUpdateTimes(Integer updateTimes);

    Map<String, DataRowAttribute> getDataRowAttributes();
    void setDataRowAttributes(Map<String, DataRowAttribute> dataRowAttributes);

    /**
     * Data Row Attribute 별 데이터 값 (Media 타입, Media로 연결되어 있음)
     *
     * key: attribute type name
     * value: DataRowMediaXref instance
     *
     * @return DataRow Attribute 별 데이터 값
     */
    Map<String, DataRowMediaXref> getDataRowMediaXrefs();
    /**
     * Keyed by attribute type name, unlike the attribute value map, which is keyed by attribute
     * name.
     */
    void setDataRowMediaXrefs(Map<String, DataRowMediaXref> dataRowMediaXrefs);

    /**
     * Data Row Attribute 별 데이터 값
     *
     * key: attribute name
     * value: attribute value
     *
     * @return DataRow Attribute 별 데이터 값
     */
    Map<String, String> getDataRowAttributeValues();

    /**
     * Fills default SEO values from the row: the title becomes the meta title unchanged.
     */
    default void arrangeSeoMetadata() {
        setDefaultMetaTitle(getTitle());
        // Content is sanitized before the 100-character cut, so the limit counts sanitized text,
        // not raw content.
        setDefaultMetaDescription(StringUtils.left(StringUtil.sanitize(getContent()), 100));
    }
}
