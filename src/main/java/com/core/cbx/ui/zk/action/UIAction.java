package com.core.cbx.ui.zk.action;

import java.util.Map;

/**
 * A UI action, run by ActionExecutor with its context.
 */
public interface UIAction {

    Object execute(Map<String, Object> actContext);
}
