/*
 * Immutable request pairing an entity name with a binding string; the constructor sets both
 * together and neither can change afterwards, since both fields are final.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetFieldDefiniitonByBindingInfo extends BaseActionContext {

    private final String entityName;
    private final String binding;

    public GetFieldDefiniitonByBindingInfo(String entityName, String binding) {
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
