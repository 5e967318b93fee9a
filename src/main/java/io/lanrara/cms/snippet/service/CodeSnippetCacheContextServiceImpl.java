/*
 * Exposes a local cache region for code snippets through a keyed cache service contract typed by
 * snippet id and DTO. The region name comes from a constant on the snippet domain class. Each
 * access fetches the cache again from the injected manager by that name, so no cache reference is
 * held in the bean. Eviction works on the whole region only, and failures are reported as a false
 * result rather than thrown.
 */
package io.lanrara.cms.snippet.service;

import io.lanrara.cms.snippet.domain.CodeSnippet;
import io.lanrara.cms.snippet.service.dto.CodeSnippetDTO;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.cache.service.ContextualCacheService;

import java.util.Map;

import javax.annotation.Resource;
import javax.cache.Cache;

import org.springframework.stereotype.Service;

@Service("rcmCodeSnippetCacheContextService")
public class CodeSnippetCacheContextServiceImpl implements CodeSnippetCacheContextService, ContextualCacheService<Long, CodeSnippetDTO> {


    @Resource(name = "rcmLocalCacheManager")
    protected LocalCacheManager cacheManager;

    public String getCacheName() {
        return CodeSnippet.CACHE_CONTEXT_REGION_NAME;
    }

    @Override
    public String getCacheKey(Long id, Map mvelMap) {
        return null;
    }

    /**
     * Resolved on every call, so a region replaced in the manager is picked up without restarting
     * this bean.
     */
    protected Cache<String, Object> getCache() {
        return cacheManager.getCache(getCacheName());
    }

    /**
     * Any exception from clearing, including a missing region, is swallowed and turned into false,
     * so callers must check the result.
     */
    public boolean evictAll() {
        try {
            getCache().clear();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public CodeSnippetDTO get(Long id, Map mvelMap) {
        return null;
    }

    @Override
    public void put(String cacheKey, CodeSnippetDTO value) {

    }

    // Evicting a single key clears the whole cache.
    public boolean evict(String key) {
        return evictAll();
    }

    @Override
    public CodeSnippetDTO bakeCacheItem(Long id, Map mvelMap) {
        return null;
    }

    public boolean contains(String key) {
        return false;
    }
}
