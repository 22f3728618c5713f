/*
 * Base context holding a module id and a map of named results, which actions fill with setResult
 * and callers read back with getResultValue.
 */
package com.core.cbx.action;

import java.util.HashMap;
import java.util.Map;

public class BaseActionContext implements ActionContext {

    private String moduleId;
    private final Map<String, Object> results = new HashMap<String, Object>();

    public BaseActionContext() {
    }

    /**
     * Only moduleId is kept; type and version are not stored.
     */
    public BaseActionContext(String type, String moduleId, int version) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setResult(String key, Object value) {
        results.put(key, value);
    }

    @Override
    public Object getResultValue(String key) {
        // A missing key and a stored null both give null.
        return results.get(key);
    }
}
