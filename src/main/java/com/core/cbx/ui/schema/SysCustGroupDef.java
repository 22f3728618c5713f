package com.core.cbx.ui.schema;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The section whose fields are the entity's custom fields, filled when the form is parsed.
 */
@XStreamAlias("SysCustGroup")
public class SysCustGroupDef extends SectionDef {

    private static final long serialVersionUID = 1L;
}
