/*
 * A popup that sets a view's sort field and direction. reload must run before OK is used: it
 * stores the view, lists every column of the view, hidden ones included, in a select, selects the
 * current sort field or else the first column, and sets the direction radios. OK writes the choice
 * into the view's searching settings, has the main window's search view search again and closes
 * the popup.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.view.entity.ViewColumn;
import com.core.cbx.view.entity.ViewDefinition;
import com.core.cbx.view.entity.ViewSearching;

import java.util.Map;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;

/**
 * The view's sort field and direction; OK searches again.
 */
public class SortingWin extends CbxPopupWindow {

    private static final long serialVersionUID = 7436529107791535618L;

    private final Listbox sortField = new Listbox();
    private final Radio asc = new Radio("Ascending");
    private final Radio desc = new Radio("Descending");
    private final Radiogroup direction = new Radiogroup();
    /**
     * Set by reload and read when OK is clicked.
     */
    private ViewDefinition view;

    public SortingWin(Map<String, Object> actContext) {
        super("Sorting");
        setWidth("300px");

        sortField.setMold("select");
        getContentDiv().appendChild(sortField);
        direction.appendChild(asc);
        direction.appendChild(desc);
        getContentDiv().appendChild(direction);

        Div buttons = getButtonDiv();
        buttons.setStyle("text-align:right;");
        Button ok = new Button("OK");
        ok.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                ViewSearching searching = view.getViewSearching();
                searching.setSortField((String) sortField.getSelectedItem().getValue());
                // Descending gives SORT_FLAG_DESC; anything else, including no radio checked, is
                // saved as ascending.
                searching.setSortDirection(desc.isChecked() ? UiConstants.SORT_FLAG_DESC : UiConstants.SORT_FLAG_ASC);
                MainWin.getCurrent().getSearchViewWin().doSearch();
                onClose();
            }
        });
        buttons.appendChild(ok);
    }

    public void reload(ViewDefinition view) {
        this.view = view;
        ViewSearching searching = view.getViewSearching();
        sortField.getItems().clear();
        for (ViewColumn col : view.getColumns()) {
            Listitem item = sortField.appendItem(col.getLabel(), col.getId());
            // Compared with equals, so a saved sort field that names no column leaves nothing
            // selected at this point.
            if (col.getId().equals(searching.getSortField())) {
                item.setSelected(true);
            }
        }
        // When no column matched, or there is no saved sort field, the first column is selected.
        if (sortField.getSelectedIndex() < 0) {
            sortField.setSelectedIndex(0);
        }
        // a detached radiogroup forgets its selection while its radio stays checked: clear both first
        asc.setChecked(false);
        desc.setChecked(false);
        // Only the exact descending flag selects Descending; any other direction, null included,
        // selects Ascending.
        direction.setSelectedItem(UiConstants.SORT_FLAG_DESC.equals(searching.getSortDirection()) ? desc : asc);
    }
}
