/*
 * Opens the CPM task list of one document in a modal window. It resolves the entity's module, asks
 * whether the document has a CPM assigned, and if so loads the document and shows its task list.
 * If no CPM is assigned, it warns the user instead. An ActionException from any step is passed to
 * UIExceptionHandler, and execute always returns null.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetEntityDefinition;
import com.core.cbx.action.actionContext.IsCpmDocAssigned;
import com.core.cbx.action.actionContext.LoadDoc;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.def.entity.EntityDefinition;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.exception.UIExceptionHandler;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.cul.cpm.CpmTaskListWindow;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;

import java.util.Map;

import org.apache.commons.lang.ObjectUtils;

public class OpenCpmAction implements UIAction {

	@Override
	public Object execute(Map<String, Object> actContext) {
		String docId = (String) actContext.get("docId");
		String entityName = (String) actContext.get("entityName");
		// Accepts the version as a number or a numeric string, for example 3 or "3" both give 3.
		int entityVersion = Integer.valueOf(ObjectUtils.toString(actContext.get("entityVersion")));
		try {
			GetEntityDefinition actionContext = new GetEntityDefinition(entityName);
			ActionDispatcher.execute(actionContext);
			EntityDefinition def = (EntityDefinition) actionContext.getResultValue("result");
			// When no entity definition is found, an empty module id is passed to the later calls.
			String moduleId = "";
			if (def != null) {
				moduleId = def.getModule();
			}
			IsCpmDocAssigned findContext = new IsCpmDocAssigned(moduleId, docId);
			ActionDispatcher.execute(findContext);
			Boolean result = (Boolean) findContext.getResultValue("result");
			// The Boolean result is unboxed here.
			if (result) {
				LoadDoc loadDoc = new LoadDoc(docId, entityVersion, moduleId);
				ActionDispatcher.execute(loadDoc);
				DynamicEntity docEnt = (DynamicEntity) loadDoc.getResultValue("docEntity");
				// If the document cannot be loaded, no window is opened and no message is shown.
				if (docEnt != null) {
					CpmTaskListWindow cpmTaskWin = new CpmTaskListWindow(docEnt);
					cpmTaskWin.setParent(MainWin.getCurrent());
					cpmTaskWin.doModal();
				}
			} else {
				MessageUtil.warning(CbxUiUtils.getLabel("lbl.cpm.error.initialized"));
			}
		} catch (ActionException e) {
			// The handler's return value is ignored, so no exception leaves execute.
			UIExceptionHandler.getInstance().handle(e);
		}

		return null;
	}
}
