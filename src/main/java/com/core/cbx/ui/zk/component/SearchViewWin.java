/*
 * Builds a ZK window that shows one search view from a ViewDefinition. It has a header with the
 * title, an Options popup and view-mode icons, then a toolbar menubar built from the view's
 * actions, then a vertical area that holds the search grid. The constructor builds these in a
 * fixed order, because later steps read fields that earlier steps set: currentMode, addDelCols and
 * menu. Changing mode either rebuilds the grid or only toggles thumbnails. Each search runs
 * ListDataViewAction with the view definition and loads the rows, capped at DEFAULT_MAXIMUM_TOTAL,
 * into the grid model. Many handlers reach the shared main window through MainWin.getCurrent() or
 * the page fellow "mainWin".
 */
package com.core.cbx.ui.zk.component;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.ViewSetAsDefault;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.common.util.ClassResourceLoader;
import com.core.cbx.conf.service.SystemConfigManager;
import com.core.cbx.security.AuthenticationUtil;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.zk.action.ActionExecutor;
import com.core.cbx.ui.zk.action.ListDataViewAction;
import com.core.cbx.ui.zk.cul.SilentMessageBox;
import com.core.cbx.ui.zk.cul.ViewModeIcon;
import com.core.cbx.ui.zk.cul.grid.CpmViewGrid;
import com.core.cbx.ui.zk.cul.grid.SearchViewGrid;
import com.core.cbx.ui.zk.cul.grid.blockGrid.BlockGrid;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;
import com.core.cbx.view.entity.ViewAction;
import com.core.cbx.view.entity.ViewDefinition;
import com.core.cbx.view.entity.ViewOption;
import com.core.cbx.view.entity.ViewSearching;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.MouseEvent;
import org.zkoss.zul.A;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menubar;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Menuseparator;
import org.zkoss.zul.Vlayout;
import org.zkoss.zul.Window;
import org.zkoss.zul.impl.XulElement;

public class SearchViewWin extends Window {
	
	public static final String SEARCH_VIEW_WIN = "searchViewWin";
	public static final String CSS_CBX_VIEW_MODE = "cbx-view-mode";
	public static final String VIEW_OPTION_DEFAULT_MODE = "DEFAULT_MODE";
    public static final String VIEW_OPTION_SUPPORTED_MODE = "SUPPORTED_MODE";
	
	private static final long serialVersionUID = 1254137140415821888L;

	public static final String VIEW_OPTION_DISABLE_ADD_REMOVE_COLUMNS = "DISABLE_ADD_REMOVE_COLUMNS";
	
	private static final String COMMA_SEPARATOR = ",";
    private static final String UPLOAD_FLAG = "upload=true";
    private static final String MENUITEM_AUTODISABLE_SELF = "self";
	
	/**
	 * Mode names as used in view options; getAll gives "LIST,DETAIL,GRID", and getDefault gives
	 * "LIST,DETAIL", which initRightHeader uses as the supported modes when the view has no
	 * SUPPORTED_MODE option.
	 */
	public static enum SearchViewMode {
	    LIST, DETAIL, GRID;
	    public static String getAll() {
	        return new StringBuffer().append(LIST).append(COMMA_SEPARATOR).append(DETAIL).append(COMMA_SEPARATOR).append(GRID).toString();
	    }
	    
	    public static String getDefault() {
            return new StringBuffer().append(LIST).append(COMMA_SEPARATOR).append(DETAIL).toString();
        }
	    
	    public static String getDefaultMode() {
            return LIST.name();
        }
	};

	public Map<String, Object> actContext;
	//UI Component
    protected AddDelColumnsWin addDelColsWin;
    protected SortingWin sortWin;
    protected Menuitem addDelCols;
    protected Menuitem sort;
    protected XulElement showTh;
    protected XulElement showUnread;
    protected SearchViewGrid searchGrid;
    protected Label title;
    protected AdvancedSearchWin advSearchWin;
    protected final ViewDefinition viewDefinition;
    private final Menubar menu;
    private final Vlayout gridVl;

