/*
 * The constructor builds the window once with an empty checkbox area and an OK button.
 * initAddDelCols must be given a view before OK is pressed, and it rebuilds the checkboxes from
 * that view on each call. OK writes each checkbox state back into the view's columns as the hidden
 * flag, re-initialises the current search grid with the changed view, searches again and closes.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.cul.grid.SearchViewGrid;
import com.core.cbx.view.entity.ViewColumn;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Vlayout;

/**
 * A checkbox per column of the view; OK shows the checked ones in the grid and searches again.
 * Each open attaches it again.
 */
public class AddDelColumnsWin extends CbxPopupWindow {

    private static final long serialVersionUID = 5093468771862512706L;

    private final Vlayout checkboxes = new Vlayout();
    /**
     * Pairs each view column with its checkbox; LinkedHashMap keeps the view's column order.
     */
    private final Map<ViewColumn, Checkbox> columns = new LinkedHashMap<ViewColumn, Checkbox>();
    private ViewDefinition view;

    public AddDelColumnsWin() {
        this("Add/Remove Columns");
    }

    protected AddDelColumnsWin(String title) {
        super(title);
        setWidth("300px");
        getContentDiv().appendChild(checkboxes);

        Div buttons = getButtonDiv();
        buttons.setStyle("text-align:right;");
        Button ok = new Button("OK");
        ok.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                applyColumns();
            }
        });
        buttons.appendChild(ok);
    }

    public void initAddDelCols(ViewDefinition view) {
        this.view = view;
        // Clearing both first stops checkboxes from an earlier view piling up when the same window
        // is opened again.
        checkboxes.getChildren().clear();
        columns.clear();
        for (ViewColumn col : view.getColumns()) {
            Checkbox cb = new Checkbox(col.getLabel());
            cb.setChecked(!col.isHidden());
            checkboxes.appendChild(cb);
            columns.put(col, cb);
        }
    }

    private void applyColumns() {
        for (Map.Entry<ViewColumn, Checkbox> entry : columns.entrySet()) {
            // The view's columns are changed in place; a checked box means shown, so an unchecked
            // Price box marks that column hidden.
            entry.getKey().setHidden(!entry.getValue().isChecked());
        }
        SearchViewWin searchViewWin = MainWin.getCurrent().getSearchViewWin();
        SearchViewGrid grid = searchViewWin.getSearchGrid();
        // The grid is rebuilt from the changed view under its existing id, and the search then
        // runs again for the new column set.
        grid.initSearchView(view, grid.getId());
        searchViewWin.doSearch();
        onClose();
    }
}
