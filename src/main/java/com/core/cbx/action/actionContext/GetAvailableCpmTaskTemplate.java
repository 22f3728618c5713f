/*
 * Request carrying a list of CPM document ids; the constructor stores the list reference as given
 * without copying it, so later changes the caller makes to that list show through getCpmDocIds.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

import java.util.List;

public class GetAvailableCpmTaskTemplate extends BaseActionContext {

    private final List<String> cpmDocIds;

    public GetAvailableCpmTaskTemplate(List<String> cpmDocIds) {
        this.cpmDocIds = cpmDocIds;
    }

    public List<String> getCpmDocIds() {
        return cpmDocIds;
    }
}
