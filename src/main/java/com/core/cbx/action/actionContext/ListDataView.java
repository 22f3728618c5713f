/*
 * Request pairing a ViewDefinition with a map of parameters; both references are kept as passed,
 * so the caller and every reader of getParams share the same map object.
 */
package com.core.cbx.action.actionContext;

import com.core.cbx.action.BaseActionContext;
import com.core.cbx.view.entity.ViewDefinition;

import java.util.Map;

public class ListDataView extends BaseActionContext {

    private final ViewDefinition view;
    private final Map<String, Object> params;

    public ListDataView(ViewDefinition view, Map<String, Object> params) {
        this.view = view;
        this.params = params;
    }

    public ViewDefinition getView() {
        return view;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
