package com.core.cbx.ui.schema;

/**
 * A popup window definition, loaded from ui/popup/&lt;winId&gt;.xml.
 */
public abstract class AbstractPopupWinDef extends ComponentDef {

    private static final long serialVersionUID = 1L;
}
