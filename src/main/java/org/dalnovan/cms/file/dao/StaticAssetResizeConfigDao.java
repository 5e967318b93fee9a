package org.dalnovan.cms.file.dao;

import java.util.List;

import org.dalnovan.cms.file.domain.StaticAssetResizeConfig;

public interface StaticAssetResizeConfigDao {

    /**
     * 이미지 사이즈 설정 수정을 위한 사이즈 설정 조회
     *
     * @param key
     * @return
     */
    StaticAssetResizeConfig findStaticAssetResizeConfigByKey(String key);

    /**
     * Stores the config as a new entity; the service calls it only when no row shares the alias.
     */
    void save(StaticAssetResizeConfig config);

    /**
     * 이미지 사이즈 조회
     *
     * @return
     */
    List<StaticAssetResizeConfig> getResizeConfigs();
}
