/*
 * Fetches the UI ACL for the form's module once, then walks every tab's groups (sections, grid
 * columns and nested hlayouts) and applies each field's right by editing the field lists in place.
 * A failed ACL lookup becomes an ActionException before any field has been changed. Only fields
 * reached through the tabs are checked; inner fields of composite fields are not visited.
 */
package com.core.cbx.ui.form;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.security.acl.AccessRight;
import com.core.cbx.security.acl.AuthorizationUtil;
import com.core.cbx.security.acl.UiAclObject;
import com.core.cbx.security.exception.AuthorizationException;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.HlayoutDef;
import com.core.cbx.ui.schema.SectionDef;
import com.core.cbx.ui.schema.TabDef;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Applies the UI ACL of the form's module: a field's resource id is its label key with
 * "lbl.&lt;module&gt;" replaced by "ui". Hidden fields leave the form, read-only ones become
 * read-only.
 */
public class SecurityInterceptor implements ParseFormInterceptor {

    @Override
    public void afterParse(ParseFormContext context) throws ActionException {
        FormDef form = context.getForm();
        UiAclObject acl;
        try {
            // The lookup happens once per form; if it throws, parsing stops and the form is still
            // exactly as parsed.
            acl = AuthorizationUtil.getUiAcl(context.getDocEntity(), form.getModule(), "form");
        } catch (AuthorizationException e) {
            throw new ActionException("Can not get the UI ACL of module " + form.getModule(), e);
        }
        for (TabDef tab : form.getTabGroup().getTabs()) {
            applyGroups(tab.getItems(), acl, form.getModule());
        }
    }

    private void applyGroups(List<GroupDef> groups, UiAclObject acl, String module) {
        for (GroupDef group : groups) {
            if (group instanceof SectionDef) {
                applyFields(((SectionDef) group).getFields(), acl, module);
            } else if (group instanceof GridDef) {
                applyFields(((GridDef) group).getColumns(), acl, module);
            } else if (group instanceof HlayoutDef) {
                applyGroups(((HlayoutDef) group).getItems(), acl, module);
            }
        }
    }

    private void applyFields(List<? extends FieldDef> fields, UiAclObject acl, String module) {
        if (fields == null) {
            return;
        }
        // An explicit iterator lets hidden fields be removed during the walk; calling remove on
        // the list inside a for-each would typically fail with ConcurrentModificationException.
        for (Iterator<? extends FieldDef> it = fields.iterator(); it.hasNext();) {
            FieldDef field = it.next();
            // StringUtils.replace swaps every occurrence and returns null for a null key; with the
            // prefixes the class comment describes, module po and key lbl.po.name give ui.name,
            // while a key without the prefix is looked up unchanged.
            String resourceId = StringUtils.replace(field.getLabelKey(), UiConstants.LABEL_KEY_PREFIX + module,
                    UiConstants.ACL_RESOURCE_ID_PREFIX);
            // A null right matches neither constant below, so the field is kept as parsed.
            AccessRight right = resourceId == null ? null : acl.getAccessRight(resourceId);
            if (AccessRight.UI_HIDDEN.equals(right)) {
                it.remove();
            } else if (AccessRight.UI_READONLY.equals(right)) {
                // Read-only is only ever set here, never cleared, so a field already read-only in
                // the XML stays so.
                field.setReadonly(true);
            }
        }
    }
}
