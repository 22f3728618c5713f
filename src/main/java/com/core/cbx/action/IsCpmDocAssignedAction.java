/*
 * Answers whether a document has CPM by looking for a CpmDoc row whose moduleId and docId both
 * equal the given values. findCpmDoc is also how ReInitializeCpmAction fetches that row.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.IsCpmDocAssigned;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;

/**
 * Whether the document has a CpmDoc, as result "result".
 */
public class IsCpmDocAssignedAction extends BaseAction<IsCpmDocAssigned> {

    @Override
    protected void process(IsCpmDocAssigned actionContext) throws ActionException {
        actionContext.setResult("result", Boolean.valueOf(findCpmDoc(actionContext.getModuleId(), actionContext.getDocId()) != null));
    }

    /**
     * The CpmDoc of the document, or null.
     */
    public static DynamicEntity findCpmDoc(String moduleId, String docId) {
        // When several rows match, the first in list order is returned.
        return ListEntitiesAction.first("CpmDoc", ActionRestriction.and(new ActionRestriction[] {
            ActionRestriction.eq("moduleId", moduleId), ActionRestriction.eq("docId", docId) }));
    }
}
