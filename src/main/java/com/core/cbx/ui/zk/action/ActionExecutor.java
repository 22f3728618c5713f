/*
 * Params are merged into the caller's context map, overwriting same-named keys, and then a fresh
 * action instance runs. The action class is resolved by name on first use and kept in
 * UICacheManager's action cache. Any failure loading or creating the class becomes a UIException.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.cache.UICacheManager;
import com.core.cbx.common.util.ClassResourceLoader;
import com.core.cbx.tracking.UITrackingManager;
import com.core.cbx.ui.exception.UIExceptionHandler;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Runs the UI action class com.core.cbx.ui.zk.action.&lt;name&gt; with its "a=b&amp;c=d" params
 * added to the context, and records its time.
 */
public final class ActionExecutor {

    private ActionExecutor() {
    }

    public static Object execute(String name, String params, Map<String, Object> actContext) {
        for (String param : StringUtils.split(StringUtils.defaultString(params), "&")) {
            // "winId=w1&x" puts winId to w1 and x to an empty string; null params are defaulted to
            // empty and add nothing.
            actContext.put(StringUtils.substringBefore(param, "="), StringUtils.substringAfter(param, "="));
        }
        long start = System.currentTimeMillis();
        Object result = getAction(name).execute(actContext);
        // Only runs that return are tracked; an exception from execute skips this line.
        UITrackingManager.trackUIAction(name, System.currentTimeMillis() - start);
        return result;
    }

    private static UIAction getAction(String name) {
        UICacheManager cache = UICacheManager.getInstance();
        try {
            Class<?> clz = cache.getAction(name);
            if (clz == null) {
                clz = ClassResourceLoader.getClass(ActionExecutor.class.getPackage().getName() + "." + name);
                cache.putInActionCache(name, clz);
            }
            return (UIAction) clz.newInstance();
        } catch (Exception e) {
            throw UIExceptionHandler.getInstance().handle(e);
        }
    }
}
