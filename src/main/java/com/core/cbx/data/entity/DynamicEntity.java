/*
 * A HashMap from field name to value, with typed readers that convert on read: strings are parsed,
 * numbers are narrowed, and a missing value yields null or a default. The keys for entity name,
 * version and id come from UiConstants.
 */
package com.core.cbx.data.entity;

import com.core.cbx.ui.UiConstants;

import java.util.Collection;
import java.util.HashMap;

/**
 * A document or record: its fields by name, with its entity name, version and id among them.
 */
public class DynamicEntity extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public DynamicEntity() {
    }

    public DynamicEntity(String entityName) {
        put(UiConstants.ENTITY_ATTR_ENTITY_NAME, entityName);
    }

    public String getEntityName() {
        return getString(UiConstants.ENTITY_ATTR_ENTITY_NAME);
    }

    public int getEntityVersion() {
        Long version = getLong(UiConstants.ENTITY_ATTR_ENTITY_VERSION);
        // A missing or empty version counts as 1.
        return version == null ? 1 : version.intValue();
    }

    public String getId() {
        return getString(UiConstants.ENTITY_ATTR_ID);
    }

    public String getString(String key) {
        Object value = get(key);
        // Turns any non-null value into text with String.valueOf, so a Boolean true reads as
        // "true".
        return value == null ? null : String.valueOf(value);
    }

    public Long getLong(String key) {
        Object value = get(key);
        // An empty string counts as missing. A padded string such as " 12 " is trimmed to 12,
        // while non-numeric text throws NumberFormatException.
        if (value == null || "".equals(value)) {
            return null;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, Boolean.FALSE);
    }

    public boolean getBoolean(String key, Boolean dflt) {
        Object value = get(key);
        if (value == null) {
            return dflt;
        }
        // Values that are not Booleans are parsed, so only the text "true", in any letter case,
        // reads as true.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(value.toString());
    }

    @SuppressWarnings("rawtypes")
    public Collection getEntityCollection(String key) {
        // Returns null when the key is absent.
        return (Collection) get(key);
    }
}
