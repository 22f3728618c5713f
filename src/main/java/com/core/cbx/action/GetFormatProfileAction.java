package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetFormatProfile;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.ui.form.GetFormatingProfileHelper;

/**
 * The formatting profile of the field a binding path leads to, as result "result".
 */
public class GetFormatProfileAction extends BaseAction<GetFormatProfile> {

    @SuppressWarnings("deprecation")
    @Override
    protected void process(GetFormatProfile actionContext) throws ActionException {
        actionContext.setResult("result", GetFormatingProfileHelper.getFormat(actionContext.getEntityName(), actionContext.getBinding()));
    }
}
