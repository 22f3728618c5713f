/*
 * Builds the application's main window after composition and registers it on the desktop, so
 * getCurrent can reach it from any component of that desktop. The header holds a quick search box,
 * a clear button, the advanced search link, a date range select and a working domain select. The
 * west side stacks NaviModule, NaviEntry and FavoritesPane around one shared NaviEntry, and the
 * centre shows one main panel at a time, a search view or a form, with status recording which. A
 * repeating timer polls notifications when an interval is configured, and showBusy with onBusy
 * runs long work behind a busy mask.
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.ui.ConfigConstants;
import com.core.cbx.ui.UiConstants;
import com.core.cbx.ui.notification.NotificationBox;
import com.core.cbx.ui.util.Navigation;
import com.core.cbx.ui.zk.DefaultBusyMessageHandler;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.action.FormUIAction;
import com.core.cbx.ui.zk.action.GetWorkingDomainAction;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.cul.grid.HistoryViewGrid;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.ext.AfterCompose;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.A;
import org.zkoss.zul.Borderlayout;
import org.zkoss.zul.Button;
import org.zkoss.zul.Center;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.North;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timer;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.West;
import org.zkoss.zul.Window;

/**
 * The main window: a header with the search box, the advanced search link, the date range and
 * working domain choices; the navigation on the left; the view or form shown now in the centre.
 */
public class MainWin extends Window implements AfterCompose {

    private static final long serialVersionUID = 1L;

    /**
     * Event echoed back to this window, so that the busy mask reaches the browser before the work
     * in onBusy starts.
     */
    private static final String ON_BUSY = "onBusy";

    public static enum Status {
        VIEW, FORM
    }

    /**
     * Set by renderView and renderForm, and read by changeWorkingDomain to choose between
     * reloading a form and searching again.
     */
    private Status status = Status.VIEW;
    private final Borderlayout mainLayout = new Borderlayout();
    private final Div content = new Div();
    private final Textbox searchBox = new Textbox();
    private final Listbox dateRange = new Listbox();
    private final Html notification = new Html();
    /**
     * The one component shown in the centre; render detaches the previous one.
     */
    private Component mainPanel;
    private SearchViewWin searchViewWin;
    private AdvancedSearchWin advancedSearchWin;
    private AddToFavoriteWin addToFavoriteWin;
    private NaviModule naviModule;
    private NaviEntry naviEntry;
    private FavoritesPane favoritesPane;
    private Navigation navigation;

    public static MainWin getCurrent() {
        // Null until afterCompose has run on the current desktop. It needs a current execution, so
        // it works only on a thread that is serving a ZK request or event.
        return (MainWin) Executions.getCurrent().getDesktop().getAttribute(UiConstants.ATTR_MAIN_WIN);
    }

