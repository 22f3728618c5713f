/*
 * Fills each tab's system custom-field group with field definitions built from custom field
 * configuration. afterParse takes the first SysCustGroup group in a tab. For module "cpmTask" its
 * fields come from the CpmTaskTempl whose id is the document's taskTemplId; otherwise they come
 * from the custom field definition of the document's entity. Both paths end in handleCustFields,
 * which sets the group's id and label key and replaces its field list. parsePopupWin does the same
 * for popup windows, using approval-stage data list items when the document is an AprvProfile.
 * Codelist items become dropdowns wired to the codelist data-source action, and HclGroup items get
 * their data and SSL setting.
 */
package com.core.cbx.ui.form;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.ActionRestriction;
import com.core.cbx.action.actionContext.GetCustomFieldDef;
import com.core.cbx.action.actionContext.GetCustomFieldsByDataListType;
import com.core.cbx.action.actionContext.ListEntities;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.CustomFieldDefManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.ExceptionConstants;
import com.core.cbx.ui.exception.UIException;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.PopupCustomWinDef;
import com.core.cbx.ui.schema.SysCustGroupDef;
import com.core.cbx.ui.schema.TabDef;
import com.core.cbx.ui.zk.action.GetCodelistDataSourceAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

public class RetrieveCustFieldInterceptor implements ParseFormInterceptor {

    @Override
    public void afterParse(ParseFormContext context) {
        FormDef form = context.getForm();
        List<TabDef> tabs = form.getTabGroup().getTabs();
        for (TabDef tab : tabs) {
            SysCustGroupDef scgd = null;
            // Only the first SysCustGroup in a tab is filled; any later one is left as loaded, and
            // tabs without one are skipped.
            for (GroupDef gd : tab.getItems()) {
                if ("SysCustGroup".equalsIgnoreCase(gd.getType())) {
                    scgd = (SysCustGroupDef) gd;
                    break;
                }
            }
            if (scgd == null) {
                continue;
            }
            // StringUtils.equals is null-tolerant, so a form with no module takes the general
            // custom-field path.
            if (StringUtils.equals("cpmTask", form.getModule())) {
                retrieveCpmTaskCustFields(tab.getId(), scgd, context, tab.getLabelKey());
            } else {
                retrieveCustFields(tab.getId(), scgd, context, tab.getLabelKey());
            }
        }
    }

    private void retrieveCustFields(String tabId, SysCustGroupDef scgd, ParseFormContext context, String tabLabelKey) {
        DynamicEntity custFieldDef = null;
        try {
            GetCustomFieldDef actionContext = new GetCustomFieldDef(context.getDocEntity().getEntityName());
            ActionDispatcher.execute(actionContext);
            custFieldDef = (DynamicEntity) actionContext.getResultValue("result");
        } catch (ActionException e) {
            // Action failures are wrapped in a UIException with a fixed UI error code rather than
            // passed through the handler.
            throw new UIException(ExceptionConstants.UI_EXCEPTION_000001, "Can not get CustFieldDef entity", e);
        }
        @SuppressWarnings("unchecked")
        List<DynamicEntity> fields = (List<DynamicEntity>) custFieldDef.get("custFieldDefItem");

        // With no items the group keeps its loaded id, label and fields.
        if (CollectionUtils.isEmpty(fields)) {
            return;
        }

        handleCustFields(tabId, scgd, fields, tabLabelKey, custFieldDef);
    }

    private void retrieveCpmTaskCustFields(String tabId, SysCustGroupDef scgd, ParseFormContext context, String tabLabelKey) {
        ListEntities actionContext = new ListEntities("CpmTaskTempl", 1);
        try {
            // The template is selected by id, equal to the document's taskTemplId.
            actionContext.setRestriction(ActionRestriction.and(new ActionRestriction[] { ActionRestriction.eq("id", context.getDocEntity().getString("taskTemplId")) }));
            ActionDispatcher.execute(actionContext);
        } catch (ActionException e) {
            throw new UIException(ExceptionConstants.UI_EXCEPTION_000001, "Can not get CpmTaskTempl entity", e);
        }
        @SuppressWarnings("unchecked")
        List<DynamicEntity> fieldDef = (List<DynamicEntity>) actionContext.getResultValue("resultSet");

        // An empty result leaves the group unchanged; otherwise only the first row is used.
        if (CollectionUtils.isEmpty(fieldDef)) {
            return;
        }

        DynamicEntity cfd = fieldDef.get(0);

        @SuppressWarnings("unchecked")
        List<DynamicEntity> fields = (List<DynamicEntity>) fieldDef.get(0).get("cpmTaskTemplFields");

        if (CollectionUtils.isEmpty(fields)) {
            return;
        }

        handleCustFields(tabId, scgd, fields, tabLabelKey, cfd);
    }

