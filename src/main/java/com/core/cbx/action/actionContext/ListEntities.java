/*
 * Request for an entity name and version; the version and two nulls go to the base constructor. An
 * optional ActionRestriction can be set afterwards, and getRestriction returns null until
 * setRestriction is called.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.ActionRestriction;
import com.core.cbx.action.BaseActionContext;

public class ListEntities extends BaseActionContext {

    private final String entityName;
    private ActionRestriction restriction;

    public ListEntities(String entityName, int version) {
        super(null, null, version);
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public ActionRestriction getRestriction() {
        return restriction;
    }

    public void setRestriction(ActionRestriction restriction) {
        this.restriction = restriction;
    }
}
