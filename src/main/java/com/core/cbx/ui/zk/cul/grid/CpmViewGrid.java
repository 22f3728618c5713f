package com.core.cbx.ui.zk.cul.grid;

import com.core.cbx.data.entity.DynamicEntity;

/**
 * The grid of a CPM view: one row per CpmTask; its link opens the task's document.
 */
public class CpmViewGrid extends SearchViewGrid {

    private static final long serialVersionUID = -4705288331296386227L;

    @Override
    protected String getDocId(DynamicEntity row) {
        return row.getString("itemId");
    }
}
