/*
 * XStream-mapped Option element holding a name and a text, both read from attributes and exposed
 * through getters only. Absent attributes leave them null.
 */
package com.core.cbx.view.entity;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;

@XStreamAlias("Option")
public class ViewOption implements Serializable {

    private static final long serialVersionUID = 1L;

    @XStreamAsAttribute
    private String optionName;
    @XStreamAsAttribute
    private String optionText;

    public String getOptionName() {
        return optionName;
    }

    public String getOptionText() {
        return optionText;
    }
}
