/*
 * Holder handed to each ParseFormInterceptor in turn: both the form and the document entity start
 * null and must be set before the interceptors run, since they read them directly.
 */
package com.core.cbx.ui.form;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.schema.FormDef;

/**
 * The form being parsed and the document it is parsed for.
 */
public class ParseFormContext {

    private FormDef form;
    private DynamicEntity docEntity;

    public ParseFormContext(FormParser parser) {
    }

    public FormDef getForm() {
        return form;
    }

    public void setForm(FormDef form) {
        this.form = form;
    }

    public DynamicEntity getDocEntity() {
        return docEntity;
    }

    public void setDocEntity(DynamicEntity docEntity) {
        this.docEntity = docEntity;
    }
}
