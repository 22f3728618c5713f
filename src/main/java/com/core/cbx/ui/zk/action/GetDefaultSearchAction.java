/*
 * Passes the "viewId" context value to a GetDefaultSearch backend action and runs it through the
 * dispatcher. Its "result" value becomes this action's result, and any ActionException propagates
 * out of process.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetDefaultSearch;
import com.core.cbx.action.exception.ActionException;

import java.util.Map;

/**
 * UI action that gets the default search for a particular view.
 */
public class GetDefaultSearchAction extends AbstractUIAction {

	public static final String KEY_VIEW_ID = "viewId";

	@Override
	protected void process(Map<String, Object> actionContext)
			throws ActionException {

		String viewId = (String) actionContext.get(KEY_VIEW_ID);
		GetDefaultSearch getDefaultSearch = new GetDefaultSearch(viewId);
		ActionDispatcher.execute(getDefaultSearch);
		this.setResult(getDefaultSearch.getResultValue("result")); //$NON-NLS-1$
	}

}
