/*
 * Runs a list query for a view definition with a map of parameters through the dispatcher and
 * stores the rows it returns as this action's result.
 */
package com.core.cbx.ui.zk.action;

import com.core.cbx.action.ActionDispatcher;
import com.core.cbx.action.actionContext.ListDataView;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义和查询数据
 */
public class ListDataViewAction extends AbstractUIAction {
	/** 定义 */
	public static final String VIEW_DEFINITION = "viewDefinition";
	/** 条件 */
	public static final String PARAMS_MAP = "parametersMap";

	@SuppressWarnings("unchecked")
	@Override
	protected void process(Map<String, Object> actContext)
			throws ActionException {
		// 取得定义
		ViewDefinition vDef = (ViewDefinition) actContext.get(VIEW_DEFINITION);
		// 取得条件
		Map<String, Object> params = (Map<String, Object>) actContext.get(PARAMS_MAP);
		// A missing parameter map is replaced by an empty one, so ListDataView never receives null
		// parameters.
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// 处理视图数据
		ListDataView actionContext = new ListDataView(vDef, params);
		ActionDispatcher.execute(actionContext);

		// The backend's "result" value is passed on unchanged.
		this.setResult(actionContext.getResultValue("result"));
	}

}
