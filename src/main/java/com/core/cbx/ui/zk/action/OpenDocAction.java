/*
 * Reads the doc id and module id from the context, loads the document through ActionDispatcher,
 * then builds its form with ZKFormEngine and renders it in the current main window; it always
 * returns null.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.LoadDoc;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.form.ZKFormEngine;

import java.util.Map;

/**
 * Loads the document and shows its form in the main panel.
 */
public class OpenDocAction implements UIAction {

    @Override
    public Object execute(Map<String, Object> actContext) {
        String docId = (String) actContext.get(UiConstants.ACT_CONTEXT_DOC_ID);
        String moduleId = (String) actContext.get(UiConstants.ACT_CONTEXT_MODULE_ID);
        LoadDoc loadDoc = new LoadDoc(docId, 1, moduleId);
        try {
            ActionDispatcher.execute(loadDoc);
        } catch (ActionException e) {
            throw UIExceptionHandler.getInstance().handle(e);
        }
        DynamicEntity doc = (DynamicEntity) loadDoc.getResultValue("docEntity");
        // The loaded entity's version is passed on as the form version; if no docEntity result
        // came back, doc is null and this line throws NullPointerException.
        String version = String.valueOf(doc.getEntityVersion());

        MainWin.getCurrent().renderForm(new ZKFormEngine().createForm(moduleId, version, doc, null));
        return null;
    }
}
