/*
 * Subclass of ReInitializeCpm that fixes the template id to null and passes its other five
 * arguments through to the parent constructor unchanged, in the same order.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.data.entity.DynamicEntity;

import java.util.List;

/**
 * Re-creates the tasks of the document's current CPM template.
 */
public class RefreshCpmTemplate extends ReInitializeCpm {

    public RefreshCpmTemplate(DynamicEntity doc, List<DynamicEntity> selections, boolean keepExistingTasks,
            boolean applyPastEvents, boolean generateNotification) {
        super(doc, null, selections, keepExistingTasks, applyPastEvents, generateNotification);
    }
}
