/*
 * Looks up a single DataListType row by the context's id through the entity manager and stores it
 * under "result".
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetCustomFieldsByDataListType;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;

/**
 * The DataListType row with the id, or null, as result "result".
 */
public class GetCustomFieldsByDataListTypeAction extends BaseAction<GetCustomFieldsByDataListType> {

    @Override
    protected void process(GetCustomFieldsByDataListType actionContext) throws ActionException {
        actionContext.setResult("result", DynamicEntityManager.getInstance().find("DataListType", actionContext.getId()));
    }
}
