/*
 * Immutable request holding only a module name, set once by the constructor and read back through
 * getModule.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;

public class FindCpmAppliedLevel extends BaseActionContext {

    private final String module;

    public FindCpmAppliedLevel(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }
}
