/*
 * Immutable request holding one entity name, set by the constructor and read back through
 * getEntityName.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetEntityDefinition extends BaseActionContext {

    private final String entityName;

    public GetEntityDefinition(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }
}
