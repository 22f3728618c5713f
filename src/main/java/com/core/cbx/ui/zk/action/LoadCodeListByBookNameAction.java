/*
 * Loads the code list items of a named code book through the dispatcher and stores them as this
 * action's result.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.LoadCodeListByBookName;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LoadCodeListByBookNameAction extends AbstractUIAction {
   /** The param bookName. */
   private static final String PARAM_BOOK_NAME = "bookName";

   @SuppressWarnings("unchecked")
   @Override
   protected void process(Map<String, Object> actionContext) throws ActionException
   {
      List<DynamicEntity> codelistItems=null;
      // Load codelist
      String bookName=(String) actionContext.get(PARAM_BOOK_NAME);
      // A null or empty book name stores a null result and returns without calling the backend.
      if(StringUtils.isEmpty(bookName)) {
         setResult(codelistItems);
         return;
      }
      LoadCodeListByBookName loadAction=new LoadCodeListByBookName(bookName);
      
      ActionDispatcher.execute(loadAction);

      // The result is the backend's "result" value.
      setResult(loadAction.getResultValue("result")); //$NON-NLS-1$

   }
}
