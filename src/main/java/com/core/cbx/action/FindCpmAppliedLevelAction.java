package com.core.cbx.action;

import com.core.cbx.action.actionContext.FindCpmAppliedLevel;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;

/**
 * The applied level of the module's CpmConfig, null when the module has no CPM, as result "result".
 */
public class FindCpmAppliedLevelAction extends BaseAction<FindCpmAppliedLevel> {

    @Override
    protected void process(FindCpmAppliedLevel actionContext) throws ActionException {
        DynamicEntity config = ListEntitiesAction.first("CpmConfig", ActionRestriction.eq("module", actionContext.getModule()));
        actionContext.setResult("result", config == null ? null : config.getString("appliedLevel"));
    }
}
