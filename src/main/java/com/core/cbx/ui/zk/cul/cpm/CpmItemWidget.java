/*
 * A ViewCpmItemWidget for one CPM item. Its title is built once in the constructor by rendering
 * descFtl against the item entity. The template key uses the module from the entity's definition
 * and an apply level, which is looked up from the module when the caller passes null. Action
 * failures go to UIExceptionHandler and leave the module empty or the apply level unresolved, but
 * the title is still computed, possibly as an empty string. renderProperties sends the title and
 * two localized date labels. onTaskDetail opens the detail window of the clicked task with a
 * listener that refreshes the owning task list window.
 */
package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.FindCpmAppliedLevel;
import com.core.cbx.action.actionContext.GetEntityDefinition;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.entity.EntityDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.zk.util.CbxUiUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.sys.ComponentCtrl;
import org.zkoss.zk.ui.sys.ContentRenderer;

/**
 * Widget rendering a CPM item with its title, date labels and tasks.
 */
public class CpmItemWidget extends ViewCpmItemWidget  {
    public static final String ACTUAL_LABEL = "lbl.cpm.task.actualDate.label";
    public static final String PLAN_LABEL = "lbl.cpm.task.planDate.label";
    static {
        // Runs once when the class loads and registers onSelect as a client event of this widget
        // class, with the repeat-ignore flag.
        addClientEvent(CpmItemWidget.class, "onSelect", ComponentCtrl.CE_REPEAT_IGNORE);
    }

    private static final long serialVersionUID = 1L;

    private final String title;

    private final CpmTaskListWindow cpmTaskListWin;

    public CpmItemWidget(final CpmTaskListWindow cpmTaskListWin,
            final String descFtl,
            final DynamicEntity itemEntity,
            final List<DynamicEntity> itemTasks,
                         String applyLevel) {
        // The task list goes to the parent class; onTaskDetail later reads the inherited tasks by
        // index.
        super(itemTasks);
        this.cpmTaskListWin = cpmTaskListWin;

        // Stays empty when the definition lookup fails or returns null, and that empty module then
        // forms part of the template key.
        String module = "";

        try {
            GetEntityDefinition actionContext = new GetEntityDefinition(itemEntity.getEntityName());
            ActionDispatcher.execute(actionContext);
            EntityDefinition def = (EntityDefinition)actionContext.getResultValue("result");

            if(def != null) {
                module = def.getModule();
            }
        } catch (ActionException e) {
            UIExceptionHandler.getInstance().handle(e);
        }

        // A non-null applyLevel from the caller skips this lookup. For module "SHIP" the action's
        // result becomes the level, so the key is "SHIP:" plus that level.
        if (applyLevel == null) {
            try {
                FindCpmAppliedLevel applyContext = new FindCpmAppliedLevel(module);
                ActionDispatcher.execute(applyContext);
                applyLevel = (String) applyContext.getResultValue("result");
            } catch (ActionException e) {
                UIExceptionHandler.getInstance().handle(e);
            }
        }

        // If both lookups failed, the key is ":null" and descFtl is registered under it.
        this.title = CpmFtlUtil.processTemplateIntoString(module, applyLevel, descFtl, itemEntity);

    }

    @Override
    protected void renderProperties(final ContentRenderer renderer) throws IOException {
        super.renderProperties(renderer);

        render(renderer, "actualLabel", CbxUiUtils.getLabel(ACTUAL_LABEL));
        render(renderer, "planLabel", CbxUiUtils.getLabel(PLAN_LABEL));
        render(renderer, "title", title);
    }

    @Override
    public void onTaskDetail(final Event evt) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) evt.getData();
        // The client data must hold an Integer "colnum" within the bounds of tasks. Unboxing and
        // tasks.get fail otherwise.
        int index = (Integer)data.get("colnum");

        EventListener<Event> refresh = new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                cpmTaskListWin.refreshForm();
            }
        };

        showTaskDetailWindow(tasks.get(index), refresh);
    }

}
