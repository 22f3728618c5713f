/*
 * Looks up a form definition for a module, form version and document entity, and stores it in the
 * action context under the "form" result key. The process step builds a new FormParser for each
 * call and reads every input from the LoadFormSchema context. Both authorization hooks are empty,
 * so no checks run before or after parsing.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.LoadFormSchema;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.ui.form.FormParser;
import com.core.cbx.ui.schema.FormDef;

public class LoadFormSchemaAction
    extends BaseAction<LoadFormSchema>
{
    public static final String RESULT_FORM = "form";
    /* (non-Javadoc)
     * @see com.core.cbx.action.BaseAction#process(com.core.cbx.action.BaseActionContext)
     */
    @Override
    protected void process (LoadFormSchema actionContext)
        throws ActionException
    {
        FormParser formParser = new FormParser();
        // The int version is turned into a string by concatenation, so version 3 is passed as "3".
        FormDef fc = formParser.getUserForm(actionContext.getModuleId(), actionContext.getFormVersion() + "", actionContext.getDocEntity());
        actionContext.setResult(RESULT_FORM, fc);
    }

    /* (non-Javadoc)
     * @see com.core.cbx.action.BaseAction#postAuthorize(com.core.cbx.action.BaseActionContext)
     */
    @Override
    protected void postAuthorize (LoadFormSchema actionContext) throws ActionException
    {
    }

    /* (non-Javadoc)
     * @see com.core.cbx.action.BaseAction#preAuthorize(com.core.cbx.action.BaseActionContext)
     */
    @Override
    protected void preAuthorize (LoadFormSchema actionContext) throws ActionException
    {
    }

}
