package com.core.cbx.action;

import com.core.cbx.action.exception.ActionException;

/**
 * An action runs its authorization hooks around its work; the hooks do nothing by default.
 */
public abstract class BaseAction<T extends BaseActionContext> {

    public void execute(T actionContext) throws ActionException {
        preAuthorize(actionContext);
        process(actionContext);
        postAuthorize(actionContext);
    }

    protected void preAuthorize(T actionContext) throws ActionException {
    }

    protected abstract void process(T actionContext) throws ActionException;

    protected void postAuthorize(T actionContext) throws ActionException {
    }
}
