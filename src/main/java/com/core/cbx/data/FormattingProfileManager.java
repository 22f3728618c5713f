/*
 * Each lookup scans a fresh copy of all FormattingProfile rows and returns the first row whose
 * domainId and fieldType both match. The row returned is the stored entity itself, so editing it
 * changes the store. The declared DataException is part of the signature for callers to handle.
 */
package com.core.cbx.data;

import com.core.cbx.data.def.entity.FieldDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.data.exception.DataException;
import com.core.cbx.ui.UiConstants;

/**
 * Formatting profiles by field type, per domain, falling back to the root domain.
 */
public final class FormattingProfileManager {

    private FormattingProfileManager() {
    }

    static class SingletonHolder {
        static FormattingProfileManager instance = new FormattingProfileManager();
    }

    public static FormattingProfileManager getInstance() {
        return SingletonHolder.instance;
    }

    public DynamicEntity getFormattingProfile(String domainId, FieldDefinition field) throws DataException {
        // A null field short-circuits to null before any row is read.
        if (field == null) {
            return null;
        }
        DynamicEntity profile = find(domainId, field.getFieldType());
        // For example, if domain D1 has no profile for type text, the root domain's text profile
        // is returned; if that is also missing, the result is null.
        return profile != null ? profile : find(UiConstants.ROOT_DOMAIN_ID, field.getFieldType());
    }

    private DynamicEntity find(String domainId, String fieldType) {
        for (DynamicEntity row : DynamicEntityManager.getInstance().list("FormattingProfile")) {
            // equals is called on the row's values, so a null domainId or fieldType passed in
            // simply matches nothing.
            if (row.getString("domainId").equals(domainId) && row.getString("fieldType").equals(fieldType)) {
                return row;
            }
        }
        return null;
    }
}
