package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetDefaultSearch;
import com.core.cbx.action.exception.ActionException;

/**
 * The view's default ViewSearch row (its criteria under "criteria"), or null, as result "result".
 */
public class GetDefaultSearchAction extends BaseAction<GetDefaultSearch> {

    @Override
    protected void process(GetDefaultSearch actionContext) throws ActionException {
        actionContext.setResult("result", ListEntitiesAction.first("ViewSearch", ActionRestriction.and(new ActionRestriction[] {
            ActionRestriction.eq("viewId", actionContext.getViewId()), ActionRestriction.eq("isDefault", Boolean.TRUE) })));
    }
}
