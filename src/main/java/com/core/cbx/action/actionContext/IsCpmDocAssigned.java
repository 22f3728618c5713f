/*
 * Request holding a document id; the constructor passes null, the module id and zero to the base
 * constructor.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class IsCpmDocAssigned extends BaseActionContext {

    private final String docId;

    public IsCpmDocAssigned(String moduleId, String docId) {
        super(null, moduleId, 0);
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }
}
