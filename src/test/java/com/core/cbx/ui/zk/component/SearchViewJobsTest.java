/*
 * Drives the ZK main window in a test session. Each test starts a fresh MainWin, clicks links,
 * menu items and buttons or fires events on them, and then checks the search view's grid model,
 * toolbar, dialogs and the store. Grid rows are read back from the model as DynamicEntity objects.
 * Rows a test saves are kept in a list and deleted in tearDown before ZkTestSupport.end. Tests
 * that change seeded rows reset them in finally blocks.
 */
package com.core.cbx.ui.zk.component;

import static com.core.cbx.ZkTestSupport.click;
import static com.core.cbx.ZkTestSupport.find;
import static com.core.cbx.ZkTestSupport.startMainWin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.cbx.ZkTestSupport;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.cul.SilentMessageBox;
import com.core.cbx.ui.zk.cul.ViewModeIcon;
import com.core.cbx.ui.zk.cul.grid.blockGrid.BlockGrid;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zkoss.util.media.AMedia;
import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Sessions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.select.Selectors;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menuseparator;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Textbox;

public class SearchViewJobsTest {

    private static final DynamicEntityManager STORE = DynamicEntityManager.getInstance();

    /**
     * Reassigned when a test restarts the main window, so view() always follows the newest window.
     */
    private MainWin mainWin;
    /**
     * Rows saved by addItem, addTask and the favorite test, deleted after each test.
     */
    private final List<DynamicEntity> added = new ArrayList<DynamicEntity>();

    @Before
    public void setUp() throws Exception {
        mainWin = startMainWin();
    }

    @After
    public void tearDown() {
        for (DynamicEntity row : added) {
            STORE.delete(row);
        }
        ZkTestSupport.end();
    }

    private SearchViewWin view() {
        return mainWin.getSearchViewWin();
    }

    private List<String> rows(String field) {
        List<String> values = new ArrayList<String>();
        // The grid model must be a list of DynamicEntity. Values follow the displayed order, so
        // sort checks compare whole lists.
        for (Object row : (List<?>) view().getSearchGrid().getModel()) {
            values.add(((DynamicEntity) row).getString(field));
        }
        return values;
    }

    private DynamicEntity addItem(String itemNo, String updatedOn) {
        DynamicEntity item = new DynamicEntity("Item");
        item.put("itemNo", itemNo);
        item.put("updatedOn", updatedOn);
        // The saved row goes into the tracked list so tearDown removes it.
        added.add(STORE.save(item));
        return item;
    }

    private void addTask(String planDate) {
        DynamicEntity task = new DynamicEntity("CpmTask");
        task.put("planDate", planDate);
        added.add(STORE.save(task));
    }

    @Test
    public void startOpensTheDefaultEntryWithItsRowsAndCounts() throws Exception {
        // At startup the default entry opens itemView with the three seeded items, and the entry's
        // link label carries the row count.
        assertEquals("itemView", view().getViewDefinition().getName());
        assertEquals("[ITEM-1, ITEM-2, ITEM-3]", rows("id").toString());
        assertEquals("All Items (3)", labels(mainWin.getNaviEntry()).get(0));
        // the CPM tasks view opens with the past 30 days of plan dates
        click(Selectors.find(mainWin.getNaviEntry(), "a").get(1));
        // The count in the second label must equal the number of rows shown after the click.
        assertEquals("CPM Tasks (" + rows("id").size() + ")", labels(mainWin.getNaviEntry()).get(1));
    }

    private static List<String> labels(Component parent) {
        // Labels of every link under the component, in document order.
        List<String> labels = new ArrayList<String>();
        for (Component link : Selectors.find(parent, "a")) {
            labels.add(((org.zkoss.zul.A) link).getLabel());
        }
        return labels;
    }

