/*
 * Runs a GetDashboardQueryCount backend action for the navigation entry whose id is stored under
 * NAVI_ENTRY_ID. The action's "result" value becomes this UI action's result, and any
 * ActionException propagates out of process.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetDashboardQueryCount;
import com.core.cbx.action.exception.ActionException;

import java.util.Map;

public class GetDashboardQueryCountAction extends AbstractUIAction
{
	public static final String NAVI_ENTRY_ID = "navi_entry_id";
	@Override
	protected void process(Map<String, Object> actContext)
			throws ActionException
	{
		String entryId = (String) actContext.get(NAVI_ENTRY_ID);
		GetDashboardQueryCount loadAction = new GetDashboardQueryCount();
		loadAction.setNaviEntryId(entryId);
		ActionDispatcher.execute(loadAction);

		this.setResult(loadAction.getResultValue("result")); //$NON-NLS-1$

	}
}
