/*
 * Immutable request pairing an entity name with a binding string; the constructor sets both at
 * once and both fields are final.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetFormatProfile extends BaseActionContext {

    private final String entityName;
    private final String binding;

    public GetFormatProfile(String entityName, String binding) {
        this.entityName = entityName;
        this.binding = binding;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getBinding() {
        return binding;
    }
}
