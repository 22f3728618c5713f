/*
 * Turns form and popup schema objects into zul markup and has ZK build components from it.
 * loadFormConf runs the schema-loading action, and createForm passes its result through transform
 * to Executions.createComponentsDirectly, along with the doc, module and schema as creation
 * arguments. transform and transformPopup each write a root div applying a composer, and both send
 * their group lists to appendGroups, which writes section, grid or horizontal-layout markup and
 * recurses into layouts. Every attribute value goes through attr, which quotes and XML-escapes it,
 * and appendAttr leaves out any attribute whose value is null.
 */
package com.core.cbx.ui.zk.form;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.schema.ComponentDef;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.GroupDef;
import com.core.cbx.ui.schema.HlayoutDef;
import com.core.cbx.ui.schema.PopupCustomWinDef;
import com.core.cbx.ui.schema.SectionDef;
import com.core.cbx.ui.schema.TabDef;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.action.LoadFormSchemaAction;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.composer.BasePopupComposer;
import com.core.cbx.ui.zk.cul.grid.BaseColumn;
import com.core.cbx.ui.zk.cul.grid.BaseGrid;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.ZulUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;

/**
 * Loads a form definition and turns it, or a popup definition, into zul text.
 */
public class ZKFormEngine {

    /** Input attributes the composer reads: the doc path shown, and a dropdown's action and cascade. */
    public static final String ATTR_BINDING = "binding";
    /**
     * These three are written only for dropdown fields, and only when the field's value is not
     * null. Binding is written for every input, and all of them go into a custom-attributes child
     * rather than onto the input tag.
     */
    public static final String ATTR_ACTION = "action";
    public static final String ATTR_CASCADE = "cascade";
    public static final String ATTR_CASCADE_EXPR = "cascadeExpr";

