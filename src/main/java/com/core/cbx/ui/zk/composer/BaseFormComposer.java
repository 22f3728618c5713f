/*
 * Wires a form built by the form engine to the document passed in the execution arg, together with
 * its module and form definition. doAfterCompose stores the composer on the root, walks the
 * component tree once to bind inputs, collect dropdowns, wire toolbar buttons and fill grids, then
 * fills every dropdown and adds a CPM widget when the module has an applied CPM level. Inputs
 * write back through dotted binding paths; each change marks the form modified, and every dropdown
 * that cascades from the changed component is cleared and refilled. All reads and writes go
 * directly into the map the caller passed.
 */
package com.core.cbx.ui.zk.composer;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.FindCpmAppliedLevel;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.cul.cpm.CpmWidget;
import com.core.cbx.ui.zk.cul.grid.BaseColumn;
import com.core.cbx.ui.zk.cul.grid.BaseGrid;
import com.core.cbx.ui.zk.form.ZKFormEngine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;
import org.zkoss.zul.impl.InputElement;

/**
 * Binds a generated form to its document: inputs show and write back the doc values of their
 * binding paths, dropdowns load their code lists, grids list the doc's collections, toolbar
 * buttons run their actions.
 */
public class BaseFormComposer extends SelectorComposer<Component> {

    private static final long serialVersionUID = 1L;

    /** The attribute under which the root carries its composer. */
    public static final String ATTR_SELF = "$composer";

    /**
     * The caller's document map, read and written in place. It is also cast to DynamicEntity for
     * toolbar actions and the CPM widget.
     */
    private Map<String, Object> doc;
    private String module;
    private FormDef formDef;
    private Component view;
    private boolean modified;
    /**
     * Every combobox found by bind, in tree order. All are filled once after binding, and the list
     * is scanned on each change to find cascading dependents.
     */
    private final List<Combobox> dropdowns = new ArrayList<Combobox>();

