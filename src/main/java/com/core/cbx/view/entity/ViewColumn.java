/*
 * XStream-mapped ViewColumn element whose id, label and hidden flag come from attributes. Hidden
 * is the only field with a setter, so it can change after loading; an absent hidden attribute
 * leaves it false.
 */
package com.core.cbx.view.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

/**
 * A column of a view: the field it shows and whether it is shown.
 */
@XStreamAlias("ViewColumn")
public class ViewColumn implements Serializable {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String id;
    @XStreamAsAttribute
    private String label;
    @XStreamAsAttribute
    private boolean hidden;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
