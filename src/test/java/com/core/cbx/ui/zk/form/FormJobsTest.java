/*
 * Runs document forms inside a ZK main window: opening a form from a search row or by document id,
 * interceptor effects, codelist cascades, form actions, the history popup, the unsaved-change
 * prompt, batch update and approval stage popups. Each test starts a new main window and ends it,
 * and no stored data is restored. Assertions compare lists of texts built by the texts helper from
 * Labels or other label elements. A form is opened either by clicking a link in the rendered
 * search grid or through OpenDocAction with a document and module id, and in both cases the main
 * panel is returned.
 */
package com.core.cbx.ui.zk.form;

import static com.core.cbx.ZkTestSupport.click;
import static com.core.cbx.ZkTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.core.cbx.ZkTestSupport;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.cul.SilentMessageBox;
import com.core.cbx.ui.zk.cul.grid.SearchViewGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class FormJobsTest {

    private MainWin mainWin;

    @Before
    public void setUp() throws Exception {
        mainWin = ZkTestSupport.startMainWin();
    }

    @After
    public void tearDown() {
        ZkTestSupport.end();
    }

    private static List<String> texts(Component root, String selector) {
        List<String> texts = new ArrayList<String>();
        for (Component c : Selectors.find(root, selector)) {
            // Any match that is not a Label is cast to LabelElement, and another type would throw
            // ClassCastException; a column with no label text adds an empty string, as in "[Cost
            // Type, Amount, , ]".
            texts.add(c instanceof Label ? ((Label) c).getValue() : ((org.zkoss.zul.impl.LabelElement) c).getLabel());
        }
        return texts;
    }

    private Component openFromSearchRow(int row) throws Exception {
        SearchViewGrid grid = mainWin.getSearchViewWin().getSearchGrid();
        // Every row is rendered first so that the link list holds one entry for each row and row
        // can be used as an index into it.
        grid.renderAll();
        click(Selectors.find(grid, "a").get(row));
        return mainWin.getMainPanel();
    }

    private Component openDoc(String docId, String moduleId) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put("docId", docId);
        ctx.put("moduleId", moduleId);
        ActionExecutor.execute("OpenDocAction", "", ctx);
        return mainWin.getMainPanel();
    }

    @Test
    public void searchRowOpensTheFormWithTheInterceptorsApplied() throws Exception {
        Component form = openFromSearchRow(0);
        assertEquals(MainWin.Status.FORM, mainWin.getStatus());
        assertEquals(2, ((Tabbox) form.getFellow("tabpanel")).getTabs().getChildren().size());
        assertTrue(((Textbox) form.getFellow("itemNo")).isReadonly());
        // The internalCode field must be missing from the form, not just hidden.
        assertNull(form.getFellowIfAny("internalCode"));
        assertEquals("#,##0.00", ((Decimalbox) form.getFellow("unitCost")).getFormat());
        List<Component> labels = Selectors.find(form, "label.mandatory-label");
        assertEquals("[Name, Weight]", texts(form, "label.mandatory-label").toString());
        // Counting the components checks that no mandatory label has empty text that the text list
        // above could hide.
        assertEquals(2, labels.size());
        assertTrue(texts(form, "groupbox caption").contains("Item Custom Fields"));
        assertEquals("[Cost Type, Amount, , ]", texts(form.getFellow("costs"), "column").toString());
        // The two columns with empty label text show their headers as child labels, Remark and
        // Surcharge.
        assertEquals("[Remark, Surcharge]", texts(form.getFellow("costs"), "column > label").toString());
        assertEquals("7.13", ((Label) form.getFellow("costs").query("row label:nth-child(2)")).getValue());
    }

    @Test
    public void codelistDropdownFollowsItsCascade() throws Exception {
        Component form = openFromSearchRow(0);
        Combobox color = (Combobox) form.getFellow("color");
        Combobox shade = (Combobox) form.getFellow("shade");
        assertEquals("[Red, Blue]", texts(color, "comboitem").toString());
        assertEquals("[Crimson, Scarlet]", texts(shade, "comboitem").toString());
        // Index 1 is Blue, and the ON_SELECT event is fired by hand because selecting the item
        // does not run the cascade by itself.
        color.setSelectedItem((Comboitem) color.getItems().get(1));
        ZkTestSupport.fire(color, Events.ON_SELECT, null);
        assertEquals("[Navy]", texts(shade, "comboitem").toString());
        DynamicEntity item = DynamicEntityManager.getInstance().find("Item", "ITEM-1");
        // put returns the previous value, so this checks that the form wrote BLUE and cleared
        // shade, and it also sets ITEM-1 back to RED and CRIMSON for the tests that follow.
        assertEquals("BLUE", item.put("color", "RED"));
        assertNull(item.put("shade", "CRIMSON"));
    }

    @Test
    public void formActionReloadsKeepingTheTabAndShowsItsMessage() throws Exception {
        Component form = openFromSearchRow(0);
        ((Tabbox) form.getFellow("tabpanel")).setSelectedIndex(1);
        // Refresh rebuilds the form panel, and the reloaded form must keep tab index 1 selected.
        click(find(form, "button[label='Refresh']"));
        Component reloaded = mainWin.getMainPanel();
        assertNotSame(form, reloaded);
        assertEquals(1, ((Tabbox) reloaded.getFellow("tabpanel")).getSelectedIndex());
        assertEquals("The item was refreshed.", ((SilentMessageBox) reloaded.getFellow("silentMessageBox")).getMessage());
    }

    @Test
    public void historyPopupListsTheDocHistoryAndCloses() throws Exception {
        Component form = openFromSearchRow(0);
        click(find(form, "button[label='History']"));
        Window popup = (Window) mainWin.getLastChild();
        // The second listbox in the popup is the history grid, which holds two entries.
        SearchViewGrid grid = (SearchViewGrid) Selectors.find(popup, "listbox").get(1);
        assertEquals(2, grid.getModel().getSize());
        click(find(popup, "button[label='Close']"));
        // A close that detaches the popup leaves it with no parent.
        assertNull(popup.getParent());
    }

    @Test
    public void leavingAChangedFormAsksFirst() throws Exception {
        Component form = openFromSearchRow(1);
        Textbox name = (Textbox) form.getFellow("name");
        name.setValue("Wool Scarf");
        // setValue fires no event, so ON_CHANGE is sent to mark the form as changed.
        ZkTestSupport.fire(name, Events.ON_CHANGE, null);
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put("searchFor", "shirt");
        ActionExecutor.execute("MainSimpleSearch", "", ctx);
        assertEquals("The document has unsaved changes. Leave it anyway?", ZkTestSupport.messages().get(0));
        // The search does not run while the prompt is open, so the status is still FORM.
        assertEquals(MainWin.Status.FORM, mainWin.getStatus());
    }

    @Test
    public void batchUpdateWindowNeedsSelectedRecords() throws Exception {
        // The second navigation link opens the task search.
        click(Selectors.find(mainWin.getNaviEntry(), "a").get(1));
        // any plan date, so that the shipped tasks are listed
        Listbox ranges = (Listbox) mainWin.getFellow("advancedSearch").getNextSibling();
        ranges.setSelectedIndex(0);
        ZkTestSupport.fire(ranges, Events.ON_SELECT, null);
        Component batch = find(mainWin.getSearchViewWin(), "menuitem[label='Batch Update']");
        click(batch);
        // No row is selected yet, so the menu item only shows a message.
        assertEquals("Please select at least one record.", ZkTestSupport.messages().get(0));

        SearchViewGrid grid = mainWin.getSearchViewWin().getSearchGrid();
        grid.renderAll();
        grid.setSelectedIndex(0);
        click(batch);
        Window popup = (Window) mainWin.getLastChild();
        // The first label in each row of the cpmTask grid is a task name.
        assertEquals("[Sample Approval, Bulk Production]", texts(popup.getFellow("cpmTask"), "row label:first-child").toString());
        // The selected-records grid has one row, matching the single selected record.
        assertEquals(1, popup.getFellow("selectedRecords").query("rows").getChildren().size());
    }

    @Test
    public void approvalStagePopupShowsDataListFieldsAndColumns() throws Exception {
        Component form = openDoc("AP-1", "aprvProfile");
        click(find(form, "button[label='Stages']"));
        Window popup = (Window) mainWin.getLastChild();
        assertEquals("[Approver, Amount Limit]", texts(find(popup, "groupbox"), "row > label").toString());
        // The second grid in the popup is the stage list, whose last two columns show their
        // headers as child labels.
        Component stages = Selectors.find(popup, "grid").get(1);
        assertEquals("[Stage, Sequence, , ]", texts(stages, "column").toString());
        assertEquals("[Approver, Amount Limit]", texts(stages, "column > label").toString());
    }
}
