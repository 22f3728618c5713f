/*
 * Lists the cpmTemplView view in single-selection mode, searching as soon as it is built, with a
 * $ds source holding the document's entity name and the applied level in place of a main entity
 * from ctx.
 */
package com.core.cbx.ui.zk.cul.cpm;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.zk.cul.grid.HistoryViewGrid;

import java.util.HashMap;
import java.util.Map;

/**
 * The CPM templates that fit a document's entity and applied level, one to be chosen.
 */
public class CpmTemplViewGrid extends HistoryViewGrid {

    private static final long serialVersionUID = 1L;

    private final DynamicEntity doc;
    private final String appliedLevel;

    public CpmTemplViewGrid(DynamicEntity doc, String appliedLevel) {
        super(new HashMap<String, Object>());
        this.doc = doc;
        this.appliedLevel = appliedLevel;
        // init, called last, depends on these: the inner grid's id becomes "cpmTempl" plus "Grid",
        // i.e. "cpmTemplGrid", and autoSearch makes init run search, which calls getParameters and
        // so needs doc and appliedLevel already set.
        setId("cpmTempl");
        setViewName("cpmTemplView");
        setSelectionMode("single");
        setAutoSearch(true);
        init();
    }

    @Override
    protected Map<String, Object> getParameters() {
        Map<String, Object> ds = new HashMap<String, Object>();
        ds.put(UiConstants.ENTITY_ATTR_ENTITY_NAME, doc.getEntityName());
        ds.put("appliedLevel", appliedLevel);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(UiConstants.ATTR_PARAM_DS, ds);
        return params;
    }
}
