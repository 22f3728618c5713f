/*
 * Reruns ReInitializeCpmAction's process directly on this context. This skips the dispatcher and
 * the other action's authorization hooks.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.RefreshCpmTemplate;
import com.core.cbx.action.exception.ActionException;

/**
 * ReInitializeCpmAction with the document's current template.
 */
public class RefreshCpmTemplateAction extends BaseAction<RefreshCpmTemplate> {

    @Override
    protected void process(RefreshCpmTemplate actionContext) throws ActionException {
        new ReInitializeCpmAction().process(actionContext);
    }
}
