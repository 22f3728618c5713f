/*
 * Static helpers that read the current ZK locale and the user's working domain and pass them to
 * the label and configuration services, so callers supply only a key.
 */
package com.core.cbx.ui.zk.util;

import com.core.cbx.conf.service.SystemConfigManager;
import com.core.cbx.resource.service.LabelManager;
import com.core.cbx.security.AuthenticationUtil;

import java.util.Locale;

import org.zkoss.util.Locales;

public final class CbxUiUtils {

    private CbxUiUtils() {
    }

    public static String getLabel(String key) {
        // The label follows Locales.getCurrent, the locale ZK holds for the current thread.
        return LabelManager.getInstance().getLabel(key, getCurrentLocale());
    }

    /**
     * The setting's value in the user's working domain.
     */
    public static String getConfigValue(String key) {
        return SystemConfigManager.getInstance().getConfigValue(key, AuthenticationUtil.getUserWorkingDomainId());
    }

    public static Locale getCurrentLocale() {
        return Locales.getCurrent();
    }
}