    @Test
    public void toolbarFollowsTheViewActions() throws Exception {
        // The first toolbar child is the Documents group, with a separator at index 1 inside it
        // and another separator after it. The last toolbar item is the upload button.
        Component bar = view().getFellow("searchViewToolbar");
        Menu group = (Menu) bar.getFirstChild();
        assertEquals("Documents", group.getLabel());
        List<Component> items = group.getMenupopup().getChildren();
        assertTrue(items.get(1) instanceof Menuseparator);
        assertTrue(group.getNextSibling() instanceof Menuseparator);
        assertEquals("true", ((Menuitem) bar.getLastChild()).getUpload());
        List<String> opened = new ArrayList<String>();
        // Iterates over a copy, so the loop is not disturbed if a click changes the popup's
        // children.
        for (Component item : new ArrayList<Component>(items)) {
            if (item instanceof Menuitem) {
                click(item);
                // Each Open item loads a document into the main panel; its itemNo field shows
                // which document was opened.
                opened.add(((Menuitem) item).getLabel() + ": " + ((Textbox) mainWin.getMainPanel().getFellow("itemNo")).getValue());
            }
        }
        assertEquals("[Open ITEM-1: ITEM-1, Open ITEM-2: ITEM-2]", opened.toString());
        // a separator outside a group, or first in its group, is left out
        mainWin.openView(UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView("separatorView"));
        bar = view().getFellow("searchViewToolbar");
        // For separatorView only one group with one menu item is left.
        assertEquals(1, bar.getChildren().size());
        List<Component> groupItems = ((Menu) bar.getFirstChild()).getMenupopup().getChildren();
        assertEquals(1, groupItems.size());
        assertTrue(groupItems.get(0) instanceof Menuitem);
    }

    @Test
    public void modeIconsSwitchBetweenListThumbnailsAndBlocks() throws Exception {
        // The third icon switches to a BlockGrid that keeps the three rows. The second icon
        // switches back and moves the selected state to itself.
        List<Component> icons = Selectors.find(view(), "image");
        click(icons.get(2));
        assertTrue(view().getSearchGrid() instanceof BlockGrid);
        assertEquals(3, rows("id").size());
        click(icons.get(1));
        assertFalse(view().getSearchGrid() instanceof BlockGrid);
        assertTrue(((ViewModeIcon) icons.get(1)).isSelect());
        assertFalse(((ViewModeIcon) icons.get(2)).isSelect());
    }

    @Test
    public void simpleSearchClearAndTheRowCap() throws Exception {
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put("searchFor", "scarf");
        ActionExecutor.execute("MainSimpleSearch", "", ctx);
        // Called after each executor action before reading the grid, so the search results are in
        // place.
        ZkTestSupport.runEchoes();
        assertEquals("[ITEM-2]", rows("id").toString());
        ActionExecutor.execute("MainSearchClear", "", new HashMap<String, Object>());
        ZkTestSupport.runEchoes();
        assertEquals(3, rows("id").size());

        // 1000 extra items plus the three seeded ones exceed the cap. The grid holds exactly 1000
        // rows, and the silent message box reports that more were found.
        for (int i = 0; i < 1000; i++) {
            addItem("BULK-" + i, "2026-01-01");
        }
        view().doSearch();
        assertEquals(1000, rows("id").size());
        SilentMessageBox box = (SilentMessageBox) mainWin.getMainPanel().getFellow("silentMessageBox");
        assertTrue(box.getMessage().startsWith("More than 1000 records found"));
    }

    @Test
    public void advancedSearchStartsFromTheDefaultSearch() throws Exception {
        // The advanced search dialog starts from the view's default search, whose third text box
        // holds ACTIVE; searching with it gives ITEM-1 and ITEM-2.
        click(mainWin.getFellow("advancedSearch"));
        AdvancedSearchWin win = mainWin.getAdvancedSearchWin();
        List<Component> boxes = Selectors.find(win, "textbox");
        assertEquals("ACTIVE", ((Textbox) boxes.get(2)).getValue());
        click(find(win, "button[label='Search']"));
        assertEquals("[ITEM-1, ITEM-2]", rows("id").toString());
    }

