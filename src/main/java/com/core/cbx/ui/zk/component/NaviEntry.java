/*
 * Lists the navigation entries of one module: every stored NaviEntry entity whose moduleId
 * matches, each labelled with a row count from GetDashboardQueryCountAction. Clicking an entry
 * loads its view and opens it in the main window. The current module id is kept, so refresh can
 * rebuild the list after the working domain changes, and getNaviEntryIdByViewName searches within
 * that module only.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.action.GetDashboardQueryCountAction;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.A;
import org.zkoss.zul.Vlayout;

/**
 * The navigation entries of the chosen module, each with the number of rows its view lists.
 */
public class NaviEntry extends Vlayout {

    private static final long serialVersionUID = 1L;

    /**
     * Null until showModule first runs; refresh does nothing while it is null.
     */
    private String moduleId;

    public NaviEntry() {
    }

    public void showModule(String moduleId) {
        this.moduleId = moduleId;
        getChildren().clear();
        for (final DynamicEntity entry : DynamicEntityManager.getInstance().list("NaviEntry")) {
            // Entries keep store order. Each match costs one action call for its count, so a
            // module with ten entries makes ten calls per showModule.
            if (moduleId.equals(entry.getString("moduleId"))) {
                Map<String, Object> ctx = new HashMap<String, Object>();
                ctx.put(GetDashboardQueryCountAction.NAVI_ENTRY_ID, entry.getId());
                Object count = ActionExecutor.execute("GetDashboardQueryCountAction", "", ctx);
                // The count is joined as it is, so a count of 12 shows as "Orders (12)" and a null
                // result as "Orders (null)".
                A link = new A(entry.getString("label") + " (" + count + ")");
                link.setParent(this);
                link.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
                    @Override
                    public void onEvent(Event event) throws Exception {
                        openEntry(entry);
                    }
                });
            }
        }
    }

    public void refresh() {
        if (moduleId != null) {
            showModule(moduleId);
        }
    }

    /**
     * Opens the entry marked default.
     */
    public void openDefaultEntry() {
        // Only the first entry flagged isDefault is opened, after its module is shown; with none
        // flagged nothing happens.
        for (DynamicEntity entry : DynamicEntityManager.getInstance().list("NaviEntry")) {
            if (entry.getBoolean("isDefault")) {
                showModule(entry.getString("moduleId"));
                openEntry(entry);
                return;
            }
        }
    }

    private void openEntry(DynamicEntity entry) {
        // The view is loaded by the static loadView of the GetDashboardQueryCountAction class in
        // com.core.cbx.action, not by the imported UI action class of the same simple name.
        MainWin.getCurrent().openView(com.core.cbx.action.GetDashboardQueryCountAction.loadView(entry));
    }

    public String getNaviEntryIdByViewName(String name) {
        for (DynamicEntity entry : DynamicEntityManager.getInstance().list("NaviEntry")) {
            // Both the module and the view name must match, so an entry with that view name in
            // another module is not found.
            if (entry.getString("moduleId").equals(moduleId) && entry.getString("viewName").equals(name)) {
                return entry.getId();
            }
        }
        return null;
    }

    public String getModuleId() {
        return moduleId;
    }
}
