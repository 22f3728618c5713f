/*
 * Immutable request holding one view id, set by the constructor and read back through getViewId.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetDefaultSearch extends BaseActionContext {

    private final String viewId;

    public GetDefaultSearch(String viewId) {
        this.viewId = viewId;
    }

    public String getViewId() {
        return viewId;
    }
}
