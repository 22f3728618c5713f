/*
 * XML element Section; its Field and CompositField children are collected in order. setFields
 * swaps the list object itself, so a list taken earlier from getFields no longer reflects the
 * section.
 */
package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of fields shown as label and input rows.
 */
@XStreamAlias("Section")
public class SectionDef extends GroupDef {

    private static final long serialVersionUID = 1L;

    @XStreamImplicit
    private List<FieldDef> fields = new ArrayList<FieldDef>();

    public List<FieldDef> getFields() {
        return fields;
    }

    public void setFields(List<FieldDef> fields) {
        this.fields = fields;
    }
}
