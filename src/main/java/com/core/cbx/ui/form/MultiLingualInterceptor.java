/*
 * Walks a parsed form top-down and fills in missing labels from their label keys: the form itself,
 * its toolbar buttons, the tab group, each tab, then each tab's sections, grid columns and nested
 * hlayouts down to composite fields. It runs as one ParseFormInterceptor step and changes the form
 * in place.
 */
package com.core.cbx.ui.form;

import com.core.cbx.ui.schema.ComponentDef;
import com.core.cbx.ui.schema.CompositFieldDef;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.HlayoutDef;
import com.core.cbx.ui.schema.SectionDef;
import com.core.cbx.ui.schema.TabDef;
import com.core.cbx.ui.zk.util.CbxUiUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Gives each component with a blank label the label of its label key.
 */
public class MultiLingualInterceptor implements ParseFormInterceptor {

    @Override
    public void afterParse(ParseFormContext context) {
        FormDef form = context.getForm();
        resolve(form);
        if (form.getToolbar() != null) {
            resolveFields(form.getToolbar().getItems());
        }
        // The form must have a tab group: resolve tolerates null, but the loop below calls getTabs
        // on it without a check.
        resolve(form.getTabGroup());
        for (TabDef tab : form.getTabGroup().getTabs()) {
            resolve(tab);
            resolveGroups(tab.getItems());
        }
    }

    private void resolveGroups(List<GroupDef> groups) {
        for (GroupDef group : groups) {
            resolve(group);
            if (group instanceof SectionDef) {
                resolveFields(((SectionDef) group).getFields());
            } else if (group instanceof GridDef) {
                resolveFields(((GridDef) group).getColumns());
            } else if (group instanceof HlayoutDef) {
                // Hlayouts hold groups, not fields, so they recurse through this method to any
                // depth.
                resolveGroups(((HlayoutDef) group).getItems());
            }
        }
    }

    private void resolveFields(List<? extends FieldDef> fields) {
        if (fields == null) {
            return;
        }
        for (FieldDef field : fields) {
            resolve(field);
            if (field instanceof CompositFieldDef) {
                // Composite fields recurse so each inner field gets its label too.
                resolveFields(((CompositFieldDef) field).getFields());
            }
        }
    }

    private void resolve(ComponentDef def) {
        // A non-blank label always wins; blank covers null, empty and whitespace, so label " "
        // with key lbl.x is replaced by the text for lbl.x, while a null key leaves the label
        // alone.
        if (def != null && StringUtils.isBlank(def.getLabel()) && def.getLabelKey() != null) {
            def.setLabel(CbxUiUtils.getLabel(def.getLabelKey()));
        }
    }
}
