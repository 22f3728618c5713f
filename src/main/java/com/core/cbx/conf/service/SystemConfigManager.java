/*
 * Looks up a setting by scanning every SystemConfig row for one whose name and domainId both
 * match, first for the given domain and then for the root domain.
 */
package com.core.cbx.conf.service;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;

/**
 * System settings: SystemConfig rows, the domain's value before the root domain's.
 */
public final class SystemConfigManager {

    private SystemConfigManager() {
    }

    /**
     * The holder class creates the single instance the first time getInstance is called.
     */
    static class SingletonHolder {
        static SystemConfigManager instance = new SystemConfigManager();
    }

    public static SystemConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public String getConfigValue(String key, String domainId) {
        String value = find(key, domainId);
        // Only null triggers the fallback, so a found empty value still wins. For example, domain
        // D1 without the key falls back to the root domain's row, and the result is null when that
        // row is also missing.
        return value != null ? value : find(key, UiConstants.ROOT_DOMAIN_ID);
    }

    private String find(String key, String domainId) {
        for (DynamicEntity row : DynamicEntityManager.getInstance().list("SystemConfig")) {
            // The key is compared first, so a row with a null name simply fails to match; the
            // first row that matches is returned.
            if (key.equals(row.getString("name")) && row.getString("domainId").equals(domainId)) {
                return row.getString("value");
            }
        }
        return null;
    }
}
