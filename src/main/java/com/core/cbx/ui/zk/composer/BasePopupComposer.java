package com.core.cbx.ui.zk.composer;

/**
 * Binds a popup's groups to its doc as BaseFormComposer binds a form; its grids take their custom
 * columns from the approval type (see BaseGrid).
 */
public class BasePopupComposer extends BaseFormComposer {

    private static final long serialVersionUID = 1L;
}
