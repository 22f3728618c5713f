/*
 * Request naming a naviModuleId and a naviEntryId, both fixed at construction, plus an
 * isFavoriteView flag that only setIsFavoriteView can change.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class ViewSetAsDefault extends BaseActionContext {

    private final String naviModuleId;
    private final String naviEntryId;
    /**
     * Starts false, so a context counts as a non-favorite until the setter is called;
     * ViewSetAsDefaultAction branches on this flag.
     */
    private boolean isFavoriteView;

    public ViewSetAsDefault(String naviModuleId, String naviEntryId) {
        this.naviModuleId = naviModuleId;
        this.naviEntryId = naviEntryId;
    }

    public String getNaviModuleId() {
        return naviModuleId;
    }

    public String getNaviEntryId() {
        return naviEntryId;
    }

    public boolean isFavoriteView() {
        return isFavoriteView;
    }

    public void setIsFavoriteView(boolean isFavoriteView) {
        this.isFavoriteView = isFavoriteView;
    }
}
