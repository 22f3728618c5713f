/*
 * Renders a ViewDefinition's rows in a Listbox: initSearchView stores the view and builds the
 * header, and the renderer set in the constructor turns each model entry into a Listitem. The
 * header and every row are built from the same non-hidden column list, with a leading thumbnail
 * column when thumbnails are on, so cells line up under their headers. Each item keeps its
 * DynamicEntity as its value, which getSelectedRecords reads back; subclasses override getDocId to
 * choose the document a row's link opens.
 */
package com.core.cbx.ui.zk.cul.grid;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.view.entity.ViewColumn;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.A;
import org.zkoss.zul.Frozen;
import org.zkoss.zul.Image;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.ext.Selectable;

/**
 * The rows of a search view: one Listitem per DynamicEntity of the model, one cell per shown
 * column; the first column's cell opens the row's document.
 */
public class SearchViewGrid extends Listbox {

    private static final long serialVersionUID = 2381977514631705713L;

    protected static final String THUMBNAIL_IMG = "/img/icon/thumbnail.png";

    protected ViewDefinition view;
    private boolean showThumbnails;

    /**
     * Multi-select with checkmarks by default; HistoryViewGrid.init sets both again from its
     * selection mode.
     */
    public SearchViewGrid() {
        setCheckmark(true);
        setMultiple(true);
        setItemRenderer(new ListitemRenderer<DynamicEntity>() {
            @Override
            public void render(Listitem item, DynamicEntity row, int index) {
                // getSelectedRecords relies on the row being stored as the item's value.
                item.setValue(row);
                renderRow(item, row);
            }
        });
    }

    /** Sets the id and (re)builds the header from the view's shown columns. */
    public void initSearchView(ViewDefinition view, String id) {
        this.view = view;
        setId(id);
        initHeader();
    }

    /**
     * Detaching the old head first lets this run again, as setShowThumbnails does, without a
     * second header.
     */
    protected void initHeader() {
        if (getListhead() != null) {
            getListhead().detach();
        }
        Listhead head = new Listhead();
        head.setSizable(true);
        if (showThumbnails) {
            Listheader th = new Listheader();
            th.setWidth("60px");
            head.appendChild(th);
        }
        for (ViewColumn col : getShownColumns()) {
            head.appendChild(new Listheader(col.getLabel()));
        }
        // Inserting before the first child keeps the head on top even when a Frozen was appended
        // earlier.
        insertBefore(head, getFirstChild());
    }

    protected List<ViewColumn> getShownColumns() {
        List<ViewColumn> cols = new ArrayList<ViewColumn>();
        for (ViewColumn col : view.getColumns()) {
            if (!col.isHidden()) {
                cols.add(col);
            }
        }
        return cols;
    }

    /** Appends the cells of one row to its item. */
    protected void renderRow(Listitem item, DynamicEntity row) {
        if (showThumbnails) {
            Listcell thumb = new Listcell();
            thumb.appendChild(new Image(THUMBNAIL_IMG));
            item.appendChild(thumb);
        }
        // Only the first shown column becomes a link; e.g. with columns name and status, the name
        // cell is a link and status is plain text.
        boolean first = true;
        for (ViewColumn col : getShownColumns()) {
            Listcell cell = new Listcell();
            // rows of a view without a module have no document to open
            if (first && view.getModule() != null) {
                cell.appendChild(createLink(row, col));
            } else {
                cell.setLabel(getText(row, col));
            }
            first = false;
            item.appendChild(cell);
        }
    }

    protected String getText(DynamicEntity row, ViewColumn col) {
        // The value under the column's id is turned into text with String.valueOf; a missing or
        // null value shows as an empty string.
        Object value = row.get(col.getId());
        return value == null ? "" : String.valueOf(value);
    }

    protected A createLink(final DynamicEntity row, ViewColumn col) {
        A link = new A(getText(row, col));
        link.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                Map<String, Object> ctx = new HashMap<String, Object>();
                // The doc id comes from getDocId, which CpmViewGrid overrides to read "itemId";
                // the module comes from the view.
                ctx.put(UiConstants.ENTITY_ATTR_DOC_ID, getDocId(row));
                ctx.put(UiConstants.ENTITY_ATTR_MODULE_ID, view.getModule());
                ActionExecutor.execute(UiConstants.ACTION_OPEN_DOC, "", ctx);
            }
        });
        return link;
    }

    /** The id of the document a row's link opens. */
    protected String getDocId(DynamicEntity row) {
        return row.getId();
    }

    /** The model takes the grid's selection mode, so checkmarks select rows of the model. */
    @Override
    public void setModel(ListModel<?> model) {
        if (model instanceof Selectable) {
            ((Selectable<?>) model).setMultiple(isMultiple());
        }
        super.setModel(model);
    }

    public Set<DynamicEntity> getSelectedRecords() {
        // A LinkedHashSet keeps the selected items' order and drops values equal to one already
        // added.
        Set<DynamicEntity> records = new LinkedHashSet<DynamicEntity>();
        for (Listitem item : getSelectedItems()) {
            records.add((DynamicEntity) item.getValue());
        }
        return records;
    }

    public Set<Listitem> getSelectedRows() {
        return getSelectedItems();
    }

    public void setShowThumbnails(boolean showThumbnails) {
        this.showThumbnails = showThumbnails;
        // called before initSearchView when the grid is created
        if (view != null) {
            initHeader();
        }
        // Setting the model to null and back to the same model makes every row render again, now
        // with or without the thumbnail cell.
        ListModel<?> model = getModel();
        if (model != null) {
            setModel((ListModel<?>) null);
            setModel(model);
        }
    }

    public void setMinHeight(String minHeight) {
        // A null height clears the whole inline style; otherwise the style becomes only the
        // min-height rule, replacing any other.
        setStyle(minHeight == null ? null : "min-height:" + minHeight);
    }

    public void setFrozenColumns(int columns) {
        Frozen frozen = getFrozen();
        // The Frozen child is created on the first call and reused after, so later calls only
        // change its column count.
        if (frozen == null) {
            frozen = new Frozen();
            appendChild(frozen);
        }
        frozen.setColumns(columns);
    }
}
