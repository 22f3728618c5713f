/*
 * Counts the rows a navigation entry's view shows when it opens. The entry's view is loaded with
 * its default date range and wrapped in a ListDataView context. The dispatcher runs
 * ListDataViewAction on that context, and the size of the returned list becomes the result.
 */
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
        // No parameter values are supplied, so the count depends on the view's own settings.
        ListDataView listDataView = new ListDataView(loadView(entry), new HashMap<String, Object>());
        // The dispatcher finds ListDataViewAction from the context class name ListDataView.
        ActionDispatcher.execute(listDataView);
        List<?> rows = (List<?>) listDataView.getResultValue("result");
        actionContext.setResult("result", rows.size());
    }

    /**
     * The entry's view as it opens: with the default date range of its module's kind.
     */
    public static ViewDefinition loadView(DynamicEntity entry) {
        ViewDefinition view = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView(entry.getString("viewName"));
        String dateRange;
        // An entry of the admin module takes the admin default date range, and every other entry
        // takes the general one. Both are looked up by the view id.
        if (UiConstants.ADMIN_MODULE.equals(entry.getString("moduleId"))) {
            dateRange = SystemConfigProxy.getViewDefaultAdminDateRange(view.getId());
        } else {
            dateRange = SystemConfigProxy.getViewDefaultDateRange(view.getId());
        }
        // The range is written onto the view's searching, which is where ListDataViewAction reads
        // its date filter.
        view.getViewSearching().setDateRange(dateRange);
        return view;
    }
}
