/*
 * Shows the change history of the document behind the form composer in a modal popup. execute
 * creates the window and the history grid, puts the grid into the window's content area, attaches
 * the window to the main window, and opens it modally. execute always returns null. Both factory
 * methods are protected, so a subclass can supply another window or grid.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.composer.BaseFormComposer;
import com.core.cbx.ui.zk.cul.CbxPopupWindow;
import com.core.cbx.ui.zk.cul.grid.HistoryViewGrid;
import com.core.cbx.ui.zk.cul.grid.SearchViewGrid;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zul.Window;

public class ListHistoryAction implements UIAction
{
	public static final String PARAM_MAIN_ENTITY = "mainEntity";

	public static final String HISTORY_VIEW_NAME = "genHistoryView";

	@Override
	public Object execute(Map<String, Object> actContext)
	{
		Window win = this.createPopupWindow();
		HistoryViewGrid grid = this.createViewGrid(actContext);
		((CbxPopupWindow) win).getContentDiv().appendChild(grid);
		win.setParent(MainWin.getCurrent());
		win.doModal();
		return null;
	}

	protected HistoryViewGrid createViewGrid(Map<String, Object> context)
	{
		BaseFormComposer composer = (BaseFormComposer) context.get("$composer");
		DynamicEntity datasource = (DynamicEntity) composer.getDatasource();

		Map<String, Object> actContext = new HashMap<String, Object>();
		actContext.put(PARAM_MAIN_ENTITY, datasource);
		HistoryViewGrid viewGrid = new HistoryViewGrid(actContext);
		// The grid id is the entity name plus "History", for example "Item" becomes "ItemHistory".
		viewGrid.setId(datasource.getEntityName() + "History"); //$NON-NLS-1$
		viewGrid.setViewName(HISTORY_VIEW_NAME);
		viewGrid.setAllowDateFilter(true);
		viewGrid.setAutoSearch(true);
		viewGrid.setSelectionMode("none");

		// All grid settings are applied before init, and the inner search grid is fetched only
		// after it.
		viewGrid.init();

		SearchViewGrid grid = viewGrid.getSearchGrid();
		// Keeps the first two columns fixed while scrolling sideways.
		grid.setFrozenColumns(2);

		return viewGrid;
	}

	protected Window createPopupWindow()
	{
		return new HistoryPopupWindow("Change History");
	}
}