    @Test
    public void addRemoveColumnsAndSorting() throws Exception {
        SearchViewWin view = view();
        click(find(view, "menuitem[label='Add/Remove Columns']"));
        // The column dialog opens as the last child of mainWin; unchecking Status leaves four
        // header columns.
        Component cols = mainWin.getFellow("mainWin").getLastChild();
        ((Checkbox) find(cols, "checkbox[label='Status']")).setChecked(false);
        click(find(cols, "button[label='OK']"));
        assertEquals(4, view.getSearchGrid().getListhead().getChildren().size());

        click(find(view, "menuitem[label='Sorting']"));
        Component sorting = view.getLastChild();
        Listbox fields = find(sorting, "listbox");
        // The second sort field with Descending orders the rows by name from last to first.
        fields.setSelectedIndex(1);
        ((Radio) find(sorting, "radio[label='Descending']")).setChecked(true);
        click(find(sorting, "button[label='OK']"));
        assertEquals("[Wool Scarf, Denim Jacket, Cotton Shirt]", rows("name").toString());

        // The same sorting component is reused: changing only the radio keeps the chosen field and
        // reverses the order.
        click(find(view, "menuitem[label='Sorting']"));
        ((Radio) find(sorting, "radio[label='Ascending']")).setChecked(true);
        click(find(sorting, "button[label='OK']"));
        assertEquals("[Cotton Shirt, Denim Jacket, Wool Scarf]", rows("name").toString());
    }

    @Test
    public void cpmViewUsesTrackerColumnsAndBecomesTheDefault() throws Exception {
        try {
            // The second navigation link opens the CPM tasks view, whose column dialog is a
            // CpmTrackerAddDelColsWin.
            click(Selectors.find(mainWin.getNaviEntry(), "a").get(1));
            click(find(view(), "menuitem[label='Add/Remove Columns']"));
            assertTrue(mainWin.getLastChild() instanceof CpmTrackerAddDelColsWin);
            click(find(view(), "menuitem[label='Set as Default']"));
            // A new main window after Set as Default opens on cpmTaskView.
            mainWin = startMainWin();
            assertEquals("cpmTaskView", view().getViewDefinition().getName());
            // an entry of another module takes the default over
            click(Selectors.find(mainWin, "a[label='Setup']").get(0));
            click(Selectors.find(mainWin.getNaviEntry(), "a").get(0));
            click(find(view(), "menuitem[label='Set as Default']"));
            // The Setup module's first entry, once set as default, replaces the CPM view, and the
            // next start opens domainView.
            assertEquals("domainView", startMainWin().getSearchViewWin().getViewDefinition().getName());
        } finally {
            for (DynamicEntity entry : STORE.list("NaviEntry")) {
                // Makes NE-ITEM the only default entry again.
                entry.put("isDefault", Boolean.valueOf("NE-ITEM".equals(entry.getId())));
            }
        }
    }

