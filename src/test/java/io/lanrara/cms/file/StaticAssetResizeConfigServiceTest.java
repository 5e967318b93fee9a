/*
 * Integration tests for the static-asset resize configuration service, run against the full
 * application context. Configurations are saved through the service and read back as maps from
 * resize setting names to string values. The tests show that saving an alias that already exists
 * keeps the first stored settings, that an alias with no stored configuration yields a fixed
 * default map, and that the map of all configurations is keyed by alias.
 */
package io.lanrara.cms.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.lanrara.cms.CmsApplication;
import io.lanrara.cms.file.domain.StaticAssetResizeConfig;
import io.lanrara.cms.file.domain.StaticAssetResizeConfigImpl;
import io.lanrara.cms.file.service.StaticAssetResizeConfigService;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = CmsApplication.class)
class StaticAssetResizeConfigServiceTest {

    @Resource(name = "rcmStaticAssetResizeConfigService")
    StaticAssetResizeConfigService service;

    /**
     * Builds an unsaved configuration with aspect-ratio keeping always off; highQuality may be
     * null, as the listing test passes.
     */
    static StaticAssetResizeConfig config(String alias, int width, int height, Boolean highQuality) {
        StaticAssetResizeConfigImpl config = new StaticAssetResizeConfigImpl();
        config.setAlias(alias);
        config.setWidth(width);
        config.setHeight(height);
        config.setHighQuality(highQuality);
        config.setMaintainAspectRatio(false);
        return config;
    }

    @Test
    void savesOnlyANewAliasAndGivesItsSettings() {
        service.save(config("file-thumb", 120, 90, true));
        // Same alias with different values; the assertion expects 120 by 90, so this second save
        // leaves the stored configuration unchanged.
        service.save(config("file-thumb", 999, 999, false));

        assertEquals(Map.of("resize-width-amount", "120", "resize-height-amount", "90", "resize-high-quality", "true",
                "resize-maintain-aspect-ratio", "false", "resize-reduce-only", "false"),
                service.findStaticAssetResizeConfigByKey("file-thumb"));
    }

    @Test
    void unknownKeyGivesTheDefaults() {
        // Each of the five settings is present as a string, so callers can read any key without a
        // null check.
        assertEquals(Map.of("resize-width-amount", "400", "resize-height-amount", "400", "resize-high-quality", "true",
                "resize-maintain-aspect-ratio", "true", "resize-reduce-only", "true"),
                service.findStaticAssetResizeConfigByKey("file-unknown"));
    }

    @Test
    void givesEveryStoredConfigByAlias() {
        // A null high-quality flag is read back as "false".
        service.save(config("file-list-a", 10, 20, null));
        service.save(config("file-list-b", 30, 40, false));

        // Other tests' configurations may be in the map too, so only these two aliases are looked
        // up.
        LinkedHashMap<String, LinkedHashMap<String, String>> all = service.getStaticAssetResizeConfigs();
        assertEquals("20", all.get("file-list-a").get("resize-height-amount"));
        assertEquals("false", all.get("file-list-a").get("resize-high-quality"));
        assertEquals("30", all.get("file-list-b").get("resize-width-amount"));
    }
}