    @SuppressWarnings("unchecked")
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);
        Map<?, ?> arg = Executions.getCurrent().getArg();
        doc = (Map<String, Object>) arg.get("doc");
        module = (String) arg.get("module");
        formDef = (FormDef) arg.get("formConf");
        view = comp;
        // Stored under ATTR_SELF so that MainWin can find this composer and reload the form when
        // the working domain changes.
        comp.setAttribute(ATTR_SELF, this);
        Map<String, FieldDef> buttons = new HashMap<String, FieldDef>();
        // Only buttons whose id matches a toolbar item get an action; a form without a toolbar
        // gets no wired buttons.
        if (formDef != null && formDef.getToolbar() != null) {
            for (FieldDef field : formDef.getToolbar().getItems()) {
                buttons.put(field.getId(), field);
            }
        }
        bind(comp, buttons);
        // Dropdowns are filled only after bind has walked the whole tree.
        for (Combobox box : dropdowns) {
            fillDropdown(box);
        }
        FindCpmAppliedLevel cpm = new FindCpmAppliedLevel(module);
        ActionDispatcher.execute(cpm);
        // Any non-null result counts as an applied CPM level; the widget is appended last, after
        // all bindings.
        if (cpm.getResultValue("result") != null) {
            comp.appendChild(new CpmWidget((DynamicEntity) doc, module));
        }
    }

    public FormDef getFormDef() {
        return formDef;
    }

    public Map<String, Object> getDatasource() {
        return doc;
    }

    public String getModule() {
        return module;
    }

    public Component getView() {
        return view;
    }

    /**
     * Whether an input changed the doc since the form was built.
     */
    public boolean isModified() {
        return modified;
    }

    private void bind(Component comp, Map<String, FieldDef> buttons) {
        // A grid, a wired button, a combobox or a bound input ends the walk on its branch; only
        // other components are searched for children.
        for (Component child : comp.getChildren()) {
            if (child instanceof BaseGrid) {
                fillGrid((BaseGrid) child);
            } else if (child instanceof Button && buttons.containsKey(child.getId())) {
                final FieldDef field = buttons.get(child.getId());
                child.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
                    @Override
                    public void onEvent(Event event) throws Exception {
                        runToolbarAction(field);
                    }
                });
            } else if (child instanceof Combobox) {
                dropdowns.add((Combobox) child);
                child.addEventListener(Events.ON_SELECT, new EventListener<Event>() {
                    @Override
                    public void onEvent(Event event) throws Exception {
                        onDropdownSelect((Combobox) event.getTarget());
                    }
                });
            } else if (child instanceof InputElement && child.hasAttribute(ZKFormEngine.ATTR_BINDING)) {
                bindInput((InputElement) child);
            } else {
                bind(child, buttons);
            }
        }
    }

    private void runToolbarAction(FieldDef field) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        // The composer is passed under the same key as ATTR_SELF, along with the module, doc id,
        // entity name and version.
        ctx.put("$composer", this);
        ctx.put(UiConstants.ACT_CONTEXT_MODULE_ID, module);
        ctx.put(UiConstants.ACT_CONTEXT_DOC_ID, doc.get(UiConstants.ENTITY_ATTR_ID));
        ctx.put(UiConstants.ENTITY_ATTR_ENTITY_NAME, ((DynamicEntity) doc).getEntityName());
        ctx.put(UiConstants.ENTITY_ATTR_ENTITY_VERSION, ((DynamicEntity) doc).getEntityVersion());
        ActionExecutor.execute(field.getAction(), field.getParams(), ctx);
    }

    private void bindInput(final InputElement input) {
        final String path = (String) input.getAttribute(ZKFormEngine.ATTR_BINDING);
        // A null or empty value leaves the input as the engine built it.
        Object value = getValue(path);
        if (value != null && StringUtils.isNotEmpty(value.toString())) {
            // Text is parsed by input type: "12.50" gives 12.50 in a decimal box and "7" gives 7
            // in an int box; text that does not parse throws NumberFormatException.
            if (input instanceof Decimalbox) {
                ((Decimalbox) input).setValue(new BigDecimal(value.toString()));
            } else if (input instanceof Intbox) {
                ((Intbox) input).setValue(Integer.valueOf(value.toString()));
            } else {
                // a datebox parses the doc's yyyy-MM-dd text with its own format
                input.setText(value.toString());
            }
        }
        input.addEventListener(Events.ON_CHANGE, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // Values go back to the doc as text: a Date in DATE_FORMAT, a BigDecimal in plain
                // notation so 1E+3 is written "1000", anything else through toString; null stays
                // null.
                Object raw = input.getRawValue();
                if (raw instanceof Date) {
                    raw = new SimpleDateFormat(ZKFormEngine.DATE_FORMAT).format((Date) raw);
                } else if (raw instanceof BigDecimal) {
                    raw = ((BigDecimal) raw).toPlainString();
                } else if (raw != null) {
                    raw = raw.toString();
                }
                changed(input, raw);
            }
        });
    }

    private void onDropdownSelect(Combobox box) {
        // With no selected item, null is written into the doc.
        changed(box, box.getSelectedItem() == null ? null : box.getSelectedItem().getValue());
    }

    private void changed(Component input, Object value) {
        // Writes at the input's binding path, then marks the form modified even when the new value
        // equals the old one.
        setValue((String) input.getAttribute(ZKFormEngine.ATTR_BINDING), value);
        modified = true;
        for (Combobox box : dropdowns) {
            // A dropdown depends on the component whose id is in its ATTR_CASCADE. Each dependent
            // is set to null in the doc and refilled, and because changed recurses, a chain A, B,
            // C is cleared down to C.
            if (input.getId().equals(box.getAttribute(ZKFormEngine.ATTR_CASCADE))) {
                // the dependent's value belonged to the parent's old value
                changed(box, null);
                fillDropdown(box);
            }
        }
    }

    /**
     * Loads the code list rows by the dropdown's action: items show a row's name, the doc keeps its
     * code.
     */
    @SuppressWarnings("unchecked")
    private void fillDropdown(Combobox box) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put(UiConstants.PARAM_FIELD_ID, box.getId());
        ctx.put(UiConstants.PARAM_MAIN_ENTITY, doc);
        ctx.put(UiConstants.PARAM_CURRENT_ENTITY, null);
        // The cascade attribute is also read as a doc path, and that value is passed under "_"
        // plus ATTR_CASCADE_EXPR; an expression "country" would pass it under "_country".
        String cascade = (String) box.getAttribute(ZKFormEngine.ATTR_CASCADE);
        if (StringUtils.isNotEmpty(cascade)) {
            ctx.put("_" + box.getAttribute(ZKFormEngine.ATTR_CASCADE_EXPR), getValue(cascade));
        }
        List<DynamicEntity> rows = (List<DynamicEntity>) ActionExecutor.execute(
                (String) box.getAttribute(ZKFormEngine.ATTR_ACTION), null, ctx);
        // Items and shown text are cleared before refilling, so no choice from an earlier fill
        // stays.
        box.getItems().clear();
        box.setValue(null);
        Object value = getValue((String) box.getAttribute(ZKFormEngine.ATTR_BINDING));
        if (rows != null) {
            for (DynamicEntity row : rows) {
                Comboitem item = box.appendItem(row.getString("name"));
                item.setValue(row.getString("code"));
                // An item is selected only when its code equals the doc value; when several items
                // share that code, the last one stays selected.
                if (value != null && value.equals(item.getValue())) {
                    box.setSelectedItem(item);
                }
            }
        }
    }

    /**
     * One row per entry of the doc's collection under the grid id, a label per column.
     */
    private void fillGrid(BaseGrid grid) {
        grid.setAttribute(UiConstants.ATTR_COMPOSER, this);
        // Custom field columns are added before rows are built, so each row also gets cells for
        // them.
        grid.appendCustomFieldCols();
        Object entries = doc.get(grid.getId());
        // A grid whose id names no collection in the doc is left without rows.
        if (!(entries instanceof Collection)) {
            return;
        }
        for (Object entry : (Collection<?>) entries) {
            Row row = new Row();
            for (Component col : grid.getColumns().getChildren()) {
                // Each entry is cast to a Map and read by column id; a column id missing from the
                // entry shows as an empty cell.
                row.appendChild(new Label(cellText(col, ((Map<?, ?>) entry).get(col.getId()))));
            }
            grid.getRows().appendChild(row);
        }
    }

    private String cellText(Component col, Object value) {
        String text = value == null ? "" : value.toString();
        // Only a BaseColumn of type Decimal or Number with a format is formatted; other columns,
        // empty values and columns without a format show the raw text.
        if (!(col instanceof BaseColumn) || text.isEmpty()) {
            return text;
        }
        BaseColumn column = (BaseColumn) col;
        if (column.getFormat() == null
                || !"Decimal".equalsIgnoreCase(column.getType()) && !"Number".equalsIgnoreCase(column.getType())) {
            return text;
        }
        // With format "#,##0.00" and rounding mode "HALF_UP", the text "1234.567" shows as
        // "1,234.57"; text that is not a number makes the BigDecimal constructor throw.
        DecimalFormat format = new DecimalFormat(column.getFormat());
        if (column.getRoundingMode() != null) {
            format.setRoundingMode(RoundingMode.valueOf(column.getRoundingMode()));
        }
        return format.format(new BigDecimal(text));
    }

    /**
     * The doc value of a dotted path; a step into a list takes its first row.
     */
    private Object getValue(String path) {
        // For each key the current value is first stepped (a list gives its first row) and must
        // then be a Map. For {items:[{price:5}]} the path "items.price" gives 5, "items" gives the
        // list itself, and an empty list gives null. An empty path gives the doc.
        Object value = doc;
        for (String key : StringUtils.split(path, '.')) {
            value = step(value);
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void setValue(String path, Object value) {
        // With no dot the key is put straight into the doc. Otherwise the parent path is resolved
        // and stepped, so "items.price" writes into the first row of items; when the parent is
        // missing or not a map, nothing is written and no map is created.
        int dot = path.lastIndexOf('.');
        Object parent = dot < 0 ? doc : step(getValue(path.substring(0, dot)));
        if (parent instanceof Map) {
            ((Map<String, Object>) parent).put(path.substring(dot + 1), value);
        }
    }

    /**
     * Only a List is stepped into, to its first element or null when empty; any other value, maps
     * included, is returned as it is.
     */
    private static Object step(Object value) {
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            return list.isEmpty() ? null : list.get(0);
        }
        return value;
    }
}
