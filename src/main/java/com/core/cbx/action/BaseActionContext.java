package com.core.cbx.action;

import java.util.HashMap;
import java.util.Map;

public class BaseActionContext implements ActionContext {

    private String type;
    private String moduleId;
    private int version;
    private final Map<String, Object> results = new HashMap<String, Object>();

    public BaseActionContext() {
    }

    public BaseActionContext(String type, String moduleId, int version) {
        this.type = type;
        this.moduleId = moduleId;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getVersion() {
        return version;
    }

    public void setResult(String key, Object value) {
        results.put(key, value);
    }

    @Override
    public Object getResultValue(String key) {
        return results.get(key);
    }
}
