/*
 * Shows a popup for one document: it looks up the document's module and CPM applied level through
 * dispatched actions, then builds one CpmItemWidget per entry of the selections model, each with
 * that item's stored tasks. The select and refresh buttons open a CpmSelTemplWindow modally over
 * the main window, handing it the document, the applied level, the selections model and this
 * window. findTasks, also used by CpmWidget, lists a CPM document's tasks for one item in
 * plan-date order, and every action goes through execute, which rethrows what the UI handler makes
 * of an ActionException.
 */
package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.action.ActionContext;
import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.ActionRestriction;
import com.core.cbx.action.IsCpmDocAssignedAction;
import com.core.cbx.action.actionContext.FindCpmAppliedLevel;
import com.core.cbx.action.actionContext.GetEntityDefinition;
import com.core.cbx.action.actionContext.ListEntities;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.entity.EntityDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.ListModelList;

/**
 * The CPM tasks of a document: one item widget per CPM item, titled by the item description
 * template, and the buttons that select or refresh the document's template.
 */
public class CpmTaskListWindow extends CbxPopupWindow {

    private static final long serialVersionUID = 1L;

    private final DynamicEntity doc;
    private final String module;
    private final String appliedLevel;
    /** The CPM items of the document; at the document's own level, the document itself. */
    private final ListModelList<DynamicEntity> selections;

    /**
     * module must be resolved before the applied-level lookup, and selections assigned before
     * refreshForm reads it; createButtons has already run inside the super constructor, before any
     * of these fields were set.
     */
    public CpmTaskListWindow(DynamicEntity doc) {
        super(CbxUiUtils.getLabel("lbl.cpm.taskList.title"));
        this.doc = doc;
        this.module = getModule(doc);
        FindCpmAppliedLevel level = new FindCpmAppliedLevel(module);
        execute(level);
        // Read once and kept for the window's lifetime; every template window opened later gets
        // this same value.
        this.appliedLevel = (String) level.getResultValue("result");
        this.selections = new ListModelList<DynamicEntity>(Collections.singletonList(doc));
        refreshForm();
    }

    /**
     * Runs from the CbxPopupWindow constructor, while doc, appliedLevel and selections are still
     * null; the listeners read those fields only when clicked, by which time the constructor has
     * assigned them.
     */
    @Override
    protected void createButtons() {
        Button select = new Button(CbxUiUtils.getLabel("lbl.cpm.taskList.selectTempl"));
        select.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                open(new CpmSelTemplWindow(doc, appliedLevel, selections, CpmTaskListWindow.this));
            }
        });
        Button refresh = new Button(CbxUiUtils.getLabel("lbl.cpm.taskList.refreshTempl"));
        refresh.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // Same as the select button but for the extra true argument.
                open(new CpmSelTemplWindow(doc, appliedLevel, selections, CpmTaskListWindow.this, true));
            }
        });
        Button close = new Button(CbxUiUtils.getLabel("lbl.cpm.taskList.close"));
        close.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                onClose();
            }
        });
        getButtonDiv().appendChild(select);
        getButtonDiv().appendChild(refresh);
        getButtonDiv().appendChild(close);
    }

    /**
     * Both template buttons go through here; the popup is parented to the current main window
     * before doModal.
     */
    private void open(CbxPopupWindow win) {
        win.setParent(MainWin.getCurrent());
        win.doModal();
    }

    /**
     * Builds the item widgets again from the stored tasks.
     */
    public void refreshForm() {
        // Clearing first lets refreshForm be called again without stacking duplicate widgets.
        getContentDiv().getChildren().clear();
        // The module's CpmConfig row supplies the description template given to every item widget;
        // first yields the list's first row or null when none matched.
        DynamicEntity config = first(list("CpmConfig", ActionRestriction.eq("module", module)));
        DynamicEntity cpmDoc = IsCpmDocAssignedAction.findCpmDoc(module, doc.getId());
        for (DynamicEntity item : selections) {
            List<DynamicEntity> tasks = Collections.emptyList();
            // With no CPM document assigned yet, every item widget is built with an empty task
            // list.
            if (cpmDoc != null) {
                tasks = findTasks(cpmDoc, item.getId());
            }
            getContentDiv().appendChild(new CpmItemWidget(this, config.getString("descTemplate"), item, tasks, appliedLevel));
        }
    }

    /**
     * Shows the validation messages an action left in its context; false when there are none.
     */
    @SuppressWarnings("unchecked")
    public boolean showValidationErrorMessage(ActionContext context) {
        // null and an empty list both count as no errors.
        List<String> errors = (List<String>) context.getResultValue("validationErrors");
        if (CollectionUtils.isEmpty(errors)) {
            return false;
        }
        // All messages go into one warning, one per line, e.g. errors ["A", "B"] show as "A" then
        // "B" on the next line.
        MessageUtil.warning(StringUtils.join(errors, "\n"), CbxUiUtils.getLabel("lbl.msg.title.warning"));
        return true;
    }

    /**
     * Reaches the module through the entity definition named by the document's entity name.
     */
    static String getModule(DynamicEntity doc) {
        GetEntityDefinition definition = new GetEntityDefinition(doc.getEntityName());
        execute(definition);
        return ((EntityDefinition) definition.getResultValue("result")).getModule();
    }

    /**
     * The tasks of a CPM document's item, by plan date.
     */
    static List<DynamicEntity> findTasks(DynamicEntity cpmDoc, String itemId) {
        List<DynamicEntity> tasks = list("CpmTask", ActionRestriction.and(new ActionRestriction[] {
            ActionRestriction.eq("cpmDocId", cpmDoc.getId()), ActionRestriction.eq("itemId", itemId) }));
        // planDate values are compared as strings with String.compareTo, so the order is
        // lexicographic on the stored text; Collections.sort is stable, so equal dates keep their
        // listed order.
        Collections.sort(tasks, new Comparator<DynamicEntity>() {
            @Override
            public int compare(DynamicEntity a, DynamicEntity b) {
                return a.getString("planDate").compareTo(b.getString("planDate"));
            }
        });
        return tasks;
    }

    @SuppressWarnings("unchecked")
    private static List<DynamicEntity> list(String entityName, ActionRestriction restriction) {
        // The "resultSet" result is cast unchecked to DynamicEntity rows.
        ListEntities context = new ListEntities(entityName, 1);
        context.setRestriction(restriction);
        execute(context);
        return (List<DynamicEntity>) context.getResultValue("resultSet");
    }

    private static DynamicEntity first(List<DynamicEntity> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Lets callers skip checked-exception handling; whatever the handler returns is thrown.
     */
    private static void execute(ActionContext context) {
        try {
            ActionDispatcher.execute(context);
        } catch (ActionException e) {
            throw UIExceptionHandler.getInstance().handle(e);
        }
    }
}
