/*
 * Loads form schemas through LoadFormSchema and the dispatcher and checks the FieldDef tree they
 * yield. It covers hidden fields, read-only and mandatory flags, labels, number formats and
 * scales, custom-field sections and grid columns. One test sets the working domain to HK after
 * ZkTestSupport.start and expects that domain's formats and rules; tearDown calls
 * ZkTestSupport.end after each test. The last test calls GetFormatingProfileHelper directly on
 * dotted binding paths.
 */
package com.core.cbx.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.core.cbx.ZkTestSupport;
import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.LoadFormSchemaAction;
import com.core.cbx.action.actionContext.LoadFormSchema;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.ui.schema.ComponentDef;
import com.core.cbx.ui.schema.FieldDef;
import com.core.cbx.ui.schema.FormDef;
import com.core.cbx.ui.schema.GridDef;
import com.core.cbx.ui.schema.SectionDef;
import com.core.cbx.ui.schema.TabDef;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class FormParserTest {

    @After
    public void tearDown() {
        ZkTestSupport.end();
    }

    static DynamicEntity doc(String entityName, String id) {
        return DynamicEntityManager.getInstance().find(entityName, id);
    }

    static FormDef loadForm(String module, DynamicEntity doc) throws Exception {
        // The form is read under RESULT_FORM and cast to FormDef; any other type there throws
        // ClassCastException.
        LoadFormSchema context = new LoadFormSchema(module, 1, doc);
        ActionDispatcher.execute(context);
        return (FormDef) context.getResultValue(LoadFormSchemaAction.RESULT_FORM);
    }

    static <T extends ComponentDef> Map<String, T> byId(List<T> defs) {
        // A LinkedHashMap keeps schema order, so keySet().toString() checks order as well as ids.
        // A repeated id keeps its first position and its last value.
        Map<String, T> map = new LinkedHashMap<String, T>();
        for (T def : defs) {
            map.put(def.getId(), def);
        }
        return map;
    }

    @Test
    public void itemFormGetsCustomFieldsAclLabelsFormatsAndMandatoryFlags() throws Exception {
        // Only the first tab is checked. Its items are, in order, the main field section, the
        // custom-field section and the costs grid.
        TabDef general = loadForm("item", doc("Item", "ITEM-1")).getTabGroup().getTabs().get(0);
        Map<String, FieldDef> fields = byId(((SectionDef) general.getItems().get(0)).getFields());

        // With no working domain chosen, internalCode is hidden and itemNo is read-only. name has
        // no read-only setting at all, so the value is null rather than false.
        assertFalse(fields.containsKey("internalCode"));
        assertTrue(fields.get("itemNo").isReadonly());
        assertNull(fields.get("name").isReadonly());
        assertEquals("Unit Cost", fields.get("unitCost").getLabel());
        assertTrue(fields.get("name").isMandatory());
        assertFalse(fields.get("qty").isMandatory());
        // Money fields use two decimals and quantities none, while the text field itemNo has no
        // format; supplierRating gets scale 2.
        assertEquals("#,##0.00", fields.get("unitCost").getFormat());
        assertEquals(Integer.valueOf(2), fields.get("supplierRating").getScale());
        assertEquals("#,##0", fields.get("qty").getFormat());
        assertNull(fields.get("itemNo").getFormat());

        SectionDef custom = (SectionDef) general.getItems().get(1);
        assertEquals("general-custFields", custom.getId());
        assertEquals("Item Custom Fields", custom.getLabel());
        Map<String, FieldDef> customFields = byId(custom.getFields());
        // Custom fields come in their own section, ordered color, shade, weight. shade is a
        // dropdown fed by the codelist action and cascades from color.
        assertEquals("[color, shade, weight]", customFields.keySet().toString());
        assertEquals("Dropdown", customFields.get("shade").getType());
        assertEquals("GetCodelistDataSourceAction", customFields.get("shade").getAction());
        assertEquals("color", customFields.get("shade").getCascade());
        assertEquals("#,##0.00", customFields.get("weight").getFormat());

        GridDef costs = (GridDef) general.getItems().get(2);
        // Grid columns get the same scale of 2 as the amount field would in a section.
        assertEquals(Integer.valueOf(2), byId(costs.getColumns()).get("amount").getScale());
    }

    @Test
    public void chosenWorkingDomainBringsItsFormatsAndRules() throws Exception {
        ZkTestSupport.start();
        // With HK as the working domain, unitCost gets four decimals and DOWN rounding,
        // internalCode appears, and name is no longer mandatory.
        AuthenticationUtil.setUserWorkingDomainId("HK");
        TabDef general = loadForm("item", doc("Item", "ITEM-1")).getTabGroup().getTabs().get(0);
        Map<String, FieldDef> fields = byId(((SectionDef) general.getItems().get(0)).getFields());

        assertEquals("#,##0.0000", fields.get("unitCost").getFormat());
        assertEquals("DOWN", fields.get("unitCost").getRoundingMode());
        assertTrue(fields.containsKey("internalCode"));
        assertFalse(fields.get("name").isMandatory());
    }

    @Test
    public void cpmTaskFormTakesFieldsFromTheTaskTemplate() throws Exception {
        FormDef form = loadForm("cpmTask", doc("CpmTask", "TASK-1"));
        SectionDef custom = (SectionDef) form.getTabGroup().getTabs().get(0).getItems().get(1);
        // For a CPM task, the custom section holds only the field defined by the task template of
        // TASK-1.
        assertEquals("[sampleSize]", byId(custom.getFields()).keySet().toString());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void bindingPathsResolveThroughLookups() {
        // Paths walk lookups: "supplier.rating" reaches the rating field of the supplier entity.
        // Null comes back for a missing field, an unknown entity or an empty first segment.
        assertEquals("Decimal", GetFormatingProfileHelper.recursiveGetFieldDef("Item", "supplier.rating").getFieldType());
        assertEquals("Entity", GetFormatingProfileHelper.recursiveGetFieldDef("Item", "supplier").getFieldType());
        assertNull(GetFormatingProfileHelper.recursiveGetFieldDef("Item", "supplier.missing"));
        assertNull(GetFormatingProfileHelper.recursiveGetFieldDef("Unknown", "x"));
        assertNull(GetFormatingProfileHelper.recursiveGetFieldDef("Item", ".rating"));
        // getFormat returns a format row for the resolved field, and null for itemNo, which has
        // none.
        assertEquals("#,##0.00", GetFormatingProfileHelper.getFormat("Item", "supplier.rating").getString("format"));
        assertNull(GetFormatingProfileHelper.getFormat("Item", "itemNo"));
    }
}
