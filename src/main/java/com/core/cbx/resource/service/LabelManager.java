/*
 * Looks up each label in the "labels" ResourceBundle for the given locale; ResourceBundle caches
 * loaded bundles, so repeated calls do not reload the files.
 */
package com.core.cbx.resource.service;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Labels from the labels*.properties bundles; an unknown key is its own label.
 */
public final class LabelManager {

    private LabelManager() {
    }

    static class SingletonHolder {
        static LabelManager instance = new LabelManager();
    }

    public static LabelManager getInstance() {
        return SingletonHolder.instance;
    }

    public String getLabel(String key, Locale locale) {
        if (key == null) {
            // A null key gives a null label instead of an exception.
            return null;
        }
        try {
            return ResourceBundle.getBundle("labels", locale).getString(key);
        } catch (MissingResourceException e) {
            // Also reached when no labels bundle exists at all, so in that case every key comes
            // back as its own label.
            return key;
        }
    }
}
