/*
 * Immutable request holding a single entity name, set by the constructor and exposed read-only
 * through getEntityName.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetCustomFieldDef extends BaseActionContext {

    private final String entityName;

    public GetCustomFieldDef(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }
}
