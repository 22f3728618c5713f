package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetCustomFieldDef;
import com.core.cbx.action.exception.ActionException;

/**
 * The CustFieldDef row of the entity, or null, as result "result".
 */
public class GetCustomFieldDefAction extends BaseAction<GetCustomFieldDef> {

    @Override
    protected void process(GetCustomFieldDef actionContext) throws ActionException {
        actionContext.setResult("result",
            ListEntitiesAction.first("CustFieldDef", ActionRestriction.eq("refEntityName", actionContext.getEntityName())));
    }
}