    /**
     * One icon per supported mode, keyed by the trimmed, upper-cased mode text; changeMode walks
     * it to move the selected state.
     */
    private final Map<String, ViewModeIcon> viewModes = new HashMap<String, ViewModeIcon>();
    /**
     * Starts as LIST and is replaced by a DEFAULT_MODE option in initRightHeader, which runs
     * before createGrid, so the first grid already matches it; comparisons against it ignore case.
     */
    private String currentMode = SearchViewMode.LIST.name();
    /**
     * Set true by any non-blank DISABLE_ADD_REMOVE_COLUMNS text, so even the text "false" hides
     * the Add/Remove Columns item.
     */
    private boolean disableAddRemoveColumns;
    /**
     * True only when a CPM_VIEW option text reads "true" in any case, since Boolean.valueOf yields
     * false for any other text; when true, createGrid always makes a CpmViewGrid whatever the
     * mode.
     */
    private Boolean isCpmView = false;
    
	public SearchViewWin(ViewDefinition view, Map<String, Object> actContext) {
	    this.actContext = actContext;
		this.setHeight("100%");
		this.setWidth("100%");
		this.viewDefinition = view;
		
		List<ViewOption> options = view.getOptions();
		// Only the first CPM_VIEW option with non-blank text counts; the loop stops there.
		for (ViewOption option : options) {
		    if (option.getOptionName().equals("CPM_VIEW")
	                    && StringUtils.isNotBlank(option.getOptionText())) {
		        this.isCpmView = Boolean.valueOf(option.getOptionText());
		        break;
	        }
		}
		
		// The header is built first because initRightHeader sets currentMode and addDelCols, which
		// createGrid and createAddDelColsWin read later in this constructor.
		initHeader();
		
		Hlayout hl = new Hlayout();
		hl.setParent(this);
		hl.setClass("cbx-toolbar clearfix");
		
		menu = new Menubar();
		menu.setId("searchViewToolbar");
		menu.setHflex("8");
		menu.setClass("cbx-menubar");
		menu.setParent(hl);
		
		Div menuRight = new Div();
		menuRight.setClass("cbx-special-toolbar");
		menuRight.setParent(hl);
		
		createMenuRight(menuRight);
		
		gridVl = new Vlayout();
		gridVl.setVflex("1");
		gridVl.setWidth("100%");
		gridVl.setId("searchViewGridVl");
		gridVl.setSclass("cnt-vc");
		gridVl.setParent(this);

		//init Buttons
		List<ViewAction> actions = viewDefinition.getActions();
		// Needs the menubar assigned above, because createButtons appends every top-level entry to
		// it.
		createButtons(actions);
		//init grid
		createGrid(viewDefinition);
		// Does nothing when the view disables column editing, because addDelCols then stays null.
		createAddDelColsWin(viewDefinition);
		createAdvSearchWin(viewDefinition);
	}
	
	private void initHeader(){
	       Div header = new Div();
	        header.setZclass("cbx-form-header clearfix");
	        header.setParent(this);
	        
	        title = new Label(viewDefinition.getTitle());
	        title.setZclass("cbx-form-header-title");
	        title.setParent(header);
	        
	        // Favorite views also show the view's name in parentheses beside the title.
	        if (StringUtils.equals(viewDefinition.getViewType(), "Favorite")) {
	            Label detail = new Label("(" + viewDefinition.getName() + ")");
	            detail.setZclass("cbx-form-header-detail");
	            detail.setParent(header);
	        }
	        
	        initRightHeader(header);
	}
	
