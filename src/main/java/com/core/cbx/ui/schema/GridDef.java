package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the rows of the document's collection named by the grid id.
 */
@XStreamAlias("Grid")
public class GridDef extends GroupDef {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String entityName;

    @XStreamImplicit
    private List<ColumnDef> columns = new ArrayList<ColumnDef>();

    public String getEntityName() {
        return entityName;
    }

    public List<ColumnDef> getColumns() {
        return columns;
    }
}
