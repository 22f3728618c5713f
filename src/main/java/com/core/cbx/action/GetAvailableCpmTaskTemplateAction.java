/*
 * Collects the template ids of the given CpmDoc rows, then scans every CpmTaskTempl row and keeps
 * those whose templId is among the collected ids.
 */
package com.core.cbx.action;

import com.core.cbx.action.actionContext.GetAvailableCpmTaskTemplate;
import com.core.cbx.action.exception.ActionException;
import com.core.cbx.data.DynamicEntityManager;
import com.core.cbx.data.entity.DynamicEntity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The CpmTaskTempl rows of the templates of the CpmDocs, as result "result".
 */
public class GetAvailableCpmTaskTemplateAction extends BaseAction<GetAvailableCpmTaskTemplate> {

    @Override
    protected void process(GetAvailableCpmTaskTemplate actionContext) throws ActionException {
        // The set drops repeated template ids when several docs share a template, so each task
        // template is added only once.
        Set<String> templIds = new LinkedHashSet<String>();
        for (String cpmDocId : actionContext.getCpmDocIds()) {
            templIds.add(DynamicEntityManager.getInstance().find("CpmDoc", cpmDocId).getString("templId"));
        }
        List<DynamicEntity> taskTempls = new ArrayList<DynamicEntity>();
        // The output follows the order of the CpmTaskTempl list, not the order of the doc ids; no
        // doc ids gives an empty list.
        for (DynamicEntity taskTempl : DynamicEntityManager.getInstance().list("CpmTaskTempl")) {
            if (templIds.contains(taskTempl.getString("templId"))) {
                taskTempls.add(taskTempl);
            }
        }
        actionContext.setResult("result", taskTempls);
    }
}