    @Test
    public void favoritesNeedANameAndOpenAsFavoriteViews() throws Exception {
        // Saving with no name only shows a message. With "Mine" the favorite is stored, listed in
        // the favorites pane, and the view reopens as a Favorite view.
        click(find(view(), "a[label='Add to Favorites']"));
        AddToFavoriteWin win = mainWin.getAddToFavoriteWin();
        click(find(win, "button[label='Save']"));
        assertEquals("Please enter a name for the favorite.", ZkTestSupport.messages().get(0));

        ((Textbox) find(win, "textbox")).setValue("Mine");
        click(find(win, "button[label='Save']"));
        // Taking the first row needs the store to hold no other favorite; the row is tracked for
        // deletion.
        DynamicEntity favorite = STORE.list("Favorite").get(0);
        added.add(favorite);
        assertEquals("[Mine]", labels(mainWin.getFavoritesPane()).toString());
        assertEquals("Favorite", view().getViewDefinition().getViewType());
        assertEquals(favorite.getId(), mainWin.getNavigation().getFavoriteIdByRefId(view().getViewDefinition().getId()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void uploadButtonHandsTheFilesToItsListener() throws Exception {
        Menuitem upload = (Menuitem) view().getFellow("searchViewToolbar").getLastChild();
        Media media = new AMedia("a.txt", "txt", "text/plain", "hello");
        // Calls each upload listener directly with a one-file UploadEvent. The file is expected in
        // the session map under UPLOAD_MEDIAS, keyed by module "item".
        for (Object listener : upload.getEventListeners(Events.ON_UPLOAD)) {
            ((org.zkoss.zk.ui.event.EventListener<UploadEvent>) listener).onEvent(
                    new UploadEvent(Events.ON_UPLOAD, upload, new Media[] { media }));
        }
        Map<String, List<Media>> uploads = (Map<String, List<Media>>) Sessions.getCurrent().getAttribute(UiConstants.UPLOAD_MEDIAS);
        assertEquals(media, uploads.get("item").get(0));
    }

    @Test
    public void dateRangeChoiceFiltersRows() throws Exception {
        // One item three days old and one sixty days old; the range at list index 2 keeps the
        // first and drops the second.
        addItem("NEW", LocalDate.now().minusDays(3).toString());
        addItem("OLD", LocalDate.now().minusDays(60).toString());
        // The range list is the next sibling of the advanced search control.
        Listbox ranges = (Listbox) mainWin.getFellow("advancedSearch").getNextSibling();
        ranges.setSelectedIndex(2);
        ZkTestSupport.fire(ranges, Events.ON_SELECT, null);
        assertTrue(rows("itemNo").contains("NEW"));
        assertFalse(rows("itemNo").contains("OLD"));

        // the CPM tasks view filters its plan dates by its default range
        addTask(LocalDate.now().minusDays(3).toString());
        addTask(LocalDate.now().minusDays(60).toString());
        click(Selectors.find(mainWin.getNaviEntry(), "a").get(1));
        assertTrue(rows("planDate").contains(LocalDate.now().minusDays(3).toString()));
        assertFalse(rows("planDate").contains(LocalDate.now().minusDays(60).toString()));

        // The Setup module's first entry opens a view whose date range is ANYTIME.
        click(Selectors.find(mainWin, "a[label='Setup']").get(0));
        click(Selectors.find(mainWin.getNaviEntry(), "a").get(0));
        assertEquals("ANYTIME", view().getViewDefinition().getViewSearching().getDateRange());
    }

    @Test
    public void workingDomainChoiceAndNotifications() throws Exception {
        Listbox domains = (Listbox) mainWin.getFellow("workingDomain");
        // Choosing the second working domain sets HK for the user.
        domains.setSelectedIndex(1);
        ZkTestSupport.fire(domains, Events.ON_SELECT, null);
        assertEquals("HK", AuthenticationUtil.getUserWorkingDomainId());
        // Renders every row so the row links exist before the first one is clicked.
        view().getSearchGrid().renderAll();
        click(Selectors.find(view().getSearchGrid(), "a").get(0));
        Decimalbox unitCost = (Decimalbox) mainWin.getMainPanel().getFellow("unitCost");
        // In HK, unitCost keeps four decimals and truncates, so 1.23456 becomes 1.2345.
        unitCost.setText("1.23456");
        assertEquals("1.2345", unitCost.getValue().toPlainString());

        DynamicEntity notice = STORE.find("InstantNotification", "N-1");
        try {
            // Firing the timer brings the pending notice into the html pane, escaped as in the
            // back-end test.
            ZkTestSupport.fire(find(mainWin, "timer"), Events.ON_TIMER, null);
            Html html = find(mainWin, "html");
            assertTrue(html.isVisible());
            assertTrue(html.getContent().contains("Price &lt;b&gt;changed&lt;/b&gt;"));
        } finally {
            // Sets the status back so the notice counts as undelivered for other tests.
            notice.put("status", "PENDING");
        }
    }
}
