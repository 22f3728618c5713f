package com.core.cbx.ui.zk.component;

import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.ui.util.SystemConfigProxy;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.action.GetDashboardQueryCountAction;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.A;
import org.zkoss.zul.Vlayout;

/**
 * The navigation entries of the chosen module, each with the number of rows its view lists.
 */
public class NaviEntry extends Vlayout {

    private static final long serialVersionUID = 1L;

    private String moduleId;

    public NaviEntry() {
        setSclass("cbx-navi-entries");
    }

    public void showModule(String moduleId) {
        this.moduleId = moduleId;
        getChildren().clear();
        for (DynamicEntity entry : DynamicEntityManager.getInstance().list("NaviEntry")) {
            if (moduleId.equals(entry.getString("moduleId"))) {
                Map<String, Object> ctx = new HashMap<String, Object>();
                ctx.put(GetDashboardQueryCountAction.NAVI_ENTRY_ID, entry.getId());
                Object count = ActionExecutor.execute("GetDashboardQueryCountAction", "", ctx);
                A link = new A(entry.getString("label") + " (" + count + ")");
                link.setParent(this);
                link.addEventListener(Events.ON_CLICK, e -> openEntry(entry));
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
        for (DynamicEntity entry : DynamicEntityManager.getInstance().list("NaviEntry")) {
            if (entry.getBoolean("isDefault")) {
                showModule(entry.getString("moduleId"));
                openEntry(entry);
                return;
            }
        }
    }

    /**
     * Opens the entry's view with the default date range of its module's kind.
     */
    private void openEntry(DynamicEntity entry) {
        ViewDefinition view = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView(entry.getString("viewName"));
        boolean admin = UiConstants.ADMIN_MODULE.equals(entry.getString("moduleId"));
        view.getViewSearching().setDateRange(admin ? SystemConfigProxy.getViewDefaultAdminDateRange(view.getId())
                : SystemConfigProxy.getViewDefaultDateRange(view.getId()));
        MainWin.getCurrent().openView(view);
    }

    public String getNaviEntryIdByViewName(String name) {
        for (DynamicEntity entry : DynamicEntityManager.getInstance().list("NaviEntry")) {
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
