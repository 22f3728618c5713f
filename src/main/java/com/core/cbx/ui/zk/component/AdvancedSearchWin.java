/*
 * A popup with one text field per non-hidden column of a view, keyed by column id. initDataModel
 * builds the fields, and rebuilds them only when forced or when given a different view object; a
 * forced build also fills them from the view's default search, fetched through
 * GetDefaultSearchAction. Search replaces the view's criteria with the trimmed non-blank fields,
 * marks the search as advanced, has the main window's search view search again and closes.
 * clearAllFields empties the fields without touching the criteria.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.view.entity.ViewColumn;
import com.core.cbx.view.entity.ViewDefinition;
import com.core.cbx.view.entity.ViewSearching;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vlayout;

/**
 * One text field per shown column of the view; Search puts the filled ones into the view's
 * criteria and searches again. It is kept and attached again at each open.
 */
public class AdvancedSearchWin extends CbxPopupWindow {

    private static final long serialVersionUID = -3915227430573514166L;

    /**
     * Public flag written by setInitDataModel; MainWin sets it to false each time it opens a view.
     * No code in this class reads it.
     */
    public boolean dataModelIsInitialized;

    private final Vlayout fields = new Vlayout();
    /**
     * Column id to its textbox. A linked map keeps column order, so criteria are put in the order
     * the columns appear.
     */
    private final Map<String, Textbox> textboxes = new LinkedHashMap<String, Textbox>();
    private ViewDefinition view;

    public AdvancedSearchWin() {
        super("Advanced Search");
        setWidth("450px");
        getContentDiv().appendChild(fields);

        Div buttons = getButtonDiv();
        buttons.setStyle("text-align:right;");
        Button search = new Button("Search");
        search.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                doAdvancedSearch();
            }
        });
        buttons.appendChild(search);
        Button cancel = new Button("Cancel");
        cancel.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                onClose();
            }
        });
        buttons.appendChild(cancel);
    }

    public void setInitDataModel(boolean b) {
        dataModelIsInitialized = b;
    }

    /**
     * Rebuilds the fields when forced or when built for another view; a forced build is
     * prefilled from the view's default search.
     */
    public void initDataModel(ViewDefinition view, boolean force, String type) {
        // The same view object, compared by reference, and not forced: the fields and anything
        // typed in them are kept as they are.
        if (!force && view == this.view) {
            return;
        }
        this.view = view;
        // The layout rows and the id map are cleared together so that no textbox from the previous
        // view stays reachable.
        fields.getChildren().clear();
        textboxes.clear();
        for (ViewColumn col : view.getColumns()) {
            // Hidden columns get no field, so they can't be searched from this popup.
            if (col.isHidden()) {
                continue;
            }
            Hlayout row = new Hlayout();
            Label label = new Label(col.getLabel());
            label.setWidth("150px");
            row.appendChild(label);
            Textbox tb = new Textbox();
            row.appendChild(tb);
            fields.appendChild(row);
            // A second column with the same id replaces the first textbox in the map, while both
            // rows stay shown.
            textboxes.put(col.getId(), tb);
        }
        if (force) {
            prefill(view);
        }
    }

    private void prefill(ViewDefinition view) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        // The result of the action is cast to DynamicEntity; null means there is no default
        // search.
        DynamicEntity search = (DynamicEntity) ActionExecutor.execute("GetDefaultSearchAction",
            "viewId=" + view.getId(), ctx);
        if (search == null) {
            return;
        }
        for (Object o : search.getEntityCollection("criteria")) {
            DynamicEntity criterion = (DynamicEntity) o;
            // criteria may name columns that are hidden now
            Textbox tb = textboxes.get(criterion.getString("field"));
            if (tb != null) {
                tb.setValue(criterion.getString("value"));
            }
        }
    }

    public void clearAllFields() {
        for (Textbox tb : textboxes.values()) {
            tb.setValue("");
        }
    }

    private void doAdvancedSearch() {
        ViewSearching searching = view.getViewSearching();
        // Cleared first, so a field emptied since the last search drops out instead of keeping its
        // old value.
        searching.getCriteria().clear();
        for (Map.Entry<String, Textbox> entry : textboxes.entrySet()) {
            String text = entry.getValue().getValue();
            if (StringUtils.isNotBlank(text)) {
                // isNotBlank skips "   ", and trim turns "  red " into "red".
                searching.getCriteria().put(entry.getKey(), text.trim());
            }
        }
        searching.setAdvancedSearch(true);
        // The search runs through whatever SearchViewWin the main window holds now, and only then
        // does the popup close.
        MainWin.getCurrent().getSearchViewWin().doSearch();
        onClose();
    }
}
