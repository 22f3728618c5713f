/*
 * XML element Footer; its Field children sit directly inside it, and XStream collects them into
 * items in document order.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Footer")
public class FooterDef extends ComponentDef {

    private static final long serialVersionUID = 1L;

    @XStreamImplicit
    private List<FieldDef> items = new ArrayList<FieldDef>();

    public List<FieldDef> getItems() {
        return items;
    }
}
