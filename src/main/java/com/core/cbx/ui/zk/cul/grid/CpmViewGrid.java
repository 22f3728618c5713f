package com.core.cbx.ui.zk.cul.grid;

import com.core.cbx.data.entity.DynamicEntity;

import org.zkoss.zul.Listitem;

/**
 * The grid of a CPM view: one row per CpmTask; its link opens the task's document.
 */
public class CpmViewGrid extends SearchViewGrid {

    private static final long serialVersionUID = -4705288331296386227L;

    private static final String STATUS_DONE = "DONE";

    @Override
    protected void renderRow(Listitem item, DynamicEntity row) {
        super.renderRow(item, row);
        item.setSclass(STATUS_DONE.equals(row.getString("status")) ? "cpm-task-done" : "cpm-task-open");
    }

    @Override
    protected String getDocId(DynamicEntity row) {
        return row.getString("itemId");
    }
}
