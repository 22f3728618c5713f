/*
 * Runs action contexts through ActionDispatcher against the shared DynamicEntityManager store,
 * then checks their result values and the entities they change. The helpers dispatch a context and
 * hand the same object back, turn result lists into id lists, and list a CPM document's tasks.
 * Tests that change seeded rows put them back in finally blocks, because the store comes from
 * getInstance and other tests read the same ids.
 */
package com.core.cbx.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.core.cbx.action.actionContext.*;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.loader.UiDefinitionLoaderFactory;
import com.core.cbx.view.entity.ViewDefinition;
import com.core.cbx.view.entity.ViewSearching;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ActionsTest {

    private final DynamicEntityManager store = DynamicEntityManager.getInstance();

    /**
     * Dispatches the context and returns the same instance, typed as its own subclass, so a caller
     * can chain getResultValue on it. Any ActionException goes up to the test.
     */
    private static <T extends BaseActionContext> T run(T ctx) throws ActionException {
        ActionDispatcher.execute(ctx);
        return ctx;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Object rows) {
        List<String> ids = new ArrayList<String>();
        // Unchecked cast: the argument must be a List of DynamicEntity, or the loop throws
        // ClassCastException. The list order is kept, so assertions on the returned ids also check
        // sort order.
        for (DynamicEntity row : (List<DynamicEntity>) rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    private List<DynamicEntity> tasksOf(String cpmDocId) {
        // Matches cpmDocId by equality. It is used both to snapshot the tasks before a test and to
        // collect them for deletion afterwards.
        return ListEntitiesAction.list("CpmTask", ActionRestriction.eq("cpmDocId", cpmDocId));
    }

    private Object listView(ViewDefinition view, Map<String, Object> params) throws ActionException {
        // Reads the "result" value of a ListDataView run and reduces it to the row ids.
        return ids(run(new ListDataView(view, params)).getResultValue("result"));
    }

    @Test
    public void listDataViewFiltersSearchesAndSorts() throws Exception {
        ViewDefinition view = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView("itemView");
        ViewSearching searching = view.getViewSearching();
        Map<String, Object> params = new HashMap<String, Object>();
        // With empty params and the view as loaded, all three seeded items come back in id order.
        assertEquals(Arrays.asList("ITEM-1", "ITEM-2", "ITEM-3"), listView(view, params));

        // ITEM-2 (2026-10-02) is the oldest row inside the range; unit costs 8 < 12.5 as numbers
        searching.setDateRange("PST" + ChronoUnit.DAYS.between(LocalDate.parse("2026-10-02"), LocalDate.now()) + "D");
        // The day count is taken from today, so the range's far edge stays on that date, and
        // ITEM-3 falls outside it.
        searching.setSortField("unitCost");
        assertEquals(Arrays.asList("ITEM-2", "ITEM-1"), listView(view, params));
        // With no direction set the sort is ascending; "desc" reverses the two rows.
        searching.setSortDirection("desc");
        assertEquals(Arrays.asList("ITEM-1", "ITEM-2"), listView(view, params));

        // ANYTIME removes the date filter before the text checks, so ITEM-3 can match again.
        searching.setDateRange("ANYTIME");
        searching.setSimpleSearchField("JACKET");
        assertEquals(Arrays.asList("ITEM-3"), listView(view, params));
        searching.setSimpleSearchField("x-3"); // only in the hidden column
        assertEquals(Collections.emptyList(), listView(view, params));

        // In advanced mode the partial status value "discont" selects ITEM-3, and the empty name
        // criterion removes nothing.
        searching.setAdvancedSearch(true);
        searching.getCriteria().put("status", "discont");
        searching.getCriteria().put("name", "");
        assertEquals(Arrays.asList("ITEM-3"), listView(view, params));

        ViewDefinition history = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView("genHistoryView");
        // The history view lists rows for the entity passed under ATTR_PARAM_DS; for ITEM-1, H-2
        // is expected before H-1.
        params.put(UiConstants.ATTR_PARAM_DS, store.find("Item", "ITEM-1"));
        assertEquals(Arrays.asList("H-2", "H-1"), listView(history, params));
    }

    @Test
    public void workingDomainsTakeTheDomainsBelow() throws Exception {
        // Domain "/" yields itself first, then the domains below it, ASIA and HK, in that order.
        assertEquals(Arrays.asList("/", "ASIA", "HK"), ids(run(new GetWorkingDomain("/")).getResultValue("result")));
    }

    @Test
    public void viewSetAsDefault() throws Exception {
        DynamicEntity favorite = new DynamicEntity("Favorite");
        favorite.put("isDefault", Boolean.FALSE);
        store.save(favorite);
        DynamicEntity itemEntry = store.find("NaviEntry", "NE-ITEM");
        DynamicEntity cpmEntry = store.find("NaviEntry", "NE-CPM");
        try {
            // Setting a favorite as default for module "item" marks both the favorite and the
            // NE-ITEM entry as default.
            ViewSetAsDefault ctx = new ViewSetAsDefault("item", favorite.getId());
            ctx.setIsFavoriteView(true);
            run(ctx);
            assertEquals(Boolean.TRUE, favorite.get("isDefault"));
            assertEquals(Boolean.TRUE, itemEntry.get("isDefault"));

            // Setting NE-CPM as default for the same module clears the flag on the favorite and on
            // NE-ITEM, so only one default is left.
            run(new ViewSetAsDefault("item", "NE-CPM"));
            assertEquals(Boolean.FALSE, favorite.get("isDefault"));
            assertEquals(Boolean.FALSE, itemEntry.get("isDefault"));
            assertEquals(Boolean.TRUE, cpmEntry.get("isDefault"));
        } finally {
            // Restores the seeded defaults, NE-ITEM on and NE-CPM off, which startup tests
            // elsewhere expect.
            store.delete(favorite);
            itemEntry.put("isDefault", Boolean.TRUE);
            cpmEntry.put("isDefault", Boolean.FALSE);
        }
    }

    @Test
    public void cacheKeepsTheFirstValue() throws Exception {
        assertEquals("a", run(new GetCacheValue("test", "k", "a")).getResultValue("result"));
        // A second request with the same cache name and key returns the stored "a", not "b". The
        // cache is not cleared here, so the key stays set.
        assertEquals("a", run(new GetCacheValue("test", "k", "b")).getResultValue("result"));
    }

    @Test
    public void reInitializeAndRefreshCpm() throws Exception {
        DynamicEntity item = store.find("Item", "ITEM-1");
        DynamicEntity cpmDoc = store.find("CpmDoc", "CPMDOC-1");
        List<DynamicEntity> tasks = tasksOf("CPMDOC-1");
        int notifications = store.list("InstantNotification").size();
        try {
            // Switches CPMDOC-1 to template TMPL-2 and replaces its tasks with one TT-3 task,
            // planned three days from today, in OPEN status. It also queues one PENDING instant
            // notification.
            run(new ReInitializeCpm(item, "TMPL-2", Arrays.asList(item), false, false, true));
            assertEquals("TMPL-2", cpmDoc.getString("templId"));
            List<DynamicEntity> created = tasksOf("CPMDOC-1");
            assertEquals(1, created.size());
            assertEquals("TT-3", created.get(0).getString("taskTemplId"));
            assertEquals(LocalDate.now().plusDays(3).toString(), created.get(0).getString("planDate"));
            assertEquals("OPEN", created.get(0).getString("status"));
            List<DynamicEntity> all = store.list("InstantNotification");
            assertEquals(notifications + 1, all.size());
            assertEquals("PENDING", all.get(all.size() - 1).getString("status"));
            // Deletes the new notification so the notification count matches the seed for other
            // tests.
            store.delete(all.get(all.size() - 1));

            // refresh keeps the tasks, uses TMPL-2 again and closes tasks planned before today
            created.get(0).put("planDate", LocalDate.now().minusDays(1).toString());
            run(new RefreshCpmTemplate(item, Arrays.asList(item), true, true, false));
            List<DynamicEntity> refreshed = tasksOf("CPMDOC-1");
            // After the refresh there are two tasks: the backdated one first, then the newly added
            // one.
            assertEquals(2, refreshed.size());
            assertEquals("DONE", refreshed.get(0).getString("status"));
            assertEquals("OPEN", refreshed.get(1).getString("status"));
        } finally {
            // Removes every task now on CPMDOC-1, saves the snapshot taken before the test again
            // and puts TMPL-1 back.
            for (DynamicEntity task : tasksOf("CPMDOC-1")) {
                store.delete(task);
            }
            for (DynamicEntity task : tasks) {
                store.save(task);
            }
            cpmDoc.put("templId", "TMPL-1");
        }
    }

    @Test
    public void cpmWithoutCpmDocFailsValidation() throws Exception {
        // ITEM-2 has no CPM document, so dispatch must throw and leave the message under
        // validationErrors.
        ReInitializeCpm ctx = new ReInitializeCpm(store.find("Item", "ITEM-2"), "TMPL-1",
            Arrays.asList(store.find("Item", "ITEM-2")), false, false, false);
        try {
            run(ctx);
            // Reached only if dispatch returns normally, which fails the test.
            fail();
        } catch (ActionException e) {
            assertEquals(Arrays.asList("CPM is not initialized for this document."), ctx.getResultValue("validationErrors"));
        }
    }
}
