/*
 * Loads the form schema for a module, form version and document through the dispatcher. The loaded
 * form becomes this action's result.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.LoadFormSchema;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.Map;

public class LoadFormSchemaAction extends AbstractUIAction
{
   /** 模块ID. */
   public static final String PARAM_MODULE_ID = "moduleId";
   /** FORM版本. */
   public static final String PARAM_FORM_VERSION = "formVersion";
   /** FORM文档. */
   public static final String PARAM_DOC_ENTITY = "docEntity";

   public static final String RESULT_FORM = "form";

   @Override
   protected void process(Map<String, Object> actContext)
         throws ActionException
   {

      String moduleId = (String) actContext.get(PARAM_MODULE_ID);
      // The version arrives as a string and is parsed as a decimal integer. For example, "3"
      // becomes version 3.
      String ver = (String) actContext.get(PARAM_FORM_VERSION);
      DynamicEntity doc = (DynamicEntity) actContext.get(PARAM_DOC_ENTITY);
      
      LoadFormSchema actionContext=new LoadFormSchema(moduleId, Integer.parseInt(ver), doc);
      
      ActionDispatcher.execute(actionContext);
      // The schema is read under the "form" key, not under the "result" key the other actions use.
      this.setResult(actionContext.getResultValue(RESULT_FORM));
   }
}
