/*
 * Runs the CPM task list, template selection, task detail and summary-window features inside a ZK
 * main window that is started fresh for each test. Most tests open a document through
 * OpenDocAction with moduleId "item", click buttons found by their label, and check the windows,
 * widgets and messages that ZkTestSupport collects. setUp snapshots the CpmTask entities from the
 * shared store, and tearDown restores them, resets the CpmDoc template and removes added
 * notifications, so one test's changes do not reach the next. The last test reads controls.zul
 * from disk and does not touch the store.
 */
package com.core.cbx.ui.zk.cul.cpm;

import static com.core.cbx.ZkTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.core.cbx.ZkTestSupport;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.cul.Tooltip;
import com.core.cbx.ui.zk.cul.Ul;
import com.core.cbx.ui.zk.cul.Uploader;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MinimizeEvent;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zul.Window;

public class CpmJobsTest {

    /**
     * A single store instance is used for the whole run, so data written by one test stays visible
     * to later tests unless tearDown undoes it.
     */
    private static final DynamicEntityManager STORE = DynamicEntityManager.getInstance();

    private MainWin mainWin;
    private List<DynamicEntity> tasks;

    @Before
    public void setUp() throws Exception {
        // This list is what tearDown saves back, so it is taken before the main window starts and
        // before any test action.
        tasks = STORE.list("CpmTask");
        mainWin = ZkTestSupport.startMainWin();
    }

    @After
    public void tearDown() {
        // Every current task is deleted first, including any that template selection created, and
        // the snapshot is saved afterwards; in the reverse order the restored tasks would be
        // deleted as well.
        for (DynamicEntity task : STORE.list("CpmTask")) {
            STORE.delete(task);
        }
        for (DynamicEntity task : tasks) {
            STORE.save(task);
        }
        // A test that switches templates can leave CPMDOC-1 pointing at another template, so its
        // templId is set back to TMPL-1.
        STORE.find("CpmDoc", "CPMDOC-1").put("templId", "TMPL-1");
        for (DynamicEntity notification : STORE.list("InstantNotification")) {
            // N-1 is the one notification kept; any other one is treated as created during the
            // test.
            if (!"N-1".equals(notification.getId())) {
                STORE.delete(notification);
            }
        }
        ZkTestSupport.end();
    }

    private Component openForm(String docId) {
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put("docId", docId);
        ctx.put("moduleId", "item");
        // Whatever the action opens becomes the main window's main panel, and that panel is
        // returned as the form.
        ActionExecutor.execute("OpenDocAction", "", ctx);
        return mainWin.getMainPanel();
    }

    private CpmTaskListWindow openTaskList(String docId) throws Exception {
        click(Selectors.find(openForm(docId), "button[label='CPM']").get(0));
        // The task list is expected to be the window added last to the main window.
        return (CpmTaskListWindow) mainWin.getLastChild();
    }

    private static List<CpmItemWidget> items(CpmTaskListWindow win) {
        List<CpmItemWidget> items = new ArrayList<CpmItemWidget>();
        // Each child of the content div is cast to CpmItemWidget, so a child of any other type
        // would throw ClassCastException.
        for (Component c : win.getContentDiv().getChildren()) {
            items.add((CpmItemWidget) c);
        }
        return items;
    }

    private static List<String> taskNames(CpmItemWidget item) {
        List<String> names = new ArrayList<String>();
        for (DynamicEntity task : item.tasks) {
            names.add(task.getString("name"));
        }
        return names;
    }

    @Test
    public void taskListShowsItemsTitledByTheTemplate() throws Exception {
        CpmItemWidget item = items(openTaskList("ITEM-1")).get(0);
        // The title field is read through reflection, and setAccessible lifts its access check.
        Field title = CpmItemWidget.class.getDeclaredField("title");
        title.setAccessible(true);
        // The title joins the item number and the item name with " - ".
        assertEquals("ITEM-1 - Cotton Shirt", title.get(item));
        assertEquals("[Sample Approval, Bulk Production]", taskNames(item).toString());
    }

    @Test
    public void docWithoutCpmIsNotInitialized() throws Exception {
        // ITEM-2 has no CPM data, so the click shows a message and opens no task list.
        click(Selectors.find(openForm("ITEM-2"), "button[label='CPM']").get(0));
        assertEquals("CPM is not initialized for this document.", ZkTestSupport.messages().get(0));
    }

