/*
 * Loads the entries of a code list for one field and returns the backend's "result" value. The
 * field id, main entity and current entity come from the context. Every context key that starts
 * with an underscore becomes an equality filter. An ActionException is converted by
 * UIExceptionHandler and thrown back to the caller.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.LoadCodeList;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;
import com.core.cbx.ui.exception.UIExceptionHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class GetCodelistDataSourceAction implements UIAction {
/** The underscore separator. */
   private static final String UNDERSCORE_SEPARATOR = "_";
   @Override
   public Object execute(Map<String, Object> actContext) {
      String fieldId = (String)actContext.get("fieldId"); //$NON-NLS-1$
      DynamicEntity mainEntity = (DynamicEntity)actContext.get("mainEntity"); //$NON-NLS-1$
      DynamicEntity currentEntity = (DynamicEntity)actContext.get("currentEntity"); //$NON-NLS-1$
      
      Map<String,Object> equalMap = new HashMap<String, Object>();
      // For example, "_status" with value "A" becomes the filter status=A, and "fieldId" is
      // skipped. substringAfter removes only the first underscore, so "__x" becomes "_x".
      for (Map.Entry<String, Object> entry : actContext.entrySet()){
         if (entry.getKey().startsWith(UNDERSCORE_SEPARATOR)){
            equalMap.put(StringUtils.substringAfter(entry.getKey(), UNDERSCORE_SEPARATOR), entry.getValue());
         }
      }
      LoadCodeList loadCodeList = new LoadCodeList(fieldId, mainEntity,
            currentEntity, equalMap);

      try {
         ActionDispatcher.execute(loadCodeList);
      } catch (ActionException e) {
         // The handler returns an exception, and it is thrown from here.
         throw UIExceptionHandler.getInstance().handle(e);
      }

      return loadCodeList.getResultValue("result"); //$NON-NLS-1$
   }

}
