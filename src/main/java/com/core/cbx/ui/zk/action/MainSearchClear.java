/*
 * Clears the main search. It first marks the advanced search window to rebuild its data model.
 * When a search view exists, it switches the main window to that view if it is not already shown.
 * Under a busy indicator it then clears both the search view and the advanced search fields, and
 * finally moves focus back to the search box.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.exception.ActionException;
import com.core.cbx.ui.zk.DefaultBusyMessageHandler;
import com.core.cbx.ui.zk.component.AdvancedSearchWin;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.component.SearchViewWin;

import java.util.Map;

public class MainSearchClear extends AbstractUIAction {

	@Override
	protected void process(Map<String, Object> actionContext)
			throws ActionException {
		MainWin mainWin = MainWin.getCurrent();
		final SearchViewWin searchViewWin = mainWin.getSearchViewWin();
		final AdvancedSearchWin advancedSearchWin = mainWin
				.getAdvancedSearchWin();
		advancedSearchWin.setInitDataModel(true);
		// Without a search view window only the rebuild flag is set.
		if (searchViewWin != null) {
			if (!MainWin.Status.VIEW.equals(mainWin.getStatus())) {
				mainWin.renderView(searchViewWin);
			}
			mainWin.showBusy(new DefaultBusyMessageHandler() {
				@Override
				public void inBusy() {
					searchViewWin.doClear();
					advancedSearchWin.clearAllFields();
				}

				@Override
				public void afterBusy() {
					mainWin.focusSearch();
				}
			});
		}
	}

	@Override
	protected boolean needCheckDocModify() {
		return true;
	}
}
