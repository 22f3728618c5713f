package com.core.cbx.ui.zk.cul.grid.blockGrid;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.cul.grid.SearchViewGrid;
import com.core.cbx.view.entity.ViewColumn;

import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;

/**
 * GRID mode: no header; each record is a block with its first column as the link on top and the
 * other shown columns as lines below.
 */
public class BlockGrid extends SearchViewGrid {

    private static final long serialVersionUID = 6072905427364781093L;

    @Override
    protected void initHeader() {
        // blocks have no header
    }

    @Override
    protected void renderRow(Listitem item, DynamicEntity row) {
        Div block = new Div();
        block.setSclass("cbx-block");
        boolean first = true;
        for (ViewColumn col : getShownColumns()) {
            Div line = new Div();
            if (first) {
                line.appendChild(createLink(row, col));
                first = false;
            } else {
                line.appendChild(new Label(getText(row, col)));
            }
            block.appendChild(line);
        }
        Listcell cell = new Listcell();
        cell.appendChild(block);
        item.appendChild(cell);
    }
}
