/*
 * Lays out a vertical block: an optional date-range select box, then a SearchViewGrid filled by
 * running ListDataViewAction on a loaded view definition. Callers set the view name and options
 * through the setters and then call init, which loads the view, builds both children and, with
 * autoSearch, searches at once. Each search replaces the grid's model; the date select writes the
 * chosen range into the shared view definition before searching again.
 */
package com.core.cbx.ui.zk.cul.grid;

import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.action.ListDataViewAction;
import com.core.cbx.ui.zk.action.ListHistoryAction;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Vlayout;

/**
 * A view listed for one document (ctx "mainEntity", the view's $ds source), with an optional
 * date-range choice above it. Subclasses give their view name and parameter source.
 */
public class HistoryViewGrid extends Vlayout {

    private static final long serialVersionUID = -2630270405471127263L;

    /** The date ranges a user can choose, and their labels. */
    public static final String[] DATE_RANGES = {"ANYTIME", "PST7D", "PST30D", "PST90D", "PST365D"};
    /**
     * Indexes match DATE_RANGES one to one, e.g. index 2 is "PST30D" shown as "Past 30 days"; both
     * arrays must keep the same length and order.
     */
    public static final String[] DATE_RANGE_LABELS = {"Any time", "Past 7 days", "Past 30 days", "Past 90 days",
        "Past 365 days"};

    protected final Map<String, Object> ctx;
    protected ViewDefinition view;
    protected SearchViewGrid searchGrid;
    private String viewName;
    private boolean allowDateFilter;
    private boolean autoSearch;
    /**
     * As init reads it: "none" gives no checkmarks and single selection, "multiple" gives
     * checkmarks with multiple selection, and any other value such as "single" gives checkmarks
     * with single selection.
     */
    private String selectionMode = "multiple";

    public HistoryViewGrid(Map<String, Object> ctx) {
        this.ctx = ctx;
    }

    /**
     * The setters must be called before this, since viewName, allowDateFilter, selectionMode and
     * autoSearch are read only here.
     */
    public void init() {
        view = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView(viewName);
        if (allowDateFilter) {
            appendChild(createDateFilter());
        }
        searchGrid = new SearchViewGrid();
        searchGrid.setCheckmark(!"none".equals(selectionMode));
        searchGrid.setMultiple("multiple".equals(selectionMode));
        // getId() must already be set, since the inner grid's id is built from it.
        searchGrid.initSearchView(view, getId() + "Grid");
        appendChild(searchGrid);
        if (autoSearch) {
            search();
        }
    }

    private Listbox createDateFilter() {
        final Listbox range = new Listbox();
        range.setMold("select");
        for (int i = 0; i < DATE_RANGES.length; i++) {
            Listitem item = range.appendItem(DATE_RANGE_LABELS[i], DATE_RANGES[i]);
            if (DATE_RANGES[i].equals(view.getViewSearching().getDateRange())) {
                item.setSelected(true);
            }
        }
        // When the view's stored range matches none of DATE_RANGES, e.g. is null, the first entry
        // "ANYTIME" is selected instead.
        if (range.getSelectedIndex() < 0) {
            range.setSelectedIndex(0);
        }
        range.addEventListener(Events.ON_SELECT, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // Changing the range mutates the loaded ViewDefinition, which the next search
                // passes to ListDataViewAction.
                view.getViewSearching().setDateRange((String) range.getSelectedItem().getValue());
                search();
            }
        });
        return range;
    }

    public void search() {
        Map<String, Object> actContext = new HashMap<String, Object>();
        actContext.put(ListDataViewAction.VIEW_DEFINITION, view);
        actContext.put(ListDataViewAction.PARAMS_MAP, getParameters());
        List<?> result = (List<?>) ActionExecutor.execute(ListDataViewAction.class.getSimpleName(), "", actContext);
        // A null action result gives an empty model rather than keeping the previous rows.
        searchGrid.setModel(new ListModelList<Object>(result == null ? new ArrayList<Object>() : result));
    }

    /** The parameters of the view's search: its $ds source. */
    protected Map<String, Object> getParameters() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(UiConstants.ATTR_PARAM_DS, ctx.get(ListHistoryAction.PARAM_MAIN_ENTITY));
        return params;
    }

    public SearchViewGrid getSearchGrid() {
        return searchGrid;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setAllowDateFilter(boolean allowDateFilter) {
        this.allowDateFilter = allowDateFilter;
    }

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public void setSelectionMode(String selectionMode) {
        this.selectionMode = selectionMode;
    }
}
