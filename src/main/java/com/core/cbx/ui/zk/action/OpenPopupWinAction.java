/*
 * Resolves the document from "doc" or the calling composer's datasource and loads the popup
 * definition; for a DynamicEntity with a custom popup it runs the custom-field and data-format
 * interceptors on that loaded copy. It then builds a modal CbxPopupWindow with a Close button,
 * renders the popup's ZUL into its content area with the document as arg "doc", and shows it.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.form.DataFormatInterceptor;
import com.core.cbx.ui.form.RetrieveCustFieldInterceptor;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.ui.schema.AbstractPopupWinDef;
import com.core.cbx.ui.schema.PopupCustomWinDef;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.form.ZKFormEngine;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;

/**
 * Opens popup "winId" over "doc" (else the calling form's doc) in a modal window.
 */
public class OpenPopupWinAction extends AbstractUIAction {

    @Override
    protected void process(Map<String, Object> actContext) throws ActionException {
        String winId = (String) actContext.get("winId");
        Object doc = actContext.get("doc");
        if (doc == null) {
            // Without "doc", the context must hold the calling form's composer under $composer, or
            // this line throws.
            doc = ((BaseFormComposer) actContext.get("$composer")).getDatasource();
        }
        AbstractPopupWinDef win = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadPopup(winId);
        if (doc instanceof DynamicEntity && win instanceof PopupCustomWinDef) {
            // The loader returned a copy, so these interceptors change only this popup's
            // definition, not the cached one.
            new RetrieveCustFieldInterceptor().parsePopupWin((DynamicEntity) doc, (PopupCustomWinDef) win);
            new DataFormatInterceptor().parsePopupWin((DynamicEntity) doc, (PopupCustomWinDef) win);
        }

        final CbxPopupWindow popup = new CbxPopupWindow(ZKFormEngine.getLabel(win));
        Button close = new Button("Close");
        close.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                popup.onClose();
            }
        });
        popup.getButtonDiv().appendChild(close);
        popup.setParent(MainWin.getCurrent());

        Map<String, Object> arg = new HashMap<String, Object>();
        arg.put("doc", doc);
        // The popup must be a PopupCustomWinDef, since transformPopup takes only that type; the
        // cast throws ClassCastException for any other.
        Executions.createComponentsDirectly(new ZKFormEngine().transformPopup((PopupCustomWinDef) win), "zul",
                popup.getContentDiv(), arg);
        popup.doModal();
    }
}
