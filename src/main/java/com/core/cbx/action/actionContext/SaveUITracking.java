/*
 * Immutable request holding an action id and an execute time as a long; the class applies no unit
 * or range check to the time.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class SaveUITracking extends BaseActionContext {

    private final String actionId;
    private final long executeTime;

    public SaveUITracking(String actionId, long executeTime) {
        this.actionId = actionId;
        this.executeTime = executeTime;
    }

    public String getActionId() {
        return actionId;
    }

    public long getExecuteTime() {
        return executeTime;
    }
}
