/*
 * XML element PopupWin, loaded by loadPopup; OpenPopupWinAction runs the custom-field and
 * data-format interceptors on this window before turning it into ZUL.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup made of groups, as a tab is.
 */
@XStreamAlias("PopupWin")
public class PopupCustomWinDef extends AbstractPopupWinDef {

    private static final long serialVersionUID = 1L;

    @XStreamImplicit
    private List<GroupDef> items = new ArrayList<GroupDef>();

    public List<GroupDef> getItems() {
        return items;
    }
}
