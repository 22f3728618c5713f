/*
 * A process-wide cache of named maps. On a miss, the context's default value is stored for the
 * key, so later calls return that first default whatever default they pass.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetCacheValue;
import com.core.cbx.action.exception.ActionException;

import java.util.HashMap;
import java.util.Map;

/**
 * The value cached under the cache name and key, as result "result"; a miss caches the default.
 */
public class GetCacheValueAction extends BaseAction<GetCacheValue> {

    /**
     * Shared by all instances and threads; every access holds its lock, so creating a map and
     * filling a key are never interleaved.
     */
    private static final Map<String, Map<String, Object>> CACHES = new HashMap<String, Map<String, Object>>();

    @Override
    protected void process(GetCacheValue actionContext) throws ActionException {
        synchronized (CACHES) {
            Map<String, Object> cache = CACHES.get(actionContext.getCacheName());
            if (cache == null) {
                cache = new HashMap<String, Object>();
                CACHES.put(actionContext.getCacheName(), cache);
            }
            // This checks containsKey rather than null, so a stored null default counts as a hit
            // and is not replaced.
            if (!cache.containsKey(actionContext.getKey())) {
                cache.put(actionContext.getKey(), actionContext.getDefaultValue());
            }
            actionContext.setResult("result", cache.get(actionContext.getKey()));
        }
    }
}