    @Override
    public void afterCompose() {
        // Registered before the navigation is built and opened below, because opening a view from
        // a navigation entry reaches this window through getCurrent.
        getDesktop().setAttribute(UiConstants.ATTR_MAIN_WIN, this);
        setWidth("100%");
        setHeight("100%");
        mainLayout.setParent(this);

        North north = new North();
        north.setParent(mainLayout);
        initHeader(north);

        West west = new West();
        west.setWidth("220px");
        west.setSplittable(true);
        west.setParent(mainLayout);
        Vlayout navi = new Vlayout();
        navi.setSclass("cbx-navi");
        navi.setParent(west);
        // One NaviEntry is shared: the module list, the favorites pane and Navigation all drive
        // the same list of entries.
        naviEntry = new NaviEntry();
        naviModule = new NaviModule(naviEntry);
        favoritesPane = new FavoritesPane(naviEntry);
        navi.appendChild(naviModule);
        navi.appendChild(naviEntry);
        navi.appendChild(favoritesPane);

        Center center = new Center();
        center.setAutoscroll(true);
        center.setParent(mainLayout);
        content.setVflex("1");
        content.setParent(center);

        notification.setSclass("cbx-notification");
        notification.setVisible(false);
        notification.setParent(this);
        notification.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                notification.setVisible(false);
            }
        });
        // With no configured interval there is no timer and no polling; a value that is not a
        // whole number makes parseInt throw NumberFormatException.
        String interval = CbxUiUtils.getConfigValue(ConfigConstants.SYS_CONF_ADMIN_MESSAGE_FETCH_INTERVAL);
        if (interval != null) {
            // The Timer delay is in milliseconds, and with repeats on the polling goes on until
            // the timer is removed.
            Timer timer = new Timer(Integer.parseInt(interval));
            timer.setRepeats(true);
            timer.setParent(this);
            timer.addEventListener(Events.ON_TIMER, new EventListener<Event>() {
                @Override
                public void onEvent(Event event) throws Exception {
                    showNotification();
                }
            });
        }
        addEventListener(ON_BUSY, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                onBusy(event);
            }
        });

        // Built last, once all three navigation parts exist, and then opens the default.
        navigation = new Navigation(naviEntry, naviModule, favoritesPane);
        navigation.openDefault();
    }

    private void initHeader(North north) {
        Hlayout header = new Hlayout();
        header.setSclass("cbx-header");
        header.setValign("middle");
        header.setParent(north);
        new Label("cbx").setParent(header);

        searchBox.setPlaceholder("Search");
        searchBox.setParent(header);
        // ON_OK fires on Enter; the typed text goes to the MainSimpleSearch action under the key
        // searchFor.
        searchBox.addEventListener(Events.ON_OK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                Map<String, Object> ctx = new HashMap<String, Object>();
                ctx.put("searchFor", searchBox.getValue());
                doUiAction("MainSimpleSearch", "", ctx);
            }
        });
        Button clear = new Button("Clear");
        clear.setParent(header);
        clear.addEventListener(Events.ON_CLICK, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                searchBox.setValue("");
                doUiAction("MainSearchClear", "", new HashMap<String, Object>());
            }
        });
        A advancedSearch = new A("Advanced Search");
        advancedSearch.setId("advancedSearch");
        advancedSearch.setParent(header);

        dateRange.setMold("select");
        // Labels and values are paired by index, so DATE_RANGE_LABELS needs at least as many items
        // as DATE_RANGES.
        for (int i = 0; i < HistoryViewGrid.DATE_RANGES.length; i++) {
            dateRange.appendItem(HistoryViewGrid.DATE_RANGE_LABELS[i], HistoryViewGrid.DATE_RANGES[i]);
        }
        dateRange.setParent(header);
        dateRange.addEventListener(Events.ON_SELECT, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                // Before any view has been opened there is nothing to search, so the choice only
                // stays in the select.
                if (searchViewWin != null) {
                    searchViewWin.updateDateRange((String) dateRange.getSelectedItem().getValue());
                    searchViewWin.doSearch();
                }
            }
        });

        final Listbox domains = new Listbox();
        domains.setId("workingDomain");
        domains.setMold("select");
        Map<String, Object> ctx = new HashMap<String, Object>();
        ctx.put(GetWorkingDomainAction.PARAMS_DOMAIN_ID, AuthenticationUtil.getUserCurrentDomainId());
        @SuppressWarnings("unchecked")
        List<DynamicEntity> rows = (List<DynamicEntity>) doUiAction("GetWorkingDomainAction", "", ctx);
        // Each returned domain becomes an item, and only the one equal to the user's working
        // domain id is preselected.
        for (DynamicEntity domain : rows) {
            Listitem item = domains.appendItem(domain.getString("name"), domain.getId());
            item.setSelected(domain.getId().equals(AuthenticationUtil.getUserWorkingDomainId()));
        }
        domains.setParent(header);
        domains.addEventListener(Events.ON_SELECT, new EventListener<Event>() {
            @Override
            public void onEvent(Event event) throws Exception {
                changeWorkingDomain((String) domains.getSelectedItem().getValue());
            }
        });
    }

    /**
     * Formats, rules and rights follow the working domain: what is shown is built again.
     */
    private void changeWorkingDomain(String domainId) {
        // The new domain is stored first, so that the refreshed entry counts and the reload or
        // search below run under it.
        AuthenticationUtil.setUserWorkingDomainId(domainId);
        naviEntry.refresh();
        if (Status.FORM.equals(status)) {
            // A form is reloaded through the composer that BaseFormComposer stored on the form's
            // root under ATTR_SELF.
            new FormUIAction().reloadForm((BaseFormComposer) mainPanel.getAttribute(BaseFormComposer.ATTR_SELF));
        } else if (searchViewWin != null) {
            searchViewWin.doSearch();
        }
    }

    /**
     * Shows a view as the main panel, with its rows.
     */
    public void openView(ViewDefinition view) {
        // A new SearchViewWin each time; render detaches the one shown before.
        SearchViewWin win = new SearchViewWin(view, new HashMap<String, Object>());
        renderView(win);
        // Creates the advanced search popup on first use and sets its flag to false for the newly
        // opened view.
        getAdvancedSearchWin().setInitDataModel(false);
        String range = view.getViewSearching().getDateRange();
        // Selects the item whose value equals the view's date range; if none is equal, no item
        // stays selected.
        for (Listitem item : dateRange.getItems()) {
            item.setSelected(item.getValue().equals(range));
        }
        // The search runs only after the view is rendered and the date range select matches it.
        win.doSearch();
    }

    public void renderView(SearchViewWin win) {
        searchViewWin = win;
        render(win);
        status = Status.VIEW;
    }

    public void renderForm(Component form) {
        render(form);
        status = Status.FORM;
    }

    private void render(Component panel) {
        // Rendering the panel already shown skips the detach and only appends it again.
        if (mainPanel != null && mainPanel != panel) {
            mainPanel.detach();
        }
        mainPanel = panel;
        content.appendChild(panel);
    }

    public void showBusy(DefaultBusyMessageHandler handler) {
        // null puts the mask over the whole page; the work itself runs in onBusy when the echoed
        // event arrives back.
        Clients.showBusy(null);
        Events.echoEvent(ON_BUSY, this, handler);
    }

    private void onBusy(Event event) {
        DefaultBusyMessageHandler handler = (DefaultBusyMessageHandler) event.getData();
        // clearBusy sits in finally, so an exception in inBusy doesn't leave the page masked.
        // afterBusy runs only when inBusy returns normally, with the mask already gone.
        try {
            handler.inBusy();
        } finally {
            Clients.clearBusy();
        }
        handler.afterBusy();
    }

    void showNotification() {
        String msg = NotificationBox.getInstance().getNotification(AuthenticationUtil.getCurrentUser().getId());
        // A null or empty message shows nothing. A shown notification stays until the user clicks
        // it.
        if (StringUtils.isNotEmpty(msg)) {
            notification.setContent(msg);
            notification.setVisible(true);
        }
    }

    /**
     * Passes straight through to ActionExecutor; the type of the result depends on the action
     * named.
     */
    public Object doUiAction(String name, String params, Map<String, Object> ctx) {
        return ActionExecutor.execute(name, params, ctx);
    }

    public void focusSearch() {
        searchBox.focus();
    }

    public Status getStatus() {
        return status;
    }

    public Component getMainPanel() {
        return mainPanel;
    }

    public Component getMainLayout() {
        return mainLayout;
    }

    public SearchViewWin getSearchViewWin() {
        return searchViewWin;
    }

    public AdvancedSearchWin getAdvancedSearchWin() {
        // Created on first use and then reused, so the popup keeps its fields and view between
        // opens.
        if (advancedSearchWin == null) {
            advancedSearchWin = new AdvancedSearchWin();
        }
        return advancedSearchWin;
    }

    public AddToFavoriteWin getAddToFavoriteWin() {
        if (addToFavoriteWin == null) {
            addToFavoriteWin = new AddToFavoriteWin();
        }
        return addToFavoriteWin;
    }

    public FavoritesPane getFavoritesPane() {
        return favoritesPane;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public NaviEntry getNaviEntry() {
        return naviEntry;
    }

    public String getNaviModuleId() {
        // Reads the module NaviEntry is showing now; that is null until a module has been shown.
        return naviModule.getModuleId();
    }
}
