package com.core.cbx.ui.zk.cul;

import org.zkoss.zul.Div;
import org.zkoss.zul.Window;

/**
 * A closable popup window: a content div above a button div.
 */
public class CbxPopupWindow extends Window {

    private static final long serialVersionUID = 1L;

    private final Div contentDiv = new Div();
    private final Div buttonDiv = new Div();

    public CbxPopupWindow(String title) {
        super(title, "normal", true);
        setWidth("700px");
        appendChild(contentDiv);
        appendChild(buttonDiv);
        createButtons();
    }

    public Div getContentDiv() {
        return contentDiv;
    }

    public Div getButtonDiv() {
        return buttonDiv;
    }

    /**
     * Adds the buttons to the button div; none by default.
     */
    protected void createButtons() {
    }

    @Override
    public void onClose() {
        detach();
    }
}
