/*
 * XML element Tab; its Section, Grid and Hlayout children are collected in order into items, which
 * both interceptors walk.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Tab")
public class TabDef extends ComponentDef {

    private static final long serialVersionUID = 1L;

    @XStreamImplicit
    private List<GroupDef> items = new ArrayList<GroupDef>();

    public List<GroupDef> getItems() {
        return items;
    }
}
