/*
 * XML element DropdownStore; it adds nothing to the common component attributes.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DropdownStore")
public class DropdownStoreDef extends ComponentDef {

    private static final long serialVersionUID = 1L;
}
