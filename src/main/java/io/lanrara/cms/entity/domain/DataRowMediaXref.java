package io.lanrara.cms.entity.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;

import org.dalnovan.common.media.domain.Media;

/**
 * 미디어 정보 저장을 위한 DataRow 매핑 엔티티
 * <br>{@link org.dalnovan.common.media.domain.MediaImpl} 와 DataRow 를 Key 로 연결
 */
public interface DataRowMediaXref extends EssentialEntity, SiteAware {
    DataRow getDataRow();

    void setDataRow(DataRow dataRow);

    Media getMedia();

    void setMedia(Media media);

    /**
     * Key under which the media is mapped to the data row, distinguishing several media on one
     * row.
     */
    String getKey();

    void setKey(String key);
}
