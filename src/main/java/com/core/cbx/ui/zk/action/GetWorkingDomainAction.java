/*
 * Looks up the working domains of the domain under the "domainId" context key by running a
 * GetWorkingDomain backend action through the dispatcher. The result is written to the debug log
 * and then stored as this action's result.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetWorkingDomain;
import com.core.cbx.action.exception.ActionException;

import java.util.Map;

/**
 * UI Action to get the working domains of a domain.
 */
public class GetWorkingDomainAction extends AbstractUIAction
{
	public static final String PARAMS_DOMAIN_ID = "domainId"; //$NON-NLS-1$

	@Override
	protected void process(Map<String, Object> context)
			throws ActionException
	{
		String domainId = (String)context.get(PARAMS_DOMAIN_ID);
		GetWorkingDomain getWorkingDomain = new GetWorkingDomain(domainId);
		ActionDispatcher.execute(getWorkingDomain);
		Object result=getWorkingDomain.getResultValue("result"); //$NON-NLS-1$
		// The message string is built on every call, including when debug logging is off.
		logger.debug("GetWorkingDomainAction UI action: "+result.toString()); //$NON-NLS-1$
		this.setResult(result);
		
	}

}
