/*
 * Inner fields sit directly in the CompositField element with no wrapper, and XStream collects
 * them in order; MultiLingualInterceptor recurses into them.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * A field made of several fields shown together.
 */
@XStreamAlias("CompositField")
public class CompositFieldDef extends FieldDef {

    private static final long serialVersionUID = 1L;

    @XStreamImplicit
    private List<FieldDef> fields = new ArrayList<FieldDef>();

    public List<FieldDef> getFields() {
        return fields;
    }
}
