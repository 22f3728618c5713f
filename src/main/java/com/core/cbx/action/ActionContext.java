package com.core.cbx.action;

/**
 * What an action works on; the action leaves its results in it.
 */
public interface ActionContext {

    Object getResultValue(String key);
}
