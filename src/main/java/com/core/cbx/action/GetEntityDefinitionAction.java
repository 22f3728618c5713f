/*
 * Resolves the latest version number of the named entity and fetches that version's definition
 * from EntityDefManager. A DataException from the fetch gives a null result instead of a failure.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetEntityDefinition;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.EntityDefManager;
import com.core.cbx.data.exception.DataException;

/**
 * The definition of the entity's latest version, null for an unknown entity, as result "result".
 */
public class GetEntityDefinitionAction extends BaseAction<GetEntityDefinition> {

    @Override
    protected void process(GetEntityDefinition actionContext) throws ActionException {
        String entityName = actionContext.getEntityName();
        try {
            actionContext.setResult("result",
                EntityDefManager.getInstance().getEntityDefinition(entityName, EntityDefManager.getLatestEntityVersion(entityName)));
        } catch (DataException e) {
            actionContext.setResult("result", null);
        }
    }
}