	private void createMenuRight(Div menuRight) {
		A addFav = new A("Add to Favorites");
		addFav.setImage("/img/icon/favorites.png");
		addFav.setParent(menuRight);
		addFav.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
			@Override
			public void onEvent(MouseEvent event) throws Exception {
				// The main window is looked up by id on the page when the link is clicked, so this
				// window must be attached to a page that holds "mainWin".
				MainWin win = ((MainWin) getPage().getFellow("mainWin"));
				win.getAddToFavoriteWin().open(viewDefinition);
			}
		});
	}
	
	public void initRightHeader(Div header){
        List<ViewOption> options = viewDefinition.getOptions();
        String supportModes = SearchViewMode.getDefault();
        // Options are read in list order, so a later option of the same name overwrites an earlier
        // one. For example, DEFAULT_MODE "grid" with SUPPORTED_MODE "list, grid" gives currentMode
        // "GRID" and the modes "LIST" and " GRID".
        for (ViewOption option : options) {
            if (VIEW_OPTION_DEFAULT_MODE.equals(option.getOptionName())
                    && StringUtils.isNotBlank(option.getOptionText())) {
                currentMode = StringUtils.upperCase(option.getOptionText());
            } else if (VIEW_OPTION_SUPPORTED_MODE.equals(option.getOptionName())
                    && StringUtils.isNotBlank(option.getOptionText())) {
                supportModes = StringUtils.upperCase(option.getOptionText());
            } else if (VIEW_OPTION_DISABLE_ADD_REMOVE_COLUMNS.equals(option.getOptionName())
                    && StringUtils.isNotBlank(option.getOptionText())) {
                disableAddRemoveColumns = true;
            }
        }
        
        Div headerRightBtns = new Div();
        headerRightBtns.setParent(header);
        headerRightBtns.setZclass("cbx-view-header-content");
        
        A viewOptions = new A("Options");
        viewOptions.setSclass("cbx-btn-link");
        headerRightBtns.appendChild(viewOptions);
        
        Menupopup mp = new Menupopup();
        mp.setSclass("cbx-no-image");
        
        if (!disableAddRemoveColumns) {
            addDelCols = new Menuitem("Add/Remove Columns");
            addDelCols.setAutodisable(MENUITEM_AUTODISABLE_SELF);
            mp.appendChild(addDelCols);
        }
        
        sort = new Menuitem("Sorting");
        sort.setAutodisable(MENUITEM_AUTODISABLE_SELF);
        sortEventListener(sort);
        mp.appendChild(sort);
        
        Menuitem setAsDefault = new Menuitem("Set as Default");
        setAsDefault.setAutodisable(MENUITEM_AUTODISABLE_SELF);
        // A blank base view id marks a regular view; any other value is handled as a favorite,
        // which changes how the navigation entry id is found when the item is clicked.
        if (StringUtils.isBlank(viewDefinition.getBaseViewId())) {
            addSetAsDefaultListener(setAsDefault, false);
        } else {
            // Favorite View
            addSetAsDefaultListener(setAsDefault, true);
        }
        mp.appendChild(setAsDefault);
        
        headerRightBtns.appendChild(mp);
        
        viewOptions.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                // Opens the options popup just below the link, aligned to the link's end.
                mp.open(viewOptions, "after_end");
            }
        });
        
        String[] modes = StringUtils.split(supportModes, COMMA_SEPARATOR);
        for (String m : modes) {
            // Trimming turns " GRID" into "GRID". This trimmed text names the icon images, for
            // example view_grid.gif and view_grid_sel.gif, keys viewModes, and is captured by the
            // click listener.
            String mode = m.trim();
            ViewModeIcon vmi = new ViewModeIcon("/img/icon/view_" + mode.toLowerCase() + ".gif", "/img/icon/view_" + mode.toLowerCase() + "_sel.gif");
            vmi.setParent(headerRightBtns);
            vmi.setSclass(CSS_CBX_VIEW_MODE);
            viewModes.put(mode, vmi);
            // When DEFAULT_MODE is not one of the supported modes, no icon starts selected.
            if (currentMode.equalsIgnoreCase(mode)) {
                vmi.select();
            }
            vmi.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
                @Override
                public void onEvent(MouseEvent event) throws Exception {
                    changeMode(mode);
                }
            });
        }
	    
	}
	
	public void sortEventListener(XulElement sort) {
        sort.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                // The sorting dialog is created once, with an empty context, and reused; each
                // click reattaches it and reloads it from the view definition so it shows the
                // current sort settings.
                if (sortWin == null) {
                    Map<String, Object> actContext = new HashMap<String, Object> ();
                    sortWin =  new SortingWin(actContext);
                }
                sortWin.setParent(SearchViewWin.this);
                
                sortWin.reload(viewDefinition);
                sortWin.doModal();
           }
        });
    }
	
	private void changeMode(String mode) {
	    // Clicking the mode that is already current does nothing, so the grid is never rebuilt
	    // needlessly.
	    if (currentMode.equalsIgnoreCase(mode)) { return; };
	     
	    String oldMode = currentMode;
	    currentMode = mode;
	    // Selects the clicked icon and unselects any other selected one; icons already in the
	    // right state are skipped.
	    for (Map.Entry<String, ViewModeIcon> entry : viewModes.entrySet()) {
	        if (entry.getKey().equals(mode)) {
	            if (entry.getValue().isSelect()) {
	                continue;
	            }
	            entry.getValue().select();
	        } else {
	            if (entry.getValue().isSelect()) {
	                entry.getValue().unselect();
	            } else {
	                continue;
	            }
	        }
	    }
        // GRID uses a different grid class (BlockGrid), so entering or leaving GRID detaches the
        // current grid, the first child of gridVl, and builds a new one from the updated
        // currentMode. The new grid is then filled by a simple search with null, which clears the
        // simple-search text. A switch between LIST and DETAIL keeps the same grid and only
        // toggles thumbnails, with no reload.
        if (currentMode.equalsIgnoreCase(SearchViewMode.GRID.toString()) || oldMode.equalsIgnoreCase(SearchViewMode.GRID.toString())) {
            // destroy previous thumbnails and data
            gridVl.getFirstChild().detach();
            createGrid(viewDefinition);
            doSimpleSearch(null);
        } else if (currentMode.equalsIgnoreCase(SearchViewMode.LIST.toString())) {
            searchGrid.setShowThumbnails(false);
        } else if (currentMode.equalsIgnoreCase(SearchViewMode.DETAIL.toString())) {
            searchGrid.setShowThumbnails(true);
        }
	}
	
	/**
	 * Items that name a buttonGroupId are collected first and appended after the loop, so a
	 * group's items may come before the buttonGroup entry in the list. Items whose group id
	 * matches no buttonGroup name are never attached. A separator goes before every top-level
	 * entry except the first, so a separator action outside a group adds nothing.
	 */
	private void createButtons(List<ViewAction> actions) {
	    Map<String, Menupopup> menugroups = new HashMap<String, Menupopup>();
	    Map<String, List<Component>> menugroupItems = new HashMap<String, List<Component>>();
	    boolean first = true;
		for (ViewAction action : actions) {
		    String type = action.getActionType();
		    if ("buttonGroup".equalsIgnoreCase(type)) {
		        Menu m = new Menu();
		        m.setLabel(action.getLabel());
		        
		        if (first) {
		            first = false;
		        } else {
		            Menuseparator menuseparator = new Menuseparator();
		            menu.appendChild(menuseparator);
		        }
		        
		        menu.appendChild(m);
		        
		        Menupopup popup = new Menupopup();
		        m.appendChild(popup);
		        
		        // The popup is keyed by the group's action name; items find it by matching their
		        // buttonGroupId against this key after the loop.
		        menugroups.put(action.getActionName(), popup);
		    } else {
		        Menuitem item = null;
		        
		        Menuseparator buttonSeparator = null;
		        if ("buttonSeparator".equalsIgnoreCase(type)) {
		            buttonSeparator = new Menuseparator();
		        } else {
		            item = createMenuitem(action);
		        }
		        
		        if (StringUtils.isBlank(action.getButtonGroupId())) {
		            if (item == null) {
		                continue;
		            }
		            if (first) {
		                first = false;
		            } else {
		                Menuseparator menuseparator = new Menuseparator();
		                menu.appendChild(menuseparator);
		            }
		            menu.appendChild(item);
		        } else {
		            List<Component> menuItems = menugroupItems.get(action.getButtonGroupId());
		            // A group's list is created when its first item is seen.
		            if (CollectionUtils.isEmpty(menuItems)) {
		                menuItems = new ArrayList<Component>();
		                menugroupItems.put(action.getButtonGroupId(), menuItems);
		            }
		            // A separator is added only after an item already in the group, so separators
		            // at the start of a group are dropped.
		            if ("buttonSeparator".equalsIgnoreCase(type) && !menuItems.isEmpty()) {
		                menuItems.add(buttonSeparator);
		            } else if (item != null) {
		                menuItems.add(item);
		            }
		        }
		    }
		}
		
		// Groups come from a HashMap, so the order in which popups are filled varies, but items
		// keep their list order inside each popup.
		for (Map.Entry<String, Menupopup> mg : menugroups.entrySet()) {
		    List<Component> menuItems = menugroupItems.get(mg.getKey());
		    if (CollectionUtils.isNotEmpty(menuItems)) {
		        for (Component mi : menuItems) {
		            mg.getValue().appendChild(mi);
		        }
		    }
		}
	}
	
	/**
	 * construct menu item
	 */
	private Menuitem createMenuitem(final ViewAction action) {
	    Menuitem menuitem = new Menuitem();
	    menuitem.setLabel(action.getLabel());
        menuitem.setAutodisable(MENUITEM_AUTODISABLE_SELF);
        String params = action.getActionParams();
        // Params must not be null, because contains is called on them.
        if (params.contains(UPLOAD_FLAG)) {
            menuitem.setUpload("true");
            // Auto-disable is cleared for upload items, unlike click items, which disable
            // themselves.
            menuitem.setAutodisable("");
            // Upload params are "&"-separated key=value pairs, for example
            // "upload=true&listener=x.Y&moduleId=m". The named class is loaded and built with its
            // no-argument constructor, then bound to ON_UPLOAD, with moduleId kept as an attribute
            // of the item.
            Map<String, Object> map = getValueFromParams(params);
            String name = (String)map.get("listener");
            String moduleId = (String)map.get("moduleId");
            try {
                Class<EventListener> cls = (Class<EventListener>) ClassResourceLoader.getClass(name);
                EventListener listener = cls.newInstance();
                menuitem.setAttribute("moduleId", moduleId);
                menuitem.addEventListener(Events.ON_UPLOAD, listener);
            } catch (InstantiationException e) {
                throw UIExceptionHandler.getInstance().handle(e);
            } catch (IllegalAccessException e) {
                throw UIExceptionHandler.getInstance().handle(e);
            } catch (ClassNotFoundException e) {
                throw UIExceptionHandler.getInstance().handle(e);
            }
        } else {
            // A click runs the action named by the capitalised action name plus "Action"; for
            // example "exportExcel" runs "ExportExcelAction". It passes the raw params and a
            // context holding this window as "$target".
            menuitem.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
                @Override
                public void onEvent(MouseEvent event)
                        throws Exception {
                    Map<String, Object> actCtx = new HashMap<String, Object> ();
                    actCtx.put("$target", SearchViewWin.this);
                    ActionExecutor.execute(StringUtils.capitalize(action.getActionName()) + "Action", action.getActionParams(), actCtx);
                }
            });
        }
	    return menuitem;
	}
	
	private  Map<String, Object> getValueFromParams(String params) {
	    Map<String, Object> map = new HashMap<String, Object>();
        String[] results = StringUtils.split(params, "&");
        for (String result : results) {
            // Each pair is split on "=", and only the first two tokens are kept. A pair with no
            // "=" yields a one-element array, so reading values[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] values =  StringUtils.split(result, "=");
            String key = values[0];
            String value = values[1];
            map.put(key, value);
        }
        return map;
	}
	
	private void createGrid(ViewDefinition view){
	    // The CPM option takes precedence over the mode. Otherwise GRID gets a BlockGrid, while
	    // LIST and DETAIL get a SearchViewGrid with thumbnails off or on.
	    if (this.isCpmView) {
            searchGrid = new CpmViewGrid();
        } else if (currentMode.equalsIgnoreCase(SearchViewMode.GRID.toString())) {
			searchGrid = new BlockGrid();
        } else {
            searchGrid = new SearchViewGrid();
            if (currentMode.equalsIgnoreCase(SearchViewMode.LIST.toString())) {
                searchGrid.setShowThumbnails(false);
            } else if (currentMode.equalsIgnoreCase(SearchViewMode.DETAIL.toString())) {
                searchGrid.setShowThumbnails(true);
            }
        }
		searchGrid.initSearchView(view, "searchViewGrid");
		// Appended to gridVl; changeMode relies on the grid being gridVl's first child when it
		// detaches the old one.
		searchGrid.setParent(gridVl);
		searchGrid.setVflex(true);
		// clear the default min height
		searchGrid.setMinHeight(null);
	}
	
	protected void createAddDelColsWin(final ViewDefinition view) {
	    // The dialog exists only when the Add/Remove Columns item was created. It is made once
	    // here, then attached to the current main window and rebuilt from the view on every click.
	    if (addDelCols != null) {
    	    if (this.isCpmView) {
    	        addDelColsWin = new CpmTrackerAddDelColsWin();
    	    } else {
    	        addDelColsWin = new AddDelColumnsWin();
    	    }
    	    
    	    addDelCols.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
    	        @Override
    	        public void onEvent(MouseEvent event) throws Exception {
    	            addDelColsWin.setParent(MainWin.getCurrent());
    	            addDelColsWin.initAddDelCols(view);
    	            addDelColsWin.doModal();
    		    }
    	    });
	    }
	}
	
	protected void createAdvSearchWin(final ViewDefinition view) {
        MainWin win = MainWin.getCurrent();
        final A advancedSearch = (A) win.getMainLayout().getFellow("advancedSearch");
        advSearchWin = win.getAdvancedSearchWin();
        // The advanced-search link lives in the shared main layout, so its old click listeners are
        // removed first. Only the handler of the most recently built search view stays active.
        for (EventListener el: advancedSearch.getEventListeners(Events.ON_CLICK)) {
            advancedSearch.removeEventListener(Events.ON_CLICK, el);
        }
        
        advancedSearch.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) throws Exception {
                advancedSearchEventListener(advancedSearch, view);
                
                // The dialog is attached to the parent of the clicked link before it opens as a
                // modal.
                advSearchWin.setParent(event.getTarget().getParent());
                advSearchWin.doModal();
           }
        });
    }
    
    public void advancedSearchEventListener(A advancedSearch, ViewDefinition view) {
        MainWin mainWin = MainWin.getCurrent();
        // Reads the main window's current search view, not the view passed in, so the data model
        // follows whatever view is on screen.
        SearchViewWin searchViewWin = mainWin.getSearchViewWin();
        if (searchViewWin != null) {
            // If the main window is not showing a view, the current search view is rendered first.
            if (!MainWin.Status.VIEW.equals(mainWin.getStatus())) {
                mainWin.renderView(searchViewWin);
            }
            // init model, forcing it when the data model is not yet initialized
            advSearchWin.initDataModel(searchViewWin.getViewDefinition(), !advSearchWin.dataModelIsInitialized, "searchView");
            advSearchWin.setInitDataModel(true);
        }
    }
    
    private void addSetAsDefaultListener(XulElement setAsDefault, final boolean isFavoriteView) {
        setAsDefault.addEventListener(Events.ON_CLICK, new EventListener<MouseEvent>() {
            @Override
            public void onEvent(MouseEvent event) {
                MainWin mainWin = MainWin.getCurrent();
                String naviModuleId = mainWin.getNaviModuleId();
                String naviEntryId = "";
                // Favorites look up their navigation entry by the view id among favorites; regular
                // views look it up by view name in the navigation entry.
                if (isFavoriteView) {
                    naviEntryId = mainWin.getNavigation().getFavoriteIdByRefId(viewDefinition.getId());
                } else {
                    naviEntryId = mainWin.getNaviEntry().getNaviEntryIdByViewName(viewDefinition.getName());
                }
                
                try {
                    ViewSetAsDefault viewSetAsDefault = new ViewSetAsDefault(naviModuleId, naviEntryId);
                    viewSetAsDefault.setIsFavoriteView(isFavoriteView);
                    
                    ActionDispatcher.execute(viewSetAsDefault);
                    
                    MessageUtil.info("Set as Default Success");
                } catch (ActionException e) {
                    // An ActionException is turned into a UI exception and rethrown, so the
                    // success message is not shown.
                    throw UIExceptionHandler.getInstance().handle(e);
                }
            }
        });
    }
    
    public void doSimpleSearch(String search) {
        ViewSearching viewSearching = viewDefinition.getViewSearching();
        // A null search text clears the simple-search field, and turning off the advanced flag
        // makes the next search a simple one.
        viewSearching.setSimpleSearchField(search);
        viewSearching.setAdvancedSearch(false);
        doSearch();
    }
    
    public void doSearch() {
        ListModel model = null;
        Map<String, Object> actContext = new HashMap<String, Object>();
        actContext.put("viewDefinition", viewDefinition);
        // Runs ListDataViewAction with a fresh context that holds only the view definition, whose
        // ViewSearching carries the current search criteria.
        List result = (List)ActionExecutor.execute(ListDataViewAction.class.getSimpleName(), "", actContext);
        if(result == null){
            model = new ListModelList();
        } else if(result.size() > DEFAULT_MAXIMUM_TOTAL){
            showMessage(CbxUiUtils.getLabel("lbl.message.common.narrowSearch"));
            model = new ListModelList(result.subList(0, DEFAULT_MAXIMUM_TOTAL));
        } else{
            model = new ListModelList(result);
        }
        searchGrid.setModel(model);
    }
    
    /**
     * Row cap for a single search result shown in the grid.
     */
    protected static final int DEFAULT_MAXIMUM_TOTAL = 1000;

    public void showMessage(String message) {
        Component parent = MainWin.getCurrent().getMainPanel();
        // An existing message box with this id is reused. Otherwise a new one is made, with a
        // slide-up time from the domain's "ui.time.silentMessage.slideUp" setting when present; a
        // non-numeric setting makes Integer.valueOf throw NumberFormatException.
        SilentMessageBox smb = (SilentMessageBox) parent.getFellowIfAny("silentMessageBox");
        if (smb == null) {
            String domainId = AuthenticationUtil.getUserCurrentDomainId();
            String value = SystemConfigManager.getInstance().getConfigValue("ui.time.silentMessage.slideUp", domainId);
            if (value == null) {
                smb = new SilentMessageBox();
            } else {
                smb = new SilentMessageBox(Integer.valueOf(value));
            }
            smb.setId("silentMessageBox");
        }
        smb.setMessage(message);
        // Placed before gridVl so the message appears above the grid.
        parent.insertBefore(smb, gridVl);
    }
    
    public void doClear() {
        // Clearing is a simple search with no text, which also leaves advanced-search mode.
        doSimpleSearch(null);
    }
    
    public SearchViewGrid getSearchGrid() {
        return searchGrid;
    }
    
    public void updateDateRange(String dateRange){
        // Stored on the view's search criteria; it takes effect on the next doSearch.
        viewDefinition.getViewSearching().setDateRange(dateRange);
    }
    
    public ViewDefinition getViewDefinition() {
        return viewDefinition;
    }
    
    public void resetTitle(String label){
        title.setValue(label);
    }
}
