/*
 * Immutable request holding one id string, set by the constructor and read afterwards only through
 * getId.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetCustomFieldsByDataListType extends BaseActionContext {

    private final String id;

    public GetCustomFieldsByDataListType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
