package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetDashboardQueryCount;
import com.core.cbx.action.actionContext.ListDataView;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.ui.util.SystemConfigProxy;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.HashMap;
import java.util.List;

/**
 * How many rows the view of a navigation entry lists when it opens, as result "result".
 */
public class GetDashboardQueryCountAction extends BaseAction<GetDashboardQueryCount> {

    @Override
    protected void process(GetDashboardQueryCount actionContext) throws ActionException {
        DynamicEntity entry = DynamicEntityManager.getInstance().find("NaviEntry", actionContext.getNaviEntryId());
        ViewDefinition view = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView(entry.getString("viewName"));
        // The view opens with its default date range.
        view.getViewSearching().setDateRange(UiConstants.ADMIN_MODULE.equals(entry.getString("moduleId"))
            ? SystemConfigProxy.getViewDefaultAdminDateRange(view.getId()) : SystemConfigProxy.getViewDefaultDateRange(view.getId()));

        ListDataView listDataView = new ListDataView(view, new HashMap<String, Object>());
        ActionDispatcher.execute(listDataView);
        actionContext.setResult("result", ((List<?>) listDataView.getResultValue("result")).size());
    }
}
