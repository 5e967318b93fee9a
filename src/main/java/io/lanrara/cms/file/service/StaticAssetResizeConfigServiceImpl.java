/*
 * Loads resize configurations through the DAO and renders each as an ordered map of five
 * string-valued resize options. Lookups by key and the full listing both pass through
 * setStaticAssetResizeConfig with a fixed default size. Saving is insert-only, keyed on the alias.
 */
package io.lanrara.cms.file.service;

import io.lanrara.cms.file.dao.StaticAssetResizeConfigDao;
import io.lanrara.cms.file.domain.StaticAssetResizeConfig;

import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmStaticAssetResizeConfigService")
public class StaticAssetResizeConfigServiceImpl implements StaticAssetResizeConfigService {

	@Resource(name = "rcmStaticAssetResizeConfigDao")
	protected StaticAssetResizeConfigDao staticAssetResizeConfigDao;

	/**
	 * Used for both width and height whenever no configuration row is found.
	 */
	private static final String DEFAULT_SIZE = "400";

	@Override
	public LinkedHashMap<String, String> findStaticAssetResizeConfigByKey(String key) {
		StaticAssetResizeConfig dbResizeConfig = staticAssetResizeConfigDao.findStaticAssetResizeConfigByKey(key);
		// A missing key is not an error; it yields the default map (400 by 400, all flags true).
		return setStaticAssetResizeConfig(dbResizeConfig, DEFAULT_SIZE);
	}

	@Transactional("rcmTransactionManager")
	@Override
	public void save(StaticAssetResizeConfig resizeConfig) {
		// Null input is ignored. A config whose alias already exists is not updated or replaced,
		// so only new aliases are ever inserted.
		if(resizeConfig != null){
			StaticAssetResizeConfig dbConfig = staticAssetResizeConfigDao.findStaticAssetResizeConfigByKey(resizeConfig.getAlias());
			if(dbConfig == null){
				staticAssetResizeConfigDao.save(resizeConfig);
			}
		}
	}

	@Transactional("rcmTransactionManager")
	@Override
	public LinkedHashMap<String, LinkedHashMap<String, String>> getStaticAssetResizeConfigs() {
		List<StaticAssetResizeConfig> configs = staticAssetResizeConfigDao.getResizeConfigs();
		LinkedHashMap<String, LinkedHashMap<String, String>> returnMap = new LinkedHashMap<>();
		// A null DAO list yields an empty map. The LinkedHashMap keeps DAO order, and a repeated
		// alias overwrites the earlier value while keeping its first position.
		for(StaticAssetResizeConfig config : CollectionUtils.emptyIfNull(configs)){
			returnMap.put(config.getAlias(), setStaticAssetResizeConfig(config, DEFAULT_SIZE));
		}
		return returnMap;
	}

	@Override
	public LinkedHashMap<String, String> setStaticAssetResizeConfig(StaticAssetResizeConfig dbResizeConfig, final String defaultSize) {
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<>();

		// With no configuration, the sizes take defaultSize and all three flags are written as
		// "true".
		if(dbResizeConfig == null) {
			valueMap.put("resize-width-amount", defaultSize);
			valueMap.put("resize-height-amount", defaultSize);
			valueMap.put("resize-high-quality", "true");
			valueMap.put("resize-maintain-aspect-ratio", "true");
			valueMap.put("resize-reduce-only", "true");
		}else {
			// String.valueOf on a null Integer produces the text "null" rather than throwing, so
			// an unset width or height reaches callers as that string.
			valueMap.put("resize-width-amount", String.valueOf(dbResizeConfig.getWidth()));
			valueMap.put("resize-height-amount", String.valueOf(dbResizeConfig.getHeight()));
			// The getter already maps a null column to false, so a stored null flag renders as
			// "false" here, unlike the "true" used when no row exists.
			valueMap.put("resize-high-quality", BooleanUtils.toString(dbResizeConfig.isHighQuality(),"true","false","false"));
			valueMap.put("resize-maintain-aspect-ratio", BooleanUtils.toString(dbResizeConfig.isMaintainAspectRatio(),"true","false","true"));
			valueMap.put("resize-reduce-only", BooleanUtils.toString(dbResizeConfig.isReduceOnly(),"true","false","true"));
		}
		return valueMap;
	}
}