    private void handleCustFields(String tabId, SysCustGroupDef scgd, List<DynamicEntity> fields, String tabLabelKey, DynamicEntity custFieldDef) {
        // The group id and label keys derive from the tab. Tab "general" with label key
        // "lbl.general" gives id "general-custFields", header key "lbl.general.custFields", and
        // field keys such as "lbl.general.custFields.color".
        scgd.setId(tabId + "-" + "custFields");

        // handle label attribute
        String headerLabelKey = tabLabelKey + "." + "custFields";
        // On the cpmTask path this object is the task template, so the header label is read from
        // the template.
        String headerLbl = (String) custFieldDef.get("headerLabel");
        scgd.setLabelKey(headerLabelKey);
        // The label key is always set; a literal label is added only when the configuration has a
        // non-blank one.
        if (StringUtils.isNotBlank(headerLbl)) {
            scgd.setLabel(headerLbl);
        }

        List<FieldDef> fieldDefs = new ArrayList<FieldDef>();

        for (DynamicEntity field : fields) {
            boolean enabled = (Boolean) field.get("enabled");

            // Disabled items produce no field at all rather than a hidden one.
            if (!enabled) {
                continue;
            }

            FieldDef f = new FieldDef();

            String fieldLabelKey = headerLabelKey + "." + field.get("fieldId");

            f.setId((String) field.get("fieldId"));

            // codelist ==> dropdown
            String fieldType = (String) field.get("fieldType");
            // A codelist item becomes a dropdown fed by GetCodelistDataSourceAction, with cascade
            // settings from the item's attributes and a fixed "{name}" format.
            if ("Codelist".equalsIgnoreCase(fieldType)) {
                fieldType = "Dropdown";
                // for code list, set action and other attributes
                f.setAction(GetCodelistDataSourceAction.class.getSimpleName());
                f.setCascade(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "cascade"));
                f.setCascadeExpr(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "cascadeExpression"));
                f.setFormat("{name}");

            } else if ("HclGroup".equalsIgnoreCase(fieldType)) {
                f.setData(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "hclData"));
                f.setDisableSSL(BooleanUtils.toBoolean(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "disableSsl")));
            }

            // Types other than Codelist are passed through unchanged.
            f.setType(fieldType);

            String lbl = (String) field.get("fieldLabel");
            if (StringUtils.isNotBlank(lbl)) {
                f.setLabel(lbl);
            }

            f.setLabelKey(fieldLabelKey);
            f.setMandatory((Boolean) field.get("mandatory"));
            fieldDefs.add(f);
        }

        // The group's field list is replaced, not appended to, so parsing the same form again does
        // not duplicate fields.
        scgd.setFields(fieldDefs);
    }

    public void parsePopupWin(DynamicEntity doc, PopupCustomWinDef winDef) {

        List<GroupDef> groups = winDef.getItems();

        for (GroupDef group : groups) {
            if (group instanceof SysCustGroupDef) {
                SysCustGroupDef scgd = (SysCustGroupDef) group;
                List<DynamicEntity> fields = new ArrayList<DynamicEntity>();
                // Only AprvProfile documents supply fields. Any other entity passes an empty list,
                // which leaves the group with no fields.
                if ("AprvProfile".equals(doc.getEntityName())) {
                    fields = getCustomFieldColsForApprovalStage(doc);
                }
                handleCustFieldsForPopup(scgd, fields);
            } else {
                // not needed
            }
        }
    }

    private List<DynamicEntity> getCustomFieldColsForApprovalStage(DynamicEntity doc) {
        List<DynamicEntity> fields = new ArrayList<DynamicEntity>();

        GetCustomFieldsByDataListType context = new GetCustomFieldsByDataListType(doc.getString("aprvTypeId"));
        try {
            ActionDispatcher.execute(context);
        } catch (ActionException e) {
            throw UIExceptionHandler.getInstance().handle(e);
        }
        DynamicEntity dataList = (DynamicEntity) context.getResultValue("result");
        // A missing data list gives an empty list and so an empty group.
        if (dataList == null) {
            return fields;
        }

        fields = (List<DynamicEntity>) dataList.getEntityCollection("dataListTypeItems");

        return fields;
    }

    private void handleCustFieldsForPopup(SysCustGroupDef scgd, List<DynamicEntity> fields) {
        List<FieldDef> fieldDefs = new ArrayList<FieldDef>();

        for (DynamicEntity field : fields) {
            boolean enabled = field.getBoolean("enabled");

            if (!enabled) {
                continue;
            }

            FieldDef f = new FieldDef();

            // Unlike the tab path, the label key here is the item's own fieldLabel, not a dotted
            // key built from the group.
            String fieldLabelKey = field.getString("fieldLabel");

            f.setId(field.getString("fieldId"));

            // codelist ==> dropdown
            String fieldType = field.getString("fieldType");
            if ("Codelist".equalsIgnoreCase(fieldType)) {
                fieldType = "Dropdown";
                // for code list, set action and other attributes
                f.setAction(GetCodelistDataSourceAction.class.getSimpleName());
                f.setCascade(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "cascade"));
                f.setCascadeExpr(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "cascadeExpression"));
                f.setFormat("{name}");

            } else if ("HclGroup".equalsIgnoreCase(fieldType)) {
                f.setData(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "hclData"));
                f.setDisableSSL(BooleanUtils.toBoolean(CustomFieldDefManager.getCustomFieldDefItemAttr(field, "disableSsl")));
            }

            f.setType(fieldType);

            String lbl = field.getString("fieldLabel");
            if (StringUtils.isNotBlank(lbl)) {
                f.setLabel(lbl);
            }

            f.setLabelKey(fieldLabelKey);
            f.setMandatory(field.getBoolean("mandatory"));
            fieldDefs.add(f);
        }

        scgd.setFields(fieldDefs);
    }
}
