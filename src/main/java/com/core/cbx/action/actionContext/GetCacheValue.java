/*
 * Immutable request naming a cache, a key within it and a value to fall back on; the constructor
 * sets all three once and afterwards they can only be read.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetCacheValue extends BaseActionContext {

    private final String cacheName;
    private final String key;
    /**
     * Any Object may be passed here, null included; this class does not check it.
     */
    private final Object defaultValue;

    public GetCacheValue(String cacheName, String key, Object defaultValue) {
        this.cacheName = cacheName;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getCacheName() {
        return cacheName;
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
