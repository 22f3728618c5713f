/*
 * XML element TabGroup; its Tab children become tabs in document order, and both interceptors loop
 * over them directly.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("TabGroup")
public class TabGroupDef extends ComponentDef {

    private static final long serialVersionUID = 1L;

    @XStreamImplicit
    private List<TabDef> tabs = new ArrayList<TabDef>();

    public List<TabDef> getTabs() {
        return tabs;
    }
}
