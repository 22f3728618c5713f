package com.core.cbx.ui.zk.composer;

import com.core.cbx.ui.schema.PopupCustomWinDef;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;

/**
 * Binds a popup's groups to its doc as BaseFormComposer binds a form.
 */
public class BasePopupComposer extends BaseFormComposer {

    private static final long serialVersionUID = 1L;

    private PopupCustomWinDef winDef;

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        winDef = (PopupCustomWinDef) Executions.getCurrent().getArg().get("winDef");
        super.doAfterCompose(comp);
    }

    public PopupCustomWinDef getWinDef() {
        return winDef;
    }
}
