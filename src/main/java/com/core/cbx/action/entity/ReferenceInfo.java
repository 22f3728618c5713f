package com.core.cbx.action.entity;

/**
 * Names what an action refers to: a module, the kind of definition and its version.
 */
public class ReferenceInfo {

    private final String moduleId;
    private final String type;
    private final String version;

    public ReferenceInfo(String moduleId, String type, String version) {
        this.moduleId = moduleId;
        this.type = type;
        this.version = version;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }
}
