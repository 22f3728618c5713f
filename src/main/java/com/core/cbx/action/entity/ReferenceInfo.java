package com.core.cbx.action.entity;

/**
 * Names what an action refers to: a module, the kind of definition and its version.
 */
public class ReferenceInfo {

    /** Nothing reads what it refers to. */
    public ReferenceInfo(String moduleId, String type, String version) {
    }
}
