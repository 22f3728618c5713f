package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetFieldDefiniitonByBindingInfo;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.ui.form.GetFormatingProfileHelper;

/**
 * The field definition a binding path leads to from the entity, as result "result".
 */
public class GetFieldDefiniitonByBindingInfoAction extends BaseAction<GetFieldDefiniitonByBindingInfo> {

    @SuppressWarnings("deprecation")
    @Override
    protected void process(GetFieldDefiniitonByBindingInfo actionContext) throws ActionException {
        actionContext.setResult("result",
            GetFormatingProfileHelper.recursiveGetFieldDef(actionContext.getEntityName(), actionContext.getBinding()));
    }
}
