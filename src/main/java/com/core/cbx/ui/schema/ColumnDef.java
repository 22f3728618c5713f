package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A column of a grid.
 */
@XStreamAlias("Column")
public class ColumnDef extends FieldDef {

    private static final long serialVersionUID = 1L;
}
