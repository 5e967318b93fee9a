/*
 * Exposes resize settings to callers as ordered string maps, plus a save that the implementation
 * applies only to new aliases.
 */
package org.dalnovan.cms.file.service;

import java.util.LinkedHashMap;

import org.dalnovan.cms.file.domain.StaticAssetResizeConfig;

public interface StaticAssetResizeConfigService {

    LinkedHashMap<String, String> findStaticAssetResizeConfigByKey(String key);

    LinkedHashMap<String, LinkedHashMap<String, String>> getStaticAssetResizeConfigs();

    LinkedHashMap<String, String> setStaticAssetResizeConfig(StaticAssetResizeConfig config, String defaultSize);

    void save(StaticAssetResizeConfig config);
}
