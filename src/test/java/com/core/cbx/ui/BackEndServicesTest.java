/*
 * Checks back-end UI services through their static or singleton entry points against the shared
 * entity store. It covers date-range defaults from SystemConfigProxy, notification rendering in
 * NotificationBox, action execution through ActionExecutor with caching and tracking, and CPM
 * description templates. Config rows added here and the notification status changed here are
 * undone in finally blocks.
 */
package com.core.cbx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.core.cbx.cache.UICacheManager;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.tracking.UITrackingManager;
import com.core.cbx.ui.notification.NotificationBox;
import com.core.cbx.ui.util.SystemConfigProxy;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.cul.cpm.CpmFtlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BackEndServicesTest {

    private static final DynamicEntityManager STORE = DynamicEntityManager.getInstance();

    /**
     * Collects one string field from each row, keeping the list order.
     */
    private static List<String> values(List<DynamicEntity> rows, String key) {
        List<String> values = new ArrayList<String>();
        for (DynamicEntity row : rows) {
            values.add(row.getString(key));
        }
        return values;
    }

    @Test
    public void viewDefaultDateRangesFallBackFromViewToGeneralToBuiltIn() {
        // With no config rows for a view, the default range is PST30D, also for a null name and
        // for genHistoryView. itemView has its own ANYTIME setting, and the admin default is
        // ANYTIME.
        assertEquals("PST30D", SystemConfigProxy.getViewDefaultDateRange());
        assertEquals("PST30D", SystemConfigProxy.getViewDefaultDateRange(null));
        assertEquals("PST30D", SystemConfigProxy.getViewDefaultDateRange("genHistoryView"));
        assertEquals("ANYTIME", SystemConfigProxy.getViewDefaultDateRange("itemView"));
        assertEquals("ANYTIME", SystemConfigProxy.getViewDefaultAdminDateRange());

        // A general admin setting at the root domain and a per-view setting for domainView in
        // ASIA, both saved only for the length of the test.
        DynamicEntity general = new DynamicEntity("SystemConfig");
        general.put("domainId", "/");
        general.put("name", "search.adminView.defaultDateRange");
        general.put("value", "PST90D");
        DynamicEntity perView = new DynamicEntity("SystemConfig");
        perView.put("domainId", "ASIA");
        perView.put("name", "search.view.domainView.defaultDateRange");
        perView.put("value", "PST7D");
        STORE.save(general);
        STORE.save(perView);
        try {
            // genHistoryView has no per-view row, so it falls back to the general admin value;
            // domainView picks up its own row.
            assertEquals("PST90D", SystemConfigProxy.getViewDefaultAdminDateRange("genHistoryView"));
            assertEquals("PST7D", SystemConfigProxy.getViewDefaultAdminDateRange("domainView"));
        } finally {
            STORE.delete(general);
            STORE.delete(perView);
        }
    }

    @Test
    public void notificationIsEscapedAndDeliveredOnce() {
        DynamicEntity notice = STORE.find("InstantNotification", "N-1");
        try {
            // The title and content of notice N-1 are HTML-escaped (angle brackets and ampersand)
            // and wrapped in an h3 and a p with the cbx-notif classes.
            assertEquals("<h3 class=\"cbx-notif-title\">Price &lt;b&gt;changed&lt;/b&gt;</h3>"
                    + "<p class=\"cbx-notif-content\">ITEM-1 costs &lt;i&gt;12.50&lt;/i&gt; &amp; more</p>",
                    NotificationBox.getInstance().getNotification("alice"));
            // A second call returns an empty string, so the notice is delivered once. The finally
            // block sets it back to PENDING for later tests.
            assertEquals("", NotificationBox.getInstance().getNotification("alice"));
        } finally {
            notice.put("status", "PENDING");
        }
    }

    @Test
    public void uiActionsRunThroughTheExecutorAreCachedAndTracked() {
        // Clearing the cache first makes the containAction check below prove that this call filled
        // it.
        UICacheManager.getInstance().clearActionCache();
        int tracked = STORE.list("UITracking").size();
        Map<String, Object> context = new HashMap<String, Object>();
        // ActionExecutor takes the action id and a "name=value" parameter string; here it loads
        // the COLOR code list.
        @SuppressWarnings("unchecked")
        List<DynamicEntity> colors = (List<DynamicEntity>) ActionExecutor.execute("LoadCodeListByBookNameAction", "bookName=COLOR", context);

        assertEquals("[RED, BLUE]", values(colors, "code").toString());
        assertTrue(UICacheManager.getInstance().containAction("LoadCodeListByBookNameAction"));
        List<DynamicEntity> rows = STORE.list("UITracking");
        // One tracking row is appended per executed action; the new row sits at the old count as
        // its index.
        assertEquals(tracked + 1, rows.size());
        assertEquals("LoadCodeListByBookNameAction", rows.get(tracked).getString("actionId"));
        UITrackingManager.trackUIAction("OpenDocAction", 12L);
        // A direct trackUIAction call appends the next row, with the execute time stored as the
        // string "12".
        assertEquals("12", STORE.list("UITracking").get(tracked + 1).getString("executeTime"));
    }

    @Test
    public void cpmDescriptionTemplateRendersAndIsRegisteredOnce() {
        DynamicEntity item = STORE.find("Item", "ITEM-1");
        // Both calls use module "item" and key "TEST". The second call passes a different template
        // text but still yields the first result, so the first text registered under that key is
        // the one used.
        assertEquals("ITEM-1 - Cotton Shirt", CpmFtlUtil.processTemplateIntoString("item", "TEST", "${itemNo} - ${name}", item));
        assertEquals("ITEM-1 - Cotton Shirt", CpmFtlUtil.processTemplateIntoString("item", "TEST", "${name}", item));
        // A template that cannot render yields an empty string rather than an exception.
        assertEquals("", CpmFtlUtil.processTemplateIntoString("item", "BROKEN", "${missing}", item));
    }

}
