/*
 * Finds which code list book a custom field uses and returns that book's Codelist rows, narrowed
 * further by the context's equal map. The entity's CustFieldDef is fetched by dispatching
 * GetCustomFieldDef, and its custFieldDefItem rows are searched for the context's fieldId. That
 * item's codelistBookName becomes a restriction, combined with one eq per equal-map entry.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetCustomFieldDef;
import com.core.cbx.action.actionContext.LoadCodeList;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.CustomFieldDefManager;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The Codelist rows of the book of a custom field, restricted to those whose fields equal the
 * context's equal map, as result "result".
 */
public class LoadCodeListAction extends BaseAction<LoadCodeList> {

    @SuppressWarnings("unchecked")
    @Override
    protected void process(LoadCodeList actionContext) throws ActionException {
        // When both are set, the current entity is used rather than the main entity.
        DynamicEntity entity = actionContext.getCurrentEntity() != null ? actionContext.getCurrentEntity() : actionContext.getMainEntity();
        GetCustomFieldDef custFieldDef = new GetCustomFieldDef(entity.getEntityName());
        ActionDispatcher.execute(custFieldDef);
        String bookName = null;
        for (DynamicEntity item : (Collection<DynamicEntity>) ((DynamicEntity) custFieldDef.getResultValue("result")).getEntityCollection("custFieldDefItem")) {
            // If several items share the field id, the last one's book name is kept. With no
            // match, bookName stays null, and only Codelist rows whose bookName string is null
            // pass.
            if (actionContext.getFieldId().equals(item.getString("fieldId"))) {
                bookName = CustomFieldDefManager.getCustomFieldDefItemAttr(item, "codelistBookName");
            }
        }

        List<ActionRestriction> restrictions = new ArrayList<ActionRestriction>();
        restrictions.add(ActionRestriction.eq("bookName", bookName));
        for (Map.Entry<String, Object> entry : actionContext.getEqualMap().entrySet()) {
            // Equal-map values compare by their string form, as ActionRestriction.eq does.
            restrictions.add(ActionRestriction.eq(entry.getKey(), entry.getValue()));
        }
        actionContext.setResult("result",
            ListEntitiesAction.list("Codelist", ActionRestriction.and(restrictions.toArray(new ActionRestriction[restrictions.size()]))));
    }
}
