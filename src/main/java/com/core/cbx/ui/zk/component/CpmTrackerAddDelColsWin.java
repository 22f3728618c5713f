package com.core.cbx.ui.zk.component;

/**
 * Add/remove columns of a CPM view.
 */
public class CpmTrackerAddDelColsWin extends AddDelColumnsWin {

    private static final long serialVersionUID = -8265301357229931478L;

    public CpmTrackerAddDelColsWin() {
        super("Add/Remove Tracker Columns");
    }
}
