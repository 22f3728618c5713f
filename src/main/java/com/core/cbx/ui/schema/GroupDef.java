package com.core.cbx.ui.schema;

/**
 * A group of a tab: a section, a grid or an hlayout.
 */
public class GroupDef extends ComponentDef {

    private static final long serialVersionUID = 1L;
}
