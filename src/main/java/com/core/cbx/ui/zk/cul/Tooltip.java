/*
 * An Image showing the info icon with a fixed zclass that also holds a label and an action class
 * as plain properties. This class never renders either property itself.
 */
package com.core.cbx.ui.zk.cul;

import org.zkoss.zul.Image;

public class Tooltip extends Image {

    private static final long serialVersionUID = -7191037818666699985L;

    private String label;

    private String actionClass;

    public Tooltip() {
        super("/img/icon/info.png");
        setZclass("cnt-field-toolTip");
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setActionClass(String actionClass) {
        this.actionClass = actionClass;
    }

    public String getActionClass() {
        return actionClass;
    }

}
