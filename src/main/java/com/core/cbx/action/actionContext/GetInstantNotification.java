/*
 * Immutable request holding one user id, set by the constructor and read back through getUserId.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class GetInstantNotification extends BaseActionContext {

    private final String userId;

    public GetInstantNotification(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
