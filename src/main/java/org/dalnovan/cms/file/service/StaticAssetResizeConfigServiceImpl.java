/*
 * Turns stored resize settings into ordered maps of five resize-* string entries, falling back to
 * fixed defaults when a setting is missing. Lookups go through the DAO. Save first looks up the
 * alias and inserts only when nothing is found, and the list method keys each map by alias. Every
 * map is built by setStaticAssetResizeConfig.
 */
package org.dalnovan.cms.file.service;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.cms.file.dao.StaticAssetResizeConfigDao;
import org.dalnovan.cms.file.domain.StaticAssetResizeConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class StaticAssetResizeConfigServiceImpl implements StaticAssetResizeConfigService {
    @Autowired
    StaticAssetResizeConfigDao staticAssetResizeConfigDao;

    /**
     * Default width and height text, used whenever no setting exists for a key.
     */
    private static String defaultSize = "400";

    /**
     * 이미지 사이즈 설정 수정을 위한 사이즈 설정 조회
     *
     * @param key
     * @return
     */
    @Override
    public LinkedHashMap<String, String> findStaticAssetResizeConfigByKey(final String key) {
        StaticAssetResizeConfig config = this.staticAssetResizeConfigDao.findStaticAssetResizeConfigByKey(key);
        // A missing key yields the defaults: width and height "400" and all three flags "true".
        return setStaticAssetResizeConfig(config, defaultSize);
    }

    @Override
    @Transactional(value = "rcmTransactionManager")
    public void save(final StaticAssetResizeConfig config) {
        // A null config and a config whose alias already has a row are both ignored silently, so
        // save never updates an existing setting.
        if(config != null) {
            StaticAssetResizeConfig dbConfig =
                this.staticAssetResizeConfigDao.findStaticAssetResizeConfigByKey(config.getAlias());
            if(dbConfig == null) {
                this.staticAssetResizeConfigDao.save(config);
            }
        }
    }

    /**
     * 이미지 사이즈 조회
     *
     * @return
     */
    @Override
    @Transactional(value = "rcmTransactionManager")
    public LinkedHashMap<String, LinkedHashMap<String, String>> getStaticAssetResizeConfigs() {
        List<StaticAssetResizeConfig> configs = staticAssetResizeConfigDao.getResizeConfigs();
        LinkedHashMap<String, LinkedHashMap<String, String>> returnMap = new LinkedHashMap<>();

        for(StaticAssetResizeConfig config : CollectionUtils.emptyIfNull(configs)) {
            // Keyed by alias in query order; a repeated alias replaces the earlier map but keeps
            // its first position.
            returnMap.put(config.getAlias(), setStaticAssetResizeConfig(config, defaultSize));
        }

        return returnMap;
    }

    @Override
    public LinkedHashMap<String, String> setStaticAssetResizeConfig(final StaticAssetResizeConfig config,
        final String defaultSize) {
        LinkedHashMap<String, String> valueMap = new LinkedHashMap<>();
        if(config == null) {

            valueMap.put("resize-width-amount", defaultSize);
            valueMap.put("resize-height-amount", defaultSize);
            valueMap.put("resize-high-quality", "true");
            valueMap.put("resize-maintain-aspect-ratio", "true");
            valueMap.put("resize-reduce-only", "true");
        } else {
            // String.valueOf on a null Integer yields the text "null", not the default size.
            valueMap.put("resize-width-amount", String.valueOf(config.getWidth()));
            valueMap.put("resize-height-amount", String.valueOf(config.getHeight()));
            // The entity reader already turns a null flag into false, so a stored null produces
            // "false" here.
            valueMap.put("resize-high-quality", BooleanUtils.toString(config.isHighQuality(), "true", "false", "false"));
            valueMap.put("resize-maintain-aspect-ratio",
                BooleanUtils.toString(config.isMaintainAspectRatio(), "true", "false", "true"));
            valueMap.put("resize-reduce-only", BooleanUtils.toString(config.isReduceOnly(), "true", "false", "true"));
        }

        return valueMap;
    }
}
