/*
 * Immutable request holding one domain id, set by the constructor and read back through
 * getDomainId.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetWorkingDomain extends BaseActionContext {

    private final String domainId;

    public GetWorkingDomain(String domainId) {
        this.domainId = domainId;
    }

    public String getDomainId() {
        return domainId;
    }
}
