package com.core.cbx.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.core.cbx.action.actionContext.*;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.def.entity.EntityDefinition;
import com.core.cbx.data.def.entity.FieldDefinition;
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

    private static <T extends BaseActionContext> T run(T ctx) throws ActionException {
        ActionDispatcher.execute(ctx);
        return ctx;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(Object rows) {
        List<String> ids = new ArrayList<String>();
        for (DynamicEntity row : (List<DynamicEntity>) rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    private List<DynamicEntity> tasksOf(String cpmDocId) {
        return ListEntitiesAction.list("CpmTask", ActionRestriction.eq("cpmDocId", cpmDocId));
    }

    @Test
    public void saveUITracking() throws Exception {
        int before = store.list("UITracking").size();
        run(new SaveUITracking("openDoc", 42L));
        List<DynamicEntity> rows = store.list("UITracking");
        DynamicEntity row = rows.get(rows.size() - 1);
        store.delete(row);
        assertEquals(before + 1, rows.size());
        assertEquals("openDoc", row.getString("actionId"));
        assertEquals(Long.valueOf(42), row.getLong("executeTime"));
        assertEquals("alice", row.getString("userId"));
        assertTrue(row.getString("trackedOn").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void instantNotificationsAreQueuedThenDelivered() throws Exception {
        DynamicEntity n1 = store.find("InstantNotification", "N-1");
        try {
            assertNull(run(new GetInstantNotification("alice")).getResultValue("docEntity"));
            run(new ReceiveInstantNotification());
            assertEquals("QUEUED", n1.getString("status"));
            assertSame(n1, run(new GetInstantNotification("alice")).getResultValue("docEntity"));
            assertEquals("DELIVERED", n1.getString("status"));
            assertNull(run(new GetInstantNotification("alice")).getResultValue("docEntity"));
        } finally {
            n1.put("status", "PENDING");
        }
    }

    @Test
    public void fieldDefinitionAndFormatProfileFollowTheBinding() throws Exception {
        FieldDefinition fd = (FieldDefinition) run(new GetFieldDefiniitonByBindingInfo("Item", "supplier.rating")).getResultValue("result");
        assertEquals("rating", fd.getId());
        DynamicEntity profile = (DynamicEntity) run(new GetFormatProfile("Item", "unitCost")).getResultValue("result");
        assertEquals("#,##0.00", profile.getString("format"));
    }

    @Test
    public void customFieldLookups() throws Exception {
        assertEquals("CF-Item", ((DynamicEntity) run(new GetCustomFieldDef("Item")).getResultValue("result")).getId());
        assertNull(run(new GetCustomFieldDef("Supplier")).getResultValue("result"));
        assertEquals("DLT-1", ((DynamicEntity) run(new GetCustomFieldsByDataListType("DLT-1")).getResultValue("result")).getId());
        assertNull(run(new GetCustomFieldsByDataListType("none")).getResultValue("result"));
    }

    @Test
    public void listEntitiesAppliesTheRestriction() throws Exception {
        ListEntities ctx = new ListEntities("CpmTaskTempl", 1);
        ctx.setRestriction(ActionRestriction.eq("templId", "TMPL-2"));
        assertEquals(Arrays.asList("TT-3"), ids(run(ctx).getResultValue("resultSet")));
    }

    @Test
    public void codeLists() throws Exception {
        assertEquals(Arrays.asList("CL-1", "CL-2"), ids(run(new LoadCodeListByBookName("COLOR")).getResultValue("result")));
        Map<String, Object> equalMap = new HashMap<String, Object>();
        equalMap.put("color", "RED");
        LoadCodeList ctx = new LoadCodeList("shade", store.find("Item", "ITEM-1"), null, equalMap);
        assertEquals(Arrays.asList("CL-3", "CL-4"), ids(run(ctx).getResultValue("result")));
    }

    private Object listView(ViewDefinition view, Map<String, Object> params) throws ActionException {
        return ids(run(new ListDataView(view, params)).getResultValue("result"));
    }

    @Test
    public void listDataViewFiltersSearchesAndSorts() throws Exception {
        ViewDefinition view = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView("itemView");
        ViewSearching searching = view.getViewSearching();
        Map<String, Object> params = new HashMap<String, Object>();
        assertEquals(Arrays.asList("ITEM-1", "ITEM-2", "ITEM-3"), listView(view, params));

        // ITEM-2 (2026-10-02) is the oldest row inside the range; unit costs 8 < 12.5 as numbers
        searching.setDateRange("PST" + ChronoUnit.DAYS.between(LocalDate.parse("2026-10-02"), LocalDate.now()) + "D");
        searching.setSortField("unitCost");
        assertEquals(Arrays.asList("ITEM-2", "ITEM-1"), listView(view, params));
        searching.setSortDirection("desc");
        assertEquals(Arrays.asList("ITEM-1", "ITEM-2"), listView(view, params));

        searching.setDateRange("ANYTIME");
        searching.setSimpleSearchField("JACKET");
        assertEquals(Arrays.asList("ITEM-3"), listView(view, params));
        searching.setSimpleSearchField("x-3"); // only in the hidden column
        assertEquals(Collections.emptyList(), listView(view, params));

        searching.setAdvancedSearch(true);
        searching.getCriteria().put("status", "discont");
        searching.getCriteria().put("name", "");
        assertEquals(Arrays.asList("ITEM-3"), listView(view, params));

        ViewDefinition history = UiDefinitionLoaderFactory.getUiDefinitionLoader().loadView("genHistoryView");
        params.put(UiConstants.ATTR_PARAM_DS, store.find("Item", "ITEM-1"));
        assertEquals(Arrays.asList("H-2", "H-1"), listView(history, params));
    }

    @Test
    public void dashboardCountUsesTheDefaultDateRange() throws Exception {
        GetDashboardQueryCount ctx = new GetDashboardQueryCount();
        ctx.setNaviEntryId("NE-ITEM");
        assertEquals(Integer.valueOf(3), run(ctx).getResultValue("result"));
    }

    @Test
    public void defaultSearchWorkingDomainsAndDefinitions() throws Exception {
        assertEquals("VS-1", ((DynamicEntity) run(new GetDefaultSearch("itemView")).getResultValue("result")).getId());
        assertNull(run(new GetDefaultSearch("genHistoryView")).getResultValue("result"));
        assertEquals(Arrays.asList("/", "ASIA", "HK"), ids(run(new GetWorkingDomain("/")).getResultValue("result")));
        assertEquals("item", ((EntityDefinition) run(new GetEntityDefinition("Item")).getResultValue("result")).getModule());
        assertNull(run(new GetEntityDefinition("Nothing")).getResultValue("result"));
        assertSame(store.find("Item", "ITEM-2"), run(new LoadDoc("ITEM-2", 1, "item")).getResultValue("docEntity"));
    }

    @Test
    public void viewSetAsDefault() throws Exception {
        DynamicEntity favorite = new DynamicEntity("Favorite");
        favorite.put("isDefault", Boolean.FALSE);
        store.save(favorite);
        DynamicEntity itemEntry = store.find("NaviEntry", "NE-ITEM");
        DynamicEntity cpmEntry = store.find("NaviEntry", "NE-CPM");
        try {
            ViewSetAsDefault ctx = new ViewSetAsDefault("item", favorite.getId());
            ctx.setIsFavoriteView(true);
            run(ctx);
            assertEquals(Boolean.TRUE, favorite.get("isDefault"));
            assertEquals(Boolean.TRUE, itemEntry.get("isDefault"));

            run(new ViewSetAsDefault("item", "NE-CPM"));
            assertEquals(Boolean.FALSE, favorite.get("isDefault"));
            assertEquals(Boolean.FALSE, itemEntry.get("isDefault"));
            assertEquals(Boolean.TRUE, cpmEntry.get("isDefault"));
        } finally {
            store.delete(favorite);
            itemEntry.put("isDefault", Boolean.TRUE);
            cpmEntry.put("isDefault", Boolean.FALSE);
        }
    }

    @Test
    public void cacheKeepsTheFirstValue() throws Exception {
        assertEquals("a", run(new GetCacheValue("test", "k", "a")).getResultValue("result"));
        assertEquals("a", run(new GetCacheValue("test", "k", "b")).getResultValue("result"));
    }

    @Test
    public void cpmLookups() throws Exception {
        assertEquals("ITEM", run(new FindCpmAppliedLevel("item")).getResultValue("result"));
        assertNull(run(new FindCpmAppliedLevel("setup")).getResultValue("result"));
        assertEquals(Boolean.TRUE, run(new IsCpmDocAssigned("item", "ITEM-1")).getResultValue("result"));
        assertEquals(Boolean.FALSE, run(new IsCpmDocAssigned("item", "ITEM-2")).getResultValue("result"));
        assertEquals(Arrays.asList("TT-1", "TT-2"),
            ids(run(new GetAvailableCpmTaskTemplate(Arrays.asList("CPMDOC-1", "CPMDOC-1"))).getResultValue("result")));
    }

    @Test
    public void reInitializeAndRefreshCpm() throws Exception {
        DynamicEntity item = store.find("Item", "ITEM-1");
        DynamicEntity cpmDoc = store.find("CpmDoc", "CPMDOC-1");
        List<DynamicEntity> tasks = tasksOf("CPMDOC-1");
        int notifications = store.list("InstantNotification").size();
        try {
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
            store.delete(all.get(all.size() - 1));

            // refresh keeps the tasks, uses TMPL-2 again and closes tasks planned before today
            created.get(0).put("planDate", LocalDate.now().minusDays(1).toString());
            run(new RefreshCpmTemplate(item, Arrays.asList(item), true, true, false));
            List<DynamicEntity> refreshed = tasksOf("CPMDOC-1");
            assertEquals(2, refreshed.size());
            assertEquals("DONE", refreshed.get(0).getString("status"));
            assertEquals("OPEN", refreshed.get(1).getString("status"));
        } finally {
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
        ReInitializeCpm ctx = new ReInitializeCpm(store.find("Item", "ITEM-2"), "TMPL-1",
            Arrays.asList(store.find("Item", "ITEM-2")), false, false, false);
        try {
            run(ctx);
            fail();
        } catch (ActionException e) {
            assertEquals(Arrays.asList("CPM is not initialized for this document."), ctx.getResultValue("validationErrors"));
        }
    }
}
