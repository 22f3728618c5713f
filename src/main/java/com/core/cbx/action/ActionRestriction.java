/*
 * Row filters for looking up DynamicEntity rows. eq compares one field with a value, and and
 * combines filters so that a row must pass every one of them.
 */
package com.core.cbx.action;

import com.core.cbx.data.entity.DynamicEntity;

import org.apache.commons.lang.ObjectUtils;

/**
 * A condition on the rows an action lists.
 */
public abstract class ActionRestriction {

    public abstract boolean matches(DynamicEntity row);

    public static ActionRestriction eq(final String field, final Object value) {
        return new ActionRestriction() {
            @Override
            public boolean matches(DynamicEntity row) {
                // Both sides compare as strings. The value becomes its toString form, or stays
                // null, so a null value matches only a row whose field string is null.
                return ObjectUtils.equals(ObjectUtils.toString(value, null), row.getString(field));
            }
        };
    }

    public static ActionRestriction and(final ActionRestriction[] restrictions) {
        return new ActionRestriction() {
            @Override
            public boolean matches(DynamicEntity row) {
                for (ActionRestriction r : restrictions) {
                    if (!r.matches(row)) {
                        return false;
                    }
                }
                // The loop stops at the first failing filter, and an empty array matches every
                // row.
                return true;
            }
        };
    }
}
