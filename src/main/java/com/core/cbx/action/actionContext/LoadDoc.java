/*
 * Request holding a document id; the constructor passes the literal "doc", the module id and the
 * version to the base constructor.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class LoadDoc extends BaseActionContext {

    private final String docId;

    public LoadDoc(String docId, int version, String moduleId) {
        super("doc", moduleId, version);
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }
}
