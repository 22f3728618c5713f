package com.core.cbx.action;

import com.core.cbx.action.actionContext.ListEntities;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the rows of an entity that match the context's restriction (all rows without one), as
 * result "resultSet". The other actions look rows up through list and first.
 */
public class ListEntitiesAction extends BaseAction<ListEntities> {

    @Override
    protected void process(ListEntities actionContext) throws ActionException {
        actionContext.setResult("resultSet", list(actionContext.getEntityName(), actionContext.getRestriction()));
    }

    static List<DynamicEntity> list(String entityName, ActionRestriction restriction) {
        List<DynamicEntity> result = new ArrayList<DynamicEntity>();
        for (DynamicEntity row : DynamicEntityManager.getInstance().list(entityName)) {
            if (restriction == null || restriction.matches(row)) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * The first matching row, or null.
     */
    static DynamicEntity first(String entityName, ActionRestriction restriction) {
        List<DynamicEntity> rows = list(entityName, restriction);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
