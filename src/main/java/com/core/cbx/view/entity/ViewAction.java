/*
 * XStream-mapped, read-only bean for one Action element. Each field is read from the XML attribute
 * of the same name, and only getters exist, so the values come from the XML alone.
 */
package com.core.cbx.view.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

/**
 * A toolbar entry of a view: a button, a button group or a separator.
 */
@XStreamAlias("Action")
public class ViewAction implements Serializable {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String actionType;
    @XStreamAsAttribute
    private String actionName;
    @XStreamAsAttribute
    private String actionParams = "";
    @XStreamAsAttribute
    private String label;
    @XStreamAsAttribute
    private String buttonGroupId;

    public String getActionType() {
        return actionType;
    }

    public String getActionName() {
        return actionName;
    }

    /**
     * XStream can build objects without running field initializers, so this getter also turns a
     * null value into the empty string.
     */
    public String getActionParams() {
        return actionParams == null ? "" : actionParams;
    }

    public String getLabel() {
        return label;
    }

    public String getButtonGroupId() {
        return buttonGroupId;
    }
}
