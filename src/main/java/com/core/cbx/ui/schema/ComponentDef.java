/*
 * Base of every definition element: XStream reads each instance field from an XML attribute of the
 * same name, and every attribute is optional, so any getter may return null.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

/**
 * What every element of a form definition has: id, type, label or label key, read-only flag.
 */
public class ComponentDef implements Serializable {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String id;

    @XStreamAsAttribute
    private String type;

    @XStreamAsAttribute
    private String label;

    @XStreamAsAttribute
    private String labelKey;

    @XStreamAsAttribute
    private Boolean readonly;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    /**
     * Returns the Boolean itself, so null means the XML did not set it; unboxing it directly in a
     * condition would throw NullPointerException.
     */
    public Boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }
}
