package io.lanrara.cms.file.dao;

import io.lanrara.cms.file.domain.StaticAssetResizeConfig;

import java.util.List;

/**
 * 이미지 리사이즈 설정 정보를 처리하기 위한 인터페이스.
 *
 */
public interface StaticAssetResizeConfigDao {

	/**
     * Retrieves the static asset resize configuration based on the given key
     *
     * @param key {@link String} resize preset key
     * @return {@link StaticAssetResizeConfig}
     */
	StaticAssetResizeConfig findStaticAssetResizeConfigByKey(String key);

    /**
     * Save the configuration
     *
     * @param config {@link StaticAssetResizeConfig}
     */
    void save(StaticAssetResizeConfig config);

    /**
     * Retrives a list of resize configuration available
     *
     * @return {@link List<StaticAssetResizeConfig>}
     */
    List<StaticAssetResizeConfig> getResizeConfigs();
}
