/*
 * Opens the CPM batch-update popup for the records selected in the search grid of the target
 * search window. With no selection, the user gets an info message and nothing else happens.
 * Otherwise the cpmDocId of each selected record is collected and the backend is asked which CPM
 * task templates are available for them. The records and those templates go into the popup's "doc"
 * map, with the selected rows and the view name, and opening the popup is handed to
 * OpenPopupWinAction through the main window.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.GetAvailableCpmTaskTemplate;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.zk.component.MainWin;
import com.core.cbx.ui.zk.component.SearchViewWin;
import com.core.cbx.ui.zk.cul.grid.SearchViewGrid;
import com.core.cbx.ui.zk.util.CbxUiUtils;
import com.core.cbx.ui.zk.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * open the batch update window based on the selected records
 */
public class OpenBatchUpdateWinAction extends AbstractUIAction
{
   public static final String KEY_SELECTED_RECORDS="selectedRecords";
   public static final String KEY_CPM_TASK="cpmTask";
   public static final String KEY_VIEW_ID="viewId";
   public static final String KEY_SELECTED_ROWS = "selectedRows";
	
	@Override
	protected void process(Map<String, Object> actionContext)
			throws ActionException {
      SearchViewWin searchWin = (SearchViewWin)actionContext.get("$target");
      SearchViewGrid searchGrid = searchWin.getSearchGrid();
      Set<DynamicEntity> list = searchGrid.getSelectedRecords();
      // Catches both a null and an empty selection. The message title is the label of this
      // action's prompt title.
      if(CollectionUtils.isEmpty(list))
      {
         String msg = CbxUiUtils.getLabel("lbl.message.common.batch.noSelectDoc");
         String title = CbxUiUtils.getLabel(this.getPromptTitle(actionContext));
         MessageUtil.info(msg, title);
         return;
      }
      // Follows the set's iteration order. Records with the same cpmDocId each add an entry.
      List<String> cpmDocIds=new ArrayList<String>();
      Iterator<DynamicEntity> iter = list.iterator();
      while(iter.hasNext())
      {
         DynamicEntity record = iter.next();
         cpmDocIds.add(record.getString("cpmDocId"));
      }
      GetAvailableCpmTaskTemplate getTask = new GetAvailableCpmTaskTemplate(cpmDocIds);
      ActionDispatcher.execute(getTask);
      
      // The popup's document is a plain map holding the records under "selectedRecords" and the
      // templates under "cpmTask".
      Map<String, Object> ds = new HashMap<String, Object>();
      ds.put(KEY_SELECTED_RECORDS, list);
      ds.put(KEY_CPM_TASK, getTask.getResultValue("result")); //$NON-NLS-1$
      Map<String,Object> context=new HashMap<String, Object>();
      context.put("doc", ds);
      context.put(KEY_SELECTED_ROWS, searchGrid.getSelectedRows());
      context.put(KEY_VIEW_ID, searchWin.getViewDefinition().getName());
      // The parameter string names the popup window to open. The context supplies its document,
      // the selected rows and the view id.
      MainWin.getCurrent().doUiAction("OpenPopupWinAction", "winId=popCpmBatchUpdate", context);
	}

}
