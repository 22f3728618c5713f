/*
 * Lists a domain and every domain below it in depth-first pre-order: the domain itself comes
 * first, then each child followed at once by its own descendants. Children are found by matching
 * parentId, with one scan of Domain per visited domain.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetWorkingDomain;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The domain followed by all the domains below it, as result "result".
 */
public class GetWorkingDomainAction extends BaseAction<GetWorkingDomain> {

    @Override
    protected void process(GetWorkingDomain actionContext) throws ActionException {
        List<DynamicEntity> domains = new ArrayList<DynamicEntity>();
        domains.add(DynamicEntityManager.getInstance().find("Domain", actionContext.getDomainId()));
        addChildren(actionContext.getDomainId(), domains);
        actionContext.setResult("result", domains);
    }

    private static void addChildren(String parentId, List<DynamicEntity> domains) {
        for (DynamicEntity child : ListEntitiesAction.list("Domain", ActionRestriction.eq("parentId", parentId))) {
            domains.add(child);
            // Example: for A with children B and C, where B has child D, the list is A, B, D, C.
            addChildren(child.getId(), domains);
        }
    }
}