    /**
     * Every datebox gets this pattern; a date field's own format is never read.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Runs the schema action by its simple class name, with module, version and doc in the context
     * map. Whatever it returns is cast to FormDef, so a result of any other type fails here with
     * ClassCastException.
     */
    public FormDef loadFormConf(String module, String version, DynamicEntity doc) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put(LoadFormSchemaAction.PARAM_MODULE_ID, module);
        ctx.put(LoadFormSchemaAction.PARAM_FORM_VERSION, version);
        ctx.put(LoadFormSchemaAction.PARAM_DOC_ENTITY, doc);
        return (FormDef) ActionExecutor.execute(LoadFormSchemaAction.class.getSimpleName(), null, ctx);
    }

    /**
     * Loads the doc's form and creates it under parent (null: a new root), with the arguments
     * BaseFormComposer reads.
     */
    public Component createForm(String module, String version, DynamicEntity doc, Component parent) {
        FormDef formConf = loadFormConf(module, version, doc);
        Map<String, Object> arg = new HashMap<String, Object>();
        arg.put("doc", doc);
        arg.put("module", module);
        arg.put("formConf", formConf);
        // The schema is loaded, turned into zul and parsed again on every call. The arg map is the
        // execution argument that the composer can read while the components are being created.
        return Executions.createComponentsDirectly(transform(module, version, formConf), "zul", parent, arg);
    }

    /**
     * The form's zul: a root div (no ID space, so "tabpanel" stays reachable from the main window),
     * title, toolbar buttons and a tabbox with one tab per tab definition.
     */
    public String transform(String module, String version, FormDef formDef) {
        StringBuilder sb = new StringBuilder();
        sb.append("<div apply=\"").append(BaseFormComposer.class.getName()).append("\">");
        sb.append("<label value=").append(attr(getLabel(formDef))).append("/>");
        if (formDef.getToolbar() != null) {
            sb.append("<hlayout>");
            // Each toolbar field becomes a button whose id is the field id. The root div is not an
            // ID space, so these ids share one space with the tabbox and all inputs and must not
            // repeat.
            for (FieldDef field : formDef.getToolbar().getItems()) {
                sb.append("<button id=").append(attr(field.getId()));
                sb.append(" label=").append(attr(getLabel(field))).append("/>");
            }
            sb.append("</hlayout>");
        }
        // Tabs are walked twice, first for headers and then for panels. A ZK tabbox pairs each tab
        // with its tabpanel by position, so both loops must keep the same order.
        List<TabDef> tabs = formDef.getTabGroup().getTabs();
        sb.append("<tabbox id=\"tabpanel\"><tabs>");
        for (TabDef tab : tabs) {
            sb.append("<tab label=").append(attr(getLabel(tab))).append("/>");
        }
        sb.append("</tabs><tabpanels>");
        for (TabDef tab : tabs) {
            sb.append("<tabpanel>");
            appendGroups(sb, tab.getItems());
            sb.append("</tabpanel>");
        }
        return sb.append("</tabpanels></tabbox></div>").toString();
    }

    /**
     * The popup's zul: its groups under a root applying BasePopupComposer.
     */
    public String transformPopup(PopupCustomWinDef winDef) {
        StringBuilder sb = new StringBuilder();
        sb.append("<div apply=\"").append(BasePopupComposer.class.getName()).append("\">");
        appendGroups(sb, winDef.getItems());
        return sb.append("</div>").toString();
    }

    /**
     * The literal label, else the label of its key.
     */
    public static String getLabel(ComponentDef def) {
        // A non-blank literal label wins; a blank or null one falls back to the key only when a
        // key exists. Example: label "  " with key "k" gives the label of k; with no key it gives
        // "  "; a null label with no key gives "".
        if (StringUtils.isNotBlank(def.getLabel()) || def.getLabelKey() == null) {
            return StringUtils.defaultString(def.getLabel());
        }
        return CbxUiUtils.getLabel(def.getLabelKey());
    }

    /**
     * Group kinds other than section, grid and horizontal layout produce no output. Layouts nest
     * by recursion, so an hlayout inside an hlayout writes nested hlayout tags.
     */
    private void appendGroups(StringBuilder sb, List<GroupDef> groups) {
        for (GroupDef group : groups) {
            if (group instanceof SectionDef) {
                appendSection(sb, (SectionDef) group);
            } else if (group instanceof GridDef) {
                appendGrid(sb, (GridDef) group);
            } else if (group instanceof HlayoutDef) {
                sb.append("<hlayout>");
                appendGroups(sb, ((HlayoutDef) group).getItems());
                sb.append("</hlayout>");
            }
        }
    }

    private void appendSection(StringBuilder sb, SectionDef section) {
        // a custom-field group with no fields, or one the parser left unfilled, shows nothing
        List<FieldDef> fields = section.getFields();
        if (fields == null || fields.isEmpty()) {
            return;
        }
        sb.append("<groupbox><caption label=").append(attr(getLabel(section))).append("/>");
        sb.append("<grid><columns><column width=\"180px\"/><column/></columns><rows>");
        for (FieldDef field : fields) {
            sb.append("<row><label value=").append(attr(getLabel(field)));
            if (field.isMandatory()) {
                sb.append(" sclass=\"").append(UiConstants.CSS_MANDATORY_LABEL).append('"');
            }
            sb.append("/>");
            appendInput(sb, field);
            sb.append("</row>");
        }
        sb.append("</rows></grid></groupbox>");
    }

    /**
     * Tag attributes and custom attributes go into two buffers, because the first belong in the
     * input's start tag and the second in its custom-attributes child. Each appendAttr call writes
     * a leading space, so both buffers can follow the id directly.
     */
    private void appendInput(StringBuilder sb, FieldDef field) {
        String type = field.getType();
        // isReadonly can be null, which counts as not read-only.
        boolean readonly = Boolean.TRUE.equals(field.isReadonly());
        StringBuilder attrs = new StringBuilder();
        StringBuilder custom = new StringBuilder();
        // The binding is the mapping when that is non-empty, else the field id: mapping "" with id
        // "qty" gives binding "qty".
        appendAttr(custom, ATTR_BINDING, StringUtils.defaultIfEmpty(field.getMapping(), field.getId()));
        String tag;
        // Type names match ignoring case; a null or unknown type falls through to the plain
        // textbox branch.
        if ("Decimal".equalsIgnoreCase(type) || "Number".equalsIgnoreCase(type)) {
            tag = "Decimal".equalsIgnoreCase(type) ? "decimalbox" : "intbox";
            String format = field.getFormat();
            // When the field is read-only and has a read-only format, that format replaces the
            // normal one. A null format leaves the attribute out.
            if (readonly && field.getReadonlyFormat() != null) {
                format = field.getReadonlyFormat();
            }
            appendAttr(attrs, "format", format);
            if (field.getScale() != null && "decimalbox".equals(tag)) {
                appendAttr(attrs, "scale", field.getScale().toString());
            }
            appendAttr(attrs, "roundingMode", field.getRoundingMode());
        } else if ("Date".equalsIgnoreCase(type)) {
            tag = "datebox";
            appendAttr(attrs, "format", DATE_FORMAT);
        } else if ("Dropdown".equalsIgnoreCase(type)) {
            tag = "combobox";
            appendAttr(attrs, "readonly", "true");
            appendAttr(custom, ATTR_ACTION, field.getAction());
            appendAttr(custom, ATTR_CASCADE, field.getCascade());
            appendAttr(custom, ATTR_CASCADE_EXPR, field.getCascadeExpr());
        } else {
            tag = "textbox";
        }
        if (readonly) {
            // datebox and combobox still open their popups when only read-only
            if ("datebox".equals(tag) || "combobox".equals(tag)) {
                appendAttr(attrs, "disabled", "true");
            } else {
                appendAttr(attrs, "readonly", "true");
            }
        }
        sb.append('<').append(tag).append(" id=").append(attr(field.getId())).append(attrs).append('>');
        sb.append("<custom-attributes").append(custom).append("/>");
        sb.append("</").append(tag).append('>');
    }

    /**
     * Writes an empty BaseGrid with one BaseColumn per column definition. Type, format, rounding
     * and flags are written as column attributes, and no rows are written here.
     */
    private void appendGrid(StringBuilder sb, GridDef grid) {
        sb.append("<groupbox><caption label=").append(attr(getLabel(grid))).append("/>");
        sb.append("<grid use=\"").append(BaseGrid.class.getName()).append("\" id=").append(attr(grid.getId()));
        appendAttr(sb, "entityName", grid.getEntityName());
        sb.append("><columns>");
        for (FieldDef col : grid.getColumns()) {
            sb.append("<column use=\"").append(BaseColumn.class.getName()).append('"');
            sb.append(" id=").append(attr(col.getId()));
            sb.append(" label=").append(attr(getLabel(col)));
            appendAttr(sb, "type", col.getType());
            // No explicit width is passed, so the width always comes from the type: Date gives
            // "110px", Decimal or Number "100px", Checkbox "60px", and any other type "150px".
            appendAttr(sb, "width", ZulUtil.getColumnWidth(null, col.getType()) + "px");
            appendAttr(sb, "format", col.getFormat());
            appendAttr(sb, "roundingMode", col.getRoundingMode());
            if (col.isMandatory()) {
                appendAttr(sb, "mandatory", "true");
            }
            if (Boolean.TRUE.equals(col.isReadonly())) {
                appendAttr(sb, "readonly", "true");
            }
            sb.append("/>");
        }
        sb.append("</columns><rows/></grid></groupbox>");
    }

    /**
     * Only null leaves the attribute out; an empty string still writes name="".
     */
    private static void appendAttr(StringBuilder sb, String name, String value) {
        if (value != null) {
            sb.append(' ').append(name).append('=').append(attr(value));
        }
    }

    private static String attr(String value) {
        // Null becomes an empty quoted value. Escaping turns quotes, ampersands and angle brackets
        // into entities, so a"b is written as "a&quot;b".
        return '"' + StringEscapeUtils.escapeXml(StringUtils.defaultString(value)) + '"';
    }
}
