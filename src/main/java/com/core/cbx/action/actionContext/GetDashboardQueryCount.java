/*
 * Mutable request holding a naviEntryId, which stays null until setNaviEntryId is called, because
 * no constructor sets it.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetDashboardQueryCount extends BaseActionContext {

    private String naviEntryId;

    public String getNaviEntryId() {
        return naviEntryId;
    }

    public void setNaviEntryId(String naviEntryId) {
        this.naviEntryId = naviEntryId;
    }
}