    @Test
    public void taskCellOpensTheTaskFormAndClosingRefreshes() throws Exception {
        CpmTaskListWindow list = openTaskList("ITEM-1");
        CpmItemWidget item = items(list).get(0);
        // colnum 1 picks the second task column, which is Bulk Production, as the title check
        // below shows.
        item.onTaskDetail(new Event(ViewCpmItemWidget.ON_TASK_DETAIL, item, Collections.singletonMap("colnum", 1)));
        Window detail = (Window) mainWin.getLastChild();
        assertEquals("Bulk Production", detail.getTitle());
        assertTrue(detail.getFellowIfAny("planDate") != null);
        ZkTestSupport.fire(detail, Events.ON_CLOSE, null);
        // Closing the detail window rebuilds the list's item widgets, so the first item is a new
        // instance.
        assertNotSame(item, items(list).get(0));
    }

    @Test
    public void selectingAndRefreshingTheTemplateCreatesTasks() throws Exception {
        CpmTaskListWindow list = openTaskList("ITEM-1");
        click(Selectors.find(list, "button[label='Select Template']").get(0));
        CpmSelTemplWindow select = (CpmSelTemplWindow) mainWin.getLastChild();
        // Confirming with no template selected only shows a message and leaves the window open.
        click(Selectors.find(select, "button[label='Confirm']").get(0));
        assertEquals("Please select a template.", ZkTestSupport.messages().get(0));

        CpmTemplViewGrid templates = (CpmTemplViewGrid) Selectors.find(select, "vlayout").get(0);
        // Rows are rendered first so that index 0 can be selected.
        templates.getSearchGrid().renderAll();
        templates.getSearchGrid().setSelectedIndex(0);
        click(Selectors.find(select, "button[label='Confirm']").get(0));
        // Applying the template adds Express Shipment after the two tasks that were already there.
        assertEquals("[Sample Approval, Bulk Production, Express Shipment]", taskNames(items(list).get(0)).toString());

        click(Selectors.find(list, "button[label='Refresh Template']").get(0));
        CpmSelTemplWindow refresh = (CpmSelTemplWindow) mainWin.getLastChild();
        // With "Delete existing tasks" checked, the refresh replaces the old tasks, so only
        // Express Shipment is left.
        ZkTestSupport.fire(Selectors.find(refresh, "radio[label='Delete existing tasks']").get(0), Events.ON_CHECK, true);
        click(Selectors.find(refresh, "button[label='Confirm']").get(0));
        assertEquals("[Express Shipment]", taskNames(items(list).get(0)).toString());
    }

    @Test
    public void summaryMinimizesToItsButtonAndComesBack() throws Exception {
        // The CPM widget is the form panel's last child, and its own last child is the minimized
        // button.
        CpmWidget widget = (CpmWidget) openForm("ITEM-1").getLastChild();
        Window summary = widget.getSummaryWindow();
        CpmMinimizedButton button = (CpmMinimizedButton) widget.getLastChild();
        assertTrue(summary.isVisible());
        assertFalse(button.isVisible());
        // Two rounds show that minimizing and restoring can be repeated.
        for (int i = 0; i < 2; i++) {
            minimize(summary, true);
            assertFalse(summary.isVisible());
            assertTrue(button.isVisible());
            click(button);
            // showing the window again sends onMinimize, not minimized
            minimize(summary, false);
            assertTrue(summary.isVisible());
            assertFalse(button.isVisible());
        }
        // A document without CPM data gets a disabled widget.
        assertTrue(((CpmWidget) openForm("ITEM-2").getLastChild()).isDisabled());
    }

    /** What the window's service does on the browser's onMinimize, then its listeners. */
    private static void minimize(Window summary, boolean minimized) throws Exception {
        if (minimized) {
            // The minimized flag is set only on the minimize path, before the event is fired.
            summary.setMinimized(true);
        }
        ZkTestSupport.fire(new MinimizeEvent(Events.ON_MINIMIZE, summary, null, null, null, null, minimized));
    }

    @Test
    public void examplePageRendersTheLibraryControls() throws Exception {
        // The path is relative to the working directory, so the test has to run from the project
        // root.
        String zul = new String(Files.readAllBytes(Paths.get("src/main/webapp/controls.zul")), StandardCharsets.UTF_8);
        Component page = Executions.createComponentsDirectly(zul, "zul", null, null);
        Ul ul = (Ul) Selectors.find(page, "ul").get(0);
        assertEquals(2, ul.getChildren().size());
        // The first image on the page is a Tooltip and the second is an Uploader.
        assertEquals("cnt-field-toolTip", ((Tooltip) Selectors.find(page, "image").get(0)).getZclass());
        assertEquals("/img/icon/popup.gif", ((Uploader) Selectors.find(page, "image").get(1)).getSrc());
    }
}
