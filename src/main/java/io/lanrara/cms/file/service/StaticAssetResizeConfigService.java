/*
 * Service that turns stored resize configurations into flat string maps keyed by resize option
 * names, and that stores new configurations.
 */
package io.lanrara.cms.file.service;

import io.lanrara.cms.file.domain.StaticAssetResizeConfig;

import java.util.LinkedHashMap;

public interface StaticAssetResizeConfigService {

	LinkedHashMap<String, String> findStaticAssetResizeConfigByKey(String alias);

	LinkedHashMap<String, LinkedHashMap<String, String>> getStaticAssetResizeConfigs();

	/**
	 * Builds the option map for one configuration, using defaultSize when the configuration is
	 * null.
	 */
	LinkedHashMap<String, String> setStaticAssetResizeConfig(StaticAssetResizeConfig dbResizeConfig, final String defaultSize);

	void save(StaticAssetResizeConfig resizeConfig);
}
