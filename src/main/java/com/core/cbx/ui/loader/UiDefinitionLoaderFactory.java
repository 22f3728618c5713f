/*
 * Holds the one UiDefinitionLoader, built at class load, so every caller shares its XStream and
 * cache.
 */
package com.core.cbx.ui.loader;

public final class UiDefinitionLoaderFactory {

    private static final UiDefinitionLoader LOADER = new UiDefinitionLoader();

    private UiDefinitionLoaderFactory() {
    }

    public static UiDefinitionLoader getUiDefinitionLoader() {
        return LOADER;
    }
}
