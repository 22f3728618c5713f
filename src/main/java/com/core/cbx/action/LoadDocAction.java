package com.core.cbx.action;

import com.core.cbx.action.actionContext.LoadDoc;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

/**
 * The document with the id among the rows of the module's entity, or null, as result "docEntity".
 */
public class LoadDocAction extends BaseAction<LoadDoc> {

    @Override
    protected void process(LoadDoc actionContext) throws ActionException {
        DynamicEntity def = ListEntitiesAction.first("EntityDef", ActionRestriction.eq("module", actionContext.getModuleId()));
        actionContext.setResult("docEntity",
            def == null ? null : DynamicEntityManager.getInstance().find(def.getString("name"), actionContext.getDocId()));
    }
}
