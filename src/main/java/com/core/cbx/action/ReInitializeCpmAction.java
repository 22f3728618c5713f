/*
 * Rebuilds a document's CPM tasks. GetEntityDefinition gives the document's module, and findCpmDoc
 * uses it to locate the CpmDoc; without one the action stops with a validation error. Otherwise it
 * optionally switches the template and deletes the doc's existing CpmTask rows unless told to keep
 * them. It then creates one task per selected item and task template, optionally marks past-dated
 * tasks DONE, and optionally saves a PENDING notification for the current user, which
 * ReceiveInstantNotificationAction later moves to QUEUED.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetEntityDefinition;
import com.core.cbx.action.actionContext.ReInitializeCpm;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.def.entity.EntityDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.resource.service.LabelManager;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.validation.ValidationException;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.zkoss.util.Locales;

/**
 * Gives the document's CpmDoc the template and creates the template's tasks for each selected
 * item (plan date = today + the task template's days). A document without CPM fails validation:
 * the messages go under "validationErrors".
 */
public class ReInitializeCpmAction extends BaseAction<ReInitializeCpm> {

    private static final String CPM_TASK = "CpmTask";

    @Override
    protected void process(ReInitializeCpm actionContext) throws ActionException {
        DynamicEntity doc = actionContext.getDoc();
        GetEntityDefinition getDef = new GetEntityDefinition(doc.getEntityName());
        ActionDispatcher.execute(getDef);
        EntityDefinition def = (EntityDefinition) getDef.getResultValue("result");
        // An unknown entity gives a null definition, so the lookup uses a null module.
        DynamicEntity cpmDoc = IsCpmDocAssignedAction.findCpmDoc(def == null ? null : def.getModule(), doc.getId());
        if (cpmDoc == null) {
            String message = LabelManager.getInstance().getLabel("lbl.cpm.error.initialized", Locales.getCurrent());
            List<String> errors = Collections.singletonList(message);
            // The messages are stored before the throw, so a caller can read them from the context
            // after catching the exception.
            actionContext.setResult("validationErrors", errors);
            throw new ActionException(message, new ValidationException(message));
        }

        DynamicEntityManager manager = DynamicEntityManager.getInstance();
        // A null template id keeps the CpmDoc's current template.
        if (actionContext.getTemplId() != null) {
            cpmDoc.put("templId", actionContext.getTemplId());
        }
        ActionRestriction ofDoc = ActionRestriction.eq("cpmDocId", cpmDoc.getId());
        // Deletion comes before creation, so with keepExistingTasks false the doc ends up with
        // only the new tasks. With it true, the new tasks are added beside the old ones.
        if (!actionContext.isKeepExistingTasks()) {
            for (DynamicEntity task : ListEntitiesAction.list(CPM_TASK, ofDoc)) {
                manager.delete(task);
            }
        }
        LocalDate today = LocalDate.now();
        // The task templates are read after templId may have changed, so the tasks come from the
        // chosen template.
        List<DynamicEntity> taskTempls = ListEntitiesAction.list("CpmTaskTempl", ActionRestriction.eq("templId", cpmDoc.getString("templId")));
        // One task is saved per item and task template: 3 selected items and 4 task templates save
        // 12 tasks.
        for (DynamicEntity item : actionContext.getSelections()) {
            for (DynamicEntity taskTempl : taskTempls) {
                DynamicEntity task = new DynamicEntity(CPM_TASK);
                task.put("cpmDocId", cpmDoc.getId());
                task.put("itemId", item.getId());
                task.put("taskTemplId", taskTempl.getId());
                task.put("name", taskTempl.getString("name"));
                // Example: a task template with days 5 gives a planDate five days after today, as
                // yyyy-MM-dd. A negative days value gives a past date.
                task.put("planDate", today.plusDays(taskTempl.getLong("days")).toString());
                task.put("status", "OPEN");
                manager.save(task);
            }
        }
        // Only tasks dated before today become DONE, so a task due today stays OPEN. The list
        // covers every task of the doc, including kept older ones.
        if (actionContext.isApplyPastEvents()) {
            for (DynamicEntity task : ListEntitiesAction.list(CPM_TASK, ofDoc)) {
                if (task.getString("planDate").compareTo(today.toString()) < 0) {
                    task.put("status", "DONE");
                }
            }
        }
        if (actionContext.isGenerateNotification()) {
            DynamicEntity notification = new DynamicEntity("InstantNotification");
            notification.put("userId", AuthenticationUtil.getCurrentUser().getId());
            notification.put("status", "PENDING");
            notification.put("title", "CPM tasks updated");
            notification.put("content", "The CPM tasks of " + doc.getId() + " were regenerated.");
            manager.save(notification);
        }
    }
}
